package de.bralevik.ed.guild.dialog;

import com.badlogic.gdx.f.a.b.f;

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
		// Sized to 50% of the screen width and 80% of the screen height.
		super(ConstantHolder.ScreenSize.screenWidth * 0.5F, ConstantHolder.ScreenSize.screenHeight * 0.8F);

		this.guildId = guildId;
		this.guildName = guildName;
	}

	@Override
	protected final void initTable() {
		/* Input data */
		final f root = this.contentTable;
		// INPUT_TABLE_HEIGHT is 1, so inputTable takes the full contentTable.l_2.
		final float INPUT_TABLE_WIDTH = 0.95f, INPUT_TABLE_HEIGHT = 1f, APPLY_BUTTON_DIMENSION = 0.15f, NAMEFIELD_WIDTH = 0.95f, NAMEFIELD_HEIGHT = 0.8f;

		// Create input table
		final f inputTable = new f();
		inputTable.c(this.contentTable.k_3 * INPUT_TABLE_WIDTH, this.contentTable.l_2 * INPUT_TABLE_HEIGHT);
		inputTable.a(this.contentTable.k_3 / 2 - inputTable.k_3 / 2, 0);

		// Create Textfield style
		final com.badlogic.gdx.f.a.b.h.g inputFieldStyle = FontAsset.ROUNDS.createTextFieldStyle(com.badlogic.gdx.graphics.b_2.c);

		// The field starts with a default message built from the player's stored name. The text in
		// the field at the time of the click is what gets sent.
		nameField = new TooltipLabel(KeySet.APPLYDIALOG_DEFAULTMESSAGE.format(Storage.StringValue.NAME.value), inputFieldStyle);
		nameField.c(inputTable.k_3 * NAMEFIELD_WIDTH, inputTable.l_2 * NAMEFIELD_HEIGHT);
		nameField.a(inputTable.k_3 / 2 - nameField.k_3 / 2,
				inputTable.l_2 - nameField.l_2);
		nameField.rows = 10;
		nameField.maxLength = 200;

		inputTable.b(nameField);

		// Create apply button
		final EDButton applyButton = new EDButton(KeySet.APPLYDIALOG_APPLYBUTTON.translate(), EDButton.ButtonShape.SMALL);
		applyButton.c(inputTable.k_3 / 2, inputTable.l_2 * APPLY_BUTTON_DIMENSION);
		applyButton.a(inputTable.k_3 / 2 - applyButton.k_3 / 2, 0);
		applyButton.a(new SoundClickListener() {
			@Override
			public void a(final com.badlogic.gdx.f.a.f event, final float x, final float y)
			{
				super.a(event, x, y);
				// Apply to guild
				final String message = nameField.v();
				// The callback gets the guild name passed to the constructor and uses it when it
				// reports the result.
				final String gName = guildName;
				ServerApi.applyToGuild(guildId, Storage.IntegerValue.USERID.getValue(), message,
						new GuildApplyCallback(gName));
			}
		});
		inputTable.b(applyButton);

		root.b(inputTable);
	}

}
