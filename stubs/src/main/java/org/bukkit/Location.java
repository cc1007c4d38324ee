// Stand-in for the server API, which no reachable registry serves.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location
{
	private final World world;
	private double x, y, z;
	private final float yaw, pitch;

	public Location(World world, double x, double y, double z)
	{
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld()
	{
		return world;
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	public void setY(double y)
	{
		this.y = y;
	}

	public double getZ()
	{
		return z;
	}

	public float getYaw()
	{
		return yaw;
	}

	public float getPitch()
	{
		return pitch;
	}

	public Block getBlock()
	{
		return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	/**
	 * Bukkit throws if the other location is null or in another world; this checks neither.
	 */
	public double distance(Location other)
	{
		return Math.sqrt(Math.pow(x - other.x, 2) + Math.pow(y - other.y, 2) + Math.pow(z - other.z, 2));
	}

	public Vector getDirection()
	{
		double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
		return new Vector(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
	}

	public Location add(Vector vector)
	{
		x += vector.getX();
		y += vector.getY();
		z += vector.getZ();
		return this;
	}

	@Override
	public Location clone()
	{
		return new Location(world, x, y, z, yaw, pitch);
	}

	/**
	 * Bukkit prints a Location{world=…} form, not this bare x y z text.
	 */
	@Override
	public String toString()
	{
		return x + " " + y + " " + z;
	}
}
