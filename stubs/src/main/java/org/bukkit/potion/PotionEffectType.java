// Stand-in for the server API, which no reachable registry serves.
package org.bukkit.potion;

public enum PotionEffectType
{
	JUMP, SPEED
}
