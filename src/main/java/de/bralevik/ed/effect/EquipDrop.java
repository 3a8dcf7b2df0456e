/*
 * Draws an equipment item's icon as a rotating swing that runs only while active is true: act
 * moves the rotation one fixed step per frame and draw renders the icon at a shifted position with
 * that rotation. Callers set active, rising and the offsets, and act clears active once the swing
 * has gone up and come back down.
 */
package de.bralevik.ed.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.data.storage.Storage;

public final class EquipDrop extends Image {
    private final float baseScale = 1.5f * ConstantHolder.ScreenSize.scale;
    public EquipItem item;
    private TextureRegion region;
    public float offsetX, offsetY;
    public boolean active = false;
    public boolean rising = false;
    /**
     * The rotation step per frame
     */
    private float bobSpeed = 10f;
    /**
     * The rotation at which the swing turns back
     */
    private float maxHeight = 140f;
    /**
     * The rotation at which the swing ends
     */
    private float minHeight = 90f;
    /**
     * The current rotation
     */
    public float bobOffset = 90f;

    public EquipDrop(EquipItem item) {
        if (item != null) this.item = item;
        else {
            // With no item given, a legendary PICK1 item is built with the next inventory counter
            // and equipped at once, so building a drop changes the inventory.
            this.item = new EquipItem(ItemData.EquipTemplate.PICK1, 1, true, Storage.getInventoryCounter(), ItemData.Quality.LEGENDARY);
            ItemInventory.equipNew(this.item);
        }
        setTouchable(Touchable.disabled);
        this.region = this.item.template.getIcon();
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        if (active)
            batch.draw(region,
                    //x
                    region.getRegionWidth() * baseScale + offsetX,
                    //y
                    region.getRegionWidth() * baseScale * 0.4f + offsetY,
                    //originx
                    0, 0,
                    //width, height
                    region.getRegionWidth(), region.getRegionHeight(),
                    //scale x, y
                    baseScale * 0.8f, 0.8f * baseScale,
                    //rotation
                    bobOffset);
    }

    @Override
    public final void act(float delta) {
        if (active) {
            if (rising) {
                // The swing turns before the step that would reach maxHeight: from 90 with rising
                // set, the rotation goes 100, 110, 120, 130 and then starts falling.
                if (bobOffset + bobSpeed >= maxHeight) rising = false;
                else {
                    bobOffset += bobSpeed;
                }
            } else {
                // Falling goes on until the rotation plus one step is at most minHeight, so from
                // 130 it goes down to 80 and then active clears; bobOffset and rising are not
                // reset.
                if (bobOffset + bobSpeed <= minHeight) active = false;
                else bobOffset -= bobSpeed;
            }
        }
    }
}
