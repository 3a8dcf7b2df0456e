package de.bralevik.ed.guild.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.BaseDialog;

/**
 * Dialog to confirm leaving the guild or kicking a member.
 */

public final class GuildLeaveDialog extends BaseDialog {
    /**
     * The member this dialog acts on. If its userId equals the stored user id, the question is
     * about leaving; otherwise it is about kicking that member.
     */
    de.bralevik.ed.guild.buffs.GuildMember guild;

    public GuildLeaveDialog(de.bralevik.ed.guild.buffs.GuildMember guild_) {
        super(ConstantHolder.ScreenSize.screenWidth * 0.4f, ConstantHolder.ScreenSize.screenHeight * .6f);
        guild = guild_;
    }

    @Override
    protected void buildContent() {
        disableClose();

        Table tb = contentTable;

        Table buttontable = new Table();
        // buttontable spans all of contentTable.height at 95% of width, centred. It is passed to tb.addActor
        // last, after questiontable.
        buttontable.setSize(contentTable.getWidth() * 0.95f, contentTable.getHeight());
        buttontable.setPosition((contentTable.getWidth() / 2f) - (buttontable.getWidth() / 2f), 0);

        Table questiontable = new Table();

        // The question area takes 75% of contentTable.height and is offset by the remaining 25%. For
        // example, 100 gives 75 at offset 25.
        questiontable.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.75f);
        questiontable.setPosition(0, contentTable.getHeight() - questiontable.getHeight());
        contentTable.addActor(questiontable);

        Table buttonBG = new Table();
        buttonBG.setSize(questiontable.getWidth() * .9f, questiontable.getHeight() * .85f);
        buttonBG.setPosition((questiontable.getWidth() / 2f) - (buttonBG.getWidth() / 2f), (questiontable.getHeight() / 2f) - (buttonBG.getHeight() / 2f));
        questiontable.addActor(buttonBG);

        // Only the kick text is formatted with the member's name.
        ShadowLabel text = new ShadowLabel((guild.userId == Storage.IntegerValue.USERID.getValue()) ? KeySet.LEAVEGUILDDIALOG_QUESTION_LEAVE.translate() : KeySet.LEAVEGUILDDIALOG_QUESTION_KICK.format(guild.name), FontAsset.ROUNDS.createDefaultStyle());
        // text area with button size
        text.setSize(buttonBG.getWidth() * 0.9f, buttonBG.getHeight() * 0.9f);
        // center
        text.setPosition((buttonBG.getWidth() / 2f) - (text.getWidth() / 2f), (buttonBG.getHeight() / 2f) - (text.getHeight() / 2f));
        text.setAlignment(1);
        text.fitTextInBounds(1.5f, true, true);
        buttonBG.addActor(text);

        EDButton button = new EDButton(KeySet.LEAVEGUILDDIALOG_NO.translate(), EDButton.ButtonShape.SMALL);
        // Buttons are 30% by 20% of buttontable. They are centred at 25% and 75% of width and at
        // 12.5% of height. For example, width = 400 gives a width of 120 and offsets of 40 and 240.
        button.setSize(buttontable.getWidth() * 0.3f, buttontable.getHeight() * 0.2f);
        button.setPosition(buttontable.getWidth() * 0.25f - button.getWidth() / 2f, buttontable.getHeight() * 0.125f - button.getHeight() / 2f);
        button.addListener(new GuildLeaveCancelListener(this));
        buttontable.addActor(button);

        button = new EDButton(KeySet.LEAVEGUILDDIALOG_YES.translate(), EDButton.ButtonShape.SMALL);
        button.setSize(buttontable.getWidth() * 0.3f, buttontable.getHeight() * 0.2f);
        button.setPosition(buttontable.getWidth() * 0.75f - button.getWidth() / 2f, buttontable.getHeight() * 0.125f - button.getHeight() / 2f);
        button.addListener(new GuildLeaveConfirmListener(this));
        buttontable.addActor(button);

        tb.addActor(buttontable);

    }
}
