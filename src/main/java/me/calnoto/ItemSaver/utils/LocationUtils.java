package me.calnoto.ItemSaver.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Locations are stored in config.yml as "world,x,y,z" in block coordinates.
 */
public class LocationUtils {
	
	public static String toString(Location loc){
		return loc.getWorld().getName() + "," + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ();
	}
	
	/**
	 * Null for text that is not four parts with whole-number coordinates.
	 */
	public static Location toLocation(String string){
		String[] parts = string.split(",");
		if(parts.length != 4) return null;
		
		try {
			return new Location(Bukkit.getWorld(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
