package de.bralevik.ed.dungeon.element;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.constants.ElementData.SpecialType;
import de.bralevik.ed.util.LayoutUtil;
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

    public TreasureElement(SpecialType elementType, int x, int y) {
        super(elementType, x, y);
        // Draws the back shine under the image and the front shine over it. Each is skipped once
        // reset has cleared it.
        this.image = new Image(this.elementType.closedRegion.c()) {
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
        LayoutUtil.fitToBounds(this.image,getWidth(),getHeight());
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
        this.image.setDrawable(new TextureRegionDrawable(this.elementType.openRegion.c()));
        if(this.pendingAction!=null){
            this.pendingAction.remove();
        }
        getListeners().clear();
        // With the shines null, act and draw stop updating and drawing them.
        this.backShine =null;
        this.frontShine =null;
    }
}
