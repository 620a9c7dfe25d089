/*
 * Handles the /ItemSaver command for players: with no arguments it prints a help list, and a first
 * argument of set, reload, open or clear picks a subcommand, each gated by its own permission
 * node. Subcommands use ConfigManager for stored chest locations and saved contents, and
 * ItemSaverManager for opening a saver. The shared Admin map and players list are held here as
 * static references to ItemSaverManager's collections.
 */
package me.calnoto.ItemSaver.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import me.calnoto.ItemSaver.Managers.ConfigManager;
import me.calnoto.ItemSaver.Managers.ItemSaverManager;
import me.calnoto.ItemSaver.Managers.UUIDManager;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ItemSaver implements CommandExecutor {

	private static ConfigManager config = ConfigManager.getInstance();
	/**
	 * Same map as ItemSaverManager.Admin; open stores the admin's UUID against the lowercased
	 * target name.
	 */
	private static HashMap<UUID, String> Admin = ItemSaverManager.Admin;
	/**
	 * Open and clear refuse while the target player is in this list.
	 */
	private static ArrayList<Player> players = ItemSaverManager.players;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Non-player senders get true with no message, so Bukkit prints no usage text.
		if (!(sender instanceof Player)) {
			return true;
		}

		Player player = (Player) sender;

		if (cmd.getName().equalsIgnoreCase("ItemSaver")) {

			// No return here, so control skips the subcommand block and ends at return false.
			if (args.length == 0) {
				player.sendMessage("§6§l          ItemSaver Base Command.   ");
				player.sendMessage("§6/ItemSaver set§a to set ItemSaver chest.");
				player.sendMessage("§6/ItemSaver reload§a to reload the plugin.");
				player.sendMessage("§6/ItemSaver clear <player>§a to clear players ItemSaver.");
				player.sendMessage("§6/ItemSaver open <player>§a opens a player ItemSaver.");
			}

			if (args.length > 0) {
				switch (args[0].toLowerCase()) {

				case "set":

					if (!hasPermission(player, "itemsaver.command.itemsaver.set"))
						return true;

					// Looks along the player's line of sight for up to 200 blocks.
					Block block = getSelectedBlock(player);

					if (block == null)
						return true;

					// Rejects a block already stored, so a location is never added twice.
					if (config.isLocation(block.getLocation())) {
						player.sendMessage("§eThis block is an ItemSaver.");
						return true;
					}

					config.addLocation(block.getLocation());
					player.sendMessage("§eItemSaver was setted successfully.");
					return true;

				case "reload":

					if (!hasPermission(player, "itemsaver.command.itemsaver.reload"))
						return true;

					ConfigManager.getInstance().load();
					player.sendMessage("§eSuccessfully reloaded the config.");
					return true;

				case "open":

					if (!hasPermission(player, "itemsaver.command.itemsaver.open"))
						return true;
					
						// Checks run in order: argument count, then a known UUID for the name,
						// then the players list, where an offline target gives a null player.
						if (args.length != 2) {
							player.sendMessage("§aUsage: \"/ItemSaver open <Player Name>\"");
							return true;
						}

						else if (UUIDManager.getUUID(args[1]) == null) {
							player.sendMessage("§aCan't find " + args[1]);
							return true;
						}

						else if (players.contains(Bukkit.getPlayer(args[1]))) {
							player.sendMessage("§cCan't open an ItemSaver while the player is veiwing it.");
							return true;
						}

						else {
							// Recorded before opening, so the entry exists by the time the saver
							// is shown.
							Admin.put(player.getUniqueId(), args[1].toLowerCase());
							ItemSaverManager.openItemSaver(player, args[1]);
							return true;
						}
						

				case "clear":

					if (!hasPermission(player, "itemsaver.command.itemsaver.clear"))
						return true;
				
						if (args.length != 2) {
							player.sendMessage("§aUsage: \"/ItemSaver clear <Player Name>\"");
							return true;
						}

						else if (UUIDManager.getUUID(args[1]) == null) {
							player.sendMessage("§aCan't find " + args[1]);
							return true;
						}

						else if (players.contains(Bukkit.getPlayer(args[1]))) {
							player.sendMessage("§cCan't clear an ItemSaver while the player is veiwing it.");
							return true;
						}

						else {
							// Clears by the typed name, whether or not that player is online.
							ConfigManager.clearItemSaver(args[1]);
							// the target may be offline, so fall back to the typed name
							Player target = Bukkit.getPlayer(args[1]);
							String targetName = target != null ? target.getName() : args[1];
							player.sendMessage("§eSuccessfully cleared §a"+targetName+"§e ItemSaver.");
							return true;
						}
				}
			}
		}

		// Reached for no arguments or an unknown subcommand; false makes Bukkit show the command's
		// usage message.
		return false;
	}

	/**
	 * Sends the denial message itself, so callers only need to return on false.
	 */
	private boolean hasPermission(Player player, String permission) {

		if (!player.hasPermission(permission)) {
			player.sendMessage("§cYou don't have permission to execute this command.");
			return false;
		}

		return true;
	}

	private Block getSelectedBlock(Player player) {
		// A null transparency set means only air is passed through.
		return player.getTargetBlock(null, 200);
	}

}
