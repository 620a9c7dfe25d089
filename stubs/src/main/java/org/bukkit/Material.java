// Stand-in for the Bukkit API: the materials the plugin names, and a few a player can save.
package org.bukkit;

public enum Material {
	AIR, STONE, DIAMOND, DIAMOND_SWORD, STAINED_GLASS_PANE
}
