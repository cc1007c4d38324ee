// Stand-in for the server API, which no reachable registry serves.
package org.bukkit.event;

public enum EventPriority
{
	NORMAL
}
