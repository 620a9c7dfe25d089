/*
 * Maps player names to UUIDs through one YAML file per lowercased name in the plugin's "names"
 * folder, each holding a single "UUID" key. Files are written only when absent, so the first UUID
 * seen for a name is kept. checkFile creates that folder, which registerPlayer needs before it can
 * create files there.
 */
package me.calnoto.ItemSaver.Managers;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import me.calnoto.ItemSaver.ItemSaverPlugin;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class UUIDManager {
	
	private static ItemSaverPlugin plugin = ItemSaverPlugin.getInstance();
	
	public static File getFile(String player){
		return new File(plugin.getDataFolder()+"/names", player.toLowerCase()+".yml");
	}
	
	/**
	 * Lookups are case-insensitive because getFile lowercases the name; returns null when no file
	 * exists for it.
	 */
	public static UUID getUUID(String player){
		File file = getFile(player);
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		
		if(!file.exists()) return null;
		
		return UUID.fromString(config.getString("UUID"));
	}
	
	public static void registerPlayer(Player player){
		File file = getFile(player.getName().toLowerCase());
		if(!file.exists()){
			try {
				file.createNewFile();
				YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
				config.set("UUID", player.getUniqueId().toString());
				config.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	public static void checkFile(){
		File file = new File(plugin.getDataFolder()+"/names");
		if(!file.exists()) file.mkdir();
	}
}
