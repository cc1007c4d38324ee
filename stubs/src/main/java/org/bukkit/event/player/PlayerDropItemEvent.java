// Stand-in for the server API, which no reachable registry serves.
package org.bukkit.event.player;

import org.bukkit.event.Event;

public class PlayerDropItemEvent extends Event
{
}
