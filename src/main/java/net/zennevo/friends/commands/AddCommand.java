/*
 * Sends a friend request to an online player. Each check refuses in turn: the target offline, the
 * target being the sender, already friends, already asked. Only then does the sender's UUID go
 * into the target's request list, the database get saved and both players get told.
 */
package net.zennevo.friends.commands;

import net.zennevo.friends.Friends;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class AddCommand extends AbstractCommand
{
	public AddCommand(final Player sender, final FileConfiguration database)
	{
		super(sender, database, "add <player>");
	}

	@Override
	protected void run(final String[] args)
	{
		final Player target = Bukkit.getPlayer(args[1]);
		// targetId stays null for an offline target; the first branch stops there before targetId
		// is used in any list lookup.
		final String targetId = target == null ? null : target.getUniqueId().toString();
		if (target == null)
		{
			sender.sendMessage(ChatColor.RED + args[1] + " isn't online!");
		}
		else if (target == sender)
		{
			// Also reached when the name differs only in case, as "add alice" from Alice.
			sender.sendMessage(ChatColor.RED + "You can't add yourself!");
		}
		else if (database.getStringList(id + friendsDir).contains(targetId))
		{
			sender.sendMessage(ChatColor.RED + "You are already friends with " + target.getName() + "!");
		}
		else if (database.getStringList(targetId + requestsDir).contains(id))
		{
			sender.sendMessage(ChatColor.RED + "You have already sent " + target.getName() + " a friend request!");
		}
		else
		{
			change(targetId, requestsDir, id, true);
			Friends.saveDatabase();
			sender.sendMessage(ChatColor.DARK_AQUA + "Friend request sent to " + target.getName() + "!");
			target.sendMessage(ChatColor.DARK_AQUA + sender.getName() + " wants to be your friend! Type /friends accept " + sender.getName() + " or /friends decline " + sender.getName());
		}
	}
}
