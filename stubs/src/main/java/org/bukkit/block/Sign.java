// Stand-in for the server API, which no reachable registry serves.
package org.bukkit.block;

public class Sign extends BlockState
{
	private final String[] lines;

	Sign(Block block)
	{
		super(block);
		lines = block.lines.clone();
	}

	public String[] getLines()
	{
		return lines.clone();
	}

	public String getLine(int index)
	{
		return lines[index];
	}

	public void setLine(int index, String line)
	{
		lines[index] = line;
	}

	/**
	 * Bukkit's update returns a boolean; this returns nothing and prints the sign's text.
	 */
	public void update()
	{
		block.lines = lines.clone();
		block.getWorld().getServer().print("* sign at " + block.getLocation() + " reads " + String.join(" | ", lines));
	}
}
