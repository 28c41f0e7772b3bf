/*
 * Plugin entry point that publishes itself through a static field, registers a block-break
 * listener and the checkore command executor, then loads ores.yml and messages.yml from the data
 * folder into two YAML configurations. CheckoreCmd reads these configurations through the getters.
 * When a file is absent, the bundled default is copied in before loading.
 */
package fr.selvazo.checkore;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Null until onEnable runs; other classes reach the plugin's data through it.
	 */
	public static Main plugin;

	private File oresFile = null;
	private File messagesFile = null;

	public YamlConfiguration ores = new YamlConfiguration();
	public YamlConfiguration messages = new YamlConfiguration();

	public Permission perm_command = new Permission("checkore.use");

	@Override
	public void onEnable() {
		// Assigned first so the listener and executor created below can use Main.plugin.
		plugin = this;

		getServer().getPluginManager().registerEvents(new BreakListener(), this);
		getCommand("checkore").setExecutor(new CheckoreCmd());

		oresFile = new File(getDataFolder(), "ores.yml");
		messagesFile = new File(getDataFolder(), "messages.yml");
		// The file paths must be set before this and loadYaml, which both use them.
		copyDefaultFiles();
		
		loadYaml();
	}

	private void copyDefaultFiles() { //Copy default files if they don't exist.
		if (!oresFile.exists()) {
			saveResource("ores.yml", false);
		}
		if (!messagesFile.exists()) {
			saveResource("messages.yml", false);
		}
	}

	/**
	 * A failed load only prints the stack trace, and the configuration keeps its previous content,
	 * which is empty at startup.
	 */
	private void loadYaml() {
		try {
			ores.load(oresFile);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		try {
			messages.load(messagesFile);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	public YamlConfiguration getOres() {
		return ores;
	}
	public YamlConfiguration getMessages() {
		return messages;
	}
	public Permission getPerm() {
		return perm_command;
	}
	public void saveOres() {
		try {
			ores.save(oresFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void saveMessages() {
		try {
			messages.save(messagesFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Re-reads only messages.yml; the ore counts stay as they were loaded at enable.
	 */
	public void reloadMessages() {
		try {
			messages.load(messagesFile);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
}
