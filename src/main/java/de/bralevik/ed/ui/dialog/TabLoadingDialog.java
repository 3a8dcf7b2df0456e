/*
 * Shows a profile tab: the no-argument constructor stores userId -1 and shows the player's own
 * profile at once, while any other id first shows a loading label and asks ServerApi.getProfile
 * for that user. When the reply arrives the label is removed and a ProfileTab is built from the
 * parsed JSON.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.tabs.messages.ProfileTab;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.net.ServerApi;

public final class TabLoadingDialog extends BaseDialog {

	/**
	 * -1 marks the own profile, so passing -1 to the int constructor behaves like the no-argument
	 * one.
	 */
	private final int userId;

	public TabLoadingDialog() {
		super(ConstantHolder.ScreenSize.screenWidth * 0.6f, ConstantHolder.ScreenSize.screenHeight * 0.9f);
		userId = -1;
	}

	public TabLoadingDialog(int userId) {
		super(ConstantHolder.ScreenSize.screenWidth * 0.6f, ConstantHolder.ScreenSize.screenHeight * 0.9f);
		this.userId = userId;
	}

	@Override
	protected void buildContent() {

		// userId == -1 shows the own profile, any other id is loaded from the server first
		if (userId == -1) {
			ProfileTab profileTab = new ProfileTab(contentTable);
			contentTable.addActor(profileTab);
		} else {
			//add loading label
			final ShadowLabel loadingLabel = new ShadowLabel(KeySet.LOADING.translate(), FontAsset.ROUNDS.createStyle(Color.WHITE));
			loadingLabel.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.85f);
			loadingLabel.setPosition(0,0);
			loadingLabel.setAlignment(Align.center);

			// The text is fitted into a fifth of the label's height, while the label box covers
			// the lower 85% of the content area.
			LabelScaler.fitWithinSize(loadingLabel, loadingLabel.getWidth(), loadingLabel.getHeight() * 0.2f);

			contentTable.addActor(loadingLabel);

			ServerApi.getProfile(new MessageListener() {
				@Override
				public void onMessage(String message) {
					// The label is removed before the tab is added so the two never overlap.
					loadingLabel.remove();
					ProfileTab profileTab = new ProfileTab(contentTable, JsonExporter.parseJson(message));
					contentTable.addActor(profileTab);
				}
			}, userId);

		}

	}
}
