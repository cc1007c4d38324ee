// Stand-in for the server API, which no reachable registry serves.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Values under dotted paths, over defaults; saved as YAML, with items and potion effects as plain maps. */
@SuppressWarnings("unchecked")
public class FileConfiguration
{
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;

	public Object get(String path)
	{
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public boolean contains(String path)
	{
		return get(path) != null;
	}

	/**
	 * Bukkit returns null when the value is not a list; this cast throws ClassCastException
	 * instead, as does getItemStack below.
	 */
	public List<?> getList(String path)
	{
		return (List<?>) get(path);
	}

	public ItemStack getItemStack(String path)
	{
		return (ItemStack) get(path);
	}

	public void set(String path, Object value)
	{
		put(values, path, value);
	}

	public void addDefault(String path, Object value)
	{
		put(defaults, path, value);
	}

	public FileConfiguration options()
	{
		// Bukkit returns a separate FileConfigurationOptions object; here the configuration itself
		// plays that role.
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults)
	{
		this.copyDefaults = copyDefaults;
		return this;
	}

	public void load(File file) throws IOException
	{
		try(Reader in = new FileReader(file))
		{
			Object yaml = new Yaml().load(in);
			// A file whose top level is not a map is silently ignored; Bukkit's YAML configuration
			// throws InvalidConfigurationException.
			if(yaml instanceof Map)
				values.putAll((Map<String, Object>) fromYaml(yaml));
		}
	}

	public void save(File file) throws IOException
	{
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = new FileWriter(file))
		{
			new Yaml(options).dump(toYaml(copyDefaults ? merge(defaults, values) : values), out);
		}
	}

	private static Object find(Map<String, Object> root, String path)
	{
		Object node = root;
		for(String key : path.split("\\."))
			node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
		return node;
	}

	private static void put(Map<String, Object> root, String path, Object value)
	{
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for(int i = 0; i < keys.length - 1; i++)
		{
			if(!(section.get(keys[i]) instanceof Map))
				section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if(value == null)
			section.remove(keys[keys.length - 1]);
		else
			section.put(keys[keys.length - 1], value);
	}

	private static Map<String, Object> merge(Map<String, Object> base, Map<String, Object> over)
	{
		Map<String, Object> merged = new LinkedHashMap<String, Object>(base);
		for(Map.Entry<String, Object> entry : over.entrySet())
			merged.merge(entry.getKey(), entry.getValue(), (a, b) -> a instanceof Map && b instanceof Map ? merge((Map<String, Object>) a, (Map<String, Object>) b) : b);
		return merged;
	}

	private static Object toYaml(Object value)
	{
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		if(value instanceof ItemStack)
		{
			ItemStack item = (ItemStack) value;
			map.put("type", item.getType().name());
			map.put("amount", item.getAmount());
			Map<String, Object> enchantments = new LinkedHashMap<String, Object>();
			item.getEnchantments().forEach((enchantment, level) -> enchantments.put(enchantment.name(), level));
			if(!enchantments.isEmpty())
				map.put("enchantments", enchantments);
		}
		else if(value instanceof PotionEffect)
		{
			PotionEffect potion = (PotionEffect) value;
			map.put("type", potion.getType().name());
			map.put("duration", potion.getDuration());
			map.put("amplifier", potion.getAmplifier());
		}
		else if(value instanceof Map)
			((Map<String, Object>) value).forEach((key, child) -> map.put(key, toYaml(child)));
		else if(value instanceof List)
			return ((List<?>) value).stream().map(FileConfiguration::toYaml).toList();
		else
			return value;
		return map;
	}

	private static Object fromYaml(Object value)
	{
		if(value instanceof List)
			return new ArrayList<Object>(((List<?>) value).stream().map(FileConfiguration::fromYaml).toList());
		if(!(value instanceof Map))
			return value;
		Map<String, Object> map = (Map<String, Object>) value;
		// Bukkit marks serialised objects with a == key; here any map with an amount key is read
		// back as an item, and one with duration as a potion effect.
		if(map.containsKey("amount"))
		{
			ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
			((Map<String, Integer>) map.getOrDefault("enchantments", Map.of())).forEach((name, level) -> item.addEnchantment(Enchantment.valueOf(name), level));
			return item;
		}
		if(map.containsKey("duration"))
			return new PotionEffect(PotionEffectType.valueOf((String) map.get("type")), (Integer) map.get("duration"), (Integer) map.get("amplifier"));
		Map<String, Object> section = new LinkedHashMap<String, Object>();
		map.forEach((key, child) -> section.put(String.valueOf(key), fromYaml(child)));
		return section;
	}
}
