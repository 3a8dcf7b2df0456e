package de.bralevik.ed.assets;

/**
 * marks assets so that they can be loaded and unloaded via
 * {@link AssetLoader}</br>
 * unloading removes all references, so the gc can care for the actual
 * disposal.</br>
 */
public interface ManagedAsset<T> {
    void load ();

    /**
     * Must only drop references, because unloadAll calls it on every constant of every asset enum.
     */
    void unload ();
}
