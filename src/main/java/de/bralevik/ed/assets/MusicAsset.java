package de.bralevik.ed.assets;

import a.a.a.g;
import a.a.d;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.storage.Storage;

/**
 * The baseVolume is always 1.0; the per-track volume defaults to 1.0 when no value is given.
 */
public enum MusicAsset implements ManagedAsset<com.badlogic.gdx.b.a_2> {
    // @off
    DUNGEON("sounds/New_Ambient.mp3"),
    MAIN_SCREEN("sounds/A_Magical_Positive_Adventure__3_Min.mp3", 0.5F),
    FIGHT("sounds/battleloop.mp3", 0.2F),
    ARENASCREEN("sounds/WarriorEpicCinematicAdventure.mp3", 0.2F),
    PORTAL("sounds/Walking_Among_Dark_Mysteries.mp3", 0.2F),
    PORTALSCREEN("sounds/Ambient Dark Background-Transition.mp3", 0.2F),
    TREASUREPORTAL("sounds/Journey of Hope.mp3", 0.2F),
    GILDE("sounds/BCrutchfield - Medieval Video Game Loop.mp3", 0.5F),
    ;   // @on

    protected final String path;
    protected final float volume;
    protected final float baseVolume;
    protected com.badlogic.gdx.b.a_2 music;

    private MusicAsset(final String path) {
        this(path, 1.0F);
    }

    private MusicAsset(final String path, final float volume) {
        this.path = path;
        this.volume = volume;
        this.baseVolume = 1.0F;
    }

    @Override
    public void load() {
        AssetLoader.queueAsset(path, com.badlogic.gdx.b.a_2.class);
    }

    @Override
    public void unload() {
        // Only a track that was fetched has anything to stop. Main.actions.b(this) runs before the
        // reference is dropped.
        if (music != null) {
            music.b();
            Main.actions.b(this);
        }

        music = null;
    }

    public com.badlogic.gdx.b.a_2 getMusic() {
        if (music == null) {
            music = AssetLoader.getMusic(this);
        }

        return music;
    }

    public void play() {
        final float volume = this.volume;
        final float baseVolume = this.baseVolume;

        // With the MUSIC setting off, nothing is fetched or played.
        if (Storage.BooleanValue.MUSIC.value) {
            final com.badlogic.gdx.b.a_2 music = getMusic();
            // The volume is set to 0 and the tween is only started when c() is false. Calling
            // play() again on such a track changes nothing.
            if (!music.c()) {
                music.e();
                music.a(0.0F);
                music.a();

                // fade in from silence
                Main.actions.b(this);
                d tween = d.a(this, 14, baseVolume).e(volume);
                tween.n = g.a;
                Main.actions.a(tween);
            }
        }
    }

    public static void fadeOutAll() {
        for (MusicAsset asset : values()) {
            float v = asset.baseVolume;
            // Tracks never fetched are skipped, so this never loads music.
            if (asset.music != null && asset.music.c()) {
                Main.actions.b(asset);
                d tween = d.a(asset, 14, v).e(0.0F);
                tween.n = g.a;
                Main.actions.a(tween);
            }
        }
    }

    /**
     * The music references stay set, so a later play() reuses the same objects.
     */
    public static void stopAll() {
        for (MusicAsset asset : values())
            if (asset.music != null && asset.music.c())
                asset.music.b();
    }
}
