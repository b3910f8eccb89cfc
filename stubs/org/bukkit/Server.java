// Stand-in for a Bukkit server (stubs/): loads the plug-in from plugin.yml and takes the console lines that
// the README names.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Set<String> defaultPermissions = new HashSet<>();
	private final PluginManager pluginManager = new PluginManager();
	private final PrintStream out;

	@SuppressWarnings("unchecked")
	public Server(final File folder, final PrintStream out) throws ReflectiveOperationException
	{
		this.out = out;
		Bukkit.setServer(this);
		final Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		((Map<String, ?>) description.get("commands")).keySet().forEach(name -> commands.put(name, new Command(name)));
		((Map<String, Map<?, ?>>) description.get("permissions")).forEach((node, permission) ->
		{
			// Only default: true grants a node, to every player; Bukkit also honours op and not op
			// defaults.
			if (Boolean.TRUE.equals(permission.get("default")))
			{
				defaultPermissions.add(node);
			}
		});
		final String name = (String) description.get("name");
		final JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(folder, "plugins" + File.separator + name));
		plugin.onEnable();
	}

	public void run(final String line) throws ReflectiveOperationException
	{
		final String[] words = line.trim().split("\\s+");
		final Player player = getPlayer(words[words.length > 1 && words[0].matches("join|quit") ? 1 : 0]);
		if (words[0].startsWith("/"))
		{
			dispatch(message -> send("CONSOLE", message), words);
		}
		else if (words.length == 2 && words[0].equals("join") && player == null)
		{
			players.put(words[1].toLowerCase(), new Player(this, words[1], defaultPermissions));
			pluginManager.callEvent(new PlayerJoinEvent(getPlayer(words[1])));
		}
		else if (words.length == 2 && words[0].equals("quit") && player != null)
		{
			pluginManager.callEvent(new PlayerQuitEvent(player));
			players.remove(words[1].toLowerCase());
		}
		else if (words.length > 1 && words[1].startsWith("/") && player != null)
		{
			dispatch(player, Arrays.copyOfRange(words, 1, words.length));
		}
		else if (!line.isBlank())
		{
			out.println("Not understood: " + line);
		}
	}

	private void dispatch(final CommandSender sender, final String[] words)
	{
		// Only command names from plugin.yml are registered; Bukkit also registers their aliases.
		final Command command = commands.get(words[0].substring(1).toLowerCase());
		if (command == null)
		{
			sender.sendMessage("Unknown command.");
			return;
		}
		// The returned boolean is ignored; Bukkit sends the plugin.yml usage when an executor
		// returns false.
		command.getExecutor().onCommand(sender, command, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
	}

	public void send(final String name, final String message)
	{
		out.println("[" + name + "] " + message);
	}

	public Player getPlayer(final String name)
	{
		return players.get(name.toLowerCase());
	}

	public Player getPlayer(final UUID id)
	{
		return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
	}

	public Command getCommand(final String name)
	{
		return commands.get(name);
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public Logger getLogger()
	{
		return Logger.getLogger("Server");
	}

	public static void main(final String[] args) throws Exception
	{
		final Server server = new Server(new File("."), System.out);
		final Scanner in = new Scanner(System.in);
		while (in.hasNextLine())
		{
			server.run(in.nextLine());
		}
	}
}
