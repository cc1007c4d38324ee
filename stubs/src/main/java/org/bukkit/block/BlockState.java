// Stand-in for the server API, which no reachable registry serves.
package org.bukkit.block;

public class BlockState
{
	protected final Block block;

	BlockState(Block block)
	{
		this.block = block;
	}
}
