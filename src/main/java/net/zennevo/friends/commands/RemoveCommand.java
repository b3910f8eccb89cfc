/*
 * Ends a friendship found by stored name in the sender's friend list. It removes each player from
 * the other's list and saves. It works with the friend offline, who gets no notice.
 */
package net.zennevo.friends.commands;

import net.zennevo.friends.Friends;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class RemoveCommand extends AbstractCommand
{
	public RemoveCommand(final Player sender, final FileConfiguration database)
	{
		super(sender, database, "remove <friend>");
	}

	@Override
	protected void run(final String[] args)
	{
		final String friend = findByName(friendsDir, args[1], args[1] + " isn't your friend!");
		if (friend != null)
		{
			change(id, friendsDir, friend, false);
			change(friend, friendsDir, id, false);
			Friends.saveDatabase();
			sender.sendMessage(ChatColor.DARK_AQUA + show(friend) + " is no longer your friend.");
		}
	}
}
