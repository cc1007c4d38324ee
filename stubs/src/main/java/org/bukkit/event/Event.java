// Stand-in for the server API, which no reachable registry serves.
package org.bukkit.event;

public class Event
{
	private boolean cancelled;

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}
}
