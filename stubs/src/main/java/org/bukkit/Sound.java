// Stand-in for the server API, which no reachable registry serves.
package org.bukkit;

public enum Sound
{
	FIRE, IRONGOLEM_THROW
}
