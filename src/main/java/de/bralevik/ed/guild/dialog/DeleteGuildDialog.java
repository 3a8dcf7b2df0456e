/*
 * Confirmation dialog for deleting the player's current guild. buildContent first calls
 * disableClose, then offers two buttons to answer the question. An ornament area in the upper
 * three quarters holds a centered question label. A button table spanning the full height holds
 * the no and yes buttons side by side near the bottom. No hides the dialog through root. Yes calls
 * ServerApi.deleteGuild with the current guild ID from GuildManager and the stored user ID, and
 * leaves the outcome to GuildDeleteCallback.
 */
package de.bralevik.ed.guild.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildDeleteCallback;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.BaseDialog;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

@SuppressWarnings("javadoc")
public final class DeleteGuildDialog extends BaseDialog {
	public DeleteGuildDialog()
	{
		super(ConstantHolder.ScreenSize.screenWidth * 0.4F, ConstantHolder.ScreenSize.screenHeight * 0.6F);
	}

	@Override
	protected final void buildContent()
	{
		disableClose();
		/* Input data */
		final Table root = this.contentTable;
		final float BUTTON_TABLE_WIDTH = 0.95F, BUTTON_TABLE_HEIGHT = 0.2F, ART_TABLE_WIDTH = 0.9F, ART_TABLE_HEIGHT = 0.85F,
				QUESTION_TABLE_WIDTH = 0.9F, QUESTION_TABLE_HEIGHT = 0.9F;

		// Create button table
		final Table buttonTable = new Table();
		// buttonTable spans the full contentTable height, so button heights and vertical positions
		// below scale with the whole dialog, not with the ornament area.
		buttonTable.setSize(this.contentTable.getWidth() * BUTTON_TABLE_WIDTH, this.contentTable.getHeight());
		// Offset is half of contentTable.width minus half of buttonTable.width. With 500 and 475 (0.95
		// of 500) that gives 12.5 on each side.
		buttonTable.setPosition(this.contentTable.getWidth() / 2 - buttonTable.getWidth() / 2, 0);
		// Create ornament table
		final Table artTable = new Table();
		artTable.setSize(this.contentTable.getWidth(), this.contentTable.getHeight() * 0.75F);
		// Places artTable flush with the top: with a content height of 300, artTable is 225 tall
		// and sits at y 75.
		artTable.setPosition(0, this.contentTable.getHeight() - artTable.getHeight());
		this.contentTable.addActor(artTable);
		final Table artTable2 = new Table();
		artTable2.setSize(artTable.getWidth() * ART_TABLE_WIDTH, artTable.getHeight() * ART_TABLE_HEIGHT);
		// Centers artTable2 inside artTable on both axes, leaving 0.05 of the width and 0.075 of
		// the height as a margin on each side.
		artTable2.setPosition(artTable.getWidth() / 2 - artTable2.getWidth() / 2, artTable.getHeight() / 2 - artTable2.getHeight() / 2);
		artTable.addActor(artTable2);

		// Create question label
		final ShadowLabel questionLabel = new ShadowLabel(KeySet.DELETEGUILDDIALOG_QUESTION.translate(),
				FontAsset.ROUNDS.createDefaultStyle());
		questionLabel.setSize(artTable2.getWidth() * QUESTION_TABLE_WIDTH, artTable2.getHeight() * QUESTION_TABLE_HEIGHT);
		questionLabel.setPosition(artTable2.getWidth() / 2 - questionLabel.getWidth() / 2, artTable2.getHeight() / 2 - questionLabel.getHeight() / 2);
		questionLabel.setAlignment(1);

		questionLabel.fitTextInBounds(1.5F, true, true);

		artTable2.addActor(questionLabel);

		// Create decline button
		final EDButton declineButton = new EDButton(KeySet.DELETEGUILDDIALOG_NO.translate(), EDButton.ButtonShape.SMALL);
		// Both buttons use BUTTON_TABLE_HEIGHT as a factor of buttonTable.height. It is not a size
		// for the table itself.
		declineButton.setSize(buttonTable.getWidth() * 0.3f, buttonTable.getHeight() * BUTTON_TABLE_HEIGHT);
		// Buttons are centered at 0.25 and 0.75 of buttonTable's width and at 0.125 of its height.
		// With a height of 300 the buttons are 60 tall and centered at 37.5, so their bottom edge
		// sits at 7.5.
		declineButton.setPosition(buttonTable.getWidth() * 0.25f - declineButton.getWidth() / 2, buttonTable.getHeight() * 0.125f
				- declineButton.getHeight() / 2);
		declineButton.addListener(new SoundClickListener() {
			@Override
			public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y)
			{
				super.clicked(event, x, y);

				// Declining closes the dialog through root.
				DeleteGuildDialog.this.root.hide();
			}
		});
		buttonTable.addActor(declineButton);

		final EDButton acceptButton = new EDButton(KeySet.DELETEGUILDDIALOG_YES.translate(), EDButton.ButtonShape.SMALL);
		acceptButton.setSize(buttonTable.getWidth() * 0.3f, buttonTable.getHeight() * BUTTON_TABLE_HEIGHT);
		acceptButton.setPosition(buttonTable.getWidth() * 0.75f - acceptButton.getWidth() / 2, buttonTable.getHeight() * 0.125f - acceptButton.getHeight() / 2);
		acceptButton.addListener(new SoundClickListener() {
			@Override
			public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y)
			{
				// The dialog is not hidden here; what follows the request is left to
				// GuildDeleteCallback.
				super.clicked(event, x, y);
				// Delete the guild
				ServerApi.deleteGuild(GuildManager.getGuildId(), Storage.IntegerValue.USERID.getValue(),
						new GuildDeleteCallback());
			}
		});
		buttonTable.addActor(acceptButton);

		root.addActor(buttonTable);

	}
}
