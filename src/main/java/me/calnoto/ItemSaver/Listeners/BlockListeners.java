/*
 * Turns right-clicks on registered ItemSaver blocks into opening the clicker's own one-slot
 * storage inventory, and unregisters such a block when a permitted player breaks it. Both handlers
 * check the shared ConfigManager location list. The click path records the player in
 * ItemSaverManager.players before opening, and InventoryListener removes them on close.
 */
package me.calnoto.ItemSaver.Listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import me.calnoto.ItemSaver.Managers.ConfigManager;
import me.calnoto.ItemSaver.Managers.ItemSaverManager;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class BlockListeners implements Listener{
	
	private static ConfigManager config = ConfigManager.getInstance();
	/**
	 * Shared with ItemSaverManager; values are the lowercased names of owners whose ItemSaver an
	 * admin has open.
	 */
	private static HashMap<UUID, String> Admin = ItemSaverManager.Admin;
	
	private static ArrayList<Player> players = ItemSaverManager.players;
	
	
	@EventHandler
	public void onBlockClick(PlayerInteractEvent event){
		Player player = event.getPlayer();
		Block block = event.getClickedBlock();
		
		Action action = event.getAction();
		if(!(action == Action.RIGHT_CLICK_BLOCK)) return;
		
		// Cancelling the interaction stops the block's normal use, such as opening a container
		// placed there.
		if(!config.isLocation(block.getLocation())) return;
		event.setCancelled(true);
		
		// Admin values are lowercased owner names, so this refuses the owner while an admin is
		// viewing their ItemSaver.
		if(Admin.containsValue(player.getName().toLowerCase())){
			player.sendMessage("§aAn admin is viewing you're ItemSaver please wait.");
			return;
		}
		
		players.add(player);
		ItemSaverManager.openItemSaver(player, player.getName());
	}
	
	@EventHandler
	public void onBreakingItemSaver(BlockBreakEvent event){
		Block block = event.getBlock();
		Player player = event.getPlayer();
		
		if(!config.isLocation(block.getLocation())) return;
		if(!player.hasPermission("itemsaver.break")) return;
		
		// Checked only after the location and permission tests pass; a break cancelled by another
		// handler leaves the location registered.
		if(event.isCancelled()) return;
		
		config.removeLocation(block.getLocation());
		player.sendMessage("§eYou removed an ItemSaver.");
	}
	
}
