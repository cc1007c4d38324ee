// Stand-in for the server API, which no reachable registry serves.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin
{
	private PluginDescriptionFile description;
	private Server server;
	private File configFile;
	private FileConfiguration config;

	public void init(PluginDescriptionFile description, Server server, File dataFolder)
	{
		this.description = description;
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}

	public PluginDescriptionFile getDescription()
	{
		return description;
	}

	public Server getServer()
	{
		return server;
	}

	/**
	 * Loads only the data-folder file, without the real class's jar defaults.
	 */
	public FileConfiguration getConfig()
	{
		if(config == null)
			try
			{
				config = new FileConfiguration();
				if(configFile.exists())
					config.load(configFile);
			}
			catch(IOException e)
			{
				throw new UncheckedIOException(e);
			}
		return config;
	}

	/**
	 * Throws on failure, where the real class logs it.
	 */
	public void saveConfig()
	{
		try
		{
			getConfig().save(configFile);
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
