package de.bralevik.ed.chat;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.c.i;
import com.badlogic.gdx.graphics.g2d.n;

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
import de.bralevik.ed.ui.TextInputField;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.SoundClickListener;

public final class ChatWindow extends f
{
	/**
	 * Static, so the open state and pending-message flag survive a rebuilt window.
	 */
	public static boolean isOpen = true, hasNewMessages;
	private static ChatWindow instance;
	private f frame, messageList, messageArea;
	f tabButton;
	h messageInput;
	private d messageScroll;
	AlertIcon newMessageIndicator;
	private i background;
	private b_2 closeButton;

	private int messageCount = 0;

	public ChatWindow()
	{
		// The most recently constructed window replaces any earlier one here.
		instance = this;
	}

	@Override
	public final void a(float v_1, float v_2)
	{
		// While isOpen, the first argument is ignored; with k_3 = 400 and scale 1 it becomes -410.
		super.a(isOpen ? -(k_3 + 10 * ConstantHolder.ScreenSize.scale) : v_1, v_2);
	}

	@Override
	public final void c(float v_1, float v_2)
	{
		super.c(v_1, v_2);

		//Background
		com.badlogic.gdx.graphics.g2d.f patch = new com.badlogic.gdx.graphics.g2d.f(AtlasNinePatchAsset.PERGAMENT_ROLL.getPatch());
		patch.a(2, 2);
		background = new i(patch);
		b_2 chatRollActor = new b_2(background);
		chatRollActor.c(k_3, l_2);
		b(chatRollActor);

		frame = new f();
		frame.c(k_3 - background.b * 0.8f - background.c * 0.8f, l_2 - background.d * 0.9f - background.e * 0.9f);
		frame.a(k_3 / 2 - frame.k_3 / 2, l_2 / 2 - frame.l_2 / 2);
		b(frame);

		//Close-Button
		closeButton = new b_2(AtlasRegionAsset.CLOSE.getRegion());
		ActorScaling.fitToBounds(closeButton, background.c * 1.6f, background.d * 1.6f);
		closeButton.a(k_3 - closeButton.k_3 * 1f, l_2 - closeButton.l_2 * 0.75f);
		closeButton.a(new SoundClickListener()
		{
			@Override
			public void a(com.badlogic.gdx.f.a.f f, float x, float y)
			{
				super.a(f, x, y);
				// The direction is chosen from isOpen before it is flipped below, so moving the
				// flip earlier reverses the animation. The tab listener repeats this logic and
				// must be changed with it.
				ChatWindow.this.a(com.badlogic.gdx.f.a.a.a_2.b(isOpen ? k_3 + ConstantHolder.ScreenSize.scale * 20 : -(k_3 + ConstantHolder.ScreenSize.scale * 20), 0, 0.5f, null));
				tabButton.a(isOpen ? com.badlogic.gdx.f.a.a.a_2.b(0, 0.25f) : com.badlogic.gdx.f.a.a.a_2.b(1, 0.5f));
				tabButton.f_3 = isOpen ? com.badlogic.gdx.f.a.i.disabled : com.badlogic.gdx.f.a.i.enabled;
				isOpen = !isOpen;

				newMessageIndicator.a(false);
				hasNewMessages = false;
			}
		});
		b(closeButton);

		tabButton = new f();
		tabButton.c(k_3 * 0.2f, l_2 * 0.15f);
		tabButton.a(k_3 - tabButton.k_3 * 0.2f, l_2 * 0.5f);
		tabButton.r_2.L = isOpen ? 1 : 0;
		tabButton.a(new SoundClickListener()
		{
			@Override
			public void a(com.badlogic.gdx.f.a.f f, float x, float y)
			{
				super.a(f, x, y);
				ChatWindow.this.a(com.badlogic.gdx.f.a.a.a_2.b(isOpen ? k_3 + ConstantHolder.ScreenSize.scale * 20 : -(k_3 + ConstantHolder.ScreenSize.scale * 20), 0, 0.5f, null));
				tabButton.a(isOpen ? com.badlogic.gdx.f.a.a.a_2.b(0, 0.25f) : com.badlogic.gdx.f.a.a.a_2.b(1, 0.5f));
				tabButton.f_3 = isOpen ? com.badlogic.gdx.f.a.i.disabled : com.badlogic.gdx.f.a.i.enabled;
				isOpen = !isOpen;

				newMessageIndicator.a(false);
				hasNewMessages = false;
			}
		});
		b(tabButton);
		tabButton.b(0);

		n iconRegionRev = new n(AtlasRegionAsset.BTN_TAB.getRegion());
		iconRegionRev.a(true, false);
		b_2 tab = new b_2(iconRegionRev);
		tab.c(tabButton.k_3, tabButton.l_2);
		tabButton.b(tab);

		b_2 chatIcon = new b_2(AtlasRegionAsset.CHATBOX_BUBBLE.getRegion());
		ActorScaling.fitToBounds(chatIcon, tab.k_3 * 0.6f, tab.l_2 * 0.8f);
		chatIcon.a(tab.k_3 * 0.6f - chatIcon.k_3 / 2, tab.l_2 / 2 - chatIcon.l_2 / 2);
		tabButton.b(chatIcon);

		newMessageIndicator = new AlertIcon();
		ActorScaling.fitToBounds(newMessageIndicator, 90 * ConstantHolder.ScreenSize.scale, ConstantHolder.ScreenSize.scale * 75 * 2);
		newMessageIndicator.a(tabButton.i_3 + tabButton.k_3 * 0.75f, tabButton.j_3 + tabButton.l_2 * 0.5f);
		// Restores the indicator from the static flag when the window is rebuilt.
		newMessageIndicator.a(hasNewMessages);
		b(newMessageIndicator);

		//Message-Input
		f messageActionBar = null;
		// On mobile messageActionBar stays null; the width below only reads it when not mobile, so
		// both checks must agree.
		if (!Main.isMobile()) {
			messageActionBar = new f();
			messageActionBar.c(200 * ConstantHolder.ScreenSize.scale, ConstantHolder.ScreenSize.scale * 75);
			messageActionBar.a(frame.k_3 - messageActionBar.k_3, 0);
			frame.b(messageActionBar);

			EDButton sendButton = new EDButton(KeySet.CHATBOX_SENDBUTTON.translate(), EDButton.ButtonShape.SMALL);
			sendButton.c(messageActionBar.k_3, messageActionBar.l_2);
			sendButton.a(messageActionBar.k_3 / 2 - sendButton.k_3 / 2, messageActionBar.l_2 * 0.49f - sendButton.l_2 / 2);
			sendButton.a(new SoundClickListener()
			{
				@Override
				public void a(com.badlogic.gdx.f.a.f f, float x, float y)
				{
					super.a(f, x, y);
					// Empty input is ignored, and the field is cleared only after a send.
					if (!messageInput.v().isEmpty()) {
						GuildManager2.fetchGuildByName(messageInput.v());
						messageInput.b("");
					}
				}});
			messageActionBar.b(sendButton);
		}

		f messageInputBar = new f();
		messageInputBar.c(frame.k_3 - (Main.isMobile() ? 0 : messageActionBar.k_3), ConstantHolder.ScreenSize.scale * 75);
		messageInputBar.a(0, 0);
		frame.b(messageInputBar);

		h.g fieldStyle = FontAsset.ROUNDS.createTextFieldStyle(com.badlogic.gdx.graphics.b_2.c);

		messageInput = new TextInputField("", fieldStyle, KeySet.CHATBOX_SENDBUTTON.translate(), new Runnable()
		{
			@Override
			public void run()
			{
				GuildManager2.fetchGuildByName(messageInput.v());
				messageInput.b("");
			}
		});
		messageInput.c(messageInputBar.k_3, messageInputBar.l_2);
		messageInput.S = 8;
		messageInput.a(KeySet.CHATBOX_TEXTFIELD_MESSAGE.translate());
		messageInput.aa = 160;
		messageInputBar.b(messageInput);

		//Message list
		f messageInputHolder = new f();
		// Leaves room for the input bar plus a 5 * scale gap.
		messageInputHolder.c(frame.k_3, frame.l_2 - messageInputBar.l_2 - 5 * ConstantHolder.ScreenSize.scale);
		messageInputHolder.a(0, frame.l_2 - messageInputHolder.l_2);
		frame.b(messageInputHolder);

		messageArea = new f();
		messageArea.c(messageInputHolder.k_3, messageInputHolder.l_2);
		// Both widths are equal, so x works out to 0.0025 * width, e.g. 1 for a width of 400.
		messageArea.a(messageInputHolder.k_3 * 0.5025f - messageArea.k_3 / 2, messageInputHolder.l_2 / 2 - messageArea.l_2 / 2);
		messageInputHolder.b(messageArea);

			f scroller = messageArea;
			messageList = new f();
			messageScroll = new d(messageList, new d.a_2());
			messageScroll.b(true);
			// Starts at 0; addMessages grows it per message.
			messageScroll.c(scroller.k_3, 0);
			messageScroll.a(true, false);
			scroller.b(messageScroll);
	}

	/**
	 * With an empty array no rows are added, but the scroll calls at the end still run.
	 */
	public final void addMessages(com.badlogic.gdx.utils.a_2<ChatEntry> messages, boolean update)
	{
		for (ChatEntry message : messages) {
			ChatMessageRow messageRow = new ChatMessageRow(message);
			// messageCount persists across calls, so every second message overall is highlighted.
			messageRow.highlighted = messageCount % 2 == 1;
			messageRow.c(messageArea.k_3, l_2 * 0.15f);
			messageList.d(messageRow).b().a(messageRow.k_3, messageRow.l_2).c();
			// A null-actor cell of 5 * scale is the gap after each row.
			messageList.d((com.badlogic.gdx.f.a.b_2) null).b().a(messageRow.k_3, ConstantHolder.ScreenSize.scale * 5).c();

			// Grows by one row plus gap per message, capped at messageArea.l_2; e.g. min(100 + 60
			// + 5, 300) = 165.
			messageScroll.f(Math.min(messageScroll.l_2 + messageRow.l_2 + ConstantHolder.ScreenSize.scale * 5, messageArea.l_2));
			// Keeps the scroll pane's top edge at the top of messageArea.
			messageScroll.d(messageArea.l_2 - messageScroll.l_2);
			messageCount++;
		}

		if (isOpen && update) {
			newMessageIndicator.a(true);
			hasNewMessages = true;
		}

		if (messages.b > 0 && messageScroll.r() == 1) {
			messageScroll.o();
			messageScroll.n(1);
		}else{
			messageScroll.o();
			messageScroll.n(1);
			messageScroll.p();
		}
	}
}
