/*
 * Boots the stubbed server on a temporary folder, drives it with console lines (join, op, break,
 * chat) and compares the captured UTF-8 output or the stored counters with expected values.
 * start() builds a new Server and enables the plugin again, so calling it a second time in a test
 * checks what was saved to disk. run() clears the buffer first, so each returned string holds only
 * the output of that call. ores() reads the counters through the static Main.plugin.
 */
package fr.selvazo.checkore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CheckoreTest {
	/**
	 * ORES and KEYS are parallel: the block ORES[i] is counted under KEYS[i], so their orders must
	 * match.
	 */
	private static final String[] ORES = { "COAL_ORE", "IRON_ORE", "GOLD_ORE", "REDSTONE_ORE", "LAPIS_ORE", "DIAMOND_ORE", "EMERALD_ORE", "NETHER_QUARTZ_ORE" };
	private static final String[] KEYS = { "coal", "iron", "gold", "redstone", "lapis", "diamond", "emerald", "quartz" };

	@TempDir
	File folder;

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	private void start() throws Exception {
		// Autoflush makes each println reach the buffer before run() reads it.
		server = new Server(new PrintStream(output, true, "UTF-8"));
		server.load(folder);
	}

	private String run(String... lines) throws Exception {
		output.reset();
		for (String line : lines) {
			server.console(line);
		}
		return new String(output.toByteArray(), StandardCharsets.UTF_8);
	}

	private File data(String name) {
		return new File(folder, "plugins/CheckOre/" + name);
	}

	private YamlConfiguration ores() {
		return Main.plugin.getOres();
	}

	private void write(String name, String text) throws Exception {
		Files.write(data(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void enableCopiesDefaultsAndKeepsEditedMessages() throws Exception {
		start();
		assertTrue(data("ores.yml").isFile());
		// The second start must keep this edited file, so the console refusal prints the custom
		// text.
		write("messages.yml", "only_ingame: 'Players only'\n");
		start();
		assertEquals("Players only\n", run("checkore Steve"));
	}

	@Test
	void joinRecordsNineCountersOnceAndKeepsThem() throws Exception {
		start();
		run("join Steve");
		// Stone plus the eight keys make nine counters, stored as doubles, so their string form is
		// "0.0".
		assertEquals("0.0", ores().getString("Steve.stone"));
		for (String key : KEYS) {
			assertEquals("0.0", ores().getString("Steve." + key), key);
		}
		// The repeated join must not reset stone back to 0; the restart then checks that 1 was
		// saved.
		run("break Steve STONE", "join Steve");
		start();
		run("join Steve");
		assertEquals(1, ores().getDouble("Steve.stone"));
	}

	@Test
	void breakCountsStoneKindsAndOresUnderTheirOwnKeys() throws Exception {
		start();
		// STONE, COBBLESTONE, ANDESITE and DIORITE each count as stone, while DIRT counts nowhere,
		// which gives 4.
		run("join Steve", "break Steve STONE", "break Steve COBBLESTONE", "break Steve ANDESITE", "break Steve DIORITE", "break Steve DIRT");
		for (String ore : ORES) {
			run("break Steve " + ore);
		}
		start();
		assertEquals(4, ores().getDouble("Steve.stone"));
		for (String key : KEYS) {
			assertEquals(1, ores().getDouble("Steve." + key), key);
		}
	}

	@Test
	void checkoreShowsTotalsAndShares() throws Exception {
		start();
		run("join Steve", "op Steve");
		for (int i = 0; i < 64; i++) {
			run("break Steve STONE");
		}
		// Ore i is broken i + 1 times, so 1 + 2 + … + 8 = 36, and with 64 stone the total is 100,
		// making each count equal its percentage.
		for (int i = 0; i < ORES.length; i++) {
			for (int count = 0; count <= i; count++) {
				run("break Steve " + ORES[i]);
			}
		}
		assertEquals(String.join("\n",
				"[Steve] §6--- Blocks mined by Steve ---",
				"[Steve] §7Total: §f100.0",
				"[Steve] §7Stone: §f64.0 §7(64%)",
				"[Steve] §8Coal: §f1.0 §7(1%)",
				"[Steve] §fIron: §f2.0 §7(2%)",
				"[Steve] §6Gold: §f3.0 §7(3%)",
				"[Steve] §4Redstone: §f4.0 §7(4%)",
				"[Steve] §9Lapis: §f5.0 §7(5%)",
				"[Steve] §bDiamond: §f6.0 §7(6%)",
				"[Steve] §aEmerald: §f7.0 §7(7%)",
				"[Steve] §fQuartz: §f8.0 §7(8%)", ""), run("chat Steve /checkore Steve"));
	}

	@Test
	void reloadRereadsMessagesEditedWhileRunning() throws Exception {
		start();
		run("join Steve", "op Steve");
		// The file is written after start, so only the reload picks it up; "&c" then shows as "§c"
		// and %target% as the name asked for.
		write("messages.yml", "messages_reloaded: 'Reloaded'\nno_exist: '&c%target%?'\n");
		assertEquals("[Steve] Reloaded\n", run("chat Steve /checkore reload"));
		assertEquals("[Steve] §cBob?\n", run("chat Steve /checkore Bob"));
	}

	@Test
	void refusals() throws Exception {
		start();
		run("join Steve", "join Alex", "op Steve");
		// The console sender prints with no "[name] " prefix, unlike a Player.
		assertEquals("§cOnly a player in game can use this command.\n", run("checkore Steve"));
		// Alex was never made op, so the stub's permission check fails.
		assertTrue(run("chat Alex /checkore Steve").startsWith("[Alex] §cYou do not have the permission"));
		String usage = "[Steve] §cUsage: /checkore <player|reload>\n";
		assertEquals(usage, run("chat Steve /checkore"));
		assertEquals(usage, run("chat Steve /checkore Steve Alex"));
		assertEquals("[Steve] §cBob has never joined the server.\n", run("chat Steve /checkore Bob"));
		assertEquals("[Steve] §eSteve has not mined anything yet.\n", run("chat Steve /checkore Steve"));
	}
}
