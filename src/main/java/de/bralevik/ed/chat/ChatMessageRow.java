/*
 * Builds one chat row from a ChatEntry: a colored, clickable sender name at top left, a send time
 * at top right and the wrapped message text below, over a row background. All children are created
 * inside setSize, so the entry and the highlighted flag must be set before it is called, and the
 * row's final height is worked out there from the wrapped text.
 */
package de.bralevik.ed.chat;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.Color;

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

public final class ChatMessageRow extends Table
{
	ChatEntry message;
	/**
	 * When true, the row background is tinted to half alpha; ChatWindow sets it for every second
	 * row.
	 */
	boolean highlighted;

	public ChatMessageRow(ChatEntry message)
	{
		this.message = message;
	}

	@Override
	public final void setSize(float width, float height)
	{
		super.setSize(width, height);
		
		com.badlogic.gdx.graphics.Color usernameColor = Color.WHITE;
		// The own user's name is yellow and system messages are orange; the system check comes
		// second, so it wins when both apply.
		if (message.userId == Storage.IntegerValue.USERID.getValue())
			usernameColor = Color.YELLOW;
		if (message.system)
			usernameColor = Color.ORANGE;

		String username = message.getUserName() == null ? KeySet.CHATBOX_DELETED_USER.translate() : message.getUserName();
		com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle toUserStyle = FontAsset.ROUNDS.createStyle(usernameColor);
		final ShadowLabel toUserLabel = new ShadowLabel(username, toUserStyle);
		toUserLabel.setSize(getWidth() * 0.6f, getHeight() * 0.5f);
		toUserLabel.fitTextInBounds(1, false, true);
		toUserLabel.setAlignment(8); // align left
		toUserLabel.addListener(new SoundClickListener() {
			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent f, float x, float y) {
				super.clicked(f, x, y);
				// Clicking the name opens a TabLoadingDialog for the sender, except for anonymous
				// and system messages.
				if (!message.anonymous && !message.system)
					DialogManager.show(new TabLoadingDialog(message.userId));
			}
		});
		// messageId is read as a millisecond timestamp. A message from today shows "HH:mm". If it
		// is one day (86,400,000 ms) older, adding that day lands on today, so the "yesterday"
		// text is shown. Any older message shows "dd.MM.yy".
		String timeText = Main.platform.isSameDay(message.messageId) ? TimeUtil.formatWithUnit(message.messageId, "HH:mm") : (Main.platform.isSameDay(message.messageId + 1000 * 60 * 60 * 24) ? KeySet.CHATBOX_ENTRY_YESTERDAY.translate() : TimeUtil.formatWithUnit(message.messageId, "dd.MM.yy"));
		com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle sendDate = FontAsset.ROUNDS.createStyle(new Color(1296315135));
		ShadowLabel timeLabel = new ShadowLabel(timeText, sendDate, false);
		timeLabel.setSize(getWidth() * 0.35f, getHeight() * 0.5f);
		timeLabel.fitTextInBounds(1, false, true);
		timeLabel.setAlignment(16); // align right

		// Refreshes the entry's language before its text is read on the next line.
		message.refreshLanguage();
		final ShadowLabel messageLabel = new ShadowLabel(message.text, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(1296315135)), false);
		messageLabel.setSize(getWidth() - 15 * ConstantHolder.ScreenSize.scale, getHeight() * 0.5f);
		messageLabel.setWrap(true);
		messageLabel.setFontScale(1, 1);
		messageLabel.setAlignment(8); // align left
		messageLabel.setShadowEnabled(false);

		// Wrapped text can need more than half the row height; the label takes whichever is
		// larger, its preferred height or that half.
		messageLabel.setHeight(Math.max(messageLabel.getPrefHeight(), messageLabel.getHeight()));

		// Runs after the message label is sized and before infoActorRow reads height, so keep this
		// order.
		setHeight(messageLabel.getHeight() + toUserLabel.getHeight());

		Table infoActorRow = new Table();
		// Spans the full row height, as reset above, and is 15 * scale narrower than the row; it
		// is then centered, leaving 7.5 * scale on each side.
		infoActorRow.setSize(getWidth() - 15 * ConstantHolder.ScreenSize.scale, getHeight());
		infoActorRow.setPosition(getWidth() / 2 - infoActorRow.getWidth() / 2, 0);
		addActor(infoActorRow);

		// Time and name sit along the top edge of infoActorRow and the message along its bottom,
		// so the name sits directly above the text.
		timeLabel.setPosition(infoActorRow.getWidth() - timeLabel.getWidth(), infoActorRow.getHeight() - timeLabel.getHeight());
		infoActorRow.addActor(timeLabel);

		toUserLabel.setPosition(0, infoActorRow.getHeight() - toUserLabel.getHeight());
		infoActorRow.addActor(toUserLabel);

		messageLabel.setPosition(0, 0);
		infoActorRow.addActor(messageLabel);

		com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion messageLabelBar = AtlasRegionAsset.ROW.getRegion();
		// highlighted must be set before setSize is called, as addMessages does.
		setBackground(new TextureRegionDrawable(messageLabelBar).tint(highlighted ? new Color(1f, 1f, 1f, 0.5f) : Color.WHITE));
	}
}
