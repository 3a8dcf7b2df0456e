/*
 * Defines sound effects with one or more alternative files each, plus the screen or combatant
 * classes listed for them, which getScreens() hands back. load() queues every file with
 * AssetLoader. Each play call picks one file at random, fetches and caches that Sound on first
 * use, and plays or loops it only when the SOUND setting is on and the static muted flag is clear.
 * The static doublePitch flag raises every sound's pitch to 2.0 while it is set. unload() and
 * stopAll() both stop every cached Sound, and only unload() drops the references.
 */
package de.bralevik.ed.assets;

import com.badlogic.gdx.math.MathUtils;

import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.pvp.arena.Combatant;
import de.bralevik.ed.screen.screens.BlacksmithScreen;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.screen.screens.FightScreen;
import de.bralevik.ed.screen.screens.InventoryScreen;

public enum SoundAsset implements ManagedAsset<com.badlogic.gdx.audio.Sound> {
    // @off // @formatter:off
    CLICK(new String[]{"sounds/3_03.mp3"}),
    LEVEL_UP(new String[]{"sounds/LevelWon.mp3"}),
    POTION(new String[]{"sounds/swallow_1.mp3", "sounds/swallow_2.mp3", "sounds/swallow_3.mp3"}, DungeonScreen.class),
    LOOT_VASE(new String[]{"sounds/29_01.mp3"}, DungeonScreen.class),
    LOOT_FOUNTAIN(new String[]{"sounds/30_01.mp3"}, DungeonScreen.class),
    GOT_HIT_MALE(new String[]{"sounds/31_01.mp3", "sounds/31_02.mp3"}, FightScreen.class),
    GOT_HIT_FEMALE(new String[]{"sounds/GRUNTS_FEMALE_2.mp3", "sounds/GRUNTS_FEMALE_3.mp3", "sounds/GRUNTS_FEMALE_4.mp3"}, FightScreen.class),
    ATTACK_NORMAL(new String[]{"sounds/12_03.mp3", "sounds/12_04.mp3"}, Combatant.class, FightScreen.class),
    ATTACK_STRONG(new String[]{"sounds/51_01.mp3", "sounds/51_02.mp3"}, Combatant.class, FightScreen.class),
    HEAL(new String[]{"sounds/37_01.mp3"}, Combatant.class, FightScreen.class, DungeonScreen.class),
    THUNDER(new String[]{"sounds/38_01.mp3"}, Combatant.class, FightScreen.class),
    ICE(new String[]{"sounds/Ice Bolt Whoosh.mp3"}, Combatant.class, FightScreen.class),
    FIRE(new String[]{"sounds/Fireball.mp3"}, Combatant.class, FightScreen.class, DungeonScreen.class),
    POISON(new String[]{"sounds/Poison Hit.mp3"}, Combatant.class, FightScreen.class, DungeonScreen.class),
    LIFE_STEAL(new String[]{"sounds/Demon Death.mp3"}, Combatant.class, FightScreen.class),
    SLOW(new String[]{"sounds/43_01.mp3"}, Combatant.class, FightScreen.class),
    STOP(new String[]{"sounds/44_01.mp3"}, Combatant.class, FightScreen.class),
    COUNTDOWN(new String[]{"sounds/45_01.mp3"}, DungeonScreen.class),
    PLAYER_DEATH(new String[]{"sounds/Game Over.mp3"}, FightScreen.class),
    RUN_AWAY(new String[]{"sounds/48_02.mp3"}, Combatant.class, FightScreen.class),
    EQUIP(new String[]{"sounds/Equip Armor.mp3"}, InventoryScreen.class, BlacksmithScreen.class),
    ICE_TRAP(new String[]{"sounds/Ice Freeze.mp3"}, DungeonScreen.class),
    SMITH(new String[]{"sounds/schmieden.mp3"}, BlacksmithScreen.class),
    COINS(new String[]{"sounds/buy_coins.mp3"}),
    DIG(new String[]{"sounds/dig1.wav", "sounds/dig2.wav", "sounds/dig3.wav", "sounds/dig4.wav", "sounds/dig5.wav"}, DungeonScreen.class),
    CHEST_WOOD(new String[]{"sounds/chest_wood.mp3"}, DungeonScreen.class),
    CHEST_STONE(new String[]{"sounds/chest_stone.mp3"}, DungeonScreen.class),
    BASKET(new String[]{"sounds/loot_basket.mp3"}, DungeonScreen.class),
    BONES(new String[]{"sounds/loot_bones2.mp3"}, DungeonScreen.class),
    HOLE(new String[]{"sounds/loot_dachsbau1.mp3"}, DungeonScreen.class),
    VASE(new String[]{"sounds/loot_vase.mp3"}, DungeonScreen.class),
    ROCK_TRAP(new String[]{"sounds/rockTrap.mp3"}, DungeonScreen.class),
    ARROW_TRAP(new String[]{"sounds/arrowTrap.mp3"}, DungeonScreen.class),
    POISON_TRAP(new String[]{"sounds/poisonTrap.mp3"}, DungeonScreen.class),
    FIRE_TRAP(new String[]{"sounds/fireTrap.mp3"}, DungeonScreen.class),
    REWARD(new String[]{"sounds/levelup1.mp3"}),
    MINION_LEVELUP(new String[]{"sounds/42_01.mp3"}, DungeonScreen.class),
    GOBLIN(new String[]{"sounds/Goblin_Laughter.mp3", "sounds/Goblin_Laughter2.mp3"}, DungeonScreen.class),
    NEWMONSTER(new String[]{"sounds/Medieval_Alert.mp3"}, DungeonScreen.class)
    ;// @on

    /**
     * Shared by all constants and read on every play: muted silences all sounds even when SOUND is
     * on, and doublePitch plays them at twice the pitch.
     */
    public static boolean doublePitch, muted;

    protected final String[] paths;
    /**
     * Classes given after the paths, possibly none. getScreens() returns this same array.
     */
    protected final Class[] screens;
    /**
     * One cache slot per path at the same index. A slot stays null until pickSound first needs
     * that variant.
     */
    protected final com.badlogic.gdx.audio.Sound[] sounds;

    private SoundAsset(final String[] paths, final Class... screens) {
        this.paths = paths;
        this.screens = screens;
        // Sized from paths so slot i always matches path i.
        sounds = new com.badlogic.gdx.audio.Sound[this.paths.length];
    }

    @Override
    public void load() {
        for (final String path : paths)
            AssetLoader.queueAsset(path, com.badlogic.gdx.audio.Sound.class);
    }

    @Override
    public void unload() {
        // After stop() runs, each slot is nulled so pickSound fetches the sound again.
        for (int i = 0, n = sounds.length; i < n; i++) {
            if (sounds[i] != null) {
                sounds[i].stop();
            }
            sounds[i] = null;
        }
    }

    private com.badlogic.gdx.audio.Sound pickSound() {
        // MathUtils.random(int) includes its bound, so any index can come up. DIG, with five
        // files, picks 0 to 4, and CLICK, with one, always picks 0.
        int i = MathUtils.random(paths.length - 1);

        if (sounds[i] == null)
            sounds[i] = AssetLoader.getSound(this, i);

        return sounds[i];
    }

    public void play() {
        // Full volume 1.0, played once without looping.
        playAtVolumeOrLoop(1.0F, false);
    }

    public void playAtVolume(float volume) {
        playAtVolumeOrLoop(volume, false);
    }

    /**
     * The volume goes to the Sound unchanged, and pan is always 0, centred.
     */
    public void playAtVolumeOrLoop(float volume, boolean loop) {
        if (Storage.BooleanValue.SOUND.value && !muted) {
            float pitch = 1.0F;
            if (doublePitch) {
                pitch = 2.0F;
            }

            // Looping uses loop(volume, pitch, pan); a one-shot play uses play(volume, pitch, pan).
            if (loop)
                pickSound().loop(volume, pitch, 0f);
            else
                pickSound().play(volume, pitch, 0f);
        }
    }

    /**
     * Stops every cached variant but keeps the references, so later plays reuse them without
     * another AssetLoader fetch.
     */
    public void stopAll() {
        for (int i = 0, n = sounds.length; i < n; i++)
            if (sounds[i] != null) {
                sounds[i].stop();
            }
    }

    public Class[] getScreens() {
        return screens;
    }
}
