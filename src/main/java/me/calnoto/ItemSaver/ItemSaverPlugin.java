package me.calnoto.ItemSaver;

import me.calnoto.ItemSaver.Listeners.BlockListeners;
import me.calnoto.ItemSaver.Listeners.InventoryListener;
import me.calnoto.ItemSaver.Listeners.LoginListeners;
import me.calnoto.ItemSaver.Managers.ConfigManager;
import me.calnoto.ItemSaver.Managers.UUIDManager;
import me.calnoto.ItemSaver.commands.ItemSaver;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemSaverPlugin extends JavaPlugin{
	
	private static ItemSaverPlugin instance;
	
	public static ItemSaverPlugin getInstance(){
		return instance;
	}
	
	@Override
	public void onEnable(){
		// Set before anything touches the managers, whose static fields read it when their classes load.
		instance = this;
		
		// setupFolders and checkFile create only the file and folder inside the data folder.
		getDataFolder().mkdirs();
		ConfigManager.setupFolders();
		UUIDManager.checkFile();
		
		Bukkit.getPluginManager().registerEvents(new BlockListeners(), this);
		Bukkit.getPluginManager().registerEvents(new InventoryListener(), this);
		Bukkit.getPluginManager().registerEvents(new LoginListeners(), this);
		getCommand("ItemSaver").setExecutor(new ItemSaver());
	}
	
	@Override
	public void onDisable(){
		ConfigManager.save();
	}
}
