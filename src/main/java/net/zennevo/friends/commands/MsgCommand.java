/*
 * Sends a private line to a friend found by stored name in the sender's friend list. The friend
 * must be online, and the sender gets no echo.
 */
package net.zennevo.friends.commands;

import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class MsgCommand extends AbstractCommand
{
	public MsgCommand(final Player sender, final FileConfiguration database)
	{
		super(sender, database, "msg <friend> <message>");
	}

	@Override
	protected void run(final String[] args)
	{
		final String friend = findByName(friendsDir, args[1], args[1] + " isn't your friend!");
		if (friend != null)
		{
			final Player p = Bukkit.getPlayer(UUID.fromString(friend));
			if (p == null)
			{
				sender.sendMessage(ChatColor.RED + args[1] + " is offline!");
			}
			else
			{
				// args[2] onward are joined with single spaces; the usage check guarantees at
				// least one word.
				p.sendMessage(ChatColor.DARK_AQUA + "[" + sender.getName() + " -> you] " + String.join(" ", Arrays.copyOfRange(args, 2, args.length)));
			}
		}
	}
}
