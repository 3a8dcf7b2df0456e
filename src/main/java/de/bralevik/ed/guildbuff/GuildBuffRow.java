package de.bralevik.ed.guildbuff;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.g2d.n;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.guild.buffs.GuildBuffState;
import de.bralevik.ed.ui.CountDownLabel;
import de.bralevik.ed.ui.TooltipPanel;
import de.bralevik.ed.util.ActorScaling;

/**
 * Display Guild Buff
 */
public final class GuildBuffRow extends f
{

	private final n icon;
	private final String label;
	private final int seconds;

	public GuildBuffRow(GuildBuffState state)
	{
		this(state.buff.backgroundAsset.getRegion(), state.buff.getDescription(), state.getRemainingSeconds());
	}

	/**
	 * Only stores the values; the child actors are built when c is called.
	 */
	public GuildBuffRow(n icon, String label, int seconds)
	{
		this.icon = icon;
		this.label = label;
		this.seconds = seconds;
	}

	@Override
	public final void c(float v_1, float v_2)
	{
		super.c(v_1, v_2);
		b_2 img = new b_2(this.icon);
		// The 0.95 factor leaves a small margin.
		ActorScaling.fitToBounds(img, k_3, l_2 * 0.95f);
		// Centers the image; with k_3 = 100 and img.k_3 = 60 it sits at x = 20.
		img.a(k_3 / 2 - img.k_3 / 2, l_2 / 2 - img.l_2 / 2);
		b(img);
		new TooltipPanel(img, img.k_3 * 3f, this.label);

		// The countdown starts from the seconds given at construction, so it counts from when the
		// row was built.
		CountDownLabel countdown = new CountDownLabel(this.seconds, FontAsset.ROUNDS.createDefaultStyle(), CountDownLabel.Format.SIMPLE);
		countdown.c(img.k_3 * 0.9f, img.l_2 * 0.3f);
		// Horizontally centered on the image, at the image's j_3.
		countdown.a(img.i_3 + img.k_3 / 2 - countdown.k_3 / 2, img.j_3);
		countdown.c(1);
		countdown.updateDisplay = false;
		countdown.f_3 = i.disabled;

		b(countdown);
	}
}
