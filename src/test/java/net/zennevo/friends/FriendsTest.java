/*
 * Runs the plugin end to end. Each test gets a fresh Server over a temporary folder. said feeds it
 * console-style lines and asserts that the printed output contains a text. stored reads
 * database.yml back from disk under a player's UUID, so checks see only what was saved. Calling
 * start again rebuilds the server over the same folder, as a restart would.
 */
package net.zennevo.friends;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Drives the stand-in server from stubs/ as the README's start does.
class FriendsTest
{
	/**
	 * Alice and Bob join, Alice asks and Bob accepts, leaving them friends both ways with both
	 * online.
	 */
	private static final String[] FRIENDS = { "join Alice", "join Bob", "Alice /friends add Bob", "Bob /friends accept Alice" };

	@TempDir
	File folder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception
	{
		server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	private void said(final String text, final String... lines) throws Exception
	{
		out.reset();
		for (final String line : lines)
		{
			server.run(line);
		}
		// Matches a substring anywhere in all output of this call, and prints the whole output on
		// failure. An empty text always matches, so said("", ...) just runs setup lines.
		assertTrue(out.toString(StandardCharsets.UTF_8).contains(text), out::toString);
	}

	private static String id(final String name)
	{
		// Same name-derived UUID that Player.getUniqueId gives, so stored lists can be compared by
		// player name.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}

	private File file(final String name)
	{
		return new File(folder, "plugins/Friends/" + name);
	}

	private List<String> stored(final String name, final String key)
	{
		return YamlConfiguration.loadConfiguration(file("database.yml")).getStringList(id(name) + key);
	}

	@Test
	void startAndRouting() throws Exception
	{
		assertTrue(file("database.yml").isFile());
		// A line starting with "/" is dispatched with the console as sender, not a player.
		said("[CONSOLE] \u00A7cOnly players can use this command!", "/friends list");
		said("[Alice] \u00A7cUsage: /friends [add, remove, list, accept, decline, msg, nick]", "join Alice", "Alice /friends");
		said("Wrong syntax!", "Alice /friends hug");
		said("You have no friends yet.", "Alice /friends LIST");
		// The new config only applies once start() builds a new Server; Alice is then expected to
		// be refused.
		Files.writeString(file("config.yml").toPath(), "use-permission: friends.admin\n");
		start();
		said("You don't have permission!", "join Alice", "Alice /friends list");
	}

	@Test
	void addAndAccept() throws Exception
	{
		said("[Bob] \u00A73Alice wants to be your friend! Type /friends accept Alice", "join Alice", "join Bob", "Alice /friends add Bob");
		assertEquals(List.of(id("Alice")), stored("Bob", ".requests"));
		said("Usage: /friends add <player>", "Alice /friends add");
		said("Carol isn't online!", "Alice /friends add Carol");
		// Lower-case alice still finds the online Alice, so the self check answers.
		said("You can't add yourself!", "Alice /friends add alice");
		said("You have already sent Bob a friend request!", "Alice /friends add Bob");
		said("You have no friend request from Carol!", "Bob /friends accept Carol");
		said("[Alice] \u00A73Bob accepted your friend request!", "Bob /friends accept alice");
		said("You are already friends with Bob!", "Alice /friends add Bob");
	}

	@Test
	void acceptFromOfflinePlayerSurvivesRestart() throws Exception
	{
		// Alice quits before Bob accepts, so accept finds no online asker to notify.
		said("You are now friends with Alice!", "join Alice", "join Bob", "Alice /friends add Bob", "quit Alice", "Bob /friends accept Alice");
		// Restart; the list line and file checks below must come from saved data.
		start();
		said("- Alice (offline, left ", "join Bob", "Bob /friends list");
		assertEquals(List.of(id("Bob")), stored("Alice", ".friends"));
		assertEquals(List.of(), stored("Bob", ".requests"));
	}

	@Test
	void decline() throws Exception
	{
		said("You declined the friend request from Alice.", "join Alice", "join Bob", "Alice /friends add Bob", "Bob /friends decline Alice");
		assertEquals(List.of(), stored("Bob", ".requests"));
		assertEquals(List.of(), stored("Bob", ".friends"));
		said("You have no friend request from Alice!", "Bob /friends decline Alice");
	}

	@Test
	void removeOfflineFriend() throws Exception
	{
		said("", FRIENDS);
		said("Bob is no longer your friend.", "quit Bob", "Alice /friends remove Bob");
		assertEquals(List.of(), stored("Bob", ".friends"));
		said("Bob isn't your friend!", "Alice /friends remove Bob");
	}

	@Test
	void listShowsNickAndOnlineOrTimeSinceLogout() throws Exception
	{
		said("", FRIENDS);
		said("- \u00A7aBobby\u00A73 (offline, left ", "Bob /friends nick &aBobby", "quit Bob", "Alice /friends list");
		said("- \u00A7aBobby\u00A73 (online)", "join Bob", "Alice /friends list");
	}

	@Test
	void msg() throws Exception
	{
		said("", FRIENDS);
		said("[Bob] \u00A73[Alice -> you] see you at spawn", "join Carol", "Alice /friends msg Bob see you at spawn");
		// "msg Bob" gives two args where the usage needs three, so the message is missing.
		said("Usage: /friends msg <friend> <message>", "Alice /friends msg Bob");
		said("Carol isn't your friend!", "Alice /friends msg Carol hi");
		said("Bob is offline!", "quit Bob", "Alice /friends msg Bob hi");
	}

	@Test
	void nickShowsInNoticesOfOnlineFriends() throws Exception
	{
		said("", FRIENDS);
		said("Your nickname is now \u00A7aAli", "join Carol", "Carol /friends add Alice", "Alice /friends accept Carol", "Alice /friends nick &aAli");
		said("Usage: /friends nick <nickname>", "Alice /friends nick");
		said("[Alice] \u00A73Your friend Carol\u00A73 has just left...", "quit Carol");
		said("[Bob] \u00A73Your friend \u00A7aAli\u00A73 has just left...", "quit Alice");
		said("[Bob] \u00A73Your friend \u00A7aAli\u00A73 has just joined!", "join Alice");
	}

	@Test
	void databaseApi() throws Exception
	{
		said("", "join Alice", "join Bob");
		final Player alice = Bukkit.getPlayer("Alice");
		final Player bob = Bukkit.getPlayer("Bob");
		new DatabaseAPI(() -> "Other");
		DatabaseAPI.addFriend(alice, bob);
		said("", "quit Bob");
		assertEquals(List.of(id("Bob")), stored("Alice", ".friends"));
		// Alice is still online, so she comes back as a Player although Bob has quit.
		assertEquals(List.of(alice), DatabaseAPI.getFriendsListAsPlayers(bob));
		// Adding an existing friend, removing a missing one and setting a null list are all
		// expected to throw.
		assertThrows(Exception.class, () -> DatabaseAPI.addFriend(alice, bob));
		DatabaseAPI.removeFriend(bob, alice);
		assertEquals(List.of(), stored("Alice", ".friends"));
		assertThrows(Exception.class, () -> DatabaseAPI.removeFriend(bob, alice));
		DatabaseAPI.setFriendsList(alice, List.of(id("Carol")));
		assertEquals(List.of(id("Carol")), DatabaseAPI.getFriendsList(alice));
		assertThrows(Exception.class, () -> DatabaseAPI.setFriendsList(alice, null));
		// With the allow list on, the name from the supplier must be in allowed-plugins: Other
		// passes, Stranger throws.
		Files.writeString(file("config.yml").toPath(), "only-allow-plugins-listed-in-config: true\nallowed-plugins: [Other]\n");
		new DatabaseAPI(() -> "Other");
		assertThrows(Exception.class, () -> new DatabaseAPI(() -> "Stranger"));
	}

	@Test
	void humanReadableTime()
	{
		assertNull(HumanReadableTime.getHumanTime(-1, 5000));
		// Amounts are truncated: 999 ms gives "0 second", 119999 ms gives "1 minute", 120000 ms
		// gives "2 minutes".
		assertEquals("0 second", HumanReadableTime.getHumanTime(0, 999));
		assertEquals("1 minute", HumanReadableTime.getHumanTime(0, 119999));
		assertEquals("2 minutes", HumanReadableTime.getHumanTime(0, 120000));
		assertEquals("1 year", HumanReadableTime.getHumanTime(0, 365 * 86400000L));
		assertTrue(PlayerLogoutListener.getTimeAsString("Alice").matches("\\d+ seconds? ago"));
	}
}
