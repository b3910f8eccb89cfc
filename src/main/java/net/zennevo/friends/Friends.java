/*
 * Plugin entry point. On enable it writes the default config and publishes the data folder path in
 * a static field. It then loads database.yml into one shared static configuration, hands that
 * object to the join/quit listener and the command executor, and saves once so the file exists on
 * first run.
 */
package net.zennevo.friends;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Friends extends JavaPlugin
{
	private static File databaseFile;
	static FileConfiguration database;

	public static String dataFolder;

	@Override
	public void onEnable()
	{
		saveDefaultConfig();

		dataFolder = getDataFolder().toString();
		databaseFile = new File(dataFolder + File.separator + "database.yml");
		database = YamlConfiguration.loadConfiguration(databaseFile);
		getServer().getPluginManager().registerEvents(new PlayerLogoutListener(database, databaseFile), this);

		try
		{
			database.save(databaseFile);
		}
		catch (final IOException e)
		{}

		getCommand("friends").setExecutor(new CommandListener(this, getConfig(), database));
	}

	public static void saveDatabase()
	{
		try
		{
			database.save(databaseFile);
		}
		catch (final IOException e)
		{}
	}
}
