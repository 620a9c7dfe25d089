// Stand-in for a Minecraft server: hosts the plugin that plugin.yml names and turns console lines
// (one a line, from standard input) into its events, commands and scheduler ticks. See README.md.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, where Server is an interface, this class itself hosts the plugin and also serves
 * as its plugin manager and scheduler.
 */
public class Server {

	final World world = new World("world");
	final Map<String, Player> players = new HashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	/** Each task's next tick and period. */
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private final CommandSender console = message -> System.out.println("[console] " + message);
	private final File dataFolder;
	private final JavaPlugin plugin;
	private long tick;

	/** The argument, if any, is the folder that holds plugins/ in place of the working directory. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) server.handle(line.trim());
		server.plugin.onDisable();
	}

	@SuppressWarnings("unchecked")
	private Server(File root) throws Exception {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		dataFolder = new File(root, "plugins/" + description.get("name"));
		for (Map.Entry<String, Map<String, Object>> command : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet())
			commands.put(command.getKey().toLowerCase(), new Command(command.getKey(), (String) command.getValue().get("usage")));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	private void handle(String line) {
		if (line.isEmpty()) return;
		String[] words = line.split("\\s+");
		try {
			if (words[0].startsWith("/")) command(console, words);
			else if (words[0].equals("join")) join(words[1]);
			else if (words[0].equals("op")) player(words[1]).op = true;
			else if (words[0].equals("wait")) for (long n = Long.parseLong(words[1]); n > 0; n--) tick();
			else if (words[0].equals("tasks")) System.out.println(tasks.size() + " tasks");
			else {
				Player player = player(words[0]);
				if (words[1].startsWith("/")) command(player, Arrays.copyOfRange(words, 1, words.length));
				else act(player, words);
			}
		} catch (Exception e) {
			System.out.println("[server] '" + line + "' failed: " + e);
		}
	}

	private void join(String name) {
		Player player = new Player(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
		fire(new PlayerLoginEvent(player));
		players.put(name.toLowerCase(), player);
	}

	private Player player(String name) {
		Player player = Bukkit.getPlayer(name);
		if (player == null) throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	private void command(CommandSender sender, String[] words) {
		String label = words[0].substring(1);
		Command command = getCommand(label);
		if (command == null) sender.sendMessage("Unknown command.");
		else command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
	}

	private void act(Player player, String[] words) {
		switch (words[1]) {
		case "look":
			player.target = block(words);
			break;
		case "click":
			fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(words)));
			break;
		case "break":
			// A player hits a block before it breaks.
			Block block = block(words);
			fire(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, block));
			fire(new BlockBreakEvent(block, player));
			break;
		case "put":
		case "take":
			int slot = Integer.parseInt(words[2]);
			InventoryClickEvent click = new InventoryClickEvent(open(player), player.open.getItem(slot));
			fire(click);
			if (!click.isCancelled()) player.open.setItem(slot, words[1].equals("take") ? null
					: new ItemStack(Material.valueOf(words[3]), words.length > 4 ? Integer.parseInt(words[4]) : 1, (short) 0));
			break;
		case "view":
			System.out.println(open(player).getName());
			for (int i = 0; i < player.open.getSize(); i++)
				if (player.open.getItem(i) != null) System.out.println(i + " " + player.open.getItem(i));
			break;
		case "close":
			player.closeInventory();
			break;
		default:
			throw new IllegalArgumentException("unknown line");
		}
	}

	private Block block(String[] words) {
		return new Block(new Location(world, Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])));
	}

	private Inventory open(Player player) {
		if (player.open == null) throw new IllegalStateException(player.getName() + " has no inventory open");
		return player.open;
	}

	private void tick() {
		tick++;
		for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
			if (task.getValue()[0] != tick) continue;
			task.getValue()[0] += task.getValue()[1];
			task.getKey().run();
		}
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * The plugin argument is ignored and handlers run in the order they were added, whereas Bukkit
	 * ties them to the plugin and orders them by EventPriority.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new Object[] { listener, method });
	}

	/** Calls every handler whose parameter takes the event; one that throws is reported and the rest go on. */
	public void fire(Event event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (!method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				method.invoke(handler[0], event);
			} catch (ReflectiveOperationException e) {
				System.out.println("[server] " + method.getName() + " failed: " + e.getCause());
			}
		}
	}

	/**
	 * Scheduling the same task again replaces its timing, whereas Bukkit's BukkitRunnable throws
	 * IllegalStateException once it is already scheduled.
	 */
	public void schedule(Runnable task, long delay, long period) {
		tasks.put(task, new long[] { tick + delay, period });
	}

	/**
	 * Cancelling a task that is not scheduled does nothing, whereas Bukkit's BukkitRunnable.cancel
	 * throws IllegalStateException.
	 */
	public void cancel(Runnable task) {
		tasks.remove(task);
	}
}
