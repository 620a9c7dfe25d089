/*
 * Runs org.bukkit.Server as a separate Java process rooted at the test's temporary folder, types
 * console lines to its standard input and checks the merged output text and the YAML files left
 * under plugins/ItemSaver. The helpers build on each other: start launches the process with its
 * output going to a temporary file, type writes lines, stop sends stop, waits for the exit and
 * reads the output, and run does all three. The folder lives for the whole test, so a second run
 * in one test sees what the first one saved.
 */
package me.calnoto.ItemSaver;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test starts the stand-in server on its own folder, which loads the plugin from plugin.yml,
 * and types console lines to it.
 */
public class ItemSaverTest {

	/**
	 * The UUID the server's join gives Steve, made by UUID.nameUUIDFromBytes from the text
	 * OfflinePlayer:Steve.
	 */
	private static final String STEVE = "5627dd98-e6be-3c21-b8a8-e92344183641";
	/**
	 * Admin becomes an op, looks at block 1,2,3 and registers it with /ItemSaver set, while Steve
	 * stays a plain player.
	 */
	private static final String SET = "join Steve\njoin Admin\nop Admin\nAdmin look 1 2 3\nAdmin /ItemSaver set\n";
	/**
	 * The end of each pane's line in a view listing, after its damage value; ItemStack.toString
	 * prints the amount and then the display name.
	 */
	private static final String PANE = " x1 §7You can save 1 item in the middle slot\n";
	/**
	 * Steve opens the registered block and puts three diamonds into slot 4 of the nine-slot view
	 * before closing it.
	 */
	private static final String SAVE_DIAMOND = SET + "Steve click 1 2 3\nSteve put 4 DIAMOND 3\nSteve close\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File out;
	private Process server;

	private void start() throws Exception {
		out = tmp.newFile();
		// The same JVM and class path let the process find the plugin, the stub classes and
		// plugin.yml; UTF-8 keeps the § colour codes matching what read decodes, and stderr is
		// merged so reported failures land in the same file.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8", "-cp",
				System.getProperty("java.class.path"), "org.bukkit.Server", tmp.getRoot().getPath()).redirectErrorStream(true).redirectOutput(out).start();
	}

	private void type(String lines) throws Exception {
		// The trailing newline is needed because the server's readLine blocks until a line is
		// complete.
		server.getOutputStream().write((lines + "\n").getBytes(UTF_8));
		server.getOutputStream().flush();
	}

	private String stop() throws Exception {
		// stop makes Server.main leave its loop and call onDisable, so waitFor returns only after
		// the plugin's shutdown save has run.
		type("stop");
		server.waitFor();
		return read(out);
	}

	private String run(String lines) throws Exception {
		start();
		type(lines);
		return stop();
	}

	private File file(String name) {
		return new File(tmp.getRoot(), "plugins/ItemSaver/" + name);
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), UTF_8);
	}

	@Test
	public void startCreatesTheDataFiles() throws Exception {
		// Only a start and a stop, so an empty output means enabling and disabling the plugin
		// print nothing.
		assertEquals("", run(""));
		assertTrue(file("config.yml").exists() && file("DataBase.yml").exists() && file("names").isDirectory());
	}

	@Test
	public void loginKeepsTheFirstUuidOfAName() throws Exception {
		// Both names map to steve.yml, but nameUUIDFromBytes is case-sensitive, so STEVE gets
		// another UUID and the file must still hold Steve's.
		run("join Steve\njoin STEVE");
		assertEquals("UUID: " + STEVE + "\n", read(file("names/steve.yml")));
	}

	@Test
	public void helpThenUsageAndNothingForTheConsole() throws Exception {
		// The console's bare command comes last, so the output ending in Steve's two usage lines,
		// with seven lines in all, shows that it printed nothing.
		String out = run("join Steve\nSteve /ItemSaver\nSteve /ItemSaver foo\n/ItemSaver");
		// The usage from plugin.yml, with <command> replaced by the typed label, which
		// Command.execute prints when the executor returns false.
		String usage = "[Steve] /ItemSaver [set | reload | clear <player> | open <player>]\n";
		assertEquals(7, out.split("\n").length);
		assertTrue(out.endsWith("§a opens a player ItemSaver.\n" + usage + usage));
	}

	@Test
	public void setOnceByAnOp() throws Exception {
		// Admin sets the same block a second time, and then Steve, who is not an op, tries all
		// four subcommands.
		String out = run(SET + "Admin /ItemSaver set\nSteve look 1 2 3\nSteve /ItemSaver set\nSteve /ItemSaver reload\n"
				+ "Steve /ItemSaver open Admin\nSteve /ItemSaver clear Admin");
		assertTrue(out.contains("[Admin] §eItemSaver was setted successfully.\n[Admin] §eThis block is an ItemSaver.\n"));
		// Splitting gives one more part than there are matches, so this counts four refusals, one
		// for each of Steve's commands.
		assertEquals(4, out.split("You don't have permission").length - 1);
		assertTrue(read(file("config.yml")).contains("- world,1,2,3\n"));
	}

	@Test
	public void rightClickOnARegisteredBlockOnlyOpensTheView() throws Exception {
		String out = run(SET + "Steve click 1 2 3\nSteve view\nSteve close\nSteve click 5 5 5\nSteve view");
		// A limit of -1 keeps trailing empty parts, so the count is exact even when a pane line
		// ends the output.
		assertEquals(8, out.split(":7" + PANE, -1).length - 1);
		assertTrue(out.contains("3 STAINED_GLASS_PANE:7" + PANE + "5 STAINED_GLASS_PANE:7"));
		// The click at 5,5,5 opened nothing, so Server.open throws and handle reports the line as
		// failed.
		assertTrue(out.endsWith("[server] 'Steve view' failed: java.lang.IllegalStateException: Steve has no inventory open\n"));
	}

	@Test
	public void theSavedItemOutlivesARestartUntilTaken() throws Exception {
		run(SAVE_DIAMOND);
		assertTrue(read(file("DataBase.yml")).contains(STEVE + ":\n    type: DIAMOND\n    amount: 3\n"));
		// A new process, so the diamonds in slot 4 can only have come from DataBase.yml.
		assertTrue(run("join Steve\nSteve click 1 2 3\nSteve view\nSteve take 4\nSteve close").contains("\n4 DIAMOND:0 x3\n"));
		assertFalse(read(file("DataBase.yml")).contains("DIAMOND"));
	}

	@Test
	public void panesStayWhileTheSavedItemMoves() throws Exception {
		// Slots 0 and 8 hold panes; Server.act changes a slot only if the click event is not
		// cancelled, so the panes still being there means both clicks were cancelled.
		String out = run(SET + "Steve click 1 2 3\nSteve put 0 STONE\nSteve take 8\nSteve put 4 DIAMOND\nSteve put 4 STONE\nSteve view");
		assertEquals(8, out.split(":7" + PANE, -1).length - 1);
		assertTrue(out.contains("3 STAINED_GLASS_PANE:7" + PANE + "4 STONE:0 x1\n5 STAINED_GLASS_PANE:7"));
		assertFalse(out.contains("failed"));
	}

	@Test
	public void panesAnimateInFiftyTickCycles() throws Exception {
		// The ticks start at 0, so the views fall on ticks 5, 30 and 55; splitting on the
		// inventory title, which view prints first, leaves the three listings in views[1] to
		// views[3].
		String[] views = run(SET + "Steve click 1 2 3\nwait 5\nSteve view\nwait 25\nSteve view\nwait 25\nSteve view\nSteve close\nwait 5\ntasks").split("ItemSaver\n");
		assertTrue(views[1].startsWith("0 STAINED_GLASS_PANE:9" + PANE + "1 STAINED_GLASS_PANE:7"));
		assertTrue(views[1].endsWith("8 STAINED_GLASS_PANE:9" + PANE));
		assertTrue(views[2].startsWith("0 STAINED_GLASS_PANE:7" + PANE + "1 STAINED_GLASS_PANE:5"));
		assertTrue(views[2].endsWith("7 STAINED_GLASS_PANE:5" + PANE + "8 STAINED_GLASS_PANE:7" + PANE));
		// Tick 55 matches tick 5, one 50-tick cycle later.
		assertTrue(views[3].startsWith("0 STAINED_GLASS_PANE:9" + PANE + "1 STAINED_GLASS_PANE:7"));
		// After the close no scheduled task is left.
		assertTrue(views[3].endsWith("\n0 tasks\n"));
	}

	@Test
	public void adminOpensAndFillsAnotherPlayersItemSaver() throws Exception {
		// steve in lower case still finds Steve; Admin replaces the diamonds with stone while
		// Steve is told to wait, and Steve then sees the stone.
		String out = run(SAVE_DIAMOND + "Admin /ItemSaver open steve\nAdmin view\nSteve click 1 2 3\nAdmin put 4 STONE\nAdmin close\n"
				+ "Steve click 1 2 3\nSteve view\nAdmin /ItemSaver open Steve\nAdmin /ItemSaver open\nAdmin /ItemSaver open Nobody");
		assertTrue(out.contains("\n4 DIAMOND:0 x3\n"));
		assertTrue(out.contains("[Steve] §aAn admin is viewing you're ItemSaver please wait.\n"));
		assertTrue(out.contains("\n4 STONE:0 x1\n"));
		assertTrue(out.endsWith("[Admin] §cCan't open an ItemSaver while the player is veiwing it.\n"
				+ "[Admin] §aUsage: \"/ItemSaver open <Player Name>\"\n[Admin] §aCan't find Nobody\n"));
	}

	@Test
	public void clearRemovesTheItemOfAnOfflinePlayer() throws Exception {
		String out = run(SAVE_DIAMOND + "Steve click 1 2 3\nAdmin /ItemSaver clear Steve\nAdmin /ItemSaver clear\nAdmin /ItemSaver clear Nobody");
		assertTrue(out.endsWith("[Admin] §cCan't clear an ItemSaver while the player is veiwing it.\n"
				+ "[Admin] §aUsage: \"/ItemSaver clear <Player Name>\"\n[Admin] §aCan't find Nobody\n"));
		// Steve has not joined this run, so the clear works from the files the first run saved,
		// and nothing else is printed.
		assertEquals("[Admin] §eSuccessfully cleared §aSteve§e ItemSaver.\n", run("join Admin\nop Admin\nAdmin /ItemSaver clear Steve"));
		assertFalse(read(file("DataBase.yml")).contains("DIAMOND"));
	}

	/**
	 * The polling loop below would spin forever if reloaded never appeared.
	 */
	@Test(timeout = 60000)
	public void reloadReadsLocationsAddedByHandAndSkipsBadOnes() throws Exception {
		start();
		type("join Admin\nop Admin\nAdmin /ItemSaver reload");
		while (!read(out).contains("reloaded")) Thread.sleep(50);
		// Waiting for the first reload message makes sure startup has run before the file is
		// replaced; bad has one part and world,x,2,3 has no number for x, so
		// LocationUtils.toLocation gives null for both.
		Files.write(file("config.yml").toPath(), "locations:\n- bad\n- world,x,2,3\n- world,1,2,3\n".getBytes(UTF_8));
		type("Admin /ItemSaver reload\nAdmin click 1 2 3\nAdmin view");
		// The view title directly after the reload message shows that block 1,2,3 opens again and
		// that no error line came between.
		assertTrue(stop().contains("[Admin] §eSuccessfully reloaded the config.\nItemSaver\n"));
	}

	@Test
	public void onlyABreakWithThePermissionRemovesAnItemSaver() throws Exception {
		String out = run(SET + "Steve break 1 2 3\nSteve view\nSteve click 1 2 3\nSteve close\nAdmin break 1 2 3\nSteve click 1 2 3\nSteve view");
		// One failure after Steve's break, which leaves the block registered without opening the
		// view, and one after Admin's break, which removes it.
		assertEquals(2, out.split("has no inventory open").length - 1);
		assertTrue(out.contains("[Admin] §eYou removed an ItemSaver.\n"));
	}
}
