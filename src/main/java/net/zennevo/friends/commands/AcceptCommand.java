/*
 * Accepts a pending friend request, naming the asker by stored name in any case. The request is
 * dropped, each player goes onto the other's friend list, and the database is saved. Then the
 * sender is told, and the asker too if online.
 */
package net.zennevo.friends.commands;

import java.util.UUID;

import net.zennevo.friends.Friends;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class AcceptCommand extends AbstractCommand
{
	public AcceptCommand(final Player sender, final FileConfiguration database)
	{
		super(sender, database, "accept <player>");
	}

	@Override
	protected void run(final String[] args)
	{
		final String asker = findByName(requestsDir, args[1], "You have no friend request from " + args[1] + "!");
		if (asker != null)
		{
			change(id, requestsDir, asker, false);
			change(id, friendsDir, asker, true);
			// Both directions are written so that either player's list, msg or remove later finds
			// the other.
			change(asker, friendsDir, id, true);
			Friends.saveDatabase();
			sender.sendMessage(ChatColor.DARK_AQUA + "You are now friends with " + show(asker) + "!");
			final Player p = Bukkit.getPlayer(UUID.fromString(asker));
			if (p != null)
			{
				p.sendMessage(ChatColor.DARK_AQUA + sender.getName() + " accepted your friend request!");
			}
		}
	}
}
