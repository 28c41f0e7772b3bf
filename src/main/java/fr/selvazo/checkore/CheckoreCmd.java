/*
 * Handles the checkore command: a player holding the plugin's permission passes one argument,
 * either reload to re-read the message file or a name whose section in the ores configuration
 * holds nine block counts. The counts are summed, and each one is shown with its share of that
 * total. Replies come from message templates fetched through Main.plugin, where & is turned into
 * the § color code and %...% placeholders are filled in. Every branch under the checkore label
 * replies to the sender and returns true; only a different label returns false.
 */
package fr.selvazo.checkore;

import java.text.DecimalFormat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CheckoreCmd implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (label.equalsIgnoreCase("checkore")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;

				if (player.hasPermission(Main.plugin.getPerm())) {
					// Any argument count other than exactly one, including none, gets the
					// too_many_args reply.
					if (args.length == 1) {

						// reload is tested before the ore lookup, so it can never be queried as a
						// target name.
						if (args[0].equalsIgnoreCase("reload")) {
							Main.plugin.reloadMessages();
							player.sendMessage(Main.plugin.getMessages().getString("messages_reloaded").replace('&', '§'));
							return true;
						}

						final String target = args[0];
						// The target must exist as a top-level key of the ores configuration; any
						// other name gets the no_exist reply.
						if (Main.plugin.getOres().contains(target)) {
							// getDouble yields 0 for a missing key, so a section lacking some ore
							// still adds up.
							final Double stone = Main.plugin.getOres().getDouble(target + ".stone");
							final Double coal = Main.plugin.getOres().getDouble(target + ".coal");
							final Double iron = Main.plugin.getOres().getDouble(target + ".iron");
							final Double gold = Main.plugin.getOres().getDouble(target + ".gold");
							final Double redstone = Main.plugin.getOres().getDouble(target + ".redstone");
							final Double diamond = Main.plugin.getOres().getDouble(target + ".diamond");
							final Double lapis = Main.plugin.getOres().getDouble(target + ".lapis");
							final Double emerald = Main.plugin.getOres().getDouble(target + ".emerald");
							final Double quartz = Main.plugin.getOres().getDouble(target + ".quartz");

							final Double total = stone + coal + iron + gold + redstone + diamond + lapis + emerald + quartz;

							// A zero total means nothing is recorded for the target, and returning
							// here keeps the percentage divisions below from dividing by zero.
							if (total == 0) {
								player.sendMessage(Main.plugin.getMessages().getString("no_mine").replace('&', '§').replaceAll("%target%", target));
								return true;
							}

							player.sendMessage(Main.plugin.getMessages().getString("infos_players.header").replace('&', '§').replaceAll("%target%", target));
							// Double.toString prints counts with a fraction, so 40 blocks appear
							// as 40.0.
							player.sendMessage(Main.plugin.getMessages().getString("infos_players.total").replace('&', '§').replaceAll("%total_blocks%", Double.toString(total)));
							// Each line shows a count and its percentage of the total; with stone
							// 30 and coal 10 in a total of 40, stone gives (30/40)*100 = 75 and
							// coal gives 25.
							player.sendMessage(Main.plugin.getMessages().getString("infos_players.stone").replace('&', '§').replaceAll("%total_stone%", Double.toString(stone)).replaceAll("%percentage_stone%", roundDouble((stone / total) * 100)));
							player.sendMessage(Main.plugin.getMessages().getString("infos_players.coal").replace('&', '§').replaceAll("%total_coal%", Double.toString(coal)).replaceAll("%percentage_coal%", roundDouble((coal / total) * 100)));
							player.sendMessage(Main.plugin.getMessages().getString("infos_players.iron").replace('&', '§').replaceAll("%total_iron%", Double.toString(iron)).replaceAll("%percentage_iron%", roundDouble((iron / total) * 100)));
							player.sendMessage(Main.plugin.getMessages().getString("infos_players.gold").replace('&', '§').replaceAll("%total_gold%", Double.toString(gold)).replaceAll("%percentage_gold%", roundDouble((gold / total) * 100)));
							player.sendMessage(Main.plugin.getMessages().getString("infos_players.redstone").replace('&', '§').replaceAll("%total_redstone%", Double.toString(redstone)).replaceAll("%percentage_redstone%", roundDouble((redstone / total) * 100)));
							player.sendMessage(Main.plugin.getMessages().getString("infos_players.lapis").replace('&', '§').replaceAll("%total_lapis%", Double.toString(lapis)).replaceAll("%percentage_lapis%", roundDouble((lapis / total) * 100)));
							player.sendMessage(Main.plugin.getMessages().getString("infos_players.diamond").replace('&', '§').replaceAll("%total_diamond%", Double.toString(diamond)).replaceAll("%percentage_diamond%", roundDouble((diamond / total) * 100)));
							player.sendMessage(Main.plugin.getMessages().getString("infos_players.emerald").replace('&', '§').replaceAll("%total_emerald%", Double.toString(emerald)).replaceAll("%percentage_emerald%", roundDouble((emerald / total) * 100)));
							player.sendMessage(Main.plugin.getMessages().getString("infos_players.quartz").replace('&', '§').replaceAll("%total_quartz%", Double.toString(quartz)).replaceAll("%percentage_quartz%", roundDouble((quartz / total) * 100)));

							return true;
						} else {
							player.sendMessage(Main.plugin.getMessages().getString("no_exist").replace('&', '§').replaceAll("%target%", target));
							return true;
						}
					} else {
						player.sendMessage(Main.plugin.getMessages().getString("too_many_args").replace('&', '§'));
						return true;
					}
				} else {
					player.sendMessage(Main.plugin.getMessages().getString("no_permission").replace('&', '§'));
					return true;
				}
			} else {
				sender.sendMessage(Main.plugin.getMessages().getString("only_ingame").replace('&', '§'));
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps at most four decimals and drops trailing zeros, so 75.0 prints as 75 and 33.333333 as
	 * 33.3333.
	 */
	public String roundDouble(Double number) {
		final DecimalFormat df = new DecimalFormat("0.####");

		return df.format(number);
	}

}
