// Stand-in for the server API, which no reachable registry serves.
package org.bukkit;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public class Server
{
	private final PrintStream out;
	private final World world = new World(this);
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender()
	{
		@Override
		public void sendMessage(String message)
		{
			print("[console] " + message);
		}

		@Override
		public boolean hasPermission(String permission)
		{
			return true;
		}
	};

	public Server(PrintStream out)
	{
		this.out = out;
	}

	public void print(String line)
	{
		out.println(line);
	}

	public World getWorld()
	{
		return world;
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public CommandSender getConsoleSender()
	{
		return console;
	}

	/**
	 * Bukkit delivers the message to every player and returns the count; this only prints one
	 * line.
	 */
	public void broadcastMessage(String message)
	{
		print("[everyone] " + message);
	}
}
