/*
 * Counts, per player name, how many blocks of each tracked kind that player breaks, storing the
 * totals as doubles in the section returned by Main.plugin.getOres(). On join, a player with no
 * entry gets every counter set to 0.0. On each break, the block's material picks one counter,
 * which is read, raised by one and written back. Both handlers call saveOres after changing the
 * counters.
 */
package fr.selvazo.checkore;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class BreakListener implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		// The player's name is the top-level key, so every counter lives at "name.kind" and
		// follows the name rather than the account.
		String player = e.getPlayer().getName();
		
		// Only the top-level name key is checked, so a returning player keeps all nine stored
		// counts and nothing is saved.
		if(!(Main.plugin.getOres().contains(player))) {
			Main.plugin.getOres().set(player + ".stone", 0.0);
			Main.plugin.getOres().set(player + ".coal", 0.0);
			Main.plugin.getOres().set(player + ".iron", 0.0);
			Main.plugin.getOres().set(player + ".gold", 0.0);
			Main.plugin.getOres().set(player + ".lapis", 0.0);
			Main.plugin.getOres().set(player + ".redstone", 0.0);
			Main.plugin.getOres().set(player + ".quartz", 0.0);
			Main.plugin.getOres().set(player + ".diamond", 0.0);
			Main.plugin.getOres().set(player + ".emerald", 0.0);
			
			// One save covers all nine seeded counters.
			Main.plugin.saveOres();
		}
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		String player = e.getPlayer().getName();
		// The material alone selects the counter; the block's location and the tool used play no
		// part.
		Material b = e.getBlock().getType();
		
		switch(b) {
		case STONE:
			// A read, add and write step: a stored 4.0 becomes 5.0, and a missing path reads as
			// 0.0 under Bukkit's getDouble default.
			Double stone = Main.plugin.getOres().getDouble(player + ".stone");
			Main.plugin.getOres().set(player + ".stone", stone + 1.0);
			Main.plugin.saveOres();
			break;
		case COAL_ORE:
			Double coal = Main.plugin.getOres().getDouble(player + ".coal");
			Main.plugin.getOres().set(player + ".coal", coal + 1.0);
			Main.plugin.saveOres();
			break;
		case IRON_ORE:
			Double iron = Main.plugin.getOres().getDouble(player + ".iron");
			Main.plugin.getOres().set(player + ".iron", iron + 1.0);
			Main.plugin.saveOres();
			break;
		case GOLD_ORE:
			Double gold = Main.plugin.getOres().getDouble(player + ".gold");
			Main.plugin.getOres().set(player + ".gold", gold + 1.0);
			Main.plugin.saveOres();
			break;
		case REDSTONE_ORE:
			Double redstone = Main.plugin.getOres().getDouble(player + ".redstone");
			Main.plugin.getOres().set(player + ".redstone", redstone + 1.0);
			Main.plugin.saveOres();
			break;
		case LAPIS_ORE:
			Double lapis = Main.plugin.getOres().getDouble(player + ".lapis");
			Main.plugin.getOres().set(player + ".lapis", lapis + 1.0);
			Main.plugin.saveOres();
			break;
		case DIAMOND_ORE:
			Double diamond = Main.plugin.getOres().getDouble(player + ".diamond");
			Main.plugin.getOres().set(player + ".diamond", diamond + 1.0);
			Main.plugin.saveOres();
			break;
		case EMERALD_ORE:
			Double emerald = Main.plugin.getOres().getDouble(player + ".emerald");
			Main.plugin.getOres().set(player + ".emerald", emerald + 1.0);
			Main.plugin.saveOres();
			break;
		case NETHER_QUARTZ_ORE:
			Double quartz = Main.plugin.getOres().getDouble(player + ".quartz");
			Main.plugin.getOres().set(player + ".quartz", quartz + 1.0);
			Main.plugin.saveOres();
			break;
		// cobblestone, andesite and diorite are counted as stone
		case COBBLESTONE:
			Double cobble = Main.plugin.getOres().getDouble(player + ".stone");
			Main.plugin.getOres().set(player + ".stone", cobble + 1.0);
			Main.plugin.saveOres();
			break;
		case ANDESITE:
			Double andesite = Main.plugin.getOres().getDouble(player + ".stone");
			Main.plugin.getOres().set(player + ".stone", andesite + 1.0);
			Main.plugin.saveOres();
			break;
		case DIORITE:
			Double diorite = Main.plugin.getOres().getDouble(player + ".stone");
			Main.plugin.getOres().set(player + ".stone", diorite + 1.0);
			Main.plugin.saveOres();
			break;
		// Untracked materials change nothing and skip the save.
		default:
			break;
		}
	}

}
