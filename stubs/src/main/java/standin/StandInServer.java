// Stand-in for the game server, which is not rebuilt: a typed console that loads the plug-in from its plugin.yml.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer
{
	private final File root;
	private final Server server;
	private final World world;
	private PluginDescriptionFile description;
	private JavaPlugin plugin;

	public StandInServer(File root, PrintStream out)
	{
		this.root = root;
		server = new Server(out);
		world = server.getWorld();
	}

	public static void main(String[] args) throws Exception
	{
		StandInServer standIn = new StandInServer(new File("."), System.out);
		standIn.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
			standIn.handle(line);
		standIn.stop();
	}

	public void start() throws Exception
	{
		URL yml = StandInServer.class.getClassLoader().getResource("plugin.yml");
		try(InputStream in = yml.openStream())
		{
			description = new PluginDescriptionFile(in);
		}
		// A class loader of the plug-in's own, as a real server gives it, so that each start begins
		// with fresh static fields. The server API still comes from the server's loader.
		ClassLoader loader = new URLClassLoader(new URL[] { new URL(yml, ".") }, StandInServer.class.getClassLoader())
		{
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
			{
				Class<?> loaded = findLoadedClass(name);
				try
				{
					return loaded != null ? loaded : findClass(name);
				}
				catch(ClassNotFoundException e)
				{
					return super.loadClass(name, resolve);
				}
			}
		};
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, server, new File(root, "plugins/" + description.getName()));
		plugin.onEnable();
	}

	public void stop()
	{
		// Only calls onDisable; the real server also unregisters the plug-in's listeners and
		// tasks.
		plugin.onDisable();
	}

	public Player player(String name)
	{
		for(Entity entity : world.getEntities())
			if(entity instanceof Player && ((Player) entity).getName().equals(name))
				return (Player) entity;
		throw new IllegalArgumentException("No player " + name);
	}

	public void handle(String line)
	{
		String[] words = line.trim().split("\\s+");
		if(words[0].startsWith("/"))
			command(server.getConsoleSender(), words, 0);
		else if(words.length > 1 && words[1].startsWith("/"))
			command(player(words[0]), words, 1);
		else
			console(words);
	}

	private void command(CommandSender sender, String[] words, int at)
	{
		String name = words[at].substring(1);
		// A false return from onCommand is ignored, where the real server then sends the command's
		// usage text.
		if(description.getCommands().containsKey(name))
			plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, at + 1, words.length));
		else
			sender.sendMessage("Unknown command.");
	}

	private void console(String[] words)
	{
		switch(words[0])
		{
			case "join" -> world.getEntities().add(new Player(words[1], new Location(world, 0, 64, 0), Arrays.asList(words).subList(2, words.length)));
			case "inv" -> inventory(player(words[1]));
			case "hold" -> player(words[1]).getInventory().setItemInHand(new ItemStack(Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1));
			case "health" -> player(words[1]).setHealth(Integer.parseInt(words[2]));
			case "sneak" -> player(words[1]).setSneaking(!player(words[1]).isSneaking());
			case "tp" -> player(words[1]).teleport(location(words, 2));
			case "block" -> block(words, 1).setType(Material.valueOf(words[4]));
			case "sign" ->
			{
				Block block = block(words, 1);
				block.setType(Material.SIGN_POST);
				Sign sign = (Sign) block.getState();
				sign.setLine(0, words[4]);
				sign.setLine(1, words[5]);
				sign.update();
			}
			case "click" ->
			{
				Block block = words.length > 3 ? block(words, 3) : null;
				Action action = Action.valueOf(words[2].toUpperCase() + (block == null ? "_CLICK_AIR" : "_CLICK_BLOCK"));
				server.getPluginManager().callEvent(new PlayerInteractEvent(player(words[1]), action, block));
			}
			case "move" ->
			{
				Player player = player(words[1]);
				Location from = player.getLocation(), to = location(words, 2);
				// The player is moved only if no handler moved them, and cancellation is not
				// checked, unlike the real server.
				server.getPluginManager().callEvent(new PlayerMoveEvent(player, to));
				if(player.getLocation().distance(from) == 0)
					player.teleport(to);
				server.print(player.getName() + " is at " + player.getLocation());
			}
			case "fall" ->
			{
				EntityDamageEvent event = new EntityDamageEvent(player(words[1]), EntityDamageEvent.DamageCause.FALL, Integer.parseInt(words[2]));
				server.getPluginManager().callEvent(event);
				// Damage is applied even when a handler cancels the event, unlike the real server.
				player(words[1]).damage(event.getDamage());
			}
			case "throw" ->
			{
				Projectile snowball = new Projectile(EntityType.SNOWBALL, location(words, 2));
				snowball.setShooter(player(words[1]));
				world.getEntities().add(snowball);
				// The snowball lands at the given point at once, with no flight, and is then
				// removed.
				server.getPluginManager().callEvent(new ProjectileHitEvent(snowball));
				snowball.remove();
			}
			case "explode" ->
			{
				for(Entity entity : new ArrayList<Entity>(world.getEntities()))
					if(entity instanceof Fireball)
					{
						server.print("* " + entity.getType() + " explodes at " + entity.getLocation());
						EntityExplodeEvent event = new EntityExplodeEvent(entity, entity.getLocation());
						server.getPluginManager().callEvent(event);
						entity.remove();
						if(event.isCancelled())
							server.print("* " + entity.getType() + " explosion cancelled");
						else
							world.createExplosion(entity.getLocation(), 1);
					}
			}
			default -> server.print("Unknown line.");
		}
	}

	private Location location(String[] words, int at)
	{
		boolean facing = words.length > at + 4;
		return new Location(world, Double.parseDouble(words[at]), Double.parseDouble(words[at + 1]), Double.parseDouble(words[at + 2]),
				facing ? Float.parseFloat(words[at + 3]) : 0, facing ? Float.parseFloat(words[at + 4]) : 0);
	}

	private Block block(String[] words, int at)
	{
		return world.getBlockAt(Integer.parseInt(words[at]), Integer.parseInt(words[at + 1]), Integer.parseInt(words[at + 2]));
	}

	private void inventory(Player player)
	{
		PlayerInventory inventory = player.getInventory();
		server.print(player.getName() + ": health " + player.getHealth() + " at " + player.getLocation());
		server.print("  hand: " + player.getItemInHand());
		server.print("  armour: " + Arrays.asList(inventory.getHelmet(), inventory.getChestplate(), inventory.getLeggings(), inventory.getBoots()));
		server.print("  inventory: " + Arrays.stream(inventory.getContents()).filter(Objects::nonNull).toList());
		server.print("  potions: " + player.getActivePotionEffects());
	}
}
