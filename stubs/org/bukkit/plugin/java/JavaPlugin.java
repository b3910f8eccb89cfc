// Stand-in for the Bukkit API (stubs/).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
	private Server server;
	private String name;
	private File dataFolder;

	public void init(final Server server, final String name, final File dataFolder)
	{
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
	}

	public abstract void onEnable();

	public void saveDefaultConfig()
	{
		final File file = new File(dataFolder, "config.yml");
		if (!file.exists())
		{
			dataFolder.mkdirs();
			try (InputStream in = getClass().getResourceAsStream("/config.yml"))
			{
				Files.copy(in, file.toPath());
			}
			catch (final IOException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Rereads the file on each call; Bukkit caches one config until reloaded and adds the jar's
	 * config.yml as defaults.
	 */
	public FileConfiguration getConfig()
	{
		return YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	public Server getServer()
	{
		return server;
	}

	public Command getCommand(final String command)
	{
		return server.getCommand(command);
	}

	@Override
	public String getName()
	{
		return name;
	}
}
