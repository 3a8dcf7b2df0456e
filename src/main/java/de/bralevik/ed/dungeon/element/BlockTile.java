package de.bralevik.ed.dungeon.element;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.graphics.g2d.n;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.util.particle.ParticleEffect;

/**
 * The block tile holds a block element that can be damaged.
 */
public final class BlockTile extends BaseTile<ElementData.BlockType> {

    public ParticleEffect particleEffect;
    private ParticleEffect blockedEffect;

    /**
     * Starts at type.tier; damage lowers it, and at 0 or below the block resets.
     */
    public int hitPoints;
    private AtlasRegionAsset regionAsset;
    private boolean flipped;

    private n crackRegion;
    private n crackRegionSevere;

    public BlockTile(ElementData.BlockType blockType, int column, int row) {
        super(blockType, column, row);
        hitPoints = type.tier;
        material = type.material;
        // Picks a random region; if the regions array is empty, regionAsset stays null.
        regionAsset = type.regions.length > 0
                ? type.regions[com.badlogic.gdx.math.f.a(0, type.regions.length - 1)] : null;

        // Walls get no block or crack images; every later use of those images checks for WALL
        // first or tests for null.
        if (type != ElementData.BlockType.WALL) {
            n obstacleRegion = new n(regionAsset.getRegion());
            flipped = com.badlogic.gdx.math.f.a();
            obstacleRegion.a(flipped, false);
            image = new b_2(obstacleRegion);
            if (turnState > 1) image.r_2.L = .4f;
            image.c(k_3, l_2);
            b(image);

            // Randomly picks one of two crack pairs, regions 0 and 1 or regions 2 and 3, each pair
            // light then severe.
            if (com.badlogic.gdx.math.f.a()) {
                crackRegion = new n(AtlasRegionAsset.DUNGEON_CRACK.getRegionAt(0));
                crackRegionSevere = new n(AtlasRegionAsset.DUNGEON_CRACK.getRegionAt(1));

            } else {
                crackRegion = new n(AtlasRegionAsset.DUNGEON_CRACK.getRegionAt(2));
                crackRegionSevere = new n(AtlasRegionAsset.DUNGEON_CRACK.getRegionAt(3));
            }

            // Cracks get the same flipped value as the block image.
            crackRegion.a(flipped, false);
            crackRegionSevere.a(flipped, false);

            crackImage = new b_2(crackRegion);
            crackImage.c(k_3, l_2);
            crackImage.a(false);
            b(crackImage);
        }
    }

    /**
     * Only a block with hit points left counts the event; a destroyed block ignores it.
     */
    @Override
    public final void onTileEvent() {
        if (hitPoints > 0) {
            actionCounter++;
            onRevealed();
        }
    }

    /**
     * Returns the remaining hit points, which may be negative. Walls take no damage and return
     * their current value.
     */
    public final int damage(int dmg) {
        if (type != ElementData.BlockType.WALL) {

            // Block and cracks share one random direction, so both swing the same way.
            int swingDirection = com.badlogic.gdx.math.f.a() ? 1 : -1;
            image.a(1);
            image.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(5f * swingDirection, .05f),
                    com.badlogic.gdx.f.a.a.a_2.a(-10f * swingDirection, .05f),
                    com.badlogic.gdx.f.a.a.a_2.a(5f * swingDirection, .05f)));

            crackImage.a(1);
            crackImage.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(5f * swingDirection, .05f),
                    com.badlogic.gdx.f.a.a.a_2.a(-10f * swingDirection, .05f),
                    com.badlogic.gdx.f.a.a.a_2.a(5f * swingDirection, .05f)));

            hitPoints -= dmg;

            if (type.isMineable()) {
                // For example, with tier 6 the severe cracks show below 3 hit points and the light
                // ones from 3 to 5.
                if (hitPoints < type.tier / 2) {
                    crackImage.a(new l(crackRegionSevere));
                    crackImage.a(true);
                } else if (hitPoints < type.tier) {
                    crackImage.a(true);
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
        // The superclass reset runs first, so the toggle listener sees the tile before hitPoints
        // and the state are cleared.
        super.reset(reset);

        c.d();
        hitPoints = 0;

        if (image != null) image.M_();
        if (crackImage != null) crackImage.M_();
        if (blockedImage != null) blockedImage.M_();

        turnState = 0;

        notifyListeners();
    }

    @Override
    final void onRevealed() {
        super.onRevealed();
        // The effect is created once per reveal; onHidden drops it, so the next reveal makes a new
        // one.
        if (blockedEffect == null && type != ElementData.BlockType.WALL) {
            blockedEffect = ParticleAsset.TILE_BLOCKED.createEffect();
            blockedEffect.b(1 / ConstantHolder.ScreenSize.scale);
            blockedEffect.b(defaultScale * .0095f);
            blockedEffect.a(i_3 + k_3 / 2, j_3 + l_2 / 2);
        }
    }

    @Override
    final void onHidden() {
        super.onHidden();
        blockedEffect = null;
    }

    @Override
    public final void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        // The blocked effect is drawn only while the tile is neither hidden nor disabled.
        if (blockedEffect != null && !hidden && !disabled) {
            blockedEffect.a(batch, Gdx.graphics.g());
        }
        if (particleEffect != null) {
            particleEffect.a(batch, Gdx.graphics.g());
        }
    }
}
