// Stand-in for the server API, which no reachable registry serves.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory
{
	private final ItemStack[] contents = new ItemStack[36];
	private ItemStack helmet, chestplate, leggings, boots;

	/** Puts a copy of each stack into the first empty slot, and returns by index the stacks that found none. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items)
	{
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for(int i = 0; i < items.length; i++)
		{
			int slot = 0;
			while(slot < contents.length && contents[slot] != null)
				slot++;
			if(slot < contents.length)
				contents[slot] = items[i].clone();
			else
				left.put(i, items[i]);
		}
		return left;
	}

	public ItemStack[] getContents()
	{
		return contents.clone();
	}

	/** Empties every slot that holds a stack of the same type, amount and enchantments. */
	public void remove(ItemStack item)
	{
		for(int i = 0; i < contents.length; i++)
			if(String.valueOf(contents[i]).equals(String.valueOf(item)))
				contents[i] = null;
	}

	public void removeItem(ItemStack... items)
	{
		for(ItemStack item : items)
		{
			int left = item.getAmount();
			for(int i = 0; i < contents.length && left > 0; i++)
				if(contents[i] != null && contents[i].getType() == item.getType())
				{
					int taken = Math.min(left, contents[i].amount);
					left -= taken;
					contents[i].amount -= taken;
					if(contents[i].amount == 0)
						contents[i] = null;
				}
		}
	}

	/** Empties the 36 slots; the armour stays. */
	public void clear()
	{
		Arrays.fill(contents, null);
	}

	public ItemStack getItemInHand()
	{
		return contents[0] == null ? new ItemStack(Material.AIR) : contents[0];
	}

	public void setItemInHand(ItemStack item)
	{
		contents[0] = item;
	}

	public ItemStack getHelmet()
	{
		return helmet;
	}

	public void setHelmet(ItemStack helmet)
	{
		this.helmet = helmet;
	}

	public ItemStack getChestplate()
	{
		return chestplate;
	}

	public void setChestplate(ItemStack chestplate)
	{
		this.chestplate = chestplate;
	}

	public ItemStack getLeggings()
	{
		return leggings;
	}

	public void setLeggings(ItemStack leggings)
	{
		this.leggings = leggings;
	}

	public ItemStack getBoots()
	{
		return boots;
	}

	public void setBoots(ItemStack boots)
	{
		this.boots = boots;
	}
}
