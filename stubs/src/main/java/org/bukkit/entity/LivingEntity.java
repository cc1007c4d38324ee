// Stand-in for the server API, which no reachable registry serves.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity
{
	public LivingEntity(EntityType type, Location location)
	{
		super(type, location);
	}
}
