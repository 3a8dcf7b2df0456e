/*
 * Runs after the server has accepted a new user and consent has been submitted. It marks the
 * player as registered, updates quests and tracking, reports the new id and stored country to the
 * server, and saves. Only after all of that does it run the dialog's onConfirm, if one was set.
 */
package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.util.net.ServerApi;

final class RegistrationCallback implements Runnable {
	final UsernameDialog dialog;
	final com.badlogic.gdx.utils.JsonValue response;

	RegistrationCallback(UsernameDialog dialog, com.badlogic.gdx.utils.JsonValue response) {
		this.dialog = dialog;
		this.response = response;
	}


	@Override public final void run() {
		// on success, go to next dialog
		Storage.IntegerValue.REGISTERED.setValue(1, true);

		QuestManager.onDungeonMaster();
		Main.trackAdjustEvent(AdjustToken.REGISTRATION);

		// The id comes from the addUser response. GEO was stored by UsernameDialog before this
		// callback was created, with "?" when the server sent no country.
		final int id = response.getInt("id"); final String geo = Storage.StringValue.GEO.value;
		Main.getPlatformName();

		ServerApi.trackUser(id, geo);
		ServerApi.markLoggedIn();
		ServerApi.save();

		if (dialog.onConfirm != null) dialog.onConfirm.run();
	}
}
