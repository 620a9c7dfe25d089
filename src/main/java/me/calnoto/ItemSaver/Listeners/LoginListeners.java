/*
 * On the first login under a given name, records that lowercased name against the player's UUID so
 * that later name-based lookups can find it.
 */
package me.calnoto.ItemSaver.Listeners;

import me.calnoto.ItemSaver.Managers.UUIDManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class LoginListeners implements Listener{
	
	@EventHandler
	public void onLogin(PlayerLoginEvent event){
		Player player = event.getPlayer();
		
		UUIDManager.registerPlayer(player);
	}
}
