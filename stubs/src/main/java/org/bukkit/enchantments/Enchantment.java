// Stand-in for the server API, which no reachable registry serves.
package org.bukkit.enchantments;

import org.bukkit.inventory.ItemStack;

/**
 * Judges items by material name, protection by armour-piece suffix and the rest by BOW; Bukkit's
 * Enchantment is a class, not this four-constant enum.
 */
public enum Enchantment
{
	ARROW_DAMAGE(5), ARROW_KNOCKBACK(2), ARROW_INFINITE(1), PROTECTION_ENVIRONMENTAL(4);

	public final int maxLevel;

	Enchantment(int maxLevel)
	{
		this.maxLevel = maxLevel;
	}

	public boolean canEnchantItem(ItemStack item)
	{
		String type = item.getType().name();
		return this == PROTECTION_ENVIRONMENTAL ? type.matches(".*_(HELMET|CHESTPLATE|LEGGINGS|BOOTS)") : type.equals("BOW");
	}
}
