package me.calnoto.ItemSaver.Managers;

import me.calnoto.ItemSaver.ItemSaverPlugin;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class InventoryManager {
	
	private static ItemSaverPlugin plugin = ItemSaverPlugin.getInstance();
	
	/**
	 * Fills every slot except 4 with labelled panes, then starts a repeating animation on this
	 * inventory until no one views it.
	 */
	public static void setupInv(final Inventory inv){
		
		ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
		ItemMeta im = glass.getItemMeta();
		im.setDisplayName("§7You can save 1 item in the middle slot");
		glass.setItemMeta(im);
		
		inv.setItem(0, glass);
		inv.setItem(1, glass);
		inv.setItem(2, glass);
		inv.setItem(3, glass);
		inv.setItem(5, glass);
		inv.setItem(6, glass);
		inv.setItem(7, glass);
		inv.setItem(8, glass);
		
		// Each run paints one pair from the outside in (0/8, 1/7, 2/6, 3/5). A color pass takes
		// four runs, then one run only switches mode, then four reset runs and one more switch.
		// That makes ten runs, or 50 ticks, per cycle.
		new BukkitRunnable(){
			boolean step = false;
			
			int Glass = 0;
			int glass2 = 8;
			
			int num = 7;
			
			public void run(){
				if(inv.getViewers().isEmpty()){ cancel(); return; }
				
				// Both sides reached the middle slot: restart and switch between coloring and resetting to gray
				if(Glass == 4){
					Glass = 0;
					glass2 = 8;
					
					if(step) {
						step = false;
						return;
					}
					
					if(!step){
						step = true;
						// Without this, num would still be 1 after a pass, and the next pass would
						// paint its first pair with 7 instead of 9.
						num = 7;
						return;
						}
					}
				
				if(step){
					ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
					ItemMeta im = glass.getItemMeta();
					im.setDisplayName("§7You can save 1 item in the middle slot");
					glass.setItemMeta(im);
					inv.setItem(Glass, glass);
					inv.setItem(glass2, glass);
					
					Glass++;
					glass2--;
					return;
				}
				
				// Cycle through the pane colors
				if(num == 7) { num = 9; } 
				else if(num == 9) { num = 5; }
				else if(num == 5) { num = 4; }
				else if(num == 4) { num = 1;}
				else if(num == 1) { num = 7;}
				
				ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) num);
				ItemMeta im = glass.getItemMeta();
				im.setDisplayName("§7You can save 1 item in the middle slot");
				glass.setItemMeta(im);
				inv.setItem(Glass, glass);
				inv.setItem(glass2, glass);
				
				Glass++;
				glass2--;
			}
		}.runTaskTimer(plugin, 5L, 5L);
	}
	
}
