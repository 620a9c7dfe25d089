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
			boolean resetting = false;
			
			int left = 0;
			int right = 8;
			
			int color = 7;
			
			public void run(){
				if(inv.getViewers().isEmpty()){ cancel(); return; }
				
				// Both sides reached the middle slot: restart and switch between coloring and resetting to gray
				if(left == 4){
					left = 0;
					right = 8;
					
					if(resetting) {
						resetting = false;
						return;
					}
					
					if(!resetting){
						resetting = true;
						// Without this, color would still be 1 after a pass, and the next pass would
						// paint its first pair with 7 instead of 9.
						color = 7;
						return;
						}
					}
				
				if(resetting){
					ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
					ItemMeta im = glass.getItemMeta();
					im.setDisplayName("§7You can save 1 item in the middle slot");
					glass.setItemMeta(im);
					inv.setItem(left, glass);
					inv.setItem(right, glass);
					
					left++;
					right--;
					return;
				}
				
				// Cycle through the pane colors
				if(color == 7) { color = 9; } 
				else if(color == 9) { color = 5; }
				else if(color == 5) { color = 4; }
				else if(color == 4) { color = 1;}
				else if(color == 1) { color = 7;}
				
				ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) color);
				ItemMeta im = glass.getItemMeta();
				im.setDisplayName("§7You can save 1 item in the middle slot");
				glass.setItemMeta(im);
				inv.setItem(left, glass);
				inv.setItem(right, glass);
				
				left++;
				right--;
			}
		}.runTaskTimer(plugin, 5L, 5L);
	}
	
}
