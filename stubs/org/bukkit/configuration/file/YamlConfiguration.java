// Stand-in for the Bukkit API (stubs/).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
	public static YamlConfiguration loadConfiguration(final File file)
	{
		final YamlConfiguration config = new YamlConfiguration();
		try
		{
			// Malformed YAML throws out of here; Bukkit logs it and returns an empty config.
			final Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath()));
			if (loaded != null)
			{
				config.root = loaded;
			}
		}
		catch (final IOException e)
		{}
		return config;
	}
}
