// Stand-in for the Bukkit API: the block at a location.
package org.bukkit.block;

import org.bukkit.Location;

public class Block {

	private final Location location;

	public Block(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}
}
