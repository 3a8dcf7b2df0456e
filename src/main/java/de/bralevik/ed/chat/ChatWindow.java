/*
 * Builds a chat panel on a scroll background: a frame holding a scrolling message list and an
 * input bar, a close button, and a side tab with an alert icon. The layout is built entirely in
 * setSize, which creates messageArea, messageList and messageScroll. addMessages reads these, so
 * setSize must run first. The static isOpen and hasNewMessages persist across instances. They
 * decide the starting position, the tab alpha and the indicator's visibility. The close button and
 * the tab both slide the window by its width plus 20 * scale, flip isOpen and clear the
 * new-message flag.
 */
package de.bralevik.ed.chat;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasNinePatchAsset;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.buffs.ChatEntry;
import de.bralevik.ed.guild.data.GuildManager2;
import de.bralevik.ed.ui.AlertIcon;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowTextButton;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.SoundClickListener;

public final class ChatWindow extends Table
{
	public static boolean isOpen = true, hasNewMessages;
	private static ChatWindow instance;
	private Table frame, messageList, messageArea;
	Table tabButton;
	TextField messageInput;
	private ScrollPane messageScroll;
	AlertIcon newMessageIndicator;
	private NinePatchDrawable background;
	private Image closeButton;

	/**
	 * Counts every row ever added; its parity decides which rows are highlighted.
	 */
	private int messageCount = 0;

	public ChatWindow()
	{
		instance = this;
	}

	@Override
	public final void setPosition(float x, float y)
	{
		// While isOpen, the first argument is ignored; with width = 400 and scale 1 it becomes -410.
		super.setPosition(isOpen ? -(getWidth() + 10 * ConstantHolder.ScreenSize.scale) : x, y);
	}

	@Override
	public final void setSize(float width, float height)
	{
		super.setSize(width, height);

		//Background
		com.badlogic.gdx.graphics.g2d.NinePatch patch = new com.badlogic.gdx.graphics.g2d.NinePatch(AtlasNinePatchAsset.PERGAMENT_ROLL.getPatch());
		// Doubles the patch, so the border widths read below are the scaled ones.
		patch.scale(2, 2);
		background = new NinePatchDrawable(patch);
		Image chatRollActor = new Image(background);
		chatRollActor.setSize(getWidth(), getHeight());
		addActor(chatRollActor);

		frame = new Table();
		// Insets by 80% of the side borders and 90% of the top and bottom borders. With width 400
		// and side borders of 20, the frame is 400 - 16 - 16 = 368 wide.
		frame.setSize(getWidth() - background.getLeftWidth() * 0.8f - background.getRightWidth() * 0.8f, getHeight() - background.getTopHeight() * 0.9f - background.getBottomHeight() * 0.9f);
		frame.setPosition(getWidth() / 2 - frame.getWidth() / 2, getHeight() / 2 - frame.getHeight() / 2);
		addActor(frame);

		//Close-Button
		closeButton = new Image(AtlasRegionAsset.CLOSE.getRegion());
		ActorScaling.fitToBounds(closeButton, background.getRightWidth() * 1.6f, background.getTopHeight() * 1.6f);
		// Sits at the right edge and sticks out a quarter of its height above the top.
		closeButton.setPosition(getWidth() - closeButton.getWidth() * 1f, getHeight() - closeButton.getHeight() * 0.75f);
		closeButton.addListener(new SoundClickListener()
		{
			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent f, float x, float y)
			{
				super.clicked(f, x, y);
				// Slides right when isOpen is true and back left otherwise. The tab fades out and
				// stops taking touches in the first case, and returns in the second.
				ChatWindow.this.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(isOpen ? getWidth() + ConstantHolder.ScreenSize.scale * 20 : -(getWidth() + ConstantHolder.ScreenSize.scale * 20), 0, 0.5f, null));
				tabButton.addAction(isOpen ? com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0, 0.25f) : com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1, 0.5f));
				tabButton.setTouchable(isOpen ? com.badlogic.gdx.scenes.scene2d.Touchable.disabled : com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
				isOpen = !isOpen;

				newMessageIndicator.setVisible(false);
				hasNewMessages = false;
			}
		});
		addActor(closeButton);

		tabButton = new Table();
		tabButton.setSize(getWidth() * 0.2f, getHeight() * 0.15f);
		// Only the left 20% of the tab overlaps the window. With width 400 and a tab 80 wide, x =
		// 384 and the tab reaches 464.
		tabButton.setPosition(getWidth() - tabButton.getWidth() * 0.2f, getHeight() * 0.5f);
		tabButton.getColor().a = isOpen ? 1 : 0;
		tabButton.addListener(new SoundClickListener()
		{
			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent f, float x, float y)
			{
				super.clicked(f, x, y);
				ChatWindow.this.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(isOpen ? getWidth() + ConstantHolder.ScreenSize.scale * 20 : -(getWidth() + ConstantHolder.ScreenSize.scale * 20), 0, 0.5f, null));
				tabButton.addAction(isOpen ? com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0, 0.25f) : com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1, 0.5f));
				tabButton.setTouchable(isOpen ? com.badlogic.gdx.scenes.scene2d.Touchable.disabled : com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
				isOpen = !isOpen;

				newMessageIndicator.setVisible(false);
				hasNewMessages = false;
			}
		});
		addActor(tabButton);
		// Puts the tab behind the background roll, so the overlapping part is covered.
		tabButton.setZIndex(0);

		TextureRegion iconRegionRev = new TextureRegion(AtlasRegionAsset.BTN_TAB.getRegion());
		// Mirrors the tab graphic horizontally.
		iconRegionRev.flip(true, false);
		Image tab = new Image(iconRegionRev);
		tab.setSize(tabButton.getWidth(), tabButton.getHeight());
		tabButton.addActor(tab);

		Image chatIcon = new Image(AtlasRegionAsset.CHATBOX_BUBBLE.getRegion());
		ActorScaling.fitToBounds(chatIcon, tab.getWidth() * 0.6f, tab.getHeight() * 0.8f);
		chatIcon.setPosition(tab.getWidth() * 0.6f - chatIcon.getWidth() / 2, tab.getHeight() / 2 - chatIcon.getHeight() / 2);
		tabButton.addActor(chatIcon);

		newMessageIndicator = new AlertIcon();
		ActorScaling.fitToBounds(newMessageIndicator, 90 * ConstantHolder.ScreenSize.scale, ConstantHolder.ScreenSize.scale * 75 * 2);
		// Uses the tab's coordinates, which works because both are children of this window.
		newMessageIndicator.setPosition(tabButton.getX() + tabButton.getWidth() * 0.75f, tabButton.getY() + tabButton.getHeight() * 0.5f);
		newMessageIndicator.setVisible(hasNewMessages);
		addActor(newMessageIndicator);

		//Message-Input
		Table messageActionBar = null;
		// On mobile there is no send button, and the input bar below takes the whole frame width.
		// messageActionBar stays null there, so the width expression must keep testing isMobile
		// before reading it.
		if (!Main.isMobile()) {
			messageActionBar = new Table();
			messageActionBar.setSize(200 * ConstantHolder.ScreenSize.scale, ConstantHolder.ScreenSize.scale * 75);
			messageActionBar.setPosition(frame.getWidth() - messageActionBar.getWidth(), 0);
			frame.addActor(messageActionBar);

			EDButton sendButton = new EDButton(KeySet.CHATBOX_SENDBUTTON.translate(), EDButton.ButtonShape.SMALL);
			sendButton.setSize(messageActionBar.getWidth(), messageActionBar.getHeight());
			sendButton.setPosition(messageActionBar.getWidth() / 2 - sendButton.getWidth() / 2, messageActionBar.getHeight() * 0.49f - sendButton.getHeight() / 2);
			sendButton.addListener(new SoundClickListener()
			{
				@Override
				public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent f, float x, float y)
				{
					super.clicked(f, x, y);
					// Empty input is ignored; otherwise the text goes to
					// GuildManager2.fetchGuildByName and the field is cleared.
					if (!messageInput.getText().isEmpty()) {
						GuildManager2.fetchGuildByName(messageInput.getText());
						messageInput.setText("");
					}
				}});
			messageActionBar.addActor(sendButton);
		}

		Table messageInputBar = new Table();
		messageInputBar.setSize(frame.getWidth() - (Main.isMobile() ? 0 : messageActionBar.getWidth()), ConstantHolder.ScreenSize.scale * 75);
		messageInputBar.setPosition(0, 0);
		frame.addActor(messageInputBar);

		TextField.TextFieldStyle fieldStyle = FontAsset.ROUNDS.createTextFieldStyle(com.badlogic.gdx.graphics.Color.WHITE);

		messageInput = new ShadowTextButton("", fieldStyle, KeySet.CHATBOX_SENDBUTTON.translate(), new Runnable()
		{
			@Override
			public void run()
			{
				// Run by ShadowTextButton; it passes the current text to
				// GuildManager2.fetchGuildByName and clears the field.
				GuildManager2.fetchGuildByName(messageInput.getText());
				messageInput.setText("");
			}
		});
		messageInput.setSize(messageInputBar.getWidth(), messageInputBar.getHeight());
		messageInput.setAlignment(8);
		messageInput.setMessageText(KeySet.CHATBOX_TEXTFIELD_MESSAGE.translate());
		// Input is limited to 160 characters.
		messageInput.setMaxLength(160);
		messageInputBar.addActor(messageInput);

		//Message list
		Table messageInputHolder = new Table();
		// Fills the frame above the input bar, less a 5 * scale gap, and is aligned to the frame's
		// top.
		messageInputHolder.setSize(frame.getWidth(), frame.getHeight() - messageInputBar.getHeight() - 5 * ConstantHolder.ScreenSize.scale);
		messageInputHolder.setPosition(0, frame.getHeight() - messageInputHolder.getHeight());
		frame.addActor(messageInputHolder);

		messageArea = new Table();
		messageArea.setSize(messageInputHolder.getWidth(), messageInputHolder.getHeight());
		// The 0.5025 factor shifts the area right by 0.25% of the holder width, about 0.9 for a
		// width of 368.
		messageArea.setPosition(messageInputHolder.getWidth() * 0.5025f - messageArea.getWidth() / 2, messageInputHolder.getHeight() / 2 - messageArea.getHeight() / 2);
		messageInputHolder.addActor(messageArea);

			Table scroller = messageArea;
			messageList = new Table();
			messageScroll = new ScrollPane(messageList, new ScrollPane.ScrollPaneStyle());
			messageScroll.setDebug(true);
			// Starts at height 0; addMessages grows it as rows arrive.
			messageScroll.setSize(scroller.getWidth(), 0);
			// Only vertical scrolling is allowed.
			messageScroll.setScrollingDisabled(true, false);
			scroller.addActor(messageScroll);
	}

	/**
	 * Appends one row plus a spacer per entry and grows the scroll pane. update marks the batch as
	 * new, which shows the alert while isOpen is true. setSize must already have run.
	 */
	public final void addMessages(com.badlogic.gdx.utils.Array<ChatEntry> messages, boolean update)
	{
		for (ChatEntry message : messages) {
			ChatMessageRow messageRow = new ChatMessageRow(message);
			// Rows at odd counts, meaning the 2nd, 4th and so on, get the half-alpha background.
			messageRow.highlighted = messageCount % 2 == 1;
			// 15% of the window height is only the starting height; ChatMessageRow.setSize
			// replaces it with the content height, and the cell below reads that final value.
			messageRow.setSize(messageArea.getWidth(), getHeight() * 0.15f);
			messageList.add(messageRow).center().size(messageRow.getWidth(), messageRow.getHeight()).row();
			// An empty cell as a 5 * scale gap between rows; this matches the gap added to the
			// scroll height.
			messageList.add((com.badlogic.gdx.scenes.scene2d.Actor) null).center().size(messageRow.getWidth(), ConstantHolder.ScreenSize.scale * 5).row();

			// Grows by one row plus gap per message, capped at messageArea.height; e.g. min(100 + 60
			// + 5, 300) = 165.
			messageScroll.setHeight(Math.min(messageScroll.getHeight() + messageRow.getHeight() + ConstantHolder.ScreenSize.scale * 5, messageArea.getHeight()));
			// Keeps the pane's top aligned with the top of messageArea while it grows.
			messageScroll.setY(messageArea.getHeight() - messageScroll.getHeight());
			messageCount++;
		}

		if (isOpen && update) {
			newMessageIndicator.setVisible(true);
			hasNewMessages = true;
		}

		// Both branches lay the list out and jump to the bottom. Only the second also calls
		// updateVisualScroll, which shows the new position at once instead of scrolling there
		// smoothly.
		if (messages.size > 0 && messageScroll.getScrollPercentY() == 1) {
			messageScroll.layout();
			messageScroll.setScrollPercentY(1);
		}else{
			messageScroll.layout();
			messageScroll.setScrollPercentY(1);
			messageScroll.updateVisualScroll();
		}
	}
}
