/*
 * Tells a player's online friends when that player joins or quits, showing the stored nick with &
 * color codes translated, or the display name when no nick is set. Data lives in the shared YAML
 * under keys of the form player UUID plus a suffix such as ".friends", ".nick" or ".logouttime".
 * On quit, the logout time is stored and the file saved before friends are told. Both handlers
 * also record the current player name.
 */
package net.zennevo.friends;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLogoutListener implements Listener
{
	/**
	 * Static so the static getTimeAsString can read it; creating another listener resets it to
	 * that moment.
	 */
	private static long serverStartTime;

	private FileConfiguration database;
	private File databaseFile;

	public PlayerLogoutListener(final FileConfiguration database, final File databaseFile)
	{
		this.database = database;
		this.databaseFile = databaseFile;
		serverStartTime = new Date().getTime();
	}

	private final String logoutDir = ".logouttime";
	private final String friendsDir = ".friends";
	private final String nickDir = ".nick";

	public static String getTimeAsString(final String playerName)
	{
		// Measures from listener construction to now: a listener built two hours ago yields "2
		// hours ago".
		return HumanReadableTime.getHumanTime(serverStartTime, getTimeAsLong()) + " ago";
	}

	private static long getTimeAsLong()
	{
		return new Date().getTime();
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerJoin(final PlayerJoinEvent pje)
	{
		final Player player = pje.getPlayer();
		player.getServer().getLogger().log(Level.INFO, "!");
		final String playerId = player.getUniqueId().toString();

		// Key form is "<uuid>.friends", the same layout DatabaseAPI reads and writes.
		String dir = playerId + friendsDir;
		// Friend entries are UUID strings, looked up with Bukkit.getPlayer(UUID); only entries that
		// resolve to an online player get the message.
		final List<String> friends = database.getStringList(dir);
		// A malformed entry makes UUID.fromString throw IllegalArgumentException, which ends the
		// loop for the remaining friends.
		for (final String s : friends)
		{
			final Player p = Bukkit.getPlayer(UUID.fromString(s));
			if (p != null) // Skip friends who are offline
			{
				// DARK_AQUA is added again after the name, so colors inside a nick do not carry
				// into the rest of the message.
				p.sendMessage(ChatColor.DARK_AQUA + "Your friend " + (database.getString(player.getUniqueId() + nickDir) != null ? ChatColor.translateAlternateColorCodes('&', database.getString(player.getUniqueId() + nickDir)) : player.getDisplayName()) + ChatColor.DARK_AQUA + " has just joined!");
			}
		}

		dir = playerId + ".name";
		// Stored in memory only here; it reaches database.yml on a later save of the same object.
		database.set(dir, player.getName());
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerQuit(final PlayerQuitEvent pqe)
	{
		final Player player = pqe.getPlayer();
		player.getServer().getLogger().log(Level.INFO, "!");
		final String playerId = player.getUniqueId().toString();

		String dir = playerId + logoutDir;

		// Milliseconds since the epoch, written to disk right away by the next call.
		database.set(dir, getTimeAsLong());
		saveDatabase();

		dir = playerId + friendsDir;
		final List<String> friends = database.getStringList(dir);
		for (final String s : friends)
		{
			final Player p = Bukkit.getPlayer(UUID.fromString(s));
			if (p != null) // Skip friends who are offline
			{
				p.sendMessage(ChatColor.DARK_AQUA + "Your friend " + (database.getString(player.getUniqueId() + nickDir) != null ? ChatColor.translateAlternateColorCodes('&', database.getString(player.getUniqueId() + nickDir)) : player.getDisplayName()) + ChatColor.DARK_AQUA + " has just left...");
			}
		}

		dir = playerId + ".name";
		// Set after the save above, so this name is written to the file only on a later save.
		database.set(dir, player.getName());
	}

	/**
	 * An IOException is caught and ignored, so the caller carries on with the in-memory data.
	 */
	public void saveDatabase()
	{
		try
		{
			database.save(databaseFile);
		}
		catch (final IOException e)
		{}
	}
}
