// Stand-in for the Bukkit API (stubs/).
package org.bukkit.plugin;

public interface Plugin
{
	String getName();
}
