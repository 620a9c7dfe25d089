/*
 * Keeps two stores. Registered ItemSaver block locations are held in memory and mirrored as
 * strings under "locations" in the plugin's main config. Saved items live in DataBase.yml under
 * "Players.<uuid>". Location methods go through the lazily created singleton and update memory and
 * disk together. Item methods are static and resolve a player name to a UUID through UUIDManager
 * before each write. Static fields initialise when the class loads, so
 * ItemSaverPlugin.getInstance() must already return the plugin by then.
 */
package me.calnoto.ItemSaver.Managers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.calnoto.ItemSaver.ItemSaverPlugin;
import me.calnoto.ItemSaver.utils.LocationUtils;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class ConfigManager {
	
	private static ItemSaverPlugin plugin = ItemSaverPlugin.getInstance();
	
	private static ConfigManager instance = null;
	private static File file = new File(plugin.getDataFolder(), "DataBase.yml");
	/**
	 * DataBase.yml is read once, at class load; every save writes this in-memory copy back over
	 * the file.
	 */
	private static YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
	
	private List<Location> locations = new ArrayList<Location>();
	private ConfigManager(){
		load();
	}
	
	/**
	 * Reloads the main config from disk, saves it back, then rebuilds the in-memory list; strings
	 * LocationUtils cannot parse come back null and are skipped.
	 */
	public void load(){
		plugin.reloadConfig();
		plugin.saveConfig();
		
	if(locations.size() > 0) locations.clear();
		Location loc;
		for(String string : plugin.getConfig().getStringList("locations")){
			loc = LocationUtils.toLocation(string);
			if(loc != null) locations.add(loc);
			
			}
		}
	
	public void addLocation(Location loc){
		locations.add(loc);
		
		List<String> list = plugin.getConfig().getStringList("locations");
		list.add(LocationUtils.toString(loc));
		plugin.getConfig().set("locations", list);
		plugin.saveConfig();
	}
	
	/**
	 * Removal matches by Location equality in memory and by the exact LocationUtils.toString text
	 * on disk.
	 */
	public void removeLocation(Location loc){
		locations.remove(loc);
		
		List<String> list = plugin.getConfig().getStringList("locations");
		list.remove(LocationUtils.toString(loc));
		plugin.getConfig().set("locations", list);
		plugin.saveConfig();
	}
	
	/**
	 * A linear List.contains scan using Location.equals over every registered location.
	 */
	public boolean isLocation(Location loc){
		return locations.contains(loc);
	}
	
	/**
	 * Not synchronised; the first call constructs the instance and runs load.
	 */
	public static ConfigManager getInstance(){
		if(instance == null) instance = new ConfigManager();
		return instance;
	}
	
	public static ItemStack getItem(UUID uuid){
		return config.getItemStack("Players." + uuid);
	}
	
	public static void saveItem(String player, ItemStack item){
	
		config.set("Players." + UUIDManager.getUUID(player), item);
		try {
			config.save(file);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}
	
	public static void clearItemSaver(String player){
		
		config.set("Players." + UUIDManager.getUUID(player), null);
		try {
			config.save(file);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Only creates an empty DataBase.yml if it is absent; the already loaded static config is not
	 * reloaded.
	 */
	public static void setupFolders(){
		
		File DataBase = new File(plugin.getDataFolder(), "DataBase.yml");
		if(!DataBase.exists()){
			try {
				DataBase.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public static void save(){
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
}
