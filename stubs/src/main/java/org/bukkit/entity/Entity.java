// Stand-in for the server API, which no reachable registry serves.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity
{
	private final EntityType type;
	private Location location;

	public Entity(EntityType type, Location location)
	{
		this.type = type;
		this.location = location.clone();
	}

	public EntityType getType()
	{
		return type;
	}

	public Location getLocation()
	{
		return location.clone();
	}

	public World getWorld()
	{
		return location.getWorld();
	}

	/**
	 * Bukkit's teleport returns whether it succeeded; this one returns nothing and always moves
	 * the entity.
	 */
	public void teleport(Location to)
	{
		location = to.clone();
	}

	public void remove()
	{
		getWorld().getEntities().remove(this);
	}

	public List<Entity> getNearbyEntities(double x, double y, double z)
	{
		List<Entity> nearby = new ArrayList<Entity>();
		for(Entity other : getWorld().getEntities())
		{
			Location at = other.location;
			if(other != this && Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z)
				nearby.add(other);
		}
		return nearby;
	}
}
