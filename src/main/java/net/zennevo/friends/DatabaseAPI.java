package net.zennevo.friends;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Static facade over database.yml; the constructor must run once before any static method, or the
 * static fields are still null.
 */
public class DatabaseAPI
{
	private static File databaseFile;
	private static FileConfiguration database;

	private final static String friendsDir = ".friends";

	public DatabaseAPI(final Plugin plugin) throws Exception
	{
		// Reads config.yml straight from disk, so edits take effect without a reload but the file
		// must exist under Friends.dataFolder.
		final FileConfiguration config = YamlConfiguration.loadConfiguration(new File(Friends.dataFolder + File.separator + "config.yml"));
		if (config.getBoolean("only-allow-plugins-listed-in-config"))
		{
			// With the whitelist on, a plugin whose name is absent is refused and the static
			// fields stay unset.
			if (config.getStringList("allowed-plugins").contains(plugin.getName()))
			{
				databaseFile = new File(Friends.dataFolder + File.separator + "database.yml");
				database = Friends.database;
			}
			else
			{
				throw new Exception("Your plugin isn't allowed to access the database!");
			}
		}
		else
		{
			databaseFile = new File(Friends.dataFolder + File.separator + "database.yml");
			database = Friends.database;
		}
	}

	/**
	 * Returns the friends list of the specified player
	 * @param targetPlayer return the friends list of this player
	 * @return the friend list of the player
	 */
	public static List<String> getFriendsList(final Player targetPlayer)
	{
		// Keys have the form "<uuid>.friends"; a player with no entry gets an empty list, not
		// null.
		return database.getStringList(targetPlayer.getUniqueId().toString() + friendsDir);
	}

	/**
	 * Returns the friends list of the specified player as players
	 * @param targetPlayer return the friends list of this player
	 * @return the friend list of the player
	 */
	public static List<Player> getFriendsListAsPlayers(final Player targetPlayer)
	{
		final List<String> friendIds = database.getStringList(targetPlayer.getUniqueId().toString() + friendsDir);
		final List<Player> players = new ArrayList<Player>();
		// Entries are UUID strings, looked up with Bukkit.getPlayer(UUID); offline or unmatched
		// entries add null elements, so callers must handle nulls.
		for (final String friendId : friendIds)
		{
			players.add(Bukkit.getPlayer(UUID.fromString(friendId)));
		}
		return players;
	}

	/**
	 * Set the friends list of the specified player
	 * @param targetPlayer set the friends list of this player
	 * @param list new friends list
	 * @throws Exception List is null!
	 */
	public static void setFriendsList(final Player targetPlayer, final List<String> list) throws Exception
	{
		String dir = targetPlayer.getUniqueId().toString() + friendsDir;

		// A null list is refused rather than clearing the entry; pass an empty list to clear it.
		if (list != null)
		{
			database.set(dir, list);
			database.save(databaseFile);
		}
		else
		{
			throw new Exception("List is null!");
		}
	}

	/**
	 * Add a friend to the specified player
	 * @param targetPlayer add a friend to this player
	 * @param friend the friend to be added
	 * @throws Exception User already has friend in their list!
	 * @throws Exception Friend already has user in their list!
	 */
	public static void addFriend(final Player targetPlayer, final Player friend) throws Exception
	{
		String dir = targetPlayer.getUniqueId().toString() + friendsDir;
		List<String> list = database.getStringList(dir);

		// Friendship is stored on both sides; each side is checked before it is changed.
		if (!list.contains(friend.getUniqueId().toString()))
		{
			list.add(friend.getUniqueId().toString());
			database.set(dir, list);
		}
		else
		{
			// Throws before anything is saved, though the in-memory set for the first side may
			// already differ from disk if the second side throws.
			throw new Exception("User already has friend in their list!");
		}

		dir = friend.getUniqueId().toString() + friendsDir;
		list = database.getStringList(dir);

		if (!list.contains(targetPlayer.getUniqueId().toString()))
		{
			list.add(targetPlayer.getUniqueId().toString());
			database.set(dir, list);
			// The file is written once, only after both sides have been updated.
			database.save(databaseFile);
		}
		else
		{
			throw new Exception("Friend already has user in their list!");
		}
	}
	/**
	 * Remove a friend from the specified player
	 * @param targetPlayer remove a friend from this player
	 * @param friend the friend to be removed
	 * @throws Exception Target player isn't friends with specified friend.
	 * @throws Exception Specified friend isn't friends with target player.
	 */
	public static void removeFriend(final Player targetPlayer, final Player friend) throws Exception
	{
		String dir = targetPlayer.getUniqueId().toString() + friendsDir;
		List<String> list = database.getStringList(dir);

		// Mirrors addFriend: both lists must hold each other, and the save happens only when both
		// removals succeed.
		if (list.contains(friend.getUniqueId().toString()))
		{
			list.remove(friend.getUniqueId().toString());
			database.set(dir, list);
		}
		else
		{
			throw new Exception("Target player isn't friends with specified friend.");
		}

		dir = friend.getUniqueId().toString() + friendsDir;
		list = database.getStringList(dir);
		if (list.contains(targetPlayer.getUniqueId().toString()))
		{
			list.remove(targetPlayer.getUniqueId().toString());
			database.set(dir, list);
			database.save(databaseFile);
		}
		else
		{
			throw new Exception("Specified friend isn't friends with target player.");
		}
	}
}
