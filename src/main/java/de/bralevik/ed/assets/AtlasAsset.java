/*
 * Lists texture atlas files as enum constants, each holding its asset path and a lazily fetched
 * TextureAtlas. load() queues the path with AssetLoader and records the constant in
 * AssetLoader.atlases. getAtlas() later asks AssetLoader for the atlas and caches it on the
 * constant until unload() drops the reference.
 */
package de.bralevik.ed.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public enum AtlasAsset implements ManagedAsset<TextureAtlas> {
    TITLE_SCREEN("atlas/screen/title/title.atlas"),
    BESTARIUM_SCREEN("atlas/screen/bestarium/bestarium.atlas"),
    CRAFT_SCREEN("atlas/screen/craft/craft.atlas"),
    BLACKSMITH_SCREEN("atlas/screen/blacksmith/blacksmith.atlas"),
    DROPS("atlas/drop/drop.atlas"),
    EQUIPMENT("atlas/equipment/equipment.atlas"),
    MAIN_HUD("atlas/mainHUD/mainHUD.atlas"),
    PREMIUMSHOP("atlas/screen/premiumshop/premiumShop.atlas"),
    DUNGEON_MAIN_HUD_EXTENSION("atlas/screen/dungeon/dungeonHUDext.atlas"),
    DUNGEON("atlas/screen/dungeon/map.atlas"),
    FIGHT("atlas/screen/fight/fight.atlas"),
    MONSTER("atlas/monster/monster.atlas"),
    DIALOG("atlas/dialog/dialog.atlas"),
    DIALOG_LOW_QUALITY("!dontZIP/dialog/dialog.atlas"),
    MINIONSCREEN("atlas/screen/minionscreen/minionscreen.atlas"),
    GUILDSCREEN("atlas/screen/guild/guild.atlas"),
    PARTICLE("particles/particles.atlas"),
    INVENTORY_SCREEN("atlas/screen/inventory/inventory.atlas"),
    PORTAL_SCREEN("atlas/screen/portal/portal.atlas"),
    ARENA("atlas/screen/arena/arena.atlas"),
    ;

    public final String path;
    /**
     * Cached result of getAtlas(). It is null until the first fetch and null again after unload().
     */
    protected TextureAtlas atlas;

    AtlasAsset(final String path) {
        this.path = path;
    }

    @Override
    public void load() {
        AssetLoader.queueAsset(path, TextureAtlas.class);
        AssetLoader.atlases.add(this);
    }

    @Override
    public void unload() {
        atlas = null;
    }

    public TextureAtlas getAtlas(){
        // Only the first call after start-up or unload() goes to AssetLoader. Later calls return
        // the cached field.
        if(atlas == null){
            atlas = AssetLoader.getAtlas(this);
        }
        return atlas;
    }
}
