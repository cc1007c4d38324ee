/*
 * Bukkit plugin that stores kit classes in its configuration, applies them to players, and adds
 * several arena effects, each gated by a kitpvp.settings permission. On enable, the built-in PvP
 * and Archer items are built into the static lists first. Then the configuration is bound to cfg,
 * the defaults are copied in and saved, and the listeners are registered. The static helpers used
 * by KitPvPcmd rely on cfg and plugin being set at that point. A class lives under
 * classes.<lowercase name> with inventory, armor and potions entries, while the names offered by
 * /classes sit in the separate list entry.
 */
package kit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class PvP extends JavaPlugin implements Listener
{
	/**
	 * Bound in onEnable; every class read and write goes through it, so the static helpers need
	 * onEnable to have run first.
	 */
	public static FileConfiguration cfg;
	/**
	 * Default kit contents for the two built-in classes, filled by addDefaultClasses and stored as
	 * configuration defaults by addConfig.
	 */
	public static List<ItemStack> pvp = new ArrayList<ItemStack>();
	public static List<ItemStack> archer = new ArrayList<ItemStack>();
	public static List<PotionEffect> pvpPotions = new ArrayList<PotionEffect>();
	public static List<PotionEffect> archerPotions = new ArrayList<PotionEffect>();
	/**
	 * Default armor pieces; the leather set gets Protection II in addDefaultClasses before
	 * addConfig stores it.
	 */
	public static ItemStack pvpHelmet = new ItemStack(Material.IRON_HELMET);
	public static ItemStack pvpChestplate = new ItemStack(Material.IRON_CHESTPLATE);
	public static ItemStack pvpLeggings = new ItemStack(Material.IRON_LEGGINGS);
	public static ItemStack pvpBoots = new ItemStack(Material.IRON_BOOTS);
	public static ItemStack archerHelmet = new ItemStack(Material.LEATHER_HELMET);
	public static ItemStack archerChestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
	public static ItemStack archerLeggings = new ItemStack(Material.LEATHER_LEGGINGS);
	public static ItemStack archerBoots = new ItemStack(Material.LEATHER_BOOTS);
	public static String permFail = ChatColor.RED + "You are not allowed to do this.";
	public static String kitFail = ChatColor.RED + "You don't have access to this class.";
	public static String cmdFail = ChatColor.RED + "You don't have access to this command.";
	public static String fail = ChatColor.RED + "[KitPvP] Something wrong happend.";
	public static String error = "[KitPvP] Something went wrong!";
	/**
	 * Instance used by the static methods to save the configuration and reach the server.
	 */
	public static PvP plugin;
	
	
	// Configuration
	public static final int stompRadius = 5; 	// Radius of the stomping Players
	/**
	 * Half-size in blocks of the box searched around a landed snowball for players to swap with.
	 */
	public static final int switchRadius = 1;
	
	// Item values
	public static final boolean sponges = true;
	public static final int jumpHight = 30; 	// Blocks a sponge sends the player upwards
	public static final int soup = 7;			// Health restored by one soup
	
	// Internal
	public static final int decrase = 3; 		// Stomp damage deducted for each block away from victim
	
	@Override
	public void onEnable()
	{
		System.out.println("Enabling KitPvP...");
		
		// Runs before addConfig so the lists and the enchanted armor are complete when they are
		// registered as defaults.
		addDefaultClasses();
		cfg = getConfig();
		plugin = this;
		
		addConfig();
		saveConfig();
		
		getServer().getPluginManager().registerEvents(this, this);
		System.out.println("KitPvP v" + getDescription().getVersion() + " by Sample Dev enabled.");
	}
	
	@Override
	public void onDisable()
	{
		System.out.println("KitPvP disabled.");
	}
	
	/**
	 * Dispatches the three commands by name and always returns true, so Bukkit never prints the
	 * usage text from the plugin description.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("classes"))
		{			
			// Names appear in stored order after the fixed Reset entry. Green means the player
			// holds the per-class permission. Console senders see every name in red.
			List<String> classes = (List<String>) cfg.get("list");
			sender.sendMessage(ChatColor.AQUA + "List of a few classes:");
			sender.sendMessage("");
			sender.sendMessage(ChatColor.GREEN + "Reset");
			for(String s : classes)
			{
				if(sender instanceof Player)
				{
					if(sender.hasPermission("kitpvp.class." + s.toLowerCase()))
						sender.sendMessage(ChatColor.GREEN + s);
					else
						sender.sendMessage(ChatColor.RED + s);
				}
				else
					sender.sendMessage(ChatColor.RED + s);
			}
			sender.sendMessage(ChatColor.GREEN + "Access" + "    " + ChatColor.RED + "Access denied");
		}
		if(cmd.getName().equalsIgnoreCase("class"))
		{
			if(sender instanceof Player)
			{
				Player p = (Player) sender;
				// The single argument is the class name; "reset" is handled inside setClass.
				if(args.length == 1)
					setClass(p, args[0]);
				else
				{
					sender.sendMessage("Usage:");
					sender.sendMessage("/class [class-name]");
				}
			}
			else
				sender.sendMessage("You must be a player.");
		}
		if(cmd.getName().equalsIgnoreCase("kitpvp"))
		{
			if(sender instanceof Player)
				KitPvPcmd.perform(sender, args);
			else
				sender.sendMessage("You must be a player.");
		}
		return true;
	}
	
	/**
	 * Calls addItem 36 times, once per main inventory slot, and ignores what does not fit. With
	 * unstackable soup and a three-item kit, three calls add nothing and the other 33 slots each
	 * get one soup.
	 */
	public void fillInventory(Player p, Material material, int amountPerStack)
	{
		for(int i = 0; i < 36; i++)
		{
			p.getInventory().addItem(new ItemStack(material, amountPerStack));
		}
	}
	
	/**
	 * Applies a stored class. "reset" strips the player. Any other name needs a stored section
	 * with inventory and armor entries, and the player needs the per-class permission or
	 * kitpvp.class. Lookup is lowercased, so "Archer" and "archer" load the same class.
	 */
	public void setClass(Player p, String kitName)
	{	
		if(kitName.equalsIgnoreCase("reset"))
		{
			resetClass(p);
			return;
		}
		
		if(!(cfg.contains("classes." + kitName.toLowerCase()) && cfg.contains("classes." + kitName.toLowerCase() + ".inventory") && cfg.contains("classes." + kitName.toLowerCase() + ".armor")))
		{			
			p.sendMessage(ChatColor.RED + "Could not find class " + kitName);
			return;
		}
		
		if(!(p.hasPermission("kitpvp.class." + kitName.toLowerCase()) || p.hasPermission("kitpvp.class")))
		{
			p.sendMessage(kitFail);
			return;
		}
		
		// Clearing happens only after both checks pass, so a missing class or a denied permission
		// leaves the current kit untouched.
		p.getInventory().clear();

		// Remove potion effects
		for(PotionEffect potion : p.getActivePotionEffects())
		{
			p.removePotionEffect(potion.getType());
		}
		
		// Remove Items
		for(ItemStack item : p.getInventory().getContents())
		{
				p.getInventory().remove(item);
		}

		// A missing armor entry reads as null and leaves that slot empty.
		p.getInventory().setBoots(cfg.getItemStack("classes." + kitName.toLowerCase() + ".armor.boots"));
		p.getInventory().setLeggings(cfg.getItemStack("classes." + kitName.toLowerCase() + ".armor.leggings"));
		p.getInventory().setChestplate(cfg.getItemStack("classes." + kitName.toLowerCase() + ".armor.chestplate"));
		p.getInventory().setHelmet(cfg.getItemStack("classes." + kitName.toLowerCase() + ".armor.helmet"));
		
		// Items go in after the armor, in stored order, so they take the first free slots before
		// the soup fill.
		List<ItemStack> equipment = (List<ItemStack>) cfg.getList("classes." + kitName.toLowerCase() + ".inventory");
		for(ItemStack e : equipment)
		{
			p.getInventory().addItem(e);
		}
		
		// Add potion effects from a config path like "classes." + kitName.toLowerCase() + ".potions"
		addPotionEffects(p, "classes." + kitName.toLowerCase() + ".potions");
				
		// Runs last so soup only takes the slots the kit left free.
		fillInventory(p, Material.MUSHROOM_SOUP, 1);
	}
	
	/**
	 * Strips the player completely: inventory, active effects and all four armor slots, which are
	 * set to null explicitly.
	 */
	public void resetClass(Player p)
	{
		p.getInventory().clear();

		// Remove potion effects
		for(PotionEffect potion : p.getActivePotionEffects())
		{
			p.removePotionEffect(potion.getType());
		}
		
		// Remove Items
		for(ItemStack item : p.getInventory().getContents())
		{
				p.getInventory().remove(item);
		}
		p.getInventory().setHelmet(null);
		p.getInventory().setChestplate(null);
		p.getInventory().setLeggings(null);
		p.getInventory().setBoots(null);
	}
	
	/**
	 * Reads the potion list at the given path and applies it in one call. Entries are expected to
	 * be PotionEffect values as written by the static setClass.
	 */
	public void addPotionEffects(Player p, String pathToPotionEffects)
	{
		List<PotionEffect> potions = (List<PotionEffect>) cfg.getList(pathToPotionEffects);
		p.addPotionEffects(potions);
	}
	
	/**
	 * Appends the name as typed, case kept, and saves. Calling it twice with one name stores that
	 * name twice.
	 */
	public static void registerClass(String kitName)
	{
		List<String> list = (List<String>) cfg.getList("list");
		list.add(kitName);
		cfg.set("list", list);
		plugin.saveConfig();
		plugin.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Class " + kitName + " registered");
	}
	
	/**
	 * List.remove(Object) drops only the first entry equal to the name, case included, so "archer"
	 * does not remove "Archer".
	 */
	public static void unregisterClass(String kitName)
	{
		List<String> list = (List<String>) cfg.getList("list");
		list.remove(kitName);
		cfg.set("list", list);
		plugin.saveConfig();
		plugin.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Class " + kitName + " unregistered");
	}
	
	
	/**
	 * Saves the player's current state as a class under the lowercased name and overwrites any
	 * earlier class of that name. It also registers the name unless the list holds it.
	 */
	public static void setClass(String kit, Player p)
	{
		String kitName = kit.toLowerCase();
		
		PlayerInventory i = p.getInventory();
		List<ItemStack> inv = new ArrayList<ItemStack>();
		List<PotionEffect> potions = new ArrayList<PotionEffect>();
		// Each captured effect gets a duration of 100000 ticks (about 83 minutes at 20 ticks per
		// second) and keeps its amplifier.
		for(PotionEffect pot : p.getActivePotionEffects())
		{
			PotionEffect potion = new PotionEffect(pot.getType(), 100000, pot.getAmplifier());
			potions.add(potion);
		}
		// Empty slots and soup are skipped, so the soup filler is not saved; fillInventory refills
		// it when the class is applied.
		for(ItemStack item : i.getContents())
			{
				if(item != null && item.getType() != Material.MUSHROOM_SOUP)
					inv.add(item);
			}
		cfg.set("classes." + kitName + ".inventory", inv);
		cfg.set("classes." + kitName + ".armor.helmet", i.getHelmet());
		cfg.set("classes." + kitName + ".armor.chestplate", i.getChestplate());
		cfg.set("classes." + kitName + ".armor.leggings", i.getLeggings());
		cfg.set("classes." + kitName + ".armor.boots", i.getBoots());
		cfg.set("classes." + kitName + ".potions", potions);
		plugin.saveConfig();
		// The check uses the lowercased name and contains compares case-sensitively. Saving
		// "Archer" while the list holds "Archer" therefore still appends "archer".
		if(!cfg.getList("list").contains(kitName))
			registerClass(kitName);
	}
	
	/**
	 * Registers the two built-in classes as defaults. With copyDefaults on, they are copied only
	 * to paths the saved file lacks, so edited classes keep their stored values.
	 */
	public void addConfig()
	{
		List<String> defaultClassesList = new ArrayList<String>();
		defaultClassesList.add("PvP");
		defaultClassesList.add("Archer");
		cfg.addDefault("list", defaultClassesList);
		
		cfg.addDefault("classes.pvp.inventory", pvp);
		cfg.addDefault("classes.pvp.armor.helmet", pvpHelmet);
		cfg.addDefault("classes.pvp.armor.chestplate", pvpChestplate);
		cfg.addDefault("classes.pvp.armor.leggings", pvpLeggings);
		cfg.addDefault("classes.pvp.armor.boots", pvpBoots);
		cfg.addDefault("classes.pvp.potions", pvpPotions);
		
		cfg.addDefault("classes.archer.inventory", archer);
		cfg.addDefault("classes.archer.armor.helmet", archerHelmet);
		cfg.addDefault("classes.archer.armor.chestplate", archerChestplate);
		cfg.addDefault("classes.archer.armor.leggings", archerLeggings);
		cfg.addDefault("classes.archer.armor.boots", archerBoots);
		cfg.addDefault("classes.archer.potions", archerPotions);
		
		cfg.options().copyDefaults(true);
		saveConfig();		
	}
	
	public void addDefaultClasses()
	{
		ItemStack pvpSword = new ItemStack(Material.IRON_SWORD);
		pvp.add(pvpSword);
		
		archerPotions.add(new PotionEffect(PotionEffectType.JUMP, 100000, 1));
		archerPotions.add(new PotionEffect(PotionEffectType.SPEED, 100000, 0));
		
		ItemStack archerSword = new ItemStack(Material.STONE_SWORD);
		ItemStack archerBow = new ItemStack(Material.BOW);
		
		archerBow.addEnchantment(Enchantment.ARROW_DAMAGE, 2);
		archerBow.addEnchantment(Enchantment.ARROW_KNOCKBACK, 1);
		archerBow.addEnchantment(Enchantment.ARROW_INFINITE, 1);
		archer.add(archerSword);
		archer.add(archerBow);
		archer.add(new ItemStack(Material.ARROW, 1));

		archerHelmet.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2);
		archerChestplate.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2);
		archerLeggings.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2);
		archerBoots.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2);
		saveConfig();
	}
	
	/**
	 * Both locations are taken before either teleport, so the second player lands where the first
	 * player stood, not at the first player's new position.
	 */
	public void switchPlace(Player first, Player second)
	{
		Location loc0 = first.getLocation();
		Location loc1 = second.getLocation();
		first.teleport(loc1);
		second.teleport(loc0);
		first.sendMessage(ChatColor.GREEN + "You switched with " + second.getName());
		second.sendMessage(ChatColor.RED + first.getName() + " switched the place with you!");
	}
	
	// Events
	
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerInteract( PlayerInteractEvent e )
    {
    	final Player p = e.getPlayer();

    	if(p.hasPermission("kitpvp.settings.soup"))
	    	if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
	    	{
	    		// Soup heals only when health is not exactly 20 and stops at max health. At 16 of
	    		// 20 a soup gives 20, not 23, and the item in hand becomes a bowl.
	    		if(p.getHealth() != 20)
	    			if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
	    				if(p.getItemInHand().getType() == Material.MUSHROOM_SOUP)
	    				{
	    					p.setHealth((p.getHealth() + soup > p.getMaxHealth()) ? p.getMaxHealth() : (p.getHealth() + soup));
	    					e.getPlayer().getItemInHand().setType(Material.BOWL);
	    				}
	    	}
    	

    	// Signs act only on left click. The first line must read [KitPvP], plain or red, and the
    	// second line names the class. After the click the header is rewritten in red, so a plain
    	// sign turns red on first use.
    	if(e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.LEFT_CLICK_BLOCK)
    		if(e.getClickedBlock().getState() instanceof Sign)
    		{
    			Sign s = (Sign) e.getClickedBlock().getState();
    			if(s.getLines().length >= 2)
    			{
    				if(s.getLine(0).equalsIgnoreCase("[KitPvP]") || s.getLine(0).equalsIgnoreCase(ChatColor.RED + "[KitPvP]"))
    				{
    					String kitName = s.getLine(1);
    					if(e.getAction() == Action.RIGHT_CLICK_BLOCK)
    					{
    						p.sendMessage(ChatColor.RED + "[KitPvP] Right click to select class is no longer supported!");
    						return;
    					}
    					
    					setClass(p, kitName);
    					s.setLine(0, ChatColor.RED + "[KitPvP]");
        				s.update();
    				}
    			}
    			else
    			{
    				p.sendMessage(fail);
    				System.err.println(fail);
    			}
    		}
    	// The fireball spawns 10 blocks ahead along the look direction, and one fireball item is
    	// used per throw. The shooter is set so the explosion listener can check the thrower's
    	// permission.
    	if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
    		if(p.hasPermission("kitpvp.settings.fireball"))
    			if(p.getItemInHand().getType().equals(Material.FIREBALL))
    			{
    				 Vector dir = p.getLocation().getDirection().multiply(10);
                     Fireball fire = p.getWorld().spawn(p.getLocation().add(dir), Fireball.class);
                     fire.setShooter(p);
                     p.playSound(p.getLocation(), Sound.FIRE, 1F, 1F);
                     p.getInventory().removeItem(new ItemStack(Material.FIREBALL, 1));
    			}
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerDrop(PlayerDropItemEvent e)
    {
    	// No drop check
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerMove(PlayerMoveEvent e)
    {
    	final Player p = e.getPlayer();
    	// Exceptions from the block checks are caught and ignored, so the move event goes on
    	// unchanged.
    	try
    	{
    		// The destination block is tested for a plate, and the block one below it for a
    		// sponge.
    		Block b = e.getTo().getBlock();
    		Location temp = b.getLocation();
    		temp.setY(temp.getY()-1);
    		Block b2 = temp.getBlock();
    		
    		if(b.getType() == Material.STONE_PLATE && p.hasPermission("kitpvp.settings.plate"))
    		{
    			// A power-4 explosion at the plate, repeated on every move event whose destination
    			// block is the plate.
    			b.getWorld().createExplosion(b.getLocation(), 4.0F);
    		}
    		if(b2.getType() == Material.SPONGE && p.hasPermission("kitpvp.settings.sponge"))
    		{
    			final Location loc = p.getLocation();
				// Teleports straight up by jumpHight blocks and keeps yaw and pitch, so the view
				// direction is unchanged.
				Location jumpTo = new Location(loc.getWorld(), loc.getX(), loc.getY() + PvP.jumpHight, loc.getZ(), loc.getYaw(), loc.getPitch());
				p.teleport(jumpTo);
    		}
    	}
    	catch(Exception ex)
    	{
    
    	}
    }
    	
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerStomp(EntityDamageEvent e)
       {
       	if(!(e.getEntity().getType() == EntityType.PLAYER))
       		return;
       	
       	Player p = (Player) e.getEntity();
       	if(!p.hasPermission("kitpvp.settings.stomp"))
       		return;
       	
       	if(e.getCause() == EntityDamageEvent.DamageCause.FALL)
       	{    		
           	// The faller takes at most 4 fall damage, and the amount above 4 becomes the base
           	// stomp damage. A 10-damage fall costs the stomper 4 and gives a base of 6.
           	int damage = e.getDamage();
           	damage = damage - 4;
           	if(damage < 0)
           		damage = 0;

           	if(e.getDamage() > 4)
           	{
               	e.setDamage(4);
           	}

           	boolean success = false; // Check if stomp was used
           	
           	for(final Entity en: p.getNearbyEntities(stompRadius, stompRadius, stompRadius))
           	{
           		if(en.getType() == EntityType.PLAYER)
           		{
           			Player victim = (Player) en;
               		int dmg = damage;
           			// Each whole block of distance, truncated, subtracts decrase. With base 6, a
           			// victim 1.7 blocks away counts as 1 and takes 3; one 2 blocks away takes 0.
           			int distance = (int) p.getLocation().distance(victim.getLocation()); // Distance between Player and Victim in blocks
           			int deduction = distance * decrase;
           			dmg = Math.max(0, dmg - deduction);
           			// A sneaking victim takes half the base instead, rounded down, whatever the
           			// distance: a base of 7 gives 3.
           			if(victim.isSneaking())
           				dmg = damage/2;
           			
           			// The kill message is sent before the damage is applied and judges only from
           			// current health.
           			if(victim.getHealth() - dmg <= 0)
           				getServer().broadcastMessage(p.getDisplayName() + " stomped " + victim.getDisplayName());
           			
           			
           			victim.damage(dmg);
           			victim.playSound(p.getLocation(), Sound.IRONGOLEM_THROW, 1.0F, 1.0F);
           			success = true;
           		}
           	}
           	// Smoke plays only for the stomper, and only if at least one player was in range, even
           	// if the damage was zero.
           	if(success)
           		p.playEffect(p.getLocation(), Effect.SMOKE, 1);
       	}
       }
    
    /**
     * A fireball thrown by a player with the fireball setting has its own explosion cancelled and
     * its entity removed, and a power-3 explosion is created in its place.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerDemomanTrap(EntityExplodeEvent e)
    {
    	// The instanceof test is false for a null entity, so explosions without a source entity
    	// are cancelled.
    	if(e.getEntity() instanceof Entity)
    	{
    		if(e.getEntity().getType() == EntityType.FIREBALL)
    		{
    			Fireball ball = (Fireball) e.getEntity();
    			if(ball.getShooter() instanceof Player)
    			{
    				Player p = (Player) ball.getShooter();
    				if(p.hasPermission("kitpvp.settings.fireball"))
    				{
		    			Location loc = e.getLocation();
		    			e.getEntity().remove();
		    			loc.getWorld().createExplosion(loc, 3);
		    			e.setCancelled(true);
    				}
    			}
    		}
    	}
    	else
    		e.setCancelled(true);
    }
    
    /**
     * When a snowball from a player with the switch setting lands, the thrower swaps places with
     * each nearby player in turn.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerSwitch(ProjectileHitEvent e)
    {
    	if(e.getEntity().getShooter() instanceof Player)
    	{    		
    		final Player p = (Player) e.getEntity().getShooter();
    		final Entity en = e.getEntity();
    		if(p.hasPermission("kitpvp.settings.switch"))
    			if(en.getType() == EntityType.SNOWBALL)
    			{
			    	// The box reaches switchRadius blocks each way from the snowball, so only
			    	// players at or next to the impact are swapped. With several, each swap starts
			    	// from where the previous one left the thrower.
			    	for(final Entity ent: en.getNearbyEntities(switchRadius, switchRadius, switchRadius))
			    		if(ent.getType() == EntityType.PLAYER)
			    		{
			    			Player victim = (Player) ent;
			    			switchPlace(p, victim);
			    		}
    			}
    	}
    	
    }
}
