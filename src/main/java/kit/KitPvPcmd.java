/*
 * Handles the kitpvp subcommands for senders with the edit permission. Help lists the commands,
 * set saves the caller's current kit as a class, and register and unregister add or remove a name
 * in the list that /classes shows. The permission check runs before any argument is read, and
 * every stored change goes through the static methods of PvP.
 */
package kit;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KitPvPcmd
{
	public static void perform(CommandSender sender, String[] args)
	{
		if(!sender.hasPermission("kitpvp.edit"))
		{
			sender.sendMessage(PvP.cmdFail);
			return;
		}
		
		if(args.length >= 1 && args[0].equalsIgnoreCase("help"))
		{
			help(sender);
			return;
		}
		
		// Set, register and unregister all need a class name in args[1]. An unknown first word
		// with two or more arguments matches no branch and prints nothing.
		if(args.length >= 2)
		{
			String cmd = args[0];
			String kitName = args[1];
			if(cmd.equalsIgnoreCase("set"))
				set(sender, args);
			if(cmd.equalsIgnoreCase("register"))
			{
				PvP.registerClass(kitName);
				sender.sendMessage(ChatColor.GREEN + "Class " + kitName + " registered.");
			}
			if(cmd.equalsIgnoreCase("unregister"))
			{
				PvP.unregisterClass(kitName);
				sender.sendMessage(ChatColor.GREEN + "Class " + kitName + " unregistered.");
			}
		}
		else
		{
			usage(sender);
		}
	}

	private static void usage(CommandSender sender)
	{
		sender.sendMessage("Usage:");
		sender.sendMessage("/kitpvp set [Class]");
		sender.sendMessage(ChatColor.ITALIC + "Help with /kitpvp help");
	}
	
	private static void help(CommandSender sender)
	{
		sender.sendMessage(ChatColor.AQUA + "Help of " + ChatColor.RED + "KitPvP" + ChatColor.RESET + ":");
		sender.sendMessage("/kitpvp set [Class] - Sets the class equipment to the current inventory (This includes armor and potion effects)");
		sender.sendMessage("/kitpvp register [Class] - [Class] will now appear in the /classes list");
		sender.sendMessage("/kitpvp unregister [Class] - [Class] will no longer appear in the /classes list");		
	}
	private static void set(CommandSender sender, String[] args)
	{
		// Exactly two arguments are accepted, so "set Fast Archer" prints usage instead of saving.
		if(args.length == 2)
		{
			if(sender instanceof Player)
			{		
				PvP.setClass(args[1], (Player) sender);
				sender.sendMessage(ChatColor.GREEN + "Class " + args[1] + " was created!");
			}
			else
			{
				sender.sendMessage("You must be a player.");
				System.err.println(PvP.error);
			}
		}
		else
			usage(sender);
	}
}
