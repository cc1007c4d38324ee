// Stand-in for the server API, which no reachable registry serves.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends LivingEntity implements CommandSender
{
	private final String name;
	private final Set<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<PotionEffectType, PotionEffect> potions = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private int health = 20;
	private boolean sneaking;

	public Player(String name, Location location, Collection<String> permissions)
	{
		super(EntityType.PLAYER, location);
		this.name = name;
		this.permissions = new HashSet<String>(permissions);
	}

	public String getName()
	{
		return name;
	}

	public String getDisplayName()
	{
		return name;
	}

	@Override
	public void sendMessage(String message)
	{
		getWorld().getServer().print("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission)
	{
		return permissions.contains(permission);
	}

	public int getHealth()
	{
		return health;
	}

	public void setHealth(int health)
	{
		// Bukkit throws when health falls outside 0 to the maximum; this setter takes any value.
		this.health = health;
	}

	public int getMaxHealth()
	{
		return 20;
	}

	/**
	 * Unlike Bukkit, no damage event is fired and reaching 0 kills no one; health is only clamped
	 * to 0..20 and reported as a chat line.
	 */
	public void damage(int amount)
	{
		health = Math.max(0, Math.min(getMaxHealth(), health - amount));
		sendMessage("takes " + amount + " damage, health " + health);
	}

	public boolean isSneaking()
	{
		return sneaking;
	}

	public void setSneaking(boolean sneaking)
	{
		this.sneaking = sneaking;
	}

	public PlayerInventory getInventory()
	{
		return inventory;
	}

	public ItemStack getItemInHand()
	{
		return inventory.getItemInHand();
	}

	public Collection<PotionEffect> getActivePotionEffects()
	{
		return new ArrayList<PotionEffect>(potions.values());
	}

	public void removePotionEffect(PotionEffectType type)
	{
		potions.remove(type);
	}

	public void addPotionEffects(Collection<PotionEffect> effects)
	{
		for(PotionEffect effect : effects)
			potions.put(effect.getType(), effect);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch)
	{
		sendMessage("hears " + sound);
	}

	public void playEffect(Location location, Effect effect, int data)
	{
		sendMessage("sees " + effect);
	}
}
