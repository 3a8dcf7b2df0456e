/*
 * A portal's dungeon from the game's start: a level 10 player opens the portals on the title screen, enters one, and
 * leaves its floor by the stairs, which keeps the run for later.
 */
package de.bralevik.ed.screen.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.portal.PortalDungeon;
import de.bralevik.ed.data.portal.PortalManager;
import de.bralevik.ed.rewards.SavedPlayer;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import java.time.LocalDate;
import java.time.temporal.IsoFields;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs under Robolectric with shadows for the GDX surface view and graphics, so the game draws and
 * takes taps without a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class PortalDungeonTest {

	/** The portal's floor is built for its kind (XP, RESOURCES or TREASURE) and level; the stairs up warn that the floor
	 * starts over, and leaving goes back to the portals with the run's map kept in the portal. */
	@Test
	public void aPortalsFloorIsEnteredAndLeft () {
		// The save's pairs set user level 10, at which the portals open on the title screen, and
		// dungeon level 12.
		GameHarness game = SavedPlayer.start("userlevel", 10, "dungeonlevel", 12);
		// Waits for the title screen with no transition running, so the tap below lands on the
		// title screen's own actors.
		game.runUntil(() -> game.screen() instanceof TitleScreen && !game.transitioning(), 600);
		game.settle(30, 300);
		game.tap("circle"); // the portal
		// The failure message carries game.shown(), what is on screen, to show where the way broke
		// off.
		assertTrue("no portals; shown:\n" + game.shown(), game.runUntil(() -> game.screen() instanceof PortalScreen && !game.transitioning(), 1200));
		game.settle(30, 300);
		game.tap(KeySet.PORTAL_DIALOG_ENTER.translate());
		// The floor counts as entered only when the dungeon screen is current, no transition runs
		// and the loading text is gone.
		assertTrue("no portal floor; shown:\n" + game.shown(), game.runUntil(() -> game.screen() instanceof DungeonScreen && !game.transitioning()
			&& !game.shown().has("Loading..."), 1200));
		// The entered portal is the one PortalManager marks active; DungeonScreen must now build
		// exactly its type, as the same object.
		PortalDungeon portal = PortalManager.getActive();
		assertNotNull(portal);
		assertSame(portal.type, DungeonScreen.getDungeonType());

		// The up stairs do not leave at once; they show the warning first, and only its button
		// leaves.
		game.tap("UP"); // the up stairs
		assertTrue("no warning; shown:\n" + game.shown(), game.waitFor(KeySet.PORTAL_DIALOG_DUNGEON_LEAVE_TEXT.translate(), 300));
		game.tap(KeySet.PORTAL_DIALOG_DUNGEON_LEAVE_BUTTON.translate());
		assertTrue("not back at the portals; shown:\n" + game.shown(), game.runUntil(() -> game.screen() instanceof PortalScreen && !game.transitioning(), 1200));
		// The same portal object is checked after the way back, so a set mapSave means the run was
		// stored in it on leaving.
		assertNotNull("the run's map is not kept", portal.mapSave);
	}

	/** A returning player's run, held by the server, still shows in its portal after the game's first auto-save, which
	 * uploads the empty progress of a device that knows no runs yet. */
	@Test
	public void aReturningPlayersRunIsKeptAcrossTheFirstAutoSave () {
		// Built from today's ISO week: week 7 of week-based year Y gives (Y*100 + 7)*10 + 2 =
		// Y*1000 + 72, compared with each portal's eventId below.
		LocalDate today = LocalDate.now();
		int elements = (today.get(IsoFields.WEEK_BASED_YEAR) * 100 + today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)) * 10 + 2;
		// The server save holds one run under that id, at level 2.
		GameHarness game = SavedPlayer.start("userlevel", 10, "dungeonlevel", 12, "portals",
			"{\"" + elements + "\":{\"level\":2,\"map_seed\":0,\"map_save\":\"0\"}}");
		// After 35 seconds the auto-save has run, so the run below must have come through the
		// upload of the device's empty portal progress.
		game.seconds(35); // the auto-save
		game.tap("circle");
		assertTrue("no portals; shown:\n" + game.shown(), game.runUntil(() -> game.screen() instanceof PortalScreen && !game.transitioning(), 1200));
		game.settle(30, 300);
		PortalDungeon run = null;
		// Picks the portal with the computed eventId; run stays null, and the assertion fails,
		// when none has it.
		for (PortalDungeon portal : PortalManager.getDungeons())
			if (portal.eventId == elements) run = portal;
		assertNotNull(run);
		// Level 2 from the server save, not a fresh run, shows the upload did not overwrite it.
		assertEquals(2, run.level);
	}
}
