/*
 * Lists texture file paths, and each constant caches its own loaded Texture. getTexture fetches
 * through AssetLoader, which loads the file synchronously on first use. load only queues the file
 * in the shared manager and leaves the cache empty. unload drops just the cached reference, while
 * release also unloads the file from the manager.
 */
package de.bralevik.ed.assets;

import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

/**
 * store and handle assets of type {@link Texture}
 */
public enum TextureAsset implements ManagedAsset<Texture> {
    BACKGROUND_LOADING_INIT ("!dontZIP/loading/loading_init.png"),
    BACKGROUND_LOADING_BANNER_INIT ("!dontZIP/loading/loading_banner_init.png"),
    BACKGROUND_LOADING("loadingScreen/loading.png"),
    BACKGROUND_LOADING_BANNER("loadingScreen/loading_banner.png"),
    BACKGROUND_SPLASH ( "!dontZIP/logo/unikatlogo.png"),
    BACKGROUND_BLACK ( "!dontZIP/loading/black.png"),
    BACKGROUND_RED ( "!dontZIP/loading/red.png"),
    BACKGROUND_PVPFIGHT ("backgrounds/arena_back.png"),
    BACKGROUND_PVEFIGHT ("backgrounds/pve_back.png"),
    BACKGROUND_ARENASCREEN ("backgrounds/arenascreen_back.png"),
    BACKGROUND_BESTARIUM ("backgrounds/bestariumBack.png"),
    BACKGROUND_CRAFTING ("backgrounds/craftBack.png"),
    BACKGROUND_PREMIUMSHOP ("backgrounds/premiumBack.png"),
    BACKGROUND_PORTALSCREEN ("backgrounds/portal_background.png"),
    BACKGROUND_BLACKSMITHSCREEN ("backgrounds/blacksmith_background.png"),
    BACKGROUND_TITLESCREEN ("backgrounds/title_background.png"),
    BACKGROUND_GUILD ("backgrounds/guild_background.png"),
    LOADING_BAR_BACKGROUND  ("!dontZIP/loading/loading_bar.png"),
    LOADING_BAR_FILL  ("!dontZIP/loading/loading_bar_filled.png"),
    DOOR_LEFT ("!dontZIP/transition/tor_left.jpg"),
    DOOR_RIGHT ("!dontZIP/transition/tor_right.jpg"),

    CONTAINER_WIMPEL("shader_images/container_wimpel.png"),

    ANIMATION_LOADING("!dontZIP/loading/load.png"),

    GOBLIN_SACK("animation/goblin/Goblin_Bag_Spritesheet.png"),

    CONTAINER_SPRITE_PORTRAIT2 ("shader_images/Container_Sprite_Portrait2.png"),
    CONTAINER_SPRITE_BAR_ICON("shader_images/Container_Sprite_Bar_Icon.png"),
    COUNTER_BAR ("shader_images/counter_bar.png"),

    FIGHT_BATTLE_BACKGROUND_FIRE("shader_images/battle_background_fire.png"),
    FIGHT_MONSTER_GROUND("shader_images/monster_ground.png"),

    FLAG_ARENA("shader_images/flag_arena.png"),
    FLAG_DUNGEON("shader_images/flag_dungeon.png"),
    FLAG_GUILD("shader_images/flag_guilde.png"),
    FLAG_RANKING("shader_images/flag_ranking.png"),
    PORTAL("shader_images/circle.png"),

    GUILD_SETTINGS_EMBLEM("shader_images/emblem.png"),
    GUILD_SHRINE_MOON("shader_images/moon.png"),
    GUILD_SHRINE_MOON_GLOW("shader_images/moon_glow.png"),
    GUILD_PORTAL_STAND("shader_images/portal_no_portal.png"),
    GUILD_PORTAL_PORTAL("shader_images/portal_center.png"),
    GUILD_PORTAL_PORTAL_GLOW("shader_images/portal_center_glow.png"),
    //SINGLE IMAGES - not loaded as atlas through libgdx.
    UNLOCK_GUILD("single/guild.png"),
    UNLOCK_PORTAL("single/portal.png"),
    UNLOCK_PICKAXE("single/axe.png"),
    UNLOCK_ARENA("single/arena.png")


    ;

    /**
     * Linear filtering for minification and magnification. AssetLoader.getTexture passes it when
     * it starts a load, but load() queues with null parameters, so a file loaded through the queue
     * keeps the manager's default filters.
     */
    protected static final TextureLoader.TextureParameter textureParams;


    static {
        textureParams = new TextureLoader.TextureParameter();
        textureParams.minFilter = Texture.TextureFilter.Linear;
        textureParams.magFilter = Texture.TextureFilter.Linear;
    }

    protected final String path;
    /**
     * Null until the first getTexture call; unload, release and AssetLoader.unloadAll reset it to
     * null.
     */
    protected Texture texture;


    TextureAsset(String path) {
        this.path = path;
    }


    /**
     * After unload, the next call fetches again, and the file is reloaded if the manager no longer
     * holds it.
     */
    public final Texture getTexture () {
        if (texture == null) {
            texture = AssetLoader.getTexture(this);
        }

        return texture;
    }


    @Override
    public final void load () {
        // Only enqueues the file; it loads while the manager's update loop runs, and the cache is
        // filled later by getTexture.
        AssetLoader.queueAsset( path, Texture.class);
    }

    @Override
    public final void unload () {
        // The manager keeps the file; unloadAll calls this on every constant and then clears the
        // manager itself.
        texture = null;
    }

    /**
     * Drops the cached texture and unloads its file from the asset manager.
     */
    public final void release () {
        texture = null;
        // Needs an existing manager in AssetLoader; the cache is cleared first so that no stale
        // reference survives the unload.
        AssetLoader.unload(path);
    }
}
