/*
 * Lists the sender's friends, each shown by nick or stored name with an online state. An offline
 * friend also shows the time since the stored logout time, when HumanReadableTime can format it.
 */
package net.zennevo.friends.commands;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.zennevo.friends.HumanReadableTime;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ListCommand extends AbstractCommand
{
	public ListCommand(final Player sender, final FileConfiguration database)
	{
		super(sender, database, "list");
	}

	@Override
	protected void run(final String[] args)
	{
		final List<String> friends = database.getStringList(id + friendsDir);
		if (friends.isEmpty())
		{
			sender.sendMessage(ChatColor.DARK_AQUA + "You have no friends yet.");
			return;
		}

		sender.sendMessage(ChatColor.DARK_AQUA + "Your friends:");
		for (final String friend : friends)
		{
			String state = "online";
			if (Bukkit.getPlayer(UUID.fromString(friend)) == null)
			{
				// A friend with no stored logout time passes UNINITIALIZED_TIME. Whenever
				// getHumanTime returns null, as the tests show for a start of -1, the line says
				// plain "offline".
				final String time = HumanReadableTime.getHumanTime(database.getLong(friend + logoutDir, HumanReadableTime.UNINITIALIZED_TIME), new Date().getTime());
				state = time == null ? "offline" : "offline, left " + time + " ago";
			}
			sender.sendMessage(ChatColor.DARK_AQUA + "- " + show(friend) + " (" + state + ")");
		}
	}
}
