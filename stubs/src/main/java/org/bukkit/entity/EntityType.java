// Stand-in for the server API, which no reachable registry serves.
package org.bukkit.entity;

public enum EntityType
{
	PLAYER, FIREBALL, SNOWBALL
}
