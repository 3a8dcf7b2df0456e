/*
 * Wraps one lazily created libGDX AssetManager, kept in static fields, so that every asset enum
 * loads through the same place. Typed getters go through getAsset, which loads a file
 * synchronously if the manager does not hold it yet and then fetches it. queueAsset only enqueues;
 * the action built by runWithTransition or a call to clear() then drives the queue. Atlas regions
 * and nine patches are found by scanning the atlases list in order. unloadAll drops every enum's
 * cache, disposes registered objects, clears the manager and may recreate it.
 */
package de.bralevik.ed.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.ui.LoadingBar;
import de.bralevik.ed.util.RenderResources;
import de.bralevik.ed.util.Stopwatch;
import de.bralevik.ed.util.particle.CustomParticleEffect;

import java.io.IOException;

/**
 * Loads, caches and unloads the game's assets through a shared {@link AssetManager}.
 */
public final class AssetLoader {
    /**
     * getRegions and getNinePatch search this list in insertion order, and the first atlas with a
     * match wins; unloadAll empties it.
     */
    static Array<AtlasAsset> atlases = new Array<>();

    /**
     * Stays null until initLoader runs; resetLoader and unloadAll can dispose it and build a new
     * one.
     */
    private static AssetManager loader;
    /**
     * Re-initialized after runWithTransition has run its callback and in clear();
     * runWithTransition also recreates it if it is null.
     */
    private static RenderResources timer = new RenderResources();
    /**
     * Holds objects the AssetManager does not track; unloadAll disposes and removes them in
     * registration order.
     */
    private static Array<Disposable> disposables = new Array<>();

    /**
     * The object stays registered until the next unloadAll, which disposes it.
     */
    public static void registerDisposable (Disposable d) {
        disposables.add(d);
    }

    /**
     * Registers the Texture to be disposed by {@link AssetLoader#unloadAll()}.
     * @param pix the pixmap the texture is created from
     * @return The created Texture.
     */
    public static Texture newTexture(Pixmap pix){
        // Only the texture is tracked; the caller still owns the pixmap and must dispose it.
        Texture result = new Texture(pix);
        disposables.add(result);
        return result;
    }


    /**
     * Needs a manager created by an earlier load, because loader is used without a null check.
     */
    static void unload (String path) {
        loader.unload(path);
    }


    static Music getMusic (MusicAsset ma) {
        return getAsset(ma.path, Music.class, null);
    }

    /**
     * variant indexes the asset's path array, so a value outside its bounds throws
     * ArrayIndexOutOfBoundsException.
     */
    static Sound getSound (SoundAsset sa, int variant) {
        return getAsset(sa.paths[variant], Sound.class, null);
    }

    static BitmapFont getFont (FontAsset fa) {
        return getAsset(fa.path, BitmapFont.class, fa.params);
    }

    static Texture getTexture (TextureAsset ta) {
        // The shared linear-filter parameters take effect only if this call starts the load; a
        // path the manager already holds is returned as it was loaded.
        return getAsset(ta.path, Texture.class, TextureAsset.textureParams);
    }


    static TextureAtlas getAtlas (AtlasAsset aa) {
        return getAsset(aa.path, TextureAtlas.class, null);
    }

    /**
     * Returns copies of every region with the requested name from the first atlas that has any,
     * each inset by half a texel. Copying lets the UV change leave the atlas's own regions
     * untouched. Throws IllegalStateException when no atlas matches, including when the list is
     * empty.
     */
    static Array<AtlasRegion> getRegions (AtlasRegionAsset ara) {
        TextureAtlas tmp;
        String regionName;

        for (int i = 0; i < atlases.size; i++) {
            tmp = atlases.get(i).getAtlas();
            regionName = ara.regionName;
            // A fresh list per atlas, so matches are never merged across atlases.
            Array<AtlasRegion> results = new Array<AtlasRegion>( AtlasRegion.class );
            int len = tmp.getRegions().size;

            AtlasRegion region;

            for ( int j = 0; j < len; j++ ) {
                region = tmp.getRegions().get( j );

                if ( region.name.equals( regionName ) ) {
                    results.add(new AtlasRegion(region));
                }
            }

            // A non-empty result ends the search, so later atlases are never consulted.
            if (results.size != 0) {
                float left;
                float top;
                float right;
                float bottom;
                float invTexWidth;
                float invTexHeight;
                /* Inset the texture coordinates by half a texel on every side */
                float adjustX = 0.5f;
                float adjustY = 0.5f;
                for (AtlasRegion textureAtlasRegion : results) {
                    left = textureAtlasRegion.getRegionX();
                    top = textureAtlasRegion.getRegionY();
                    right = (left + textureAtlasRegion.getRegionWidth());
                    bottom = (top + textureAtlasRegion.getRegionHeight());
                    invTexWidth = 1 / (float)textureAtlasRegion.getTexture().getWidth();
                    invTexHeight = 1 / (float)textureAtlasRegion.getTexture().getHeight();
                    // Example: a region at (0,0) of size 64x32 in a 256x256 texture gets u =
                    // 0.5/256 ≈ 0.00195 and u2 = 63.5/256 ≈ 0.248, which keeps sampling off the
                    // neighbouring texels.
                    textureAtlasRegion.setRegion( ( left + adjustX) * invTexWidth, ( top + adjustY) * invTexHeight, ( right - adjustX) * invTexWidth, ( bottom - adjustY)* invTexHeight );
                }

                return results;
            }
        }

        throw new IllegalStateException("No loaded atlas contains region(s) with name '" + ara.regionName + "' requested by asset '" + ara.toString() + "!");
    }

    /**
     * Builds a nine patch from the first region with the name, in the first atlas that has it, and
     * uses the region directly rather than a copy. Its "split" values give the left, right, top
     * and bottom insets, and the optional "pad" values set the padding. The result is scaled by
     * the screen scale.
     */
    static NinePatch getNinePatch (AtlasNinePatchAsset aaa) {
        NinePatch ninePatch;
        TextureAtlas tmp;
        String regionName;

        for (int i = 0; i < atlases.size; ++i) {
            tmp = atlases.get(i).getAtlas();
            regionName = aaa.region.regionName;
            // Reset for each atlas so a match from an earlier pass cannot leak into the check
            // below.
            ninePatch = null;

            int len = tmp.getRegions().size;

            AtlasRegion region;
            for ( int j = 0; j < len; j++ ) {
                region = tmp.getRegions().get( j );

                if ( region.name.equals( regionName ) ) {
                    int[] splits = region.findValue("split");
                    if ( splits == null ) {
                        // A name match without splits fails at once instead of trying later
                        // atlases.
                        throw new IllegalArgumentException( "Region does not have ninepatch splits: " + regionName );
                    }
                    ninePatch = new NinePatch( region, splits[0], splits[1], splits[2], splits[3] );
                    if ( region.findValue("pad") != null ) {
                        ninePatch.setPadding( region.findValue("pad")[0], region.findValue("pad")[1], region.findValue("pad")[2], region.findValue("pad")[3] );
                    }
                    // Only the first region with the name is used.
                    break;
                }
            }

            if (ninePatch != null) {
                // Scales the patch by the global screen scale factor on both axes.
                ninePatch.scale(ConstantHolder.ScreenSize.scale, ConstantHolder.ScreenSize.scale);
                return ninePatch;
            }
        }

        throw new IllegalStateException("No loaded atlas contains nine patch region '" + aaa.region.regionName + "' requested by asset '" + aaa.toString() + "!");
    }

    static CustomParticleEffect getParticleEffect (ParticleAsset pa) {
        // Each call wraps the manager's single shared ParticleEffect in a new
        // CustomParticleEffect.
        return new CustomParticleEffect( getAsset( pa.path, com.badlogic.gdx.graphics.g2d.ParticleEffect.class, pa.params ), pa.emitterType );
    }

    /**
     * Always synchronous: forced is false, so loadAsset blocks until the path is loaded before get
     * is called.
     */
    private static <T> T getAsset (String path, Class<T> type, AssetLoaderParameters<T> params) {
        loadAsset(path, type, false, params);

        return loader.get(path, type);
    }


    /**
     * When forced is true the asset is only enqueued; when false, this spins on update() until the
     * path is loaded. Each update() also advances whatever was queued ahead of it, so a blocking
     * call can finish other assets first. A path that is already loaded is left alone and params
     * are ignored.
     */
    protected static <T> void loadAsset (String path, Class<T> type, boolean forced,
                                         AssetLoaderParameters<T> params) {
        if ( loader == null ) {
            initLoader();
        }

        if (!loader.isLoaded(path, type)) {
            loader.load(path, type, params);

            /* Blocks until the asset is loaded unless it was only queued */
            if ( !forced ) {
                AssetManager tmp = loader;

                tmp.getLogger().debug( "Waiting for asset to be loaded: " + path );

                while ( !tmp.isLoaded( path ) ) {
                    tmp.update();
                    Thread.yield();
                }

                tmp.getLogger().debug( "Asset loaded: " + path );
            }
        }
    }

    /**
     * Passes null parameters, so the manager's defaults apply; nothing loads until something calls
     * update() on the manager.
     */
    protected static <T> void queueAsset (String path, Class<T> type) {
        loadAsset(path, type, true, null);
    }

    /**
     * Queues all the passed {@link ManagedAsset} for loading, skipping nulls.</br>
     * {@link AssetLoader#runWithTransition} shows a {@link LoadingBar}
     * while the queue is loaded.
     */
    public static void loadAll (ManagedAsset... mas) {
        // Each asset's load() decides whether it only queues or loads at once; null entries are
        // skipped.
        Stopwatch.start();

        for ( ManagedAsset asset : mas ) {
            if ( asset != null )
                asset.load();
        }
    }

    public static void loadAll (Array<ManagedAsset> mas) {
        Stopwatch.start();

        for ( ManagedAsset asset : mas ) {
            if ( asset != null )
                asset.load();
        }
    }

    /**
     * With the webGl flag the manager uses its default resolver; otherwise it reads from the
     * platform's asset archive and falls back to the default if opening the archive throws
     * IOException. Because an error listener is set, the manager reports failed loads through
     * Gdx.app.error instead of throwing them.
     */
    private static void initLoader () {
        if ( loader == null ) {
            if ( ConstantHolder.DebugSettings.webGl ) {
                loader = new AssetManager();
            } else {
                try {
                    loader = new AssetManager( Main.platform.createAssetArchive() );
                } catch ( IOException e ) {
                    loader = new AssetManager();
                }
            }

            loader.setErrorListener( new AssetErrorListener() {
                @Override
                public void error (AssetDescriptor assetDescriptor, Throwable exception) {
                    Gdx.app.error( "Error at " + assetDescriptor.fileName,
                            "Class: " + assetDescriptor.type.getName(), exception );
                }
            } );
        }
    }

    /**
     * Always ends with a fresh manager, even if unloadAll already recreated one.
     */
    public static void resetLoader () {
        unloadAll();

        if (loader != null) {
            loader.dispose();
            loader = null;
        }

        initLoader();
    }

    /**
     * The order is: drop every enum's cached reference, dispose registered objects, clear the
     * manager, possibly recreate it, and then forget the atlases. After this, getRegions and
     * getNinePatch throw until atlases are added again.
     */
    public static void unloadAll () {
        Stopwatch.start();

        Array<ManagedAsset<?>> values = new Array<ManagedAsset<?>>() {{
            addAll( TextureAsset.values() );
            addAll( AtlasAsset.values() );
            addAll( AtlasRegionAsset.values() );
            addAll( AtlasNinePatchAsset.values() );
            addAll( ParticleAsset.values() );
            addAll( ShaderAsset.values() );
            addAll( FontAsset.values() );
            addAll( MusicAsset.values() );
            addAll( SoundAsset.values() );
        }};

        for ( ManagedAsset asset : values ) {
            asset.unload();
        }

        // Removing from index 0 disposes objects in the order they were registered.
        while ( disposables.size > 0 ) {
            disposables.removeIndex( 0 ).dispose();
        }

        if ( loader != null ) {
            loader.clear();

            // Recreation happens only when the manager uses the default internal resolver, meaning
            // the archive was not used, so initLoader runs again and retries the platform archive.
            if ( Main.isInitialized() && ConstantHolder.DebugSettings.webGl == false &&
                    loader.getFileHandleResolver() instanceof com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver ) {
                loader.dispose();
                loader = null;

                initLoader();
            }
        }

        atlases.clear();

        Stopwatch.stop("Asset unloading finished");
    }


    /**
     * Puts two door images and a loading bar on the stage. The bar's action calls update() once
     * per frame until the queue is done. On the next frame it initializes timer and runs
     * toExecute, and the frame after that it removes all three actors and ends. The door textures
     * are fetched synchronously before any of this starts.
     */
    public static void runWithTransition (final Runnable toExecute) {
        if (timer == null) timer = new RenderResources();
        final Image doorLeft = new Image(TextureAsset.DOOR_LEFT.getTexture());
        // Each door covers half the screen width and the full height; the right door is shifted by
        // half the width.
        doorLeft.setSize(ConstantHolder.ScreenSize.screenWidth/2.0f,ConstantHolder.ScreenSize.screenHeight);
        Main.getStage().addActor(doorLeft);
        final Image doorRight = new Image(TextureAsset.DOOR_RIGHT.getTexture());
        doorRight.setSize(ConstantHolder.ScreenSize.screenWidth/2.0f,ConstantHolder.ScreenSize.screenHeight);
        doorRight.setX(ConstantHolder.ScreenSize.screenWidth/2.0f);
        Main.getStage().addActor(doorRight);

        final LoadingBar lb = new LoadingBar (true, true);
        lb.setSize(ConstantHolder.ScreenSize.screenWidth * 0.6f, ConstantHolder.ScreenSize.screenHeight * 0.1f);
        // The bar is 60% of the screen wide and 10% high, centered horizontally and placed 5% of
        // the screen height above the bottom.
        lb.setPosition(ConstantHolder.ScreenSize.screenWidth / 2f - lb.getWidth() / 2f,ConstantHolder.ScreenSize.screenHeight * 0.05f);

        lb.addAction(new Action() {
            int step = 0;

            @Override
            public boolean act (float delta) {
                if (step == 2){
                    lb.remove();
                    doorLeft.remove();
                    doorRight.remove();

                    return true;
                }
                if (step == 1){
                    AssetLoader.timer.initialize();

                    toExecute.run();
                    step++;
                }
                lb.setProgress(loader.getProgress());
                // update() returns true once the whole queue is loaded, which moves the action to
                // the callback step.
                if (step == 0 && loader.update()){
                    step++;
                }

                return false;
            }
        });

        Main.getStage().addActor(lb);
    }

    /**
     * Blocks until every queued asset is loaded; this needs a manager that already exists.
     */
    public static void clear () {
        loader.finishLoading();
        AssetLoader.timer.initialize();
    }
}
