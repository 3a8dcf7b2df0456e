/*
 * Checks the ranking reached from the title screen, with three saved accounts and one guild on the
 * server. It checks the order by level, the order after the floor sort, the guild tab, and the
 * profile opened from an avatar. Ranks are read from the screen through rankOf, which finds a
 * player's visible name label and takes the first label in that row. Because the ranking fills in
 * over time, every check after a tap is polled until the expected rank shows.
 */
package de.bralevik.ed.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.rewards.SavedPlayer;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class RankingTest {

	/** The ranking from the title screen lists the players by level, sorts them by floor at the pickaxe, lists the
	 * guilds on their tab, and a player's avatar opens that player's profile with the statistics the server keeps. */
	@Test
	public void listsPlayersAndGuildsAndOpensAProfile () {
		GameHarness game = SavedPlayer.start("userlevel", 4);
		SavedPlayer.account(game, "Alice", "userlevel", 12, "dungeonlevel", 30, "mined", 1234, "killed", 56, "crafted", 7);
		SavedPlayer.account(game, "Bob", "userlevel", 7, "dungeonlevel", 45);
		SavedPlayer.call(game, "guild/establish", "leader_id", 2, "name", "Diggers", "language", "de");

		game.tap("RANKING");
		assertTrue("no ranking; shown:\n" + game.shown(), game.runUntil(() -> rankOf("Hero") != null, 600));
		// Ordered by level: 12, 7 and 4 give ranks 1, 2 and 3.
		assertEquals("1", rankOf("Alice"));
		assertEquals("2", rankOf("Bob"));
		assertEquals("3", rankOf("Hero"));
		assertTrue(game.waitFor("Diggers", 120));

		game.tap("sort_picaxe");
		// Sorted by floor, 45 comes before 30, so the order of the first two rows reverses.
		assertTrue("not sorted by floor; shown:\n" + game.shown(), game.runUntil(() -> "1".equals(rankOf("Bob")), 300));
		assertEquals("2", rankOf("Alice"));

		game.tap("icon_tent");
		assertTrue("no guild ranking; shown:\n" + game.shown(), game.waitFor("Members 1/10", 300));
		game.tap("icon_head");
		// Back on the player tab, the list has to be rebuilt before Alice's label can be found
		// again.
		assertTrue(game.runUntil(() -> rankOf("Hero") != null, 300));

		// Alice's avatar: the first image in her row's table, left of her name.
		SavedPlayer.tap(game, SavedPlayer.labels("Alice").get(0).getParent().getChildren().first());
		// 1234 stones mined, shown with a thousands separator.
		assertTrue("no profile; shown:\n" + game.shown(), game.waitFor("1,234", 600));
		assertTrue(game.shown().has("Statistics"));
		assertTrue(game.waitFor("56", 60));
	}

	/** The rank shown in the ranking's row (its medal's label) of the player with this name. */
	private static String rankOf (String name) {
		// Only labels that sit two levels under a class named RankingEntry count, because the same
		// name can show elsewhere, such as a profile title.
		for (Actor label : SavedPlayer.labels(name)) {
			Actor row = label.getParent().getParent();
			if (row == null || !row.getClass().getSimpleName().equals("RankingEntry")) continue;
			// The rank is the first Label among the row's direct children.
			for (Actor a : ((Group)row).getChildren())
				if (a instanceof Label) return ((Label)a).getText().toString();
		}
		// null while no matching row is shown, which the callers' runUntil polls past.
		return null;
	}
}
