// Stand-in for the Bukkit API: an amount of one material with a damage value and a display name.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private final short damage;
	private String name;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	/** A copy: changes to it count only once passed to setItemMeta. */
	public ItemMeta getItemMeta() {
		return new ItemMeta(name);
	}

	public void setItemMeta(ItemMeta meta) {
		name = meta.getDisplayName();
	}

	public boolean hasItemMeta() {
		return name != null;
	}

	/** The form YamlConfiguration stores. */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("type", type.name());
		map.put("amount", amount);
		map.put("damage", (int) damage);
		if (name != null) map.put("name", name);
		return map;
	}

	public static ItemStack deserialize(Map<?, ?> map) {
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"), ((Integer) map.get("damage")).shortValue());
		item.name = (String) map.get("name");
		return item;
	}

	@Override
	public String toString() {
		return type + ":" + damage + " x" + amount + (name == null ? "" : " " + name);
	}
}
