/*
 * Names particle effects whose files sit under particles/ with the lower-cased constant name, all
 * drawing images from the PARTICLE atlas. load() hands the path and parameters to AssetLoader.
 * createEffect() fetches the loaded effect once, scales it by the screen scale and caches it as a
 * template, then returns a started copy on each call. The emitter type is stored per constant:
 * VECTOR for the first four and NORMAL for the rest.
 */
package de.bralevik.ed.assets;

import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.util.particle.CustomEmitter.EmitterType;
import de.bralevik.ed.util.particle.CustomParticleEffect;

public enum ParticleAsset implements ManagedAsset<CustomParticleEffect> {
    EMBER(EmitterType.VECTOR),
    FIREWORK(EmitterType.VECTOR),
    DUNGEON_FIRE(EmitterType.VECTOR),
    ARENA_FIREWORK(EmitterType.VECTOR),
    SIMPLE_HIT,
    FAIRY,
    DESTROY_SAND,
    DESTROY_STONE,
    GOBLIN_WARP,
    POISON,
    TRAP,
    BOSSAURA,
    PARTICLE_TUTORIAL,
    HIGHLIGHT,
    LEVEL_EXPLOSION,
    ACHIEVEMENT_DUST,
    ATTACK_THUNDER,
    ATTACK_FIRE,
    ATTACK_ICE,
    ATTACK_SWORD,
    ATTACK_SWORD_HEAVY,
    ATTACK_STOP,
    ATTACK_SLOW,
    ATTACK_POISON,
    ATTACK_LIFESTEAL,
    LEVELUP,
    PORTAL_SHINE,
    PORTAL_LIFT,
    PORTAL,
    ARENA_SMOKE,
    ARENA_CONFETTI,
    UPGRADE,
    UNLOCKING,

    // Premiumshop
    PREMIUMSHOPEFFECT,

    // inventory
    INVENTORYEFFECT,

    TREASURESHINE_FRONT,
    TREASURESHINE_BACK,

    // map
    TILE_BLOCKED,
    TILE_WALLCANDLE,
    UNLOCK_NO_LOCK,;

    protected final String path;
    protected final EmitterType emitterType;
    protected final ParticleEffectLoader.ParticleEffectParameter params;
    protected CustomParticleEffect effect;

    private ParticleAsset(final EmitterType emitterType) {
        // DUNGEON_FIRE, for example, gives particles/dungeon_fire, with no file extension added.
        this.path = "particles/"+this.toString().toLowerCase();
        this.emitterType = emitterType;
        this.params = new ParticleEffectLoader.ParticleEffectParameter();
        // Every effect gets the PARTICLE atlas path in params.atlasFile.
        this.params.atlasFile = AtlasAsset.PARTICLE.path;
    }

    /**
     * Constants declared without arguments use EmitterType.NORMAL.
     */
    private ParticleAsset() {
        this(EmitterType.NORMAL);
    }

    @Override
    public void load() {
        // The file is loaded as a plain libGDX ParticleEffect; getParticleEffect turns it into the
        // CustomParticleEffect used here.
        AssetLoader.loadAsset(path, com.badlogic.gdx.graphics.g2d.ParticleEffect.class, true, params);
    }

    @Override
    public void unload() {
        effect = null;
    }

    public CustomParticleEffect createEffect() {
        if(effect == null){
            effect = AssetLoader.getParticleEffect(this);
            // Scaling is applied to the template only, once for each fetch after load or unload.
            effect.scaleEffect(ConstantHolder.ScreenSize.scale);
        }
        // Callers always get a new copy, so changes to it never reach the cached template. The
        // loop calls start() on each entry of the copy.
        final CustomParticleEffect o = new CustomParticleEffect(effect);
        for (int i = 0, n = o.getEmitters().size; i < n; i++) {
            o.getEmitters().get(i).start();
        }
        return o;
    }
}
