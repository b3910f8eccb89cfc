/*
 * Stores the sender's nickname as typed, '&' codes included, saves it, and echoes it through show,
 * which turns the codes into colours.
 */
package net.zennevo.friends.commands;

import net.zennevo.friends.Friends;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class NickCommand extends AbstractCommand
{
	public NickCommand(final Player sender, final FileConfiguration database)
	{
		super(sender, database, "nick <nickname>");
	}

	@Override
	protected void run(final String[] args)
	{
		database.set(id + nickDir, args[1]);
		Friends.saveDatabase();
		sender.sendMessage(ChatColor.DARK_AQUA + "Your nickname is now " + show(id) + "!");
	}
}
