/*
 * Players for the guild tests: accounts with a save on the stand-in server, made and read through the server's own
 * protocol (a POST with the form field "crypt", the JSON encrypted by the game's AesCipher), as earlier devices of
 * these players would have left them; and the same device started again as another of them. Also the guild tests'
 * shared steps in the game: opening the guild building, tapping an image, closing dialogs.
 */
package de.bralevik.ed.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.account.Players;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.rewards.SavedPlayer;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.ui.dialog.DialogManager;

/**
 * Creates the guild tests' accounts, saves and guilds on the harness's server through the game's
 * protocol, and performs the shared in-game steps. start launches the game as user id 1 and then
 * creates that account through account, so the save exists before the game needs it. account,
 * found, guildData and member all reach the server through call, which hands the work to
 * SavedPlayer.call. switchTo writes a user id into Storage before restarting, so the restarted
 * game loads that player. openGuild, tapRegion, close and top find actors in the scene graph and
 * tap them through Players.
 */
final class GuildPlayers {
	/** Every tutorial done, as a returning player's save has it. */
	static final String TUTORIALS = "[\"START\",\"ARENA\",\"PORTAL\",\"GUILD\",\"GUILD_PORTAL\",\"VIDEO\",\"CHALLENGE\"]";
	/** The achievement for joining a guild already earned (in an earlier guild). */
	static final String QUESTS = "{\"time\":0,\"QUESTS\":{\"GUILD_MEMBERSHIP\":{\"progress\":1}}}";

	/**
	 * No instances; every member is a static helper.
	 */
	private GuildPlayers () {
	}

	/** Starts a fresh server and the game on a device of the player `name` (level 10, coins and premium), who has
	 * played before: the save is on the server when the loading screen asks for it. Waits for the title screen. */
	static GameHarness start (String name, int coins, int premium) {
		GameHarness game = GameHarness.startAs(1);
		// The new account must come out as id 1, the id the game was started with; on a fresh
		// server that holds only if this is the first account added.
		assertEquals(1, account(game, name, coins, premium));
		return game;
	}

	/** Adds an account with a save to the running server (a fresh server gives the ids 1, 2, ... in turn); its daily
	 * gift is claimed for today, and the terms are accepted. */
	static int account (GameHarness game, String name, int coins, int premium) {
		// add_user answers with the new id; every later call for this account is keyed on it.
		int id = call(game, "userdata/add_user", "name", name).getInt("id");
		// Parameters go as alternating names and values; TUTORIALS and QUESTS are sent as JSON
		// strings inside the form.
		call(game, "userdata/updateJson", "id", id, "version", 1, "userlevel", 10, "dungeonlevel", 12, "gold", coins, "premium_earned",
			premium, "stamina", 200, "lang", 1, "avatar", 8, "tutorial", TUTORIALS, "tasks", QUESTS);
		// The id must already exist here; both the gift claim and the terms acceptance below are
		// keyed on it.
		call(game, "userdata/loginClaimCount", "id", id, "daily_login_count", 1);
		call(game, "userdata/accept_dsgvo", "id", id, "tos", "true", "pp", "true");
		return id;
	}

	/** The player closes the game; the same device starts it again as the player with this id (as after a login there):
	 * the game keeps the id where Storage keeps it and takes that player's save from the server. */
	static GameHarness switchTo (GameHarness game, int userId) {
		// The id has to be written before restart, because the restarted game reads it from
		// Storage rather than keeping the id it was started with.
		Storage.IntegerValue.USERID.setValue(userId, false);
		return game.restart();
	}

	/** A call of the server's protocol; the reply. */
	static JsonValue call (GameHarness game, String path, Object... params) {
		// All guild server calls share SavedPlayer's encoding of the protocol.
		return SavedPlayer.call(game, path, params);
	}

	/** A guild the leader founded earlier, open to join; its id. */
	static int found (GameHarness game, int leader, String name) {
		// In the founding test, the first guild on a fresh server comes back with guild_id 1.
		return call(game, "guild/establish", "leader_id", leader, "name", name, "language", "en").getInt("guild_id");
	}

	/**
	 * guild/guildData needs a user id, so the leader is first read from the profile; callers need
	 * not know who founded the guild. The reply holds the member and guildapplies arrays.
	 */
	static JsonValue guildData (GameHarness game, int guild) {
		JsonValue profile = call(game, "guild/getGuildProfile", "guild_id", guild).get("guilddata");
		return call(game, "guild/guildData", "guild_id", guild, "user_id", profile.getInt("leader_id"));
	}

	static boolean member (GameHarness game, int guild, String name) {
		// Walks the member array through JsonValue's child and next links; only the name decides,
		// so two members with one name count alike.
		for (JsonValue m = guildData(game, guild).get("member").child; m != null; m = m.next)
			if (m.getString("name").equals(name)) return true;
		return false;
	}

	/** On the title screen, once its doors have opened, the player taps the guild building. */
	static void openGuild (GameHarness game) {
		// Fails with the screen's contents if the title screen, with no transition running, is not
		// reached within the limit.
		assertTrue("the title screen is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen && !game.transitioning(), 3000));
		// Lets the scene come to rest so the tap lands where the building is finally drawn.
		game.settle(20, 300);
		// The screen's input processor is taken as its Stage; the building is found by its atlas
		// region, not by a name.
		tapRegion(game, ((Stage)game.screen().getInputProcessor()).getRoot(), AtlasRegionAsset.GUILD.getRegion());
	}

	/** Taps the centre of the first image under the group that shows the region. */
	static void tapRegion (GameHarness game, Group group, TextureRegion region) {
		Image image = Players.image(group, region);
		assertTrue("no image " + region + "; shown:\n" + game.shown(), image != null);
		Players.tap(game, image);
	}

	/** The close button of the topmost dialog on the screen; waits until that has gone. */
	static void close (GameHarness game) {
		// A short settle first, so that a dialog still opening is the one found.
		game.settle(10, 120);
		// Captured before the tap, so the wait below watches this dialog and not whatever is on
		// top afterwards; a dialog must be open, as top returns null otherwise.
		Dialog top = top();
		Players.tap(game, top.findActor("exit"));
		// A dialog counts as closed once it has been removed from its stage.
		assertTrue("the dialog does not close; shown:\n" + game.shown(), game.runUntil(() -> top.getStage() == null, 300));
	}

	/** The dialog drawn last, or null. */
	static Dialog top () {
		Dialog top = null;
		// Children come in draw order, so the last Dialog kept is the one drawn on top; other
		// actors are skipped, and with no dialog the result stays null.
		for (Actor actor : DialogManager.getStage().getRoot().getChildren())
			if (actor instanceof Dialog) top = (Dialog)actor;
		return top;
	}
}
