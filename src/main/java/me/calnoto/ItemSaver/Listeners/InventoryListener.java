/*
 * Guards and persists the nine-slot "ItemSaver" inventory: clicks on the labelled filler panes are
 * cancelled, and on close the item in middle slot 4 is written through ConfigManager. The close
 * handler picks whose record to write from ItemSaverManager.Admin. An admin's entry names the
 * owner being viewed and is removed once used. Otherwise the closing player's own record is saved
 * and they are dropped from the players list.
 */
package me.calnoto.ItemSaver.Listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import me.calnoto.ItemSaver.Managers.ConfigManager;
import me.calnoto.ItemSaver.Managers.ItemSaverManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryListener implements Listener{

	private static HashMap<UUID, String> Admin = ItemSaverManager.Admin;
	private static ArrayList<Player> players = ItemSaverManager.players;
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event){
		
		// The inventory is recognised only by its title, compared case-insensitively.
		if(!event.getInventory().getName().equalsIgnoreCase("ItemSaver")) return;
		
		ItemStack item = event.getCurrentItem();
		if(item == null || item == new ItemStack(Material.AIR)) return;
		
		if(!item.hasItemMeta()) return;
		// Any item whose display name is not the filler label returns here and stays movable, so
		// the saved item in slot 4 can be taken or placed.
		if(!(item == new ItemStack(Material.STAINED_GLASS_PANE)) && !"§7You can save 1 item in the middle slot".equalsIgnoreCase(item.getItemMeta().getDisplayName())) return;
		
		event.setCancelled(true);
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event){
		Inventory inv = event.getInventory();
		Player player = (Player) event.getPlayer();
		
		if(!inv.getName().equalsIgnoreCase("ItemSaver")) return;

		// An empty middle slot is passed on as is, and writing null to the YAML path removes that
		// player's stored item.
		ItemStack item = inv.getItem(4);
		
		if(Admin.containsKey(player.getUniqueId())){
			// The admin's value is the owner's name, so the item goes to the owner's record, not
			// the admin's.
			ConfigManager.saveItem(Admin.get(player.getUniqueId()), item);
			Admin.remove(player.getUniqueId());
		}else{
			players.remove(player);
			
			ConfigManager.saveItem(player.getName().toLowerCase(), item);
			
			}	
		}
}
