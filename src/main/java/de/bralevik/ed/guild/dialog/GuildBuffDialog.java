package de.bralevik.ed.guild.dialog;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.math.l;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.guild.GuildBuff;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.buffs.GuildBuffState;
import de.bralevik.ed.guild.data.GuildBuffsCallback;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guildbuff2.CurrencyPanel;
import de.bralevik.ed.guildbuff2.GuildBuffItem;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.util.ActorPositions;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.ScrollPanel;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

@SuppressWarnings("javadoc")
public final class GuildBuffDialog extends Dialog
{
	// UI
	private ShadowLabel loadingLabel;
	private ScrollPanel buffPanel;

	/**
	 * Holds one sequence for each buff card that has been animated in. pendingActions.b sets each
	 * card's stagger, and playHideAnimation resets the g flag of each stored sequence.
	 */
	private final com.badlogic.gdx.utils.a_2<a.a.c_2> pendingActions;

	public GuildBuffDialog()
	{
		super(ConstantHolder.ScreenSize.screenWidth, ConstantHolder.ScreenSize.screenHeight);

		// The initial capacity is the number of GuildBuff values.
		this.pendingActions = new com.badlogic.gdx.utils.a_2<>(GuildBuff.values().length);
	}

	@Override
	public void initTable()
	{
		this.content.i();
		this.loadingLabel = new ShadowLabel(KeySet.LOADING.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
		this.loadingLabel.c(this.content.k_3, this.content.l_2);
		this.loadingLabel.a(this.content.k_3 / 2 - this.loadingLabel.k_3 / 2,
				this.content.l_2 / 2 - this.loadingLabel.l_2 / 2);
		this.loadingLabel.c(1);
		this.loadingLabel.fitTextInBounds(2, true, true);
		this.content.b(this.loadingLabel);

		final CurrencyPanel panel = new CurrencyPanel(false);
		panel.c(this.content.k_3 * 0.2F, this.content.k_3 * 0.15F);
		panel.a(this.content.k_3 - panel.k_3 * 1.1F, this.content.l_2 - panel.l_2 * 1.12F);
		this.content.b(panel);
		// Add button panel
		final f buttonPanel = new f();
		buttonPanel.c(this.content.k_3 * 0.95F, this.content.l_2 * 0.15F);
		buttonPanel.a(this.content.k_3 / 2 - buttonPanel.k_3 / 2, this.content.l_2 * 0.95F - buttonPanel.l_2);
		this.content.b(buttonPanel);

		// Add close icon
		final com.badlogic.gdx.f.a.b.b_2 closeIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CLOSE.getRegion());
		ActorScaling.fitToBounds(closeIcon, buttonPanel.k_3, buttonPanel.l_2 * 0.65F);
		closeIcon.a(0, buttonPanel.l_2 / 2 - closeIcon.l_2 / 2);
		closeIcon.a(new SoundClickListener()
		{
			@Override
			public void a(final com.badlogic.gdx.f.a.f event, final float x, final float y)

			{
				super.a(event, x, y);
				GuildBuffDialog.this.close();
			}
		});
		buttonPanel.b(closeIcon);
		// Add title label
		final ShadowLabel titleLabel = new ShadowLabel(KeySet.GUILDBUFF_DIALOG_TITLE,
				FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
		titleLabel.c(buttonPanel.k_3 * 0.2F, buttonPanel.l_2 * 0.7F);
		titleLabel.a(buttonPanel.k_3 / 2 - titleLabel.k_3 / 2,
				buttonPanel.l_2 * 0.75F - titleLabel.l_2 / 2);
		titleLabel.c(1);
		titleLabel.fitTextInBounds(4, false, true);
		buttonPanel.b(titleLabel);

		final ShadowLabel subtitleLabel = new ShadowLabel(KeySet.GUILDBUFF_DIALOG_SUBTITLE,
				FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
		subtitleLabel.c(buttonPanel.k_3 * 0.4F, buttonPanel.l_2 * 0.35F);
		subtitleLabel.a(buttonPanel.k_3 / 2 - subtitleLabel.k_3 / 2,
				(titleLabel.j_3 + titleLabel.l_2 / 2) - (titleLabel.k() / 2) - subtitleLabel.l_2);
		subtitleLabel.c(1);
		subtitleLabel.fitTextInBounds(2, false, true);
		buttonPanel.b(subtitleLabel);


		// Load data
		this.content.r_2.L = 0;
		this.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable()
		{
			@Override
			public void run()
			{
				// Fade in the content
				final a.a.c_2 sequence = a.a.c_2.k();
				final a.a.d fadeIn = a.a.d.a(GuildBuffDialog.this.content, 11, 0.2F).e(1.0F);
				fadeIn.n = a.a.a.g.a;
				Main.actions.a(sequence.a(fadeIn));
			}
		}));
		// The callback gets this dialog. Requests that arrive again start showBuffs from a fresh
		// panel.
		ServerApi.getGuildBuffs(GuildManager.getGuildId(),
				new GuildBuffsCallback(this));
	}

	@Override
	protected void playHideAnimation()
	{
		// closing is set before any tween starts.
		this.closing = true;
		/* Reset the flag of all pending sequences */
		for (final a.a.c_2 tween : this.pendingActions)
		{
			// Undoes the g = true that each card's completion callback sets in createBuffCard.
			tween.g = false;
		}
		// Hide progress sequence
		final float delay = GuildBuff.values().length * 0.075F + 0.4F;
		final a.a.c_2 sequence = a.a.c_2.k();
		final a.a.d contentFade = ((a.a.d) a.a.d.a(this.content, 11, 0.2F).a(delay)).e(0.0F);
		contentFade.n = a.a.h.a_5;
		final a.a.c_2 withContent = sequence.a(contentFade);
		final a.a.d backgroundFade = ((a.a.d) a.a.d.a(this.background, 11, 0.2F).a(delay)).e(0.0F);
		backgroundFade.n = a.a.h.a_5;
		final a.a.a_2 tween = withContent.a(backgroundFade);
		tween.i = 8;
		tween.h_3 = new a.a.f()
		{
			@Override
			public void a(final int source)
			{
				// M_ runs before onClosed, and only once the hide tween has completed.
				GuildBuffDialog.this.M_();
				GuildBuffDialog.this.onClosed();
			}
		};
		Main.actions.a((a.a.c_2) tween);
	}

	public final void showBuffs()
	{
		this.loadingLabel.M_();
		// Delete old content, if existing
		if (this.buffPanel != null)
		{
			this.buffPanel.M_();
			this.pendingActions.d();
		}
		// Add loaded buffs
		this.buffPanel = new ScrollPanel();
		this.buffPanel.c(this.content.k_3, this.content.l_2 * 0.7F);
		this.buffPanel.a(this.content.k_3 / 2 - this.buffPanel.k_3 / 2, this.content.l_2 * 0.05F);
		this.content.b(this.buffPanel);
		// Start with all buffs as inactive
		com.badlogic.gdx.utils.a_2<GuildBuff> tempList = new com.badlogic.gdx.utils.a_2<>(GuildBuff.values());
		// Collect active buffs
		com.badlogic.gdx.utils.a_2<GuildBuffState> activeBuffs = new com.badlogic.gdx.utils.a_2<>(GuildBuff.values().length);
		for (GuildBuffState buffState : GuildManager.getActiveBuffs())
		{
			// A state whose buff is null is skipped and gets no card.
			if (buffState.buff != null)
			{
				activeBuffs.a(buffState);
				tempList.c(buffState.buff, true);
			}
		}
		// Active buffs are added first. The remaining inactive buffs follow them.
		for (GuildBuffState buffState2 : activeBuffs)
		{
			this.buffPanel.addItem(createBuffCard(new GuildBuffItem(buffState2, this.buffPanel.l_2 * 0.8F, this)),
					0);
		}
		for (GuildBuff buff : tempList)
		{
			// An endTime of 0L marks a buff as inactive. getRemainingSeconds is negative for any
			// server time after the epoch.
			this.buffPanel.addItem(createBuffCard(new GuildBuffItem(new GuildBuffState(buff, 0L),
					this.buffPanel.l_2 * 0.8F, this)), 0);
		}
	}

	private f createBuffCard(final GuildBuffItem item)
	{
		final f table = new f();
		table.c(item.k_3, item.l_2);

		table.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable()
		{
			@Override
			public void run()
			{

				// Move the item below its table before animating it in
				item.d(-ActorPositions.stagePosition(table, new l()).e - item.l_2 * 0.5f);
				// Add item to panel
				table.b(item);
				// Align items row vertically
				table.d((GuildBuffDialog.this.buffPanel.l_2 - table.l_2) * 0.6f);
				// Add sequence to handle the animation for adding this buff
				item.r_2.L = 0;
				final a.a.c_2 sequence = a.a.c_2.k();
				// The leading delay is pendingActions.b * 0.075. With b at 2 that is 0.15.
				final a.a.c_2 delayed = (a.a.c_2) sequence.a(GuildBuffDialog.this.pendingActions.b * 0.075f);
				final a.a.d slideIn = a.a.d.a(item, 3, 0.5f).e(0f);
				slideIn.n = a.a.a.a_2.b;
				final a.a.c_2 withSlide = delayed.a(slideIn);
				final a.a.d fadeIn = a.a.d.a(item, 11, 0.2f).e(1f);
				fadeIn.n = a.a.a.g.a;
				final a.a.a_2 tween = withSlide.a(fadeIn);
				tween.i = 4;
				tween.h_3 = new a.a.f()
				{
					@Override
					public void a(final int source)
					{
						// Marks this card's sequence as finished. playHideAnimation sets the flag
						// back to false.
						sequence.g = true;
					}
				};
				// The trailing delay is (count - 1 - b) * 0.075. With 8 buffs and b at 2 that is
				// 0.375. Leading plus trailing is always (count - 1) * 0.075 = 0.525, whatever the
				// card's position.
				final a.a.c_2 repeated = (a.a.c_2) ((a.a.c_2) tween).a(
						1,
						(GuildBuff.values().length - 1 - GuildBuffDialog.this.pendingActions.b) * 0.075f);

				Main.actions.a(repeated);
				// This has to come after both delays are computed from pendingActions.b. The next
				// card then reads a larger value, which is what staggers the cards.
				GuildBuffDialog.this.pendingActions.a(sequence);
			}
		}));

		return table;

	}

}
