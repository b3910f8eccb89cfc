package net.zennevo.friends.commands;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

// One "/friends <sub>" call from a player; args[0] is the sub-command.
public abstract class AbstractCommand
{
	/**
	 * Keys are a UUID plus one of these; the dot nests each under a section named by the UUID.
	 */
	protected final String friendsDir = ".friends";
	protected final String requestsDir = ".requests";
	protected final String nickDir = ".nick";
	protected final String nameDir = ".name";
	protected final String logoutDir = ".logouttime";

	protected final Player sender;
	protected final String id;
	protected final FileConfiguration database;
	private final String usage;

	// usage: the words after "/friends", as many as args needs.
	public AbstractCommand(final Player sender, final FileConfiguration database, final String usage)
	{
		this.sender = sender;
		this.id = sender.getUniqueId().toString();
		this.database = database;
		this.usage = usage;
	}

	public void execute(final CommandSender cmdSender, final Command cmd, final String label, final String[] args)
	{
		// Counts the words in usage, so "accept <player>" needs two args and "list" one; extra
		// args are passed on.
		if (args.length < usage.split(" ").length)
		{
			sender.sendMessage(ChatColor.RED + "Usage: /" + cmd.getName() + " " + usage);
		}
		else
		{
			run(args);
		}
	}

	protected abstract void run(final String[] args);

	// The UUID in the sender's list under dir with the stored name; else null, after sending refusal.
	protected String findByName(final String dir, final String name, final String refusal)
	{
		for (final String uuid : database.getStringList(id + dir))
		{
			// Matches the stored name, never the nick; a UUID with no stored name matches nothing.
			if (name.equalsIgnoreCase(database.getString(uuid + nameDir)))
			{
				return uuid;
			}
		}
		sender.sendMessage(ChatColor.RED + refusal);
		return null;
	}

	// A stored player by nick, with its '&' codes as colours, else by stored name.
	protected String show(final String uuid)
	{
		final String nick = database.getString(uuid + nickDir);
		return nick != null ? ChatColor.translateAlternateColorCodes('&', nick) + ChatColor.DARK_AQUA : database.getString(uuid + nameDir);
	}

	// Adds or removes uuid in the list under owner + dir; it is there once at most.
	protected void change(final String owner, final String dir, final String uuid, final boolean add)
	{
		final List<String> list = database.getStringList(owner + dir);
		// Removing first keeps a single copy when adding twice.
		list.remove(uuid);
		if (add)
		{
			list.add(uuid);
		}
		// Nothing is saved here; callers save after all their changes.
		database.set(owner + dir, list);
	}
}
