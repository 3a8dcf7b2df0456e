/*
 * Dialog that lets the player write an application message and send it to one guild. The
 * constructor only stores the guild's ID and name. buildContent lays out a text area prefilled
 * with a greeting formatted with the player's stored name, with an apply button below it. Clicking
 * the button reads the current text and passes the guild ID, the stored user ID and the message to
 * ServerApi.applyToGuild, with a GuildApplyCallback that receives the guild name.
 */
package de.bralevik.ed.guild.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildApplyCallback;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.TooltipLabel;
import de.bralevik.ed.ui.dialog.BaseDialog;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

@SuppressWarnings("javadoc")
public final class ApplyGuildDialog extends BaseDialog {
	TooltipLabel nameField;
	int guildId;
	String guildName;

	public ApplyGuildDialog(final int guildId, final String guildName) {
		super(ConstantHolder.ScreenSize.screenWidth * 0.5F, ConstantHolder.ScreenSize.screenHeight * 0.8F);

		this.guildId = guildId;
		this.guildName = guildName;
	}

	@Override
	protected final void buildContent() {
		/* Input data */
		final Table root = this.contentTable;
		// INPUT_TABLE_HEIGHT is 1, so inputTable takes the full contentTable.height.
		final float INPUT_TABLE_WIDTH = 0.95f, INPUT_TABLE_HEIGHT = 1f, APPLY_BUTTON_DIMENSION = 0.15f, NAMEFIELD_WIDTH = 0.95f, NAMEFIELD_HEIGHT = 0.8f;

		// Create input table
		final Table inputTable = new Table();
		inputTable.setSize(this.contentTable.getWidth() * INPUT_TABLE_WIDTH, this.contentTable.getHeight() * INPUT_TABLE_HEIGHT);
		// Centers horizontally: with contentTable width 400, inputTable is 380 wide and starts at
		// 200 - 190 = 10.
		inputTable.setPosition(this.contentTable.getWidth() / 2 - inputTable.getWidth() / 2, 0);

		// Create Textfield style
		final com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle inputFieldStyle = FontAsset.ROUNDS.createTextFieldStyle(com.badlogic.gdx.graphics.Color.WHITE);

		nameField = new TooltipLabel(KeySet.APPLYDIALOG_DEFAULTMESSAGE.format(Storage.StringValue.NAME.value), inputFieldStyle);
		nameField.setSize(inputTable.getWidth() * NAMEFIELD_WIDTH, inputTable.getHeight() * NAMEFIELD_HEIGHT);
		// Anchors the field at the top; 0.8 of the height leaves the bottom 0.2 for the button,
		// which takes 0.15 of it.
		nameField.setPosition(inputTable.getWidth() / 2 - nameField.getWidth() / 2,
				inputTable.getHeight() - nameField.getHeight());
		nameField.setPrefRows(10);
		// Caps the message at 200 characters before it can be sent.
		nameField.setMaxLength(200);

		inputTable.addActor(nameField);

		// Create apply button
		final EDButton applyButton = new EDButton(KeySet.APPLYDIALOG_APPLYBUTTON.translate(), EDButton.ButtonShape.SMALL);
		applyButton.setSize(inputTable.getWidth() / 2, inputTable.getHeight() * APPLY_BUTTON_DIMENSION);
		applyButton.setPosition(inputTable.getWidth() / 2 - applyButton.getWidth() / 2, 0);
		applyButton.addListener(new SoundClickListener() {
			@Override
			public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y)
			{
				super.clicked(event, x, y);
				// Apply to guild
				final String message = nameField.getText();
				final String gName = guildName;
				ServerApi.applyToGuild(guildId, Storage.IntegerValue.USERID.getValue(), message,
						new GuildApplyCallback(gName));
			}
		});
		inputTable.addActor(applyButton);

		root.addActor(inputTable);
	}

}
