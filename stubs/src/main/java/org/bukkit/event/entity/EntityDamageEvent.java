// Stand-in for the server API, which no reachable registry serves.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event
{
	public enum DamageCause
	{
		/**
		 * Bukkit has many more causes; only FALL exists here.
		 */
		FALL
	}

	private final Entity entity;
	private final DamageCause cause;
	private int damage;

	public EntityDamageEvent(Entity entity, DamageCause cause, int damage)
	{
		this.entity = entity;
		this.cause = cause;
		this.damage = damage;
	}

	public Entity getEntity()
	{
		return entity;
	}

	public DamageCause getCause()
	{
		return cause;
	}

	public int getDamage()
	{
		return damage;
	}

	public void setDamage(int damage)
	{
		this.damage = damage;
	}
}
