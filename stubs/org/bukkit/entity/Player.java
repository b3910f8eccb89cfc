// Stand-in for the Bukkit API (stubs/).
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender
{
	private final Server server;
	private final String name;
	private final Set<String> permissions;

	public Player(final Server server, final String name, final Set<String> permissions)
	{
		this.server = server;
		this.name = name;
		this.permissions = permissions;
	}

	public UUID getUniqueId()
	{
		// Always the offline-mode UUID from the name; an online-mode Bukkit server uses the
		// account's UUID.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName()
	{
		return name;
	}

	public String getDisplayName()
	{
		return name;
	}

	public Server getServer()
	{
		return server;
	}

	public boolean hasPermission(final String node)
	{
		return permissions.contains(node);
	}

	@Override
	public void sendMessage(final String message)
	{
		server.send(name, message);
	}
}
