package de.bralevik.ed.guildbuff;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.guild.buffs.GuildBuffState;
import de.bralevik.ed.ui.CountDownLabel;
import de.bralevik.ed.ui.TooltipPanel;
import de.bralevik.ed.util.ActorScaling;

/**
 * Display Guild Buff
 */
public final class GuildBuffRow extends Table
{

	private final TextureRegion icon;
	private final String label;
	private final int seconds;

	public GuildBuffRow(GuildBuffState state)
	{
		this(state.buff.backgroundAsset.getRegion(), state.buff.getDescription(), state.getRemainingSeconds());
	}

	/**
	 * Only stores the values; the child actors are built when setSize is called.
	 */
	public GuildBuffRow(TextureRegion icon, String label, int seconds)
	{
		this.icon = icon;
		this.label = label;
		this.seconds = seconds;
	}

	@Override
	public final void setSize(float width, float height)
	{
		super.setSize(width, height);
		Image img = new Image(this.icon);
		// The 0.95 factor leaves a small margin.
		ActorScaling.fitToBounds(img, getWidth(), getHeight() * 0.95f);
		// Centers the image; with width = 100 and img.width = 60 it sits at x = 20.
		img.setPosition(getWidth() / 2 - img.getWidth() / 2, getHeight() / 2 - img.getHeight() / 2);
		addActor(img);
		new TooltipPanel(img, img.getWidth() * 3f, this.label);

		// The countdown starts from the seconds given at construction, so it counts from when the
		// row was built.
		CountDownLabel countdown = new CountDownLabel(this.seconds, FontAsset.ROUNDS.createDefaultStyle(), CountDownLabel.Format.SIMPLE);
		countdown.setSize(img.getWidth() * 0.9f, img.getHeight() * 0.3f);
		// Horizontally centered on the image, at the image's y.
		countdown.setPosition(img.getX() + img.getWidth() / 2 - countdown.getWidth() / 2, img.getY());
		countdown.setAlignment(1);
		countdown.updateDisplay = false;
		countdown.setTouchable(Touchable.disabled);

		addActor(countdown);
	}
}
