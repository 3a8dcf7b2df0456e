/*
 * Maps nine-patch names to regions in AtlasRegionAsset. Each NinePatch is fetched lazily through
 * AssetLoader.getNinePatch and cached on the constant until unload() clears it. load() queues
 * nothing of its own.
 */
package de.bralevik.ed.assets;

import com.badlogic.gdx.graphics.g2d.NinePatch;

public enum AtlasNinePatchAsset implements ManagedAsset<NinePatch> {

    PERGAMENT(AtlasRegionAsset.PERGAMENT),
    PERGAMENT_SMALL(AtlasRegionAsset.PERGAMENT_SMALL),
    ITEMSLOT_CONTAINER(AtlasRegionAsset.ITEMSLOT_CONTAINER),
    CONTAINER_TITLE_BAR(AtlasRegionAsset.CONTAINER_TITLE_BAR),
    DIALOG_SMALLER(AtlasRegionAsset.DIALOG_SMALLER),
    PERGAMENT_ROLL(AtlasRegionAsset.PERGAMENT_BACK),
    TEXTFIELDBACK(AtlasRegionAsset.TEXTFIELDBACK),
    TOOLTIPBACK(AtlasRegionAsset.TOOLTIPP_NINE),
    PREFIGHT_FAIRY_BUBBLE(AtlasRegionAsset.PREFIGHT_BUBBLE_FAIRY),
    // @off

    ;  // @on

    protected NinePatch patch;
    /**
     * Region passed to the constructor; the constant name can differ from it, as PERGAMENT_ROLL
     * uses PERGAMENT_BACK.
     */
    protected final AtlasRegionAsset region;

    private AtlasNinePatchAsset(final AtlasRegionAsset region){
        this.region = region;
    }

    @Override
    public void load() {}

    @Override
    public void unload() {
        patch = null;
    }

    public NinePatch getPatch(){
        if(patch == null){
            patch = AssetLoader.getNinePatch(this);
        }
        return patch;
    }
}
