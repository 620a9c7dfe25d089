// Stand-in for the Bukkit API: what opening an inventory returns.
package org.bukkit.inventory;

public class InventoryView {
}
