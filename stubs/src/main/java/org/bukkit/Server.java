// Stands in for a Minecraft server: it loads the plugin and plays the players from a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final PrintStream out;

	public Server(PrintStream out) {
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		Server server = new Server(out);
		server.load(new File(args.length > 0 ? args[0] : "."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.console(line);
			} catch (RuntimeException e) {
				out.println("Error: " + e);
			}
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void load(File folder) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		// Only command names are taken; aliases, usage and permission entries in plugin.yml are
		// ignored, unlike Bukkit.
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			commands.put(name, new Command());
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")), commands);
		plugin.onEnable();
	}

	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		Player player = words.length > 1 ? players.get(words[1]) : null;
		if (words[0].equals("join") && words.length == 2) {
			player = new Player(words[1], ops, out);
			players.put(words[1], player);
			out.println(words[1] + " joined the game");
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("op") && words.length == 2) {
			ops.add(words[1]);
			out.println("Made " + words[1] + " a server operator");
		} else if ((words[0].equals("break") || words[0].equals("chat")) && words.length > 2 && player == null) {
			out.println(words[1] + " is not online");
		} else if (words[0].equals("break") && words.length == 3) {
			pluginManager.callEvent(new BlockBreakEvent(new Block(Material.valueOf(words[2])), player));
		} else if (words[0].equals("chat") && words.length > 2 && words[2].startsWith("/")) {
			dispatch(player, words[2].substring(1), Arrays.copyOfRange(words, 3, words.length));
		} else {
			dispatch(new CommandSender(out), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private void dispatch(CommandSender sender, String label, String[] args) {
		Command command = commands.get(label.toLowerCase());
		if (command == null) {
			out.println("Unknown command: " + label);
		} else {
			// The executor's boolean result is dropped, so false prints no usage message as Bukkit
			// does.
			command.execute(sender, label, args);
		}
	}
}
