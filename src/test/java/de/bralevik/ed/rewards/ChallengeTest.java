/*
 * Plays one run of the daily challenge from the title screen. A ticket starts the timed challenge
 * dungeon, mining coal raises ChallengeManager's session score to 2, and climbing the up stairs
 * ends the run. The test then checks the ticket count on the screen, in ChallengeManager and on
 * the server, and reads the server's daily challenge data. That data must hold the run's score and
 * put the hero first in the daily ranking.
 */
package de.bralevik.ed.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.util.ChallengeManager;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class ChallengeTest {

	/** The daily challenge from the title screen: a ticket starts a timed challenge dungeon (RoundBanner), each stone
	 * mined scores a point, leaving by the stairs ends the run, and the challenge dialog then shows the day's score in the ranking;
	 * the server keeps score and tickets. */
	@Test
	public void aTicketsRunScoresInTheRanking () {
		GameHarness game = SavedPlayer.start("userlevel", 4);
		game.settle(30, 300);
		// The challenge entry is an image with no label, so it is tapped at its position on the
		// screen.
		SavedPlayer.tap(game, SavedPlayer.images("challenge_icon").get(0));
		assertTrue("no challenge; shown:\n" + game.shown(), game.waitFor("Next try in", 600));
		// Two tickets before the run.
		assertTrue(game.shown().has("x2"));

		game.tap("Start");
		assertTrue("no challenge dungeon; shown:\n" + game.shown(), game.runUntil(() -> game.screen() instanceof DungeonScreen
			&& DungeonScreen.getDungeonType() == ConstantHolder.DungeonType.CHALLENGE && SavedPlayer.images("icon_clock").size() > 0, 1200));
		// Starting the run has used one of the two tickets.
		assertEquals(1, ChallengeManager.getTickets());
		// The challenge floor starts amid coal, a few blows a block.
		for (int blow = 0; blow < 20 && ChallengeManager.getSessionScore() < 2; blow++)
			game.tap("COAL").frames(10);
		assertEquals("mining scores nothing; shown:\n" + game.shown(), 2, ChallengeManager.getSessionScore());

		game.tap("UP"); // the up stairs
		game.tap("Yes");
		assertTrue("the run does not end; shown:\n" + game.shown(), game.runUntil(() -> game.screen() instanceof TitleScreen, 1200));
		assertTrue("no challenge after the run; shown:\n" + game.shown(), game.waitFor("Next try in", 600));
		assertTrue(game.shown().has("x1"));
		// Id 1 is the hero, as SavedPlayer.start makes sure.
		JsonValue challenge = SavedPlayer.call(game, "userdata/dailyChallengeData", "id", 1);
		assertEquals(2, challenge.get("user").getInt("daily_score"));
		assertEquals(1, challenge.get("user").getInt("tickets"));
		// The first entry of the day's ranking.
		assertEquals("Hero", challenge.get("ranking").get("daily").get(0).getString("name"));
	}
}
