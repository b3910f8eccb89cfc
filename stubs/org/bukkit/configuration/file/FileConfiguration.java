// Stand-in for the Bukkit API (stubs/).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration
{
	protected Map<String, Object> root = new LinkedHashMap<>();

	public Object get(final String path)
	{
		Object node = root;
		for (final String key : path.split("\\."))
		{
			if (!(node instanceof Map))
			{
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	public void set(final String path, final Object value)
	{
		final String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++)
		{
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		}
		// A null value is kept as a key and saved as null; Bukkit's set removes the key.
		section.put(keys[keys.length - 1], value);
	}

	public String getString(final String path)
	{
		return Objects.toString(get(path), null);
	}

	public List<String> getStringList(final String path)
	{
		// Every element becomes text; Bukkit keeps only strings and primitive wrappers.
		return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).collect(Collectors.toList()) : new ArrayList<>();
	}

	public boolean getBoolean(final String path)
	{
		return Boolean.TRUE.equals(get(path));
	}

	public long getLong(final String path, final long def)
	{
		return get(path) instanceof Number number ? number.longValue() : def;
	}

	public void save(final File file) throws IOException
	{
		final DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(root));
	}
}
