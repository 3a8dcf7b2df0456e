/*
 * Checks that a message posted on the game's server reaches a running game, raises the message
 * alert, and is listed once the message icon is tapped. Reading the message must clear the alert
 * and record the message in storage as known.
 */
package de.bralevik.ed.message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.account.Players;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.rewards.SavedPlayer;
import de.bralevik.ed.util.NotificationHandler.Notifications;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Messages the server holds for the players. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class MessagesTest {

	/** A message the server posts reaches a playing player with the reply to the game's next save: the message button
	 * shows its alert, and the messages dialog lists the message; once it is read the alert goes and the message is
	 * kept as known. */
	@Test
	public void aServerMessageIsShownInTheMessages () {
		GameHarness game = Players.startOnTitle();
		long now = System.currentTimeMillis();
		// The message is valid from one hour before now (3,600,000 ms) to one day after now
		// (86,400,000 ms), so it is current when the game fetches it.
		game.server().postMessage("Double gold this weekend!", now - 3600000L, now + 86400000L);
		assertTrue("no message arrives", game.runUntil(() -> Notifications.MESSAGE_RECEIVED.active, 1200));

		// The first image named icon_message is the message button, and tapping it opens the
		// messages dialog.
		SavedPlayer.tap(game, SavedPlayer.images("icon_message").get(0)); // under its alert
		assertTrue("the message is not shown; shown:\n" + game.shown(), game.waitFor("Double gold this weekend!", 120));
		// Showing the message counts as reading it, so the alert flag must already be off here,
		// and KNOWN_MESSAGES must no longer be empty.
		assertFalse(Notifications.MESSAGE_RECEIVED.active);
		assertFalse("the message is not kept as known", Storage.StringValue.KNOWN_MESSAGES.value.isEmpty());
	}
}
