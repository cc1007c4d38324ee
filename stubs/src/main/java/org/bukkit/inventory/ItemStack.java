// Stand-in for the server API, which no reachable registry serves.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

/**
 * Bukkit's ItemStack compares by content in equals; this one keeps identity equality.
 */
public class ItemStack
{
	private Material type;
	int amount;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

	public ItemStack(Material type)
	{
		this(type, 1);
	}

	public ItemStack(Material type, int amount)
	{
		this.type = type;
		this.amount = amount;
	}

	public Material getType()
	{
		return type;
	}

	public void setType(Material type)
	{
		this.type = type;
	}

	public int getAmount()
	{
		return amount;
	}

	public Map<Enchantment, Integer> getEnchantments()
	{
		return enchantments;
	}

	public void addEnchantment(Enchantment enchantment, int level)
	{
		if(level < 1 || level > enchantment.maxLevel || !enchantment.canEnchantItem(this))
			throw new IllegalArgumentException(enchantment + " " + level + " does not fit " + type);
		enchantments.put(enchantment, level);
	}

	@Override
	public ItemStack clone()
	{
		ItemStack copy = new ItemStack(type, amount);
		copy.enchantments.putAll(enchantments);
		return copy;
	}

	/**
	 * Bukkit prints ItemStack{TYPE x N}; the tests compare against this shorter form.
	 */
	@Override
	public String toString()
	{
		return type + " x" + amount + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
