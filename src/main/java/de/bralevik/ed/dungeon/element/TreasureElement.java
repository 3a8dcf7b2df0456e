package de.bralevik.ed.dungeon.element;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.constants.ElementData.SpecialType;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.particle.CustomParticleEffect;

/**
 * Treasure tile with a shine effect until it is opened.
 */
public class TreasureElement extends BaseTile<SpecialType> {
    public float particleScale =0.4f;

    /**
     * The shine ParticleEffect in front of this tile.
     */
    private CustomParticleEffect frontShine;

    /**
     * The shine ParticleEffect behind this tile.
     */
    private CustomParticleEffect backShine;

    /**
     * Set by the dungeon screen when the player opens or uses this treasure.
     */
    public boolean activated = false;

    /**
     * Set by the dungeon screen once the content is taken: the loot has dropped or the fountain
     * was drunk.
     */
    public boolean consumed = false;

    /**
     * How far the trap of this treasure has been dealt with: 0 while none has run, 1 once the trap
     * is gone and the treasure has opened.
     */
    public float progress = 0;

    public TreasureElement(SpecialType elementType, int x, int y) {
        super(elementType, x, y);
        // Draws the back shine under the image and the front shine over it. Each is skipped once
        // reset has cleared it.
        this.image = new Image(this.type.closedRegion.getRegion()) {
            @Override
            public final void draw(Batch batch,
                                       float parentAlpha){
                if(backShine!=null){
                    backShine.draw(batch);
                }
                super.draw(batch,parentAlpha);
                if(frontShine!=null){
                    frontShine.draw(batch);
                }
            }
        };
        ActorScaling.fitToBounds(this.image,getWidth(),getHeight());
        this.image.setPosition(getWidth() /2f,0f,4);
        addActor(this.image);
        this.frontShine= ParticleAsset.TREASURESHINE_FRONT.createEffect();
        this.backShine =ParticleAsset.TREASURESHINE_BACK.createEffect();
        this.backShine.scaleEffect(1f/ ConstantHolder.ScreenSize.scale);
        this.frontShine.scaleEffect(1f/ ConstantHolder.ScreenSize.scale);
        // The back shine gets the same factors plus a further 0.675, e.g. 0.00875 against about
        // 0.0059 at a defaultScale of 1.
        this.backShine.scaleEffect(((defaultScale) * 0.00875f) * 0.675f);
        this.frontShine.scaleEffect(((defaultScale) * 0.00875f));
    }

    /**
     * Sets the tutorial mark and the opened flag together, e.g. both false to release the
     * treasure once a tutorial step is done with it.
     */
    public final void setState(boolean highlighted, boolean activated) {
        this.highlighted = highlighted;
        this.activated = activated;
    }

    /**
     * Goes through reset, so the tile shows the open region and has no shines afterwards.
     */
    public final void restart(){
        this.reset(false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(this.backShine !=null) {
            this.backShine.setPosition(getX() +getWidth() /2,getY() +getHeight() /2);
            this.backShine.update(delta);
        }
        if(this.frontShine!=null) {
            this.frontShine.setPosition(getX() +getWidth() /2,getY() +getHeight() /2);
            this.frontShine.update(delta);
        }
    }

    @Override
    public final void reset(boolean force){
        super.reset(force);
        this.turnState=0;
        this.notifyListeners();
        this.image.setDrawable(new TextureRegionDrawable(this.type.openRegion.getRegion()));
        if(this.animated!=null){
            this.animated.remove();
        }
        getListeners().clear();
        // With the shines null, act and draw stop updating and drawing them.
        this.backShine =null;
        this.frontShine =null;
    }
}
