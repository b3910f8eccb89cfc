// Stand-in for the Bukkit API (stubs/).
package org.bukkit.command;

public class Command
{
	private final String name;
	private CommandExecutor executor;

	public Command(final String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setExecutor(final CommandExecutor executor)
	{
		this.executor = executor;
	}

	/**
	 * Null until set; Bukkit's plugin command falls back to its owning plugin.
	 */
	public CommandExecutor getExecutor()
	{
		return executor;
	}
}
