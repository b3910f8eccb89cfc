// Stand-in for the Bukkit API (stubs/).
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public final class Bukkit
{
	private static Server server;

	public static void setServer(final Server running)
	{
		server = running;
	}

	/**
	 * Exact name in any case only; Bukkit also matches name prefixes.
	 */
	public static Player getPlayer(final String name)
	{
		return server.getPlayer(name);
	}

	public static Player getPlayer(final UUID id)
	{
		return server.getPlayer(id);
	}
}
