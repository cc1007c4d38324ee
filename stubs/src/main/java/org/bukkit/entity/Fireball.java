// Stand-in for the server API, which no reachable registry serves.
package org.bukkit.entity;

import org.bukkit.Location;

public class Fireball extends Projectile
{
	public Fireball(Location location)
	{
		super(EntityType.FIREBALL, location);
	}
}
