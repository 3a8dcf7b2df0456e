package de.bralevik.ed.ui;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.data.constants.ConstantHolder.ScreenSize;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.particle.ParticleEffect;

/**
 * An icon visualising an inactive crafting slot
 */
public final class LockedCraftSlot extends com.badlogic.gdx.f.a.b.f {
	private float slotScale;
	private com.badlogic.gdx.f.a.b.b_2 closedImage;
	protected ParticleEffect unlockEffect;
	
	private int requiredLevel = 0;
	
	private float textWidthFactor = 3f;
	private String message;
	
	public LockedCraftSlot() {
		
	}
	
	public LockedCraftSlot(int requiredLevel) {
		super();
		
		this.requiredLevel = requiredLevel;
	}
	
	public LockedCraftSlot(int requiredLevel, byte type) {
		super();
		
		this.requiredLevel = requiredLevel;
		textWidthFactor = 4f;
	}
	
	public LockedCraftSlot(String message) {
		super();
		
		this.message = message;
	}
	
	@Override
	public void c(float width, float height) {
		super.c(width, height);
		
		if(message != null) {
			new TooltipPanel(this, k_3 * textWidthFactor, message);
		} else if(requiredLevel != 0) {
			new TooltipPanel(this, k_3 * textWidthFactor, KeySet.BLACKSMITH_UNLOCK_AT_LEVEL.format(requiredLevel));
		}
		
		closedImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CRAFT_CLOSED.getRegion());
		slotScale = ActorScaling.scaleToFit(closedImage, k_3, l_2);
		b(closedImage);
		
		if(requiredLevel != 0) {
			final ShadowLabel levelLabel = new ShadowLabel("" + requiredLevel, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
			levelLabel.c(closedImage.k_3 * 0.5f, closedImage.l_2 * 0.45f);
			levelLabel.a(closedImage.i_3 + closedImage.k_3 / 2 - levelLabel.k_3 / 2,
					closedImage.j_3 + closedImage.l_2 * 0.4f - levelLabel.l_2 / 2);
			levelLabel.c(1); // center alignment
			LabelScaler.fitToBounds(levelLabel);
			b(levelLabel);
		}
		
		e(closedImage.k_3);
		f(closedImage.l_2);
	}
	
	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		super.a(batch, parentAlpha);
		
		if(unlockEffect != null) {
			closedImage.a(false);
			
			unlockEffect.a(batch, Gdx.graphics.g());
			
			if(unlockEffect.b()) {
				unlockEffect = null;
			}
		}
	}
	
	public void unlock() {
		com.badlogic.gdx.math.l center = b(new com.badlogic.gdx.math.l(k_3 / 2, l_2 / 2));
		
		unlockEffect = ParticleAsset.UNLOCKING.createEffect();
		unlockEffect.b(slotScale * ScreenSize.scale * 1.15f);
		unlockEffect.a(center.d, center.e);
	}
	
}
