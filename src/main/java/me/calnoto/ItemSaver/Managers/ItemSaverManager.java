/*
 * Opens a fresh nine-slot "ItemSaver" inventory for a viewer, filled with the animated panes from
 * InventoryManager, with the owner's stored item in slot 4. The owner is given by name, so the
 * viewer need not be the owner.
 */
package me.calnoto.ItemSaver.Managers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class ItemSaverManager {
//Admin's UUID -> name of the player whose ItemSaver the admin is viewing
	public static HashMap<UUID, String> Admin = new HashMap<UUID, String>();
	/**
	 * Players who opened their own ItemSaver from a block; InventoryListener removes them on
	 * close.
	 */
	public static ArrayList<Player> players = new ArrayList<Player>();
	
	public static InventoryView openItemSaver(Player player, String owner){
		
		UUID target = UUIDManager.getUUID(owner.toLowerCase());
		
		Inventory inv = Bukkit.createInventory(null, 9, "ItemSaver");
		InventoryManager.setupInv(inv);
		
		inv.setItem(4, ConfigManager.getItem(target));
		//Show target's ItemSaver
		return player.openInventory(inv);
	}
}
