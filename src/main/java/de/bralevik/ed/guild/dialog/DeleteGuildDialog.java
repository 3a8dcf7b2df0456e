package de.bralevik.ed.guild.dialog;

import com.badlogic.gdx.f.a.b.f;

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
		// Sized to 40% of the screen width and 60% of the screen height.
		super(ConstantHolder.ScreenSize.screenWidth * 0.4F, ConstantHolder.ScreenSize.screenHeight * 0.6F);
	}

	@Override
	protected final void initTable()
	{
		disableClose();
		/* Input data */
		final f root = this.contentTable;
		final float BUTTON_TABLE_WIDTH = 0.95F, BUTTON_TABLE_HEIGHT = 0.2F, ART_TABLE_WIDTH = 0.9F, ART_TABLE_HEIGHT = 0.85F,
				QUESTION_TABLE_WIDTH = 0.9F, QUESTION_TABLE_HEIGHT = 0.9F;

		// Create button table
		final f buttonTable = new f();
		buttonTable.c(this.contentTable.k_3 * BUTTON_TABLE_WIDTH, this.contentTable.l_2);
		// Offset is half of contentTable.k_3 minus half of buttonTable.k_3. With 500 and 475 (0.95
		// of 500) that gives 12.5 on each side.
		buttonTable.a(this.contentTable.k_3 / 2 - buttonTable.k_3 / 2, 0);
		// Create ornament table
		final f artTable = new f();
		artTable.c(this.contentTable.k_3, this.contentTable.l_2 * 0.75F);
		artTable.a(0, this.contentTable.l_2 - artTable.l_2);
		// artTable is added to contentTable straight away. buttonTable goes into the same table,
		// through root, only at the end of this method, so it is added after the art and the
		// question.
		this.contentTable.b(artTable);
		final f artTable2 = new f();
		artTable2.c(artTable.k_3 * ART_TABLE_WIDTH, artTable.l_2 * ART_TABLE_HEIGHT);
		artTable2.a(artTable.k_3 / 2 - artTable2.k_3 / 2, artTable.l_2 / 2 - artTable2.l_2 / 2);
		artTable.b(artTable2);

		// Create question label
		final ShadowLabel questionLabel = new ShadowLabel(KeySet.DELETEGUILDDIALOG_QUESTION.translate(),
				FontAsset.ROUNDS.createDefaultStyle());
		questionLabel.c(artTable2.k_3 * QUESTION_TABLE_WIDTH, artTable2.l_2 * QUESTION_TABLE_HEIGHT);
		questionLabel.a(artTable2.k_3 / 2 - questionLabel.k_3 / 2, artTable2.l_2 / 2 - questionLabel.l_2 / 2);
		questionLabel.c(1);

		questionLabel.fitTextInBounds(1.5F, true, true);

		artTable2.b(questionLabel);

		// Create decline button
		final EDButton declineButton = new EDButton(KeySet.DELETEGUILDDIALOG_NO.translate(), EDButton.ButtonShape.SMALL);
		// Both buttons use BUTTON_TABLE_HEIGHT as a factor of buttonTable.l_2. It is not a size
		// for the table itself.
		declineButton.c(buttonTable.k_3 * 0.3f, buttonTable.l_2 * BUTTON_TABLE_HEIGHT);
		// Centres at 0.25 and 0.75 with a factor of 0.3 put the buttons at 0.10 to 0.40 and 0.60
		// to 0.90, so they never overlap.
		declineButton.a(buttonTable.k_3 * 0.25f - declineButton.k_3 / 2, buttonTable.l_2 * 0.125f
				- declineButton.l_2 / 2);
		declineButton.a(new SoundClickListener() {
			@Override
			public void a(final com.badlogic.gdx.f.a.f event, final float x, final float y)
			{
				super.a(event, x, y);

				// Declining closes parentDialog, not this dialog directly.
				DeleteGuildDialog.this.parentDialog.close();
			}
		});
		buttonTable.b(declineButton);

		final EDButton acceptButton = new EDButton(KeySet.DELETEGUILDDIALOG_YES.translate(), EDButton.ButtonShape.SMALL);
		acceptButton.c(buttonTable.k_3 * 0.3f, buttonTable.l_2 * BUTTON_TABLE_HEIGHT);
		acceptButton.a(buttonTable.k_3 * 0.75f - acceptButton.k_3 / 2, buttonTable.l_2 * 0.125f - acceptButton.l_2 / 2);
		acceptButton.a(new SoundClickListener() {
			@Override
			public void a(final com.badlogic.gdx.f.a.f event, final float x, final float y)
			{
				// This listener only sends the delete request. It does not close the dialog. Each
				// click sends another request.
				super.a(event, x, y);
				// Delete the guild
				ServerApi.deleteGuild(GuildManager.getGuildId(), Storage.IntegerValue.USERID.getValue(),
						new GuildDeleteCallback());
			}
		});
		buttonTable.b(acceptButton);

		root.b(buttonTable);

	}
}
