// Stand-in for the server API, which no reachable registry serves.
package org.bukkit;

public enum ChatColor
{
	AQUA('b'), GREEN('a'), RED('c'), ITALIC('o'), RESET('r');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}
}
