// Stand-in for the Bukkit API: a titled row of slots; an empty slot holds null.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class Inventory {

	private final ItemStack[] items;
	private final String title;
	private final List<Player> viewers = new ArrayList<>();

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getName() {
		return title;
	}

	public List<Player> getViewers() {
		return viewers;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}
}
