/*
 * Drives the KitPvP plug-in by feeding text lines to a StandInServer, then checks what it prints
 * and the player state left behind. Before each test, start builds a server over a temporary
 * directory, captures its output in out and joins Steve and Alex. Each run clears out first, so it
 * returns only the output of its own lines. A line is a player name followed by a command, a bare
 * console command, or a verb such as hold, click, fall or throw.
 */
package kit;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Plays the plug-in through the stand-in server's console. Steve has every permission, Alex none. */
class PvPTest
{
	static final String BOW = "BOW x1 {ARROW_DAMAGE=2, ARROW_KNOCKBACK=1, ARROW_INFINITE=1}";

	@TempDir
	File dir;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	StandInServer server;

	/**
	 * Also called mid-test as a restart: a new server over the same dir reads the saved config
	 * back, and both players join again.
	 */
	@BeforeEach
	void start() throws Exception
	{
		server = new StandInServer(dir, new PrintStream(out, true));
		server.start();
		// Steve gets kitpvp.class.pvp but nothing for archer, which matches the green PvP and red
		// Archer expected for him later.
		run("join Steve kitpvp.class kitpvp.class.pvp kitpvp.edit kitpvp.settings.soup kitpvp.settings.fireball kitpvp.settings.plate"
				+ " kitpvp.settings.sponge kitpvp.settings.stomp kitpvp.settings.switch", "join Alex");
	}

	String run(String... lines)
	{
		out.reset();
		for(String line : lines)
			server.handle(line);
		return out.toString();
	}

	Player player(String name)
	{
		return server.player(name);
	}

	String slot(String name, int index)
	{
		// An empty slot yields the text null through String.valueOf.
		return String.valueOf(player(name).getInventory().getContents()[index]);
	}

	@Test
	void enablingWritesDefaultsAndRestartKeepsSavedClass() throws Exception
	{
		String config = Files.readString(new File(dir, "plugins/KitPvP/config.yml").toPath());
		assertTrue(config.startsWith("list:\n- PvP\n- Archer\nclasses:\n  pvp:\n") && config.contains("\n  archer:\n"), config);
		run("Steve /class archer", "Steve /kitpvp set Mykit");
		server.stop();
		start();
		// The class saved by set survives the restart and is listed under its lower-cased name.
		assertTrue(run("/classes").contains("[console] §cmykit"));
		run("Steve /class mykit");
		assertEquals(BOW, slot("Steve", 1));
		// Effects keep the order in which the kit added them, since Player stores them in
		// insertion order.
		assertEquals("[JUMP amplifier 1 for 100000 ticks, SPEED amplifier 0 for 100000 ticks]", player("Steve").getActivePotionEffects().toString());
	}

	@Test
	void classesShowsAccessByPermission()
	{
		String list = run("Steve /classes");
		assertTrue(list.contains("[Steve] §aPvP") && list.contains("[Steve] §cArcher"), list);
		assertTrue(run("/classes").contains("[console] §cPvP"));
	}

	@Test
	void classGivesKits()
	{
		run("Steve /class pvp");
		assertEquals("IRON_SWORD x1", slot("Steve", 0));
		for(int i = 1; i < 36; i++)
			assertEquals("MUSHROOM_SOUP x1", slot("Steve", i));
		assertEquals("IRON_HELMET x1", player("Steve").getInventory().getHelmet().toString());
		run("Steve /class archer");
		assertEquals(BOW, slot("Steve", 1));
		assertEquals(2, player("Steve").getActivePotionEffects().size());
		run("Steve /class reset");
		assertEquals("null", slot("Steve", 0));
		assertNull(player("Steve").getInventory().getHelmet());
		assertTrue(player("Steve").getActivePotionEffects().isEmpty());
		assertTrue(run("Steve /class nothing").contains("[Steve] §cCould not find class nothing"));
		run("hold Alex BOW");
		// Alex, holding a bow and lacking kitpvp.class, is refused and keeps the bow.
		assertTrue(run("Alex /class pvp").contains("[Alex] " + PvP.kitFail));
		assertEquals("BOW x1", slot("Alex", 0));
		assertTrue(run("Steve /class").contains("[Steve] /class [class-name]"));
		assertTrue(run("/class pvp").contains("[console] You must be a player."));
	}

	@Test
	void kitpvpEditsClasses()
	{
		assertTrue(run("Steve /kitpvp help").contains("[Steve] /kitpvp register [Class]"));
		assertTrue(run("Steve /kitpvp set").contains("[Steve] /kitpvp set [Class]"));
		assertTrue(run("Alex /kitpvp help").contains("[Alex] " + PvP.cmdFail));
		// The class is saved as Tank and fetched as TANK, so class names ignore case.
		run("Steve /class pvp", "Steve /kitpvp set Tank", "Steve /class reset", "Steve /class TANK");
		assertEquals("IRON_SWORD x1", slot("Steve", 0));
		assertTrue(run("Steve /kitpvp register Ninja", "Steve /classes").contains("[Steve] §cNinja"));
		assertFalse(run("Steve /kitpvp unregister Ninja", "Steve /classes").contains("§cNinja"));
	}

	@Test
	void soupHealsUpToMaximum()
	{
		// Each soup heals 7: 10 becomes 17, the next soup caps 17 at 20 instead of 24, and at full
		// health the soup is kept.
		run("health Steve 10", "hold Steve MUSHROOM_SOUP", "click Steve right");
		assertEquals(17, player("Steve").getHealth());
		assertEquals("BOWL x1", slot("Steve", 0));
		run("hold Steve MUSHROOM_SOUP", "click Steve right");
		assertEquals(20, player("Steve").getHealth());
		run("hold Steve MUSHROOM_SOUP", "click Steve right");
		assertEquals("MUSHROOM_SOUP x1", slot("Steve", 0));
		run("health Alex 10", "hold Alex MUSHROOM_SOUP", "click Alex right");
		assertEquals(10, player("Alex").getHealth());
	}

	@Test
	void leftClickOnClassSignGivesClass()
	{
		run("sign 5 64 5 [KitPvP] archer");
		// A right click only gets a notice; a left click rewrites the sign in red and gives the
		// kit.
		assertTrue(run("click Steve right 5 64 5").contains("[Steve] §c[KitPvP] Right click to select class is no longer supported!"));
		assertTrue(run("click Steve left 5 64 5").contains("* sign at 5.0 64.0 5.0 reads §c[KitPvP] | archer"));
		assertEquals("STONE_SWORD x1", slot("Steve", 0));
	}

	@Test
	void fireChargeThrowsFireballThatExplodesWithPowerThree()
	{
		// One of the three charges is used, and the fireball appears at 0 64 10, ten blocks along
		// +z from Steve's 0 64 0.
		run("hold Steve FIREBALL 3");
		String shot = run("click Steve right", "explode");
		assertEquals("FIREBALL x2", slot("Steve", 0));
		assertTrue(shot.contains("* FIREBALL spawned at 0.0 64.0 10.0\n"));
		assertTrue(shot.contains("* explosion of power 3.0 at 0.0 64.0 10.0\n* explosion of power 3.0 cancelled\n* FIREBALL explosion cancelled\n"));
	}

	@Test
	void stonePlateExplodesAndSpongeLifts()
	{
		run("block 0 64 3 STONE_PLATE", "block 0 63 6 SPONGE");
		assertTrue(run("move Steve 0 64 3").contains("* explosion of power 4.0 at 0.0 64.0 3.0\n"));
		// Stepping over the sponge one block below 0 64 6 lifts Steve 30 blocks, to y 94.
		assertTrue(run("move Steve 0 64 6").contains("Steve is at 0.0 94.0 3.0"));
		assertEquals("Alex is at 0.0 64.0 6.0\n", run("move Alex 0 64 6"));
	}

	@Test
	void fallStompsNearbyPlayers()
	{
		run("join Bob", "join Eve", "tp Alex 1 64 0", "tp Bob 2 64 0", "tp Eve 3 64 0", "sneak Bob", "health Alex 3", "health Eve 10");
		// A fall of 10 costs Steve 4 (20 to 16); Alex, 1 away, drops from 3 to 0, sneaking Bob at
		// 2 loses 3, and Eve at 3 keeps 10.
		assertTrue(run("fall Steve 10").contains("[everyone] Steve stomped Alex"));
		assertEquals(10, player("Eve").getHealth());
		assertEquals(16, player("Steve").getHealth());
		assertEquals(0, player("Alex").getHealth());
		assertEquals(17, player("Bob").getHealth());
		// Without the stomp permission, Bob takes the full 10: 17 to 7.
		run("fall Bob 10");
		assertEquals(7, player("Bob").getHealth());
	}

	@Test
	void snowballSwitchesPlaces()
	{
		// Steve's snowball hits Alex at 1 64 0 and the two swap places; Alex, with no switch
		// permission, cannot do the same.
		run("tp Alex 1 64 0", "throw Steve 2 64 0");
		assertEquals("1.0 64.0 0.0", player("Steve").getLocation().toString());
		assertEquals("0.0 64.0 0.0", player("Alex").getLocation().toString());
		run("throw Alex 0 64 0");
		assertEquals("0.0 64.0 0.0", player("Alex").getLocation().toString());
	}
}
