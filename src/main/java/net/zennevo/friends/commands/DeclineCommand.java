/*
 * Declines a pending request named by the asker's stored name. Only the sender's request entry is
 * removed and saved; no friend list changes, and the asker gets no notice.
 */
package net.zennevo.friends.commands;

import net.zennevo.friends.Friends;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class DeclineCommand extends AbstractCommand
{
	public DeclineCommand(final Player sender, final FileConfiguration database)
	{
		super(sender, database, "decline <player>");
	}

	@Override
	protected void run(final String[] args)
	{
		final String asker = findByName(requestsDir, args[1], "You have no friend request from " + args[1] + "!");
		if (asker != null)
		{
			change(id, requestsDir, asker, false);
			Friends.saveDatabase();
			sender.sendMessage(ChatColor.DARK_AQUA + "You declined the friend request from " + show(asker) + ".");
		}
	}
}
