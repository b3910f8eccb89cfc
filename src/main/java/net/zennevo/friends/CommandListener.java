/*
 * Handles the friends command for players only: it rejects console senders and players who lack
 * the permission named by the config key "use-permission". With no arguments it prints usage.
 * Otherwise it matches the first argument, ignoring case, to one of seven subcommand objects, each
 * built with the player and the shared database configuration. The chosen object then receives the
 * untouched call arguments.
 */
package net.zennevo.friends;

import net.zennevo.friends.commands.AbstractCommand;
import net.zennevo.friends.commands.AcceptCommand;
import net.zennevo.friends.commands.AddCommand;
import net.zennevo.friends.commands.DeclineCommand;
import net.zennevo.friends.commands.ListCommand;
import net.zennevo.friends.commands.MsgCommand;
import net.zennevo.friends.commands.NickCommand;
import net.zennevo.friends.commands.RemoveCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CommandListener implements CommandExecutor
{
	private FileConfiguration config;
	private FileConfiguration database;
	/**
	 * Shown in both usage messages, so it should list the same words the switch below accepts.
	 */
	private String cmdOptions = "[add, remove, list, accept, decline, msg, nick]";

	public CommandListener(final Friends plugin, final FileConfiguration config, final FileConfiguration database)
	{
		this.config = config;
		this.database = database;
	}

	@Override
	public boolean onCommand(final CommandSender cmdSender, final Command cmd, final String label, final String[] args)
	{
		if (!(cmdSender instanceof Player))
		{
			cmdSender.sendMessage(ChatColor.RED + "Only players can use this command!");
			return true;
		}

		final Player sender = (Player) cmdSender;

		// The permission node is read from the config on every call rather than cached.
		if (!sender.hasPermission(config.getString("use-permission")))
		{
			sender.sendMessage(ChatColor.RED + "You don't have permission!");
			return true;
		}

		if (args.length == 0)
		{
			sender.sendMessage(ChatColor.RED + "Wrong syntax!");
			sender.sendMessage(ChatColor.RED + "Usage: /" + cmd.getName() + " " + cmdOptions);
			return true;
		}

		// Here args holds at least one element, because the empty case has already returned.
		if (args.length > 0)
		{
			AbstractCommand command = null;

			// Lowercasing lets "/friends ADD" and "/friends Add" both reach the "add" case.
			switch (args[0].toLowerCase())
			{
				case "add":
					command = new AddCommand(sender, database);
					break;

				case "remove":
					command = new RemoveCommand(sender, database);
					break;

				case "list":
					command = new ListCommand(sender, database);
					break;

				case "accept":
					command = new AcceptCommand(sender, database);
					break;

				case "decline":
					command = new DeclineCommand(sender, database);
					break;

				case "msg":
					command = new MsgCommand(sender, database);
					break;

				case "nick":
					command = new NickCommand(sender, database);
					break;

				// An unknown word leaves command null, so after the usage lines nothing is
				// executed.
				default:
					sender.sendMessage(ChatColor.RED + "Wrong syntax!");
					sender.sendMessage(ChatColor.RED + "Usage: /" + cmd.getName() + " " + cmdOptions);
					break;
			}
			if (command != null)
			{
				// The full args array is passed on, subcommand name included: "/friends add Steve"
				// gives ["add", "Steve"], so subcommands find their own arguments from index 1.
				command.execute(cmdSender, cmd, label, args);
			}
			// Returning true stops Bukkit from also printing the plugin.yml usage text.
			return true;
		}

		return false;
	}
}
