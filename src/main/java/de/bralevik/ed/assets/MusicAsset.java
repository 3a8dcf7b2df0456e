/*
 * Holds looping background tracks, each with its own target volume. Tracks are fetched lazily from
 * AssetLoader and faded with Universal Tween Engine tweens scheduled on Main.actions. play()
 * starts a stopped track at zero volume and tweens it toward its volume, fadeOutAll() tweens every
 * playing track to zero without stopping it, and stopAll() stops them at once. Each tween targets
 * the enum constant itself with tween type 14, and any earlier tween on that constant is killed
 * first so two fades never run together.
 */
package de.bralevik.ed.assets;

import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.Tween;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.storage.Storage;

public enum MusicAsset implements ManagedAsset<com.badlogic.gdx.audio.Music> {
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
    /**
     * Volume the fade-in reaches, 1.0 when the constructor is given none.
     */
    protected final float volume;
    /**
     * Always 1.0; play() and fadeOutAll() pass it as the tween duration.
     */
    protected final float baseVolume;
    protected com.badlogic.gdx.audio.Music music;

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
        AssetLoader.queueAsset(path, com.badlogic.gdx.audio.Music.class);
    }

    @Override
    public void unload() {
        // Only a track that was fetched has anything to stop. Main.actions.killTarget(this) runs before the
        // reference is dropped.
        if (music != null) {
            music.stop();
            Main.actions.killTarget(this);
        }

        music = null;
    }

    public com.badlogic.gdx.audio.Music getMusic() {
        if (music == null) {
            music = AssetLoader.getMusic(this);
        }

        return music;
    }

    public void play() {
        final float volume = this.volume;
        final float baseVolume = this.baseVolume;

        // With the MUSIC setting off, nothing is fetched or started.
        if (Storage.BooleanValue.MUSIC.value) {
            final com.badlogic.gdx.audio.Music music = getMusic();
            // A stopped track starts at volume 0. Any track then fades to its volume, so one that
            // fadeOutAll turned down comes back; on a track at its volume the fade changes nothing.
            if (!music.isPlaying()) {
                music.setLooping(true);
                music.setVolume(0.0F);
                music.play();
            }

            // fade in from the current volume
            Main.actions.killTarget(this);
            // For FIGHT the tween aims at 0.2 over a duration of 1.0.
            Tween tween = Tween.to(this, 14, baseVolume).target(volume);
            tween.ease(Linear.INOUT);
            Main.actions.add(tween);
        }
    }

    public static void fadeOutAll() {
        for (MusicAsset asset : values()) {
            float v = asset.baseVolume;
            // Tracks never fetched, or already stopped, are skipped. A faded track is not stopped
            // and keeps playing.
            if (asset.music != null && asset.music.isPlaying()) {
                Main.actions.killTarget(asset);
                Tween tween = Tween.to(asset, 14, v).target(0.0F);
                tween.ease(Linear.INOUT);
                Main.actions.add(tween);
            }
        }
    }

    public static void stopAll() {
        // Stops at once and leaves any tweens on Main.actions in place, unlike unload().
        for (MusicAsset asset : values())
            if (asset.music != null && asset.music.isPlaying())
                asset.music.stop();
    }
}
