// Stand-in for the server API, which no reachable registry serves.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityExplodeEvent;

public class World
{
	private final Server server;
	private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(Server server)
	{
		this.server = server;
	}

	public Server getServer()
	{
		return server;
	}

	/**
	 * Returns the live list, which Entity.remove edits; Bukkit returns a copy.
	 */
	public List<Entity> getEntities()
	{
		return entities;
	}

	public Block getBlockAt(int x, int y, int z)
	{
		return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
	}

	public <T extends Entity> T spawn(Location location, Class<T> type)
	{
		try
		{
			T entity = type.getConstructor(Location.class).newInstance(location);
			entities.add(entity);
			server.print("* " + entity.getType() + " spawned at " + location);
			return entity;
		}
		catch(ReflectiveOperationException e)
		{
			throw new IllegalArgumentException("Cannot spawn " + type, e);
		}
	}

	/**
	 * Bukkit's version returns a boolean and breaks blocks; this only prints and fires the event.
	 */
	public void createExplosion(Location location, float power)
	{
		server.print("* explosion of power " + power + " at " + location);
		EntityExplodeEvent event = new EntityExplodeEvent(null, location);
		server.getPluginManager().callEvent(event);
		server.print("* explosion of power " + power + (event.isCancelled() ? " cancelled" : " went off"));
	}
}
