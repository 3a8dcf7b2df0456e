/*
 * Table showing a closed crafting slot image, optionally the required level over it, and a tooltip
 * with either a custom message or an unlock-at-level text. All children are built in setSize,
 * which then shrinks the table to the fitted image. unlock starts a particle effect centered on
 * the slot. draw renders that effect over the table, hiding the closed image, and drops the effect
 * once it completes.
 */
package de.bralevik.ed.ui;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.data.constants.ConstantHolder.ScreenSize;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.particle.CustomParticleEffect;

/**
 * An icon visualising an inactive crafting slot
 */
public final class LockedCraftSlot extends com.badlogic.gdx.scenes.scene2d.ui.Table {
	private float slotScale;
	private com.badlogic.gdx.scenes.scene2d.ui.Image closedImage;
	protected CustomParticleEffect unlockEffect;
	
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
		// This form gives tooltips four slot widths instead of three.
		textWidthFactor = 4f;
	}
	
	public LockedCraftSlot(String message) {
		super();
		
		this.message = message;
	}
	
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		
		// A message takes precedence over the level; a level of 0 means no requirement, and with
		// neither no tooltip is made.
		if(message != null) {
			new TooltipPanel(this, getWidth() * textWidthFactor, message);
		} else if(requiredLevel != 0) {
			new TooltipPanel(this, getWidth() * textWidthFactor, KeySet.BLACKSMITH_UNLOCK_AT_LEVEL.format(requiredLevel));
		}
		
		closedImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CRAFT_CLOSED.getRegion());
		// The returned scale is kept so unlock can size the particle effect to the slot.
		slotScale = ActorScaling.scaleToFit(closedImage, getWidth(), getHeight());
		addActor(closedImage);
		
		if(requiredLevel != 0) {
			final ShadowLabel levelLabel = new ShadowLabel("" + requiredLevel, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
			levelLabel.setSize(closedImage.getWidth() * 0.5f, closedImage.getHeight() * 0.45f);
			// The number is centered horizontally, with its vertical center at 40% of the image
			// height.
			levelLabel.setPosition(closedImage.getX() + closedImage.getWidth() / 2 - levelLabel.getWidth() / 2,
					closedImage.getY() + closedImage.getHeight() * 0.4f - levelLabel.getHeight() / 2);
			levelLabel.setAlignment(1); // center alignment
			LabelScaler.fitToBounds(levelLabel);
			addActor(levelLabel);
		}
		
		// setWidth and setHeight are used rather than setSize, so this override does not run
		// again.
		setWidth(closedImage.getWidth());
		setHeight(closedImage.getHeight());
	}
	
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		if(unlockEffect != null) {
			// The closed image is hidden for good; nothing here makes it visible again.
			closedImage.setVisible(false);
			
			unlockEffect.draw(batch, Gdx.graphics.getDeltaTime());
			
			if(unlockEffect.isComplete()) {
				unlockEffect = null;
			}
		}
	}
	
	public void unlock() {
		// The effect is placed in stage coordinates at the slot's center.
		com.badlogic.gdx.math.Vector2 center = localToStageCoordinates(new com.badlogic.gdx.math.Vector2(getWidth() / 2, getHeight() / 2));
		
		unlockEffect = ParticleAsset.UNLOCKING.createEffect();
		// E.g. slotScale 0.5 and ScreenSize.scale 2 give an effect scale of 1.15.
		unlockEffect.scaleEffect(slotScale * ScreenSize.scale * 1.15f);
		unlockEffect.setPosition(center.x, center.y);
	}
	
}
