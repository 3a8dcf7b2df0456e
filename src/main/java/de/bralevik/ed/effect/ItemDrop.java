/*
 * Models one pooled pickup that bursts away from where it spawns, then homes in on a target point,
 * and grants its reward when collected. A setter picks one kind (a material, skill item or
 * blueprint) together with its icon. drawAndMove runs every frame until arrived is true, and
 * collect adds the reward to storage or the inventory. reset runs in the constructor and on pool
 * return; it rerolls the burst but keeps the kind and icon.
 */
package de.bralevik.ed.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.dungeon.element.BaseTile;
import de.bralevik.ed.guild.data.GuildPortalManager;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.util.PremiumHandler;

import static java.lang.Math.atan2;
import static java.lang.Math.sqrt;

public final class ItemDrop implements Pool.Poolable {

    private final float size = 120 * ConstantHolder.ScreenSize.scale;
    public boolean arrived = false;
    private float velocityX;
    private float velocityY;
    private float burstTime = 1;
    private TextureRegion region;
    private Vector2 position;
    public ItemData.Materials material;
    private ItemData.SkillItems skillItem;
    private ItemData.Blueprints blueprint;
    public int amount = 1;

    public ItemDrop() {
        reset();
    }

    /**
     * Draws and moves the itemdrop
     *
     * @param batch  the batch to draw with
     * @param delta  time since the last frame
     * @param center target x
     * @param bottom target y
     */
    public final void drawAndMove(Batch batch, float delta, final float center, final float bottom) {
        // While there is no icon, the icon is loaded and nothing is drawn this frame, but the drop
        // still moves.
        if (region == null) loadTexture();
        else {
            batch.draw(region, position.x, position.y, size, size);
        }
        if (burstTime > 0f) {
            burstTime -= delta;
            // The burst moves by the raw velocity each frame, not scaled by delta, and pulls each
            // axis 0.1*scale toward zero, so a start of 5*scale needs about 50 frames to stop.
            position.x += velocityX;
            position.y += velocityY;
            velocityX += velocityX > 0 ? -0.1f * ConstantHolder.ScreenSize.scale : velocityX < 0 ? 0.1f * ConstantHolder.ScreenSize.scale : 0;
            velocityY += velocityY > 0 ? -0.1f * ConstantHolder.ScreenSize.scale : velocityY < 0 ? 0.1f * ConstantHolder.ScreenSize.scale : 0;
//            set move speed at the end of burst time
            if (burstTime <= 0) {
                // Both axes get the same speed, so the homing step below moves straight along the
                // angle.
                velocityX = velocityY = ConstantHolder.ScreenSize.scale * 20f;
            }
        } else {
//        move towards the target, speeding up each frame
            float angle = (float) atan2(position.y - bottom, position.x - center);
            position.x -= MathUtils.cos(angle) * velocityX;
            position.y -= MathUtils.sin(angle) * velocityY;
            velocityX *= 1.01f;
            velocityY *= 1.01f;
        }
        float deltaX = center - position.x;
        float deltaY = bottom - position.y;
        float distance = (float) sqrt(deltaX * deltaX + deltaY * deltaY);
        // Arrival is checked in both phases, so a drop spawned within 100*scale of the target is
        // marked arrived on its first call.
        if (distance <= 100 * ConstantHolder.ScreenSize.scale) {
            arrived = true;
        }
    }

    @Override
    public final void reset() {
        final float initialSpeed = 5f * ConstantHolder.ScreenSize.scale;
        velocityX = (MathUtils.random() * 2 - 1) * initialSpeed;
        velocityY = (MathUtils.random() * 2 - 1) * initialSpeed;
        // The burst lasts 0.75 to 1.5 seconds, and each velocity axis is uniform in [-5, 5) times
        // scale.
        burstTime = 0.75f + MathUtils.random(0.75f);
        amount = 1;
        setPosition(0, 0);
        arrived = false;
    }

    private ItemDrop setPosition(float x, float y) {
        position = new Vector2(x, y);
        return this;
    }

    public final ItemDrop setRandomPosition(BaseTile tile) {
        // Picks a uniform random point inside the tile's bounds.
        return setPosition(tile.getX() + MathUtils.random() * tile.getWidth(), tile.getY() + MathUtils.random() * tile.getHeight());
    }

    private void loadTexture() {
        // The icon is chosen once from the current amount, and drawAndMove reloads it only while
        // the region is null, so amount must be set before the setter. For example, 30 coins give
        // COIN2 and 4 XP give XP1.
        if (material != null) {
            if (material.equals(ItemData.Materials.XP1)) {
                if (amount < 5) {
                    region = AtlasRegionAsset.XP1.getRegion();
                } else if (amount < 25) {
                    region = AtlasRegionAsset.XP2.getRegion();
                } else if (amount < 100) {
                    region = AtlasRegionAsset.XP3.getRegion();
                } else {
                    region = AtlasRegionAsset.XP4.getRegion();
                }
            } else if (material.equals(ItemData.Materials.COIN)) {
                if (amount < 10) {
                    region = AtlasRegionAsset.COIN1.getRegion();
                } else if (amount < 50) {
                    region = AtlasRegionAsset.COIN2.getRegion();
                } else if (amount < 200) {
                    region = AtlasRegionAsset.COIN3.getRegion();
                } else {
                    region = AtlasRegionAsset.COIN4.getRegion();
                }
            } else {
                region = material.icon.getRegion();
            }
        } else if (skillItem != null) region = skillItem.icon.getRegion();
        else if (blueprint != null) region = blueprint.getIcon();
    }

    public final ItemDrop setMaterial(ItemData.Materials material) {
        // Each setter clears the other two kinds, so after it runs only that kind is non-null.
        skillItem = null;
        blueprint = null;
        this.material = material;
        // This sets the visible flag on the material itself, not on this drop.
        material.visible = true;
        loadTexture();
        return this;
    }

    public final ItemDrop setSkillItem(ItemData.SkillItems skillItem) {
        material = null;
        blueprint = null;
        this.skillItem = skillItem;
        skillItem.active = true;
        loadTexture();
        return this;
    }

    public final ItemDrop setBlueprint(ItemData.Blueprints blueprint) {
        material = null;
        skillItem = null;
        this.blueprint = blueprint;
        blueprint.available = true;
        loadTexture();
        return this;
    }

    @SuppressWarnings("unused")
    public final void collect() {
        if (material != null) {
            if (material == ItemData.Materials.COIN) {
                SoundAsset.COINS.play();
                // Coins and XP credit the full amount; premium adds 1, and other materials and
                // skill items add 1 whatever amount holds.
                Storage.IntegerValue.COINS.addValue(amount);
            } else if (material == ItemData.Materials.PREMIUM) {
                PremiumHandler.addPremium(1, false);
            } else if (material == ItemData.Materials.XP1) {
                Storage.addXp(amount);
            } else {
                // In guild dungeons a moonstone resets the guild portal state instead of being
                // stored; anywhere else it is added like any other material.
                if (DungeonScreen.getDungeonType() == ConstantHolder.DungeonType.GUILD) {
                    if (material == ItemData.Materials.MOONSTONE) {
                        GuildPortalManager.resetPortalState();
                    } else ItemInventory.addMaterial(material, 1);
                } else ItemInventory.addMaterial(material, 1);
            }
        } else if (skillItem != null) {
            ItemInventory.addSkillItem(skillItem, 1);
        } else if (blueprint != null) {
            ItemInventory.craftBlueprint(blueprint);
        }
    }
}
