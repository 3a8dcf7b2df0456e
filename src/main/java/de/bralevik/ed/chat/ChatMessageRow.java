package de.bralevik.ed.chat;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.graphics.b_2;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.buffs.ChatEntry;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.TabLoadingDialog;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimeUtil;

public final class ChatMessageRow extends f
{
	ChatEntry message;
	boolean highlighted;

	public ChatMessageRow(ChatEntry message)
	{
		this.message = message;
	}

	@Override
	public final void c(float v_1, float v_2)
	{
		super.c(v_1, v_2);
		
		com.badlogic.gdx.graphics.b_2 usernameColor = b_2.c;
		// System messages take precedence over the own-user color, which takes precedence over the
		// default.
		if (message.userId == Storage.IntegerValue.USERID.getValue())
			usernameColor = b_2.s;
		if (message.system)
			usernameColor = b_2.v;

		// A null name means the sender was deleted.
		String username = message.getUserName() == null ? KeySet.CHATBOX_DELETED_USER.translate() : message.getUserName();
		com.badlogic.gdx.f.a.b.c_2.a_2 toUserStyle = FontAsset.ROUNDS.createStyle(usernameColor);
		final ShadowLabel toUserLabel = new ShadowLabel(username, toUserStyle);
		toUserLabel.c(k_3 * 0.6f, l_2 * 0.5f);
		toUserLabel.fitTextInBounds(1, false, true);
		toUserLabel.c(8); // align left
		toUserLabel.a(new SoundClickListener() {
			@Override
			public void a(com.badlogic.gdx.f.a.f f, float x, float y) {
				super.a(f, x, y);
				// Anonymous and system entries open no dialog.
				if (!message.anonymous && !message.system)
					DialogManager.show(new TabLoadingDialog(message.userId));
			}
		});
		// messageId is read as a millisecond timestamp. If it plus one day (86,400,000 ms) falls
		// on today, the message is from yesterday; anything older shows the date.
		String timeText = Main.platform.isToday(message.messageId) ? TimeUtil.formatWithUnit(message.messageId, "HH:mm") : (Main.platform.isToday(message.messageId + 1000 * 60 * 60 * 24) ? KeySet.CHATBOX_ENTRY_YESTERDAY.translate() : TimeUtil.formatWithUnit(message.messageId, "dd.MM.yy"));
		com.badlogic.gdx.f.a.b.c_2.a_2 sendDate = FontAsset.ROUNDS.createStyle(new b_2(1296315135));
		ShadowLabel timeLabel = new ShadowLabel(timeText, sendDate, false);
		timeLabel.c(k_3 * 0.35f, l_2 * 0.5f);
		timeLabel.fitTextInBounds(1, false, true);
		timeLabel.c(16); // align right

		// Refreshed before message.text is read below.
		message.refreshLanguage();
		final ShadowLabel messageLabel = new ShadowLabel(message.text, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(1296315135)), false);
		messageLabel.c(k_3 - 15 * ConstantHolder.ScreenSize.scale, l_2 * 0.5f);
		messageLabel.c(true);
		messageLabel.e(1, 1);
		messageLabel.c(8); // align left
		messageLabel.setShadowEnabled(false);

		messageLabel.f(Math.max(messageLabel.k(), messageLabel.l_2));

		// Runs after the message label is sized and before infoActorRow reads l_2, so keep this
		// order.
		f(messageLabel.l_2 + toUserLabel.l_2);

		f infoActorRow = new f();
		infoActorRow.c(k_3 - 15 * ConstantHolder.ScreenSize.scale, l_2);
		infoActorRow.a(k_3 / 2 - infoActorRow.k_3 / 2, 0);
		b(infoActorRow);

		// Time top right, name top left, message at the bottom.
		timeLabel.a(infoActorRow.k_3 - timeLabel.k_3, infoActorRow.l_2 - timeLabel.l_2);
		infoActorRow.b(timeLabel);

		toUserLabel.a(0, infoActorRow.l_2 - toUserLabel.l_2);
		infoActorRow.b(toUserLabel);

		messageLabel.a(0, 0);
		infoActorRow.b(messageLabel);

		com.badlogic.gdx.graphics.g2d.m.a_2 messageLabelBar = AtlasRegionAsset.ROW.getRegion();
		// highlighted must be set before c is called, as addMessages does.
		a(new l(messageLabelBar).a(highlighted ? new b_2(1f, 1f, 1f, 0.5f) : b_2.c));
	}
}
