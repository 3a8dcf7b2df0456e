/*
 * A damageable obstacle tile. The constructor picks a random obstacle region, a random horizontal
 * flip and a matching crack pair, and sets hit points from the type's tier. damage shakes the
 * images, lowers the hit points, shows crack overlays and, at zero or below, removes the block
 * through reset(false). That reset zeroes its turnState and notifies the neighbours so the
 * reachable area grows. While an event is pending, a blocked particle effect is drawn over the
 * tile.
 */
package de.bralevik.ed.dungeon.element;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.util.particle.CustomParticleEffect;

/**
 * The block tile holds a block element that can be damaged.
 */
public final class BlockTile extends BaseTile<ElementData.BlockType> {

    public CustomParticleEffect particleEffect;
    private CustomParticleEffect blockedEffect;

    public int hitPoints;
    private AtlasRegionAsset regionAsset;
    private boolean flipped;

    private TextureRegion crackRegion;
    private TextureRegion crackRegionSevere;

    /**
     * Set by the dungeon screen once the player has broken this block.
     */
    public boolean mined = false;

    public BlockTile(ElementData.BlockType blockType, int column, int row) {
        super(blockType, column, row);
        // Hit points start at the tier, so the crack thresholds in damage are measured against it.
        hitPoints = type.tier;
        material = type.material;
        // The index runs from 0 to length − 1 inclusive. The asset is null when the type has no
        // regions.
        regionAsset = type.regions.length > 0
                ? type.regions[com.badlogic.gdx.math.MathUtils.random(0, type.regions.length - 1)] : null;

        // Walls get no obstacle or crack images, so image and crackImage stay null for them.
        // damage and onRevealed check for WALL first.
        if (type != ElementData.BlockType.WALL) {
            TextureRegion obstacleRegion = new TextureRegion(regionAsset.getRegion());
            flipped = com.badlogic.gdx.math.MathUtils.randomBoolean();
            obstacleRegion.flip(flipped, false);
            image = new Image(obstacleRegion);
            // turnState is still its initial 5 here, so the obstacle starts at 40% alpha until
            // neighbour updates fade it in.
            if (turnState > 1) image.getColor().a = .4f;
            image.setSize(getWidth(), getHeight());
            addActor(image);

            // A coin flip picks crack pair 0/1 or 2/3. Both get the same flip as the obstacle so
            // the cracks line up with it.
            if (com.badlogic.gdx.math.MathUtils.randomBoolean()) {
                crackRegion = new TextureRegion(AtlasRegionAsset.DUNGEON_CRACK.getRegionAt(0));
                crackRegionSevere = new TextureRegion(AtlasRegionAsset.DUNGEON_CRACK.getRegionAt(1));

            } else {
                crackRegion = new TextureRegion(AtlasRegionAsset.DUNGEON_CRACK.getRegionAt(2));
                crackRegionSevere = new TextureRegion(AtlasRegionAsset.DUNGEON_CRACK.getRegionAt(3));
            }

            crackRegion.flip(flipped, false);
            crackRegionSevere.flip(flipped, false);

            crackImage = new Image(crackRegion);
            crackImage.setSize(getWidth(), getHeight());
            crackImage.setVisible(false);
            addActor(crackImage);
        }
    }

    public final ElementData.BlockType getBlockType() {
        return type;
    }

    @Override
    public final void onTileEvent() {
        // Once destroyed, the block ignores events.
        if (hitPoints > 0) {
            actionCounter++;
            onRevealed();
        }
    }

    public final int damage(int dmg) {
        if (type != ElementData.BlockType.WALL) {

            // Origin 1 is the centre. The +5, −10, +5 degree steps return to the starting rotation
            // within 0.15 seconds.
            int swingDirection = com.badlogic.gdx.math.MathUtils.randomBoolean() ? 1 : -1;
            image.setOrigin(1);
            image.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(5f * swingDirection, .05f),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(-10f * swingDirection, .05f),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(5f * swingDirection, .05f)));

            crackImage.setOrigin(1);
            crackImage.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(5f * swingDirection, .05f),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(-10f * swingDirection, .05f),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(5f * swingDirection, .05f)));

            hitPoints -= dmg;

            if (type.isMineable()) {
                // Integer halving: with tier 4, 3 HP shows the light crack and 1 HP the severe
                // one. With tier 3, the severe crack needs 0 or less. Once set, the severe
                // drawable is never switched back.
                if (hitPoints < type.tier / 2) {
                    crackImage.setDrawable(new TextureRegionDrawable(crackRegionSevere));
                    crackImage.setVisible(true);
                } else if (hitPoints < type.tier) {
                    crackImage.setVisible(true);
                }
            }

            if (hitPoints <= 0) {
                reset(false);
            }
        }

        return hitPoints;
    }

    @Override
    public final void reset(boolean reset) {
        super.reset(reset);

        getListeners().clear();
        hitPoints = 0;

        if (image != null) image.remove();
        if (crackImage != null) crackImage.remove();
        if (blockedImage != null) blockedImage.remove();

        turnState = 0;

        notifyListeners();
    }

    @Override
    final void onRevealed() {
        super.onRevealed();
        // Built once per reveal, centred on the tile and scaled by the inverse screen scale and
        // the tile size.
        if (blockedEffect == null && type != ElementData.BlockType.WALL) {
            blockedEffect = ParticleAsset.TILE_BLOCKED.createEffect();
            blockedEffect.scaleEffect(1 / ConstantHolder.ScreenSize.scale);
            blockedEffect.scaleEffect(defaultScale * .0095f);
            blockedEffect.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
        }
    }

    @Override
    final void onHidden() {
        super.onHidden();
        // Dropping the effect stops it being drawn until the next reveal creates a new one.
        blockedEffect = null;
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The frame delta advances the effect as it draws. A hidden or disabled tile skips the
        // blocked effect, while particleEffect is drawn whenever it is set.
        if (blockedEffect != null && !hidden && !disabled) {
            blockedEffect.draw(batch, Gdx.graphics.getDeltaTime());
        }
        if (particleEffect != null) {
            particleEffect.draw(batch, Gdx.graphics.getDeltaTime());
        }
    }
}
