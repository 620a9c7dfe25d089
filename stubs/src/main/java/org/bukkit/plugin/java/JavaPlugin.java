// Stand-in for the Bukkit API: the base of a plugin, with its data folder, config.yml and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

	private final File dataFolder = Bukkit.getServer().getDataFolder();
	private final File configFile = new File(dataFolder, "config.yml");
	private YamlConfiguration config;

	public File getDataFolder() {
		return dataFolder;
	}

	public YamlConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/**
	 * Reads only the file, without Bukkit's defaults from a config.yml packed in the plugin jar.
	 */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(configFile);
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Command getCommand(String name) {
		return Bukkit.getServer().getCommand(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
