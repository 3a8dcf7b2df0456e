package de.bralevik.ed.guild.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.math.Vector2;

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
import de.bralevik.ed.util.TimeUtil;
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
	 * Holds one sequence for each buff card that has been animated in. pendingActions.size sets each
	 * card's stagger, and hide resumes each stored sequence.
	 */
	private final com.badlogic.gdx.utils.Array<aurelienribon.tweenengine.Timeline> pendingActions;

	public GuildBuffDialog()
	{
		super(ConstantHolder.ScreenSize.screenWidth, ConstantHolder.ScreenSize.screenHeight);

		// The initial capacity is the number of GuildBuff values.
		this.pendingActions = new com.badlogic.gdx.utils.Array<>(GuildBuff.values().length);
	}

	@Override
	public void buildContent()
	{
		this.panel.clearChildren();
		this.loadingLabel = new ShadowLabel(KeySet.LOADING.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
		this.loadingLabel.setSize(this.panel.getWidth(), this.panel.getHeight());
		this.loadingLabel.setPosition(this.panel.getWidth() / 2 - this.loadingLabel.getWidth() / 2,
				this.panel.getHeight() / 2 - this.loadingLabel.getHeight() / 2);
		this.loadingLabel.setAlignment(1);
		this.loadingLabel.fitTextInBounds(2, true, true);
		this.panel.addActor(this.loadingLabel);

		final CurrencyPanel panel = new CurrencyPanel(false);
		panel.setSize(this.panel.getWidth() * 0.2F, this.panel.getWidth() * 0.15F);
		panel.setPosition(this.panel.getWidth() - panel.getWidth() * 1.1F, this.panel.getHeight() - panel.getHeight() * 1.12F);
		this.panel.addActor(panel);
		// Add button panel
		final Table buttonPanel = new Table();
		buttonPanel.setSize(this.panel.getWidth() * 0.95F, this.panel.getHeight() * 0.15F);
		buttonPanel.setPosition(this.panel.getWidth() / 2 - buttonPanel.getWidth() / 2, this.panel.getHeight() * 0.95F - buttonPanel.getHeight());
		this.panel.addActor(buttonPanel);

		// Add close icon
		final com.badlogic.gdx.scenes.scene2d.ui.Image closeIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CLOSE.getRegion());
		ActorScaling.fitToBounds(closeIcon, buttonPanel.getWidth(), buttonPanel.getHeight() * 0.65F);
		closeIcon.setPosition(0, buttonPanel.getHeight() / 2 - closeIcon.getHeight() / 2);
		closeIcon.addListener(new SoundClickListener()
		{
			@Override
			public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y)

			{
				super.clicked(event, x, y);
				GuildBuffDialog.this.hide();
			}
		});
		buttonPanel.addActor(closeIcon);
		// Add title label
		final ShadowLabel titleLabel = new ShadowLabel(KeySet.GUILDBUFF_DIALOG_TITLE,
				FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
		titleLabel.setSize(buttonPanel.getWidth() * 0.2F, buttonPanel.getHeight() * 0.7F);
		titleLabel.setPosition(buttonPanel.getWidth() / 2 - titleLabel.getWidth() / 2,
				buttonPanel.getHeight() * 0.75F - titleLabel.getHeight() / 2);
		titleLabel.setAlignment(1);
		titleLabel.fitTextInBounds(4, false, true);
		buttonPanel.addActor(titleLabel);

		final ShadowLabel subtitleLabel = new ShadowLabel(KeySet.GUILDBUFF_DIALOG_SUBTITLE,
				FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
		subtitleLabel.setSize(buttonPanel.getWidth() * 0.4F, buttonPanel.getHeight() * 0.35F);
		subtitleLabel.setPosition(buttonPanel.getWidth() / 2 - subtitleLabel.getWidth() / 2,
				(titleLabel.getY() + titleLabel.getHeight() / 2) - (titleLabel.getPrefHeight() / 2) - subtitleLabel.getHeight());
		subtitleLabel.setAlignment(1);
		subtitleLabel.fitTextInBounds(2, false, true);
		buttonPanel.addActor(subtitleLabel);


		// Load data
		this.panel.getColor().a = 0;
		this.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable()
		{
			@Override
			public void run()
			{
				// Fade in the content
				final aurelienribon.tweenengine.Timeline sequence = aurelienribon.tweenengine.Timeline.createParallel();
				final aurelienribon.tweenengine.Tween fadeIn = aurelienribon.tweenengine.Tween.to(GuildBuffDialog.this.panel, 11, 0.2F).target(1.0F);
				fadeIn.ease(aurelienribon.tweenengine.equations.Linear.INOUT);
				Main.actions.add(sequence.push(fadeIn));
			}
		}));
		// The callback gets this dialog. Requests that arrive again start rebuildBuffs from a fresh
		// panel.
		ServerApi.getBuffs(GuildManager.getGuildId(),
				new GuildBuffsCallback(this));
	}

	@Override
	public void hide()
	{
		// animating is set before any tween starts.
		this.animating = true;
		/* Reset the flag of all pending sequences */
		for (final aurelienribon.tweenengine.Timeline tween : this.pendingActions)
		{
			// Undoes the pause() that each card's completion callback sets in createBuffCard.
			tween.resume();
		}
		// Hide progress sequence
		final float delay = GuildBuff.values().length * 0.075F + 0.4F;
		final aurelienribon.tweenengine.Timeline sequence = aurelienribon.tweenengine.Timeline.createParallel();
		final aurelienribon.tweenengine.Tween contentFade = aurelienribon.tweenengine.Tween.to(this.panel, 11, 0.2F).delay(delay).target(0.0F);
		contentFade.ease(aurelienribon.tweenengine.TweenEquations.easeNone);
		final aurelienribon.tweenengine.Timeline withContent = sequence.push(contentFade);
		final aurelienribon.tweenengine.Tween backgroundFade = aurelienribon.tweenengine.Tween.to(this.overlay, 11, 0.2F).delay(delay).target(0.0F);
		backgroundFade.ease(aurelienribon.tweenengine.TweenEquations.easeNone);
		final aurelienribon.tweenengine.BaseTween tween = withContent.push(backgroundFade);
		tween.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
		tween.setCallback(new aurelienribon.tweenengine.TweenCallback()
		{
			@Override
			public void onEvent(final int source, aurelienribon.tweenengine.BaseTween<?> tweenSource)
			{
				// remove runs before finish, and only once the hide tween has completed.
				GuildBuffDialog.this.remove();
				GuildBuffDialog.this.finish();
			}
		});
		Main.actions.add(tween);
	}

	public final void rebuildBuffs()
	{
		this.loadingLabel.remove();
		// Delete old content, if existing
		if (this.buffPanel != null)
		{
			this.buffPanel.remove();
			this.pendingActions.clear();
		}
		// Add loaded buffs
		this.buffPanel = new ScrollPanel();
		this.buffPanel.setSize(this.panel.getWidth(), this.panel.getHeight() * 0.7F);
		this.buffPanel.setPosition(this.panel.getWidth() / 2 - this.buffPanel.getWidth() / 2, this.panel.getHeight() * 0.05F);
		this.panel.addActor(this.buffPanel);
		// Start with all buffs as inactive
		com.badlogic.gdx.utils.Array<GuildBuff> tempList = new com.badlogic.gdx.utils.Array<>(GuildBuff.values());
		// Collect active buffs
		com.badlogic.gdx.utils.Array<GuildBuffState> activeBuffs = new com.badlogic.gdx.utils.Array<>(GuildBuff.values().length);
		for (GuildBuffState buffState : GuildManager.getGuildBuffList())
		{
			// A state whose buff is null is skipped and gets no card.
			if (buffState.buff != null)
			{
				activeBuffs.add(buffState);
				tempList.removeValue(buffState.buff, true);
			}
		}
		// Active buffs are added first. The remaining inactive buffs follow them.
		for (GuildBuffState buffState2 : activeBuffs)
		{
			this.buffPanel.addItem(createBuffCard(new GuildBuffItem(buffState2, this.buffPanel.getHeight() * 0.8F, this)),
					0);
		}
		for (GuildBuff buff : tempList)
		{
			// An endTime of 0L marks a buff as inactive. getRemainingSeconds is negative for any
			// server time after the epoch.
			this.buffPanel.addItem(createBuffCard(new GuildBuffItem(new GuildBuffState(buff, 0L),
					this.buffPanel.getHeight() * 0.8F, this)), 0);
		}
	}

	private Table createBuffCard(final GuildBuffItem item)
	{
		final Table table = new Table();
		table.setSize(item.getWidth(), item.getHeight());

		table.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable()
		{
			@Override
			public void run()
			{

				// Move the item below its table before animating it in
				item.setY(-TimeUtil.stagePosition(table, new Vector2()).y - item.getHeight() * 0.5f);
				// Add item to panel
				table.addActor(item);
				// Align items row vertically
				table.setY((GuildBuffDialog.this.buffPanel.getHeight() - table.getHeight()) * 0.6f);
				// Add sequence to handle the animation for adding this buff
				item.getColor().a = 0;
				final aurelienribon.tweenengine.Timeline sequence = aurelienribon.tweenengine.Timeline.createParallel();
				// The leading delay is pendingActions.size * 0.075. With size at 2 that is 0.15.
				final aurelienribon.tweenengine.Timeline delayed = (aurelienribon.tweenengine.Timeline) sequence.delay(GuildBuffDialog.this.pendingActions.size * 0.075f);
				final aurelienribon.tweenengine.Tween slideIn = aurelienribon.tweenengine.Tween.to(item, 3, 0.5f).target(0f);
				slideIn.ease(aurelienribon.tweenengine.equations.Back.OUT);
				final aurelienribon.tweenengine.Timeline withSlide = delayed.push(slideIn);
				final aurelienribon.tweenengine.Tween fadeIn = aurelienribon.tweenengine.Tween.to(item, 11, 0.2f).target(1f);
				fadeIn.ease(aurelienribon.tweenengine.equations.Linear.INOUT);
				final aurelienribon.tweenengine.BaseTween tween = withSlide.push(fadeIn);
				tween.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.END);
				tween.setCallback(new aurelienribon.tweenengine.TweenCallback()
				{
					@Override
					public void onEvent(final int source, aurelienribon.tweenengine.BaseTween<?> tweenSource)
					{
						// Marks this card's sequence as finished. hide sets the flag
						// back to false.
						sequence.pause();
					}
				});
				// The trailing delay is (count - 1 - size) * 0.075. With 8 buffs and size at 2 that is
				// 0.375. Leading plus trailing is always (count - 1) * 0.075 = 0.525, whatever the
				// card's position.
				final aurelienribon.tweenengine.Timeline repeated = (aurelienribon.tweenengine.Timeline) ((aurelienribon.tweenengine.Timeline) tween).repeatYoyo(
						1,
						(GuildBuff.values().length - 1 - GuildBuffDialog.this.pendingActions.size) * 0.075f);

				Main.actions.add(repeated);
				// This has to come after both delays are computed from pendingActions.size. The next
				// card then reads a larger value, which is what staggers the cards.
				GuildBuffDialog.this.pendingActions.add(sequence);
			}
		}));

		return table;

	}

}
