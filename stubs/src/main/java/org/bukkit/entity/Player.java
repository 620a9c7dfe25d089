// Stand-in for the Bukkit API: an online player of the stand-in server.
package org.bukkit.entity;

import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player implements CommandSender {

	private final String name;
	private final UUID uuid;
	/** Set by the stand-in server's console lines. */
	public boolean op;
	public Block target;
	public Inventory open;

	public Player(String name, UUID uuid) {
		this.name = name;
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	/** Undeclared permissions default to ops. */
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	/**
	 * Ignores both arguments and returns the block from a look line, unlike Bukkit, which traces
	 * the player's sight up to maxDistance.
	 */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		return target;
	}

	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
		inventory.getViewers().add(this);
		return new InventoryView();
	}

	public void closeInventory() {
		if (open == null) return;
		Bukkit.getServer().fire(new InventoryCloseEvent(open, this));
		open.getViewers().remove(this);
		open = null;
	}
}
