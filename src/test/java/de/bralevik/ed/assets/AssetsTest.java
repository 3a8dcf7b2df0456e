/*
 * The game's assets as the game loads them: the LoadingScreen's asset step and, for every screen, the list it queues
 * (its onLeave) with what ScreenManager adds for each door screen, loaded through the game's AssetLoader from the
 * asset zip and the APK; then every atlas region and nine-patch the code asks for, at every index it asks for.
 */
package de.bralevik.ed.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.pvp.arena.ArenaScreen;
import de.bralevik.ed.pvp.arena.Combatant;
import de.bralevik.ed.screen.BaseScreen;
import de.bralevik.ed.screen.screens.BestariumScreen;
import de.bralevik.ed.screen.screens.BlacksmithScreen;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.screen.screens.FightScreen;
import de.bralevik.ed.screen.screens.GuildPortalScreen;
import de.bralevik.ed.screen.screens.GuildScreen;
import de.bralevik.ed.screen.screens.InventoryScreen;
import de.bralevik.ed.screen.screens.LoadingScreen;
import de.bralevik.ed.screen.screens.MaintenanceScreen;
import de.bralevik.ed.screen.screens.PortalScreen;
import de.bralevik.ed.screen.screens.PremiumShopScreen;
import de.bralevik.ed.screen.screens.SplashScreen;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.screen.tests.EquipmentShaderTest;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs under Robolectric, with the two listed shadow classes replacing libGDX's surface view and
 * graphics so that the game can run without a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class AssetsTest {

	/** The regions the code reads by index (getRegionAt): how many each needs. */
	private static final Map<AtlasRegionAsset, Integer> INDEXED = new LinkedHashMap<>();
	static {
		// Each number is the count of regions the named code reads by index; for example,
		// EQUIP_WEAPON needs 34, and finding only 33 would be reported as "33 of 34".
		INDEXED.put(AtlasRegionAsset.AVATAR, 9); // AvatarData.Avatar
		INDEXED.put(AtlasRegionAsset.PORTAL_FRAME, 6); // TitleScreen's portal frames
		INDEXED.put(AtlasRegionAsset.FLOATING_STONES, 7); // TitleScreen's floating stones
		INDEXED.put(AtlasRegionAsset.PRINT_ARMOR, 4); // blueprints BPARMOR1..4
		INDEXED.put(AtlasRegionAsset.PRINT_WEAPON, 4); // BPWEAPON1..4
		INDEXED.put(AtlasRegionAsset.EQUIP_WEAPON, 34); // EquipTemplate WEAPON1..34
		INDEXED.put(AtlasRegionAsset.EQUIP_ARMOR, 20); // ARMOR1..20
		INDEXED.put(AtlasRegionAsset.EQUIP_PICK, 10); // PICK1..10
		INDEXED.put(AtlasRegionAsset.DUNGEON_DIRT_MASK, 5); // BaseTile
		INDEXED.put(AtlasRegionAsset.DUNGEON_FOG, 14); // FogTile
		INDEXED.put(AtlasRegionAsset.DUNGEON_WALL, 13); // DungeonGenerator's autotiling
		INDEXED.put(AtlasRegionAsset.DUNGEON_CRACK, 4); // BlockTile
		INDEXED.put(AtlasRegionAsset.PORTAL_ROCK, 3); // PortalScreen, GuildPortalScreen
		INDEXED.put(AtlasRegionAsset.TRAP_ROCK, 2); // RockTrapStage
		INDEXED.put(AtlasRegionAsset.TRAP_CRACK, 3); // RockTrapStage, ArrowTrap
	}

	/** A new player's start loads the LoadingScreen's assets and the tutorial dungeon's without an error; then each
	 * screen's list loads whole, and with every atlas loaded each region (at each index) and nine-patch is found. */
	@Test
	public void everyScreensAssetsLoadAndEveryRegionIsFound () {
		// printing(false) keeps the harness's listings out of the test output; start() begins as a
		// new player.
		GameHarness game = GameHarness.start().printing(false);
		// Waiting until the tutorial dungeon is shown and no transition runs makes sure the
		// LoadingScreen step and the dungeon's assets are done before the log is checked.
		assertTrue("the tutorial dungeon is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> game.screen() instanceof DungeonScreen && !game.transitioning(), 3000));
		// Comparing with an empty list, rather than asserting emptiness, makes a failure print
		// every error found.
		assertEquals("loading errors", new ArrayList<String>(), loadErrors());

		// Screens run in the listed order, and each key names its screen in failure messages; each
		// factory receives the caller built below.
		Map<String, Function<ScreenCaller, BaseScreen>> screens = new LinkedHashMap<>();
		screens.put("SplashScreen", c -> new SplashScreen());
		screens.put("LoadingScreen", c -> new LoadingScreen(c));
		screens.put("MaintenanceScreen", c -> new MaintenanceScreen(c));
		screens.put("TitleScreen", c -> new TitleScreen(c));
		screens.put("DungeonScreen", c -> new DungeonScreen(c));
		screens.put("FightScreen", c -> new FightScreen(c));
		screens.put("BestariumScreen", c -> new BestariumScreen(c));
		screens.put("BlacksmithScreen", c -> new BlacksmithScreen(c));
		screens.put("InventoryScreen", c -> new InventoryScreen(c));
		screens.put("PremiumShopScreen", c -> new PremiumShopScreen(c));
		screens.put("PortalScreen", c -> new PortalScreen(c));
		screens.put("GuildScreen", c -> new GuildScreen(c));
		screens.put("GuildPortalScreen", c -> new GuildPortalScreen(c));
		screens.put("ArenaScreen", c -> new ArenaScreen(c));
		screens.put("Combatant", c -> new Combatant(c));
		screens.put("EquipmentShaderTest", c -> new EquipmentShaderTest(c));
		for (Map.Entry<String, Function<ScreenCaller, BaseScreen>> entry : screens.entrySet()) {
			// A new caller is built for each screen, and every one carries DUNGEON_TYPE NORMAL.
			BaseScreen screen = entry.getValue().apply(new ScreenCaller().withValue(ScreenCaller.PassValues.DUNGEON_TYPE,
				ConstantHolder.DungeonType.NORMAL));
			// Unloading everything first means that each screen's list is loaded alone, so an
			// asset the list lacks is not supplied by the screen tested before it.
			AssetLoader.unloadAll();
			screen.onLeave();
			// What ScreenManager adds for every screen with doors.
			AssetLoader.loadAll(AtlasAsset.DIALOG, AtlasAsset.PARTICLE);
			AssetLoader.clear();
			assertEquals(entry.getKey() + "'s assets", new ArrayList<String>(), loadErrors());
			// Every atlas in AssetLoader's list must have a loaded TextureAtlas, not just an entry
			// in the queue.
			for (AtlasAsset atlas : AssetLoader.atlases)
				assertNotNull(entry.getKey() + ": " + atlas, atlas.getAtlas());
			// The screen's stage is disposed before the next screen is built, so that only one
			// test stage exists at a time.
			screen.disposeStage();
		}

		// Everything the enums name (as the debug area loads it), then every region.
		AssetLoader.unloadAll();
		// All the enums are loaded together, so the region and nine-patch lookups below find every
		// atlas in memory.
		AssetLoader.loadAll(AtlasAsset.values());
		AssetLoader.loadAll(SoundAsset.values());
		AssetLoader.loadAll(MusicAsset.values());
		AssetLoader.loadAll(TextureAsset.values());
		AssetLoader.loadAll(FontAsset.values());
		AssetLoader.loadAll(ParticleAsset.values());
		AssetLoader.clear();
		assertEquals("assets of the enums", new ArrayList<String>(), loadErrors());
		// The AssetManager read through reflection must have nothing left queued, so every asset
		// loaded has really finished.
		assertEquals(0, loader().getQueuedAssets());

		List<String> missing = new ArrayList<>();
		for (AtlasRegionAsset region : AtlasRegionAsset.values()) {
			try {
				TextureAtlas.AtlasRegion[] regions = region.getRegions();
				// For example, PORTAL_ROCK wants 3; if getRegions returns 2, the entry
				// "PORTAL_ROCK (...): 2 of 3" is added instead of failing at once.
				int wanted = INDEXED.getOrDefault(region, 1);
				if (regions.length < wanted) missing.add(region + " (\"" + region.regionName + "\"): " + regions.length + " of " + wanted);
			} catch (IllegalStateException e) {
				missing.add(region + " (\"" + region.regionName + "\")");
			}
		}
		for (AtlasNinePatchAsset patch : AtlasNinePatchAsset.values()) {
			try {
				assertNotNull(patch.getPatch());
			} catch (RuntimeException e) {
				missing.add(patch + ": " + e.getMessage());
			}
		}
		// Every missing region and nine-patch is collected first, so one run reports all of them
		// together.
		assertEquals("regions not found", new ArrayList<String>(), missing);
	}

	/** The errors AssetLoader's error listener has reported so far (each "Error at <file>: <cause>"). */
	private static List<String> loadErrors () {
		// Robolectric's log builds up over the whole test, so each later check also sees earlier
		// errors; the earlier assertions make sure there were none.
		List<String> errors = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.type == Log.ERROR && item.tag.startsWith("Error at"))
				errors.add(item.tag + ": " + (item.throwable == null ? item.msg : item.throwable));
		return errors;
	}

	// AssetLoader's private static field "loader" is read with f.get(null), because a static field
	// has no owning instance.
	private static AssetManager loader () {
		try {
			Field f = AssetLoader.class.getDeclaredField("loader");
			f.setAccessible(true);
			return (AssetManager)f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
