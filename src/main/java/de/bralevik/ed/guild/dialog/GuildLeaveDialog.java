package de.bralevik.ed.guild.dialog;

import com.badlogic.gdx.f.a.b.f;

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
        t();

        f tb = contentTable;

        f buttontable = new f();
        // buttontable spans all of contentTable.l_2 at 95% of k_3, centred. It is passed to tb.b
        // last, after questiontable.
        buttontable.c(contentTable.k_3 * 0.95f, contentTable.l_2);
        buttontable.a((contentTable.k_3 / 2f) - (buttontable.k_3 / 2f), 0);

        f questiontable = new f();

        // The question area takes 75% of contentTable.l_2 and is offset by the remaining 25%. For
        // example, 100 gives 75 at offset 25.
        questiontable.c(contentTable.k_3, contentTable.l_2 * 0.75f);
        questiontable.a(0, contentTable.l_2 - questiontable.l_2);
        contentTable.b(questiontable);

        f buttonBG = new f();
        buttonBG.c(questiontable.k_3 * .9f, questiontable.l_2 * .85f);
        buttonBG.a((questiontable.k_3 / 2f) - (buttonBG.k_3 / 2f), (questiontable.l_2 / 2f) - (buttonBG.l_2 / 2f));
        questiontable.b(buttonBG);

        // Only the kick text is formatted with the member's name.
        ShadowLabel text = new ShadowLabel((guild.userId == Storage.IntegerValue.USERID.getValue()) ? KeySet.LEAVEGUILDDIALOG_QUESTION_LEAVE.translate() : KeySet.LEAVEGUILDDIALOG_QUESTION_KICK.format(guild.name), FontAsset.ROUNDS.createDefaultStyle());
        // text area with button size
        text.c(buttonBG.k_3 * 0.9f, buttonBG.l_2 * 0.9f);
        // center
        text.a((buttonBG.k_3 / 2f) - (text.k_3 / 2f), (buttonBG.l_2 / 2f) - (text.l_2 / 2f));
        text.c(1);
        text.a(1.5f, true, true);
        buttonBG.b(text);

        EDButton button = new EDButton(KeySet.LEAVEGUILDDIALOG_NO.translate(), EDButton.ButtonShape.SMALL);
        // Buttons are 30% by 20% of buttontable. They are centred at 25% and 75% of k_3 and at
        // 12.5% of l_2. For example, k_3 = 400 gives a width of 120 and offsets of 40 and 240.
        button.c(buttontable.k_3 * 0.3f, buttontable.l_2 * 0.2f);
        button.a(buttontable.k_3 * 0.25f - button.k_3 / 2f, buttontable.l_2 * 0.125f - button.l_2 / 2f);
        button.a(new GuildLeaveCancelListener(this));
        buttontable.b(button);

        button = new EDButton(KeySet.LEAVEGUILDDIALOG_YES.translate(), EDButton.ButtonShape.SMALL);
        button.c(buttontable.k_3 * 0.3f, buttontable.l_2 * 0.2f);
        button.a(buttontable.k_3 * 0.75f - button.k_3 / 2f, buttontable.l_2 * 0.125f - button.l_2 / 2f);
        button.a(new GuildLeaveConfirmListener(this));
        buttontable.b(button);

        tb.b(buttontable);

    }
}
