/*
 * Serves asset loading from one opened ZipFile. The constructor scans every entry once to collect
 * all folder paths, and resolve maps a requested name to an in-zip handle, an extracted local copy
 * for audio, or an internal file when the zip lacks the name. ZipFileHandle reads entries straight
 * from the shared zip and answers folder questions from the shared directory set. Its child and
 * list go back through resolve, so nested lookups follow the same rules. Names are normalized the
 * same way when scanning and when looking up, so both sides agree on keys.
 */
package de.bralevik.core.assets;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Resolves asset paths inside the downloaded asset zip, for an AssetManager. Paths the zip does not
 * hold (the assets shipped in the APK) resolve to internal files. Sounds and music are played from
 * a file, so they are copied out of the zip into local storage first.
 */
public final class AssetZipArchive implements FileHandleResolver {

    /**
     * Matched against the lowercased extension, so "SOUND.OGG" counts as audio too.
     */
    private static final String[] AUDIO_EXTENSIONS = {"mp3", "ogg", "wav", "m4a"};
    /**
     * Local-storage prefix under which extracted audio keeps its path from the zip, for example
     * "assetzip/sfx/click.ogg".
     */
    private static final String AUDIO_CACHE = "assetzip/";

    /**
     * Every ZipFileHandle and every extraction reads from this zip, so it must stay open as long
     * as handles are in use.
     */
    private final ZipFile zip;
    /**
     * Every folder in the zip, also those that appear only in the paths of its files.
     */
    private final Set<String> directories = new HashSet<>();

    public AssetZipArchive(ZipFile zip) {
        this.zip = zip;
        final Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            final ZipEntry entry = entries.nextElement();
            String name = normalize(entry.getName());
            if (entry.isDirectory()) {
                directories.add(name);
            }
            // Cuts off the last segment on each pass and records each parent. For
            // "ui/icons/gem.png" it adds "ui/icons", then "ui", and stops when no slash remains.
            // The root "" is never added; isDirectory treats the empty path separately.
            for (int slash = name.lastIndexOf('/'); slash > 0; slash = name.lastIndexOf('/')) {
                name = name.substring(0, slash);
                directories.add(name);
            }
        }
    }

    @Override
    public FileHandle resolve(String fileName) {
        final String path = normalize(fileName);
        // Folders are checked first, so a folder that only appears inside file paths still
        // resolves into the zip rather than falling through to internal files.
        if (directories.contains(path)) {
            return new ZipFileHandle(path);
        }
        final ZipEntry entry = zip.getEntry(path);
        if (entry == null) {
            // The fallback gets the caller's original name, not the normalized one.
            return Gdx.files.internal(fileName);
        }
        return isAudio(path) ? extract(entry, path) : new ZipFileHandle(path);
    }

    private static String normalize(String fileName) {
        String path = fileName.replace('\\', '/');
        while (path.startsWith("./")) {
            path = path.substring(2);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    private static boolean isAudio(String path) {
        // Takes the text after the last dot. When the path has no dot, lastIndexOf gives -1 and
        // the whole path is compared.
        final String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        for (String audio : AUDIO_EXTENSIONS) {
            if (audio.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the entry to local storage, unless a copy of the same size is there already.
     */
    private FileHandle extract(ZipEntry entry, String path) {
        final FileHandle copy = Gdx.files.local(AUDIO_CACHE + path);
        // A matching size counts as up to date. An entry whose size is unknown reports -1, which
        // no file length equals, so such an entry is written again on every resolve.
        if (!copy.exists() || copy.length() != entry.getSize()) {
            try {
                // Passing false replaces the old copy instead of appending to it.
                copy.write(zip.getInputStream(entry), false);
            } catch (IOException e) {
                // The checked IOException is rethrown unchecked, because resolve cannot declare
                // it.
                throw new GdxRuntimeException("Error reading " + path + " from the asset zip", e);
            }
        }
        return copy;
    }

    /**
     * A file or folder inside the zip, by its path there.
     */
    private final class ZipFileHandle extends FileHandle {
        private final String path;

        ZipFileHandle(String path) {
            // The File only carries the in-zip path for the inherited name-based methods.
            // Everything that touches content is overridden below to use the zip.
            super(new File(path), FileType.Internal);
            this.path = path;
        }

        @Override
        public String path() {
            return path;
        }

        @Override
        public InputStream read() {
            // A folder has no content, so it fails here just as a missing path does.
            final ZipEntry entry = zip.getEntry(path);
            if (entry == null || entry.isDirectory()) {
                throw new GdxRuntimeException("File not found in the asset zip: " + path);
            }
            try {
                return zip.getInputStream(entry);
            } catch (IOException e) {
                throw new GdxRuntimeException("Error reading " + path + " from the asset zip", e);
            }
        }

        @Override
        public boolean exists() {
            // Folders count as existing even when the zip holds no entry for them.
            return isDirectory() || zip.getEntry(path) != null;
        }

        @Override
        public boolean isDirectory() {
            // The empty path is the zip root, which the constructor never adds to the set.
            return path.isEmpty() || directories.contains(path);
        }

        @Override
        public long length() {
            final ZipEntry entry = zip.getEntry(path);
            // An unknown entry size of -1 is reported as 0, the same as a missing entry.
            return entry == null || entry.getSize() < 0 ? 0 : entry.getSize();
        }

        @Override
        public long lastModified() {
            final ZipEntry entry = zip.getEntry(path);
            return entry == null ? 0 : entry.getTime();
        }

        @Override
        public FileHandle child(String name) {
            // Goes through resolve, so a child can turn into an extracted audio copy or an
            // internal file.
            return resolve(path.isEmpty() ? name : path + "/" + name);
        }

        @Override
        public FileHandle sibling(String name) {
            // The root has no parent folder, so no sibling can be built for it.
            if (path.isEmpty()) {
                throw new GdxRuntimeException("Cannot get the sibling of the root.");
            }
            return parent().child(name);
        }

        @Override
        public FileHandle parent() {
            // "ui/icons" gives "ui", and "ui" gives the root "". The root's own parent is the root
            // again.
            final int slash = path.lastIndexOf('/');
            return new ZipFileHandle(slash < 0 ? "" : path.substring(0, slash));
        }

        /**
         * The files and folders right inside this folder.
         */
        @Override
        public FileHandle[] list() {
            // Scans every entry on each call. With path "ui" and entries "ui/a.png" and
            // "ui/icons/b.png", this collects "ui/a.png" and "ui/icons". The entry "ui/"
            // normalizes to "ui", fails the prefix test, and so is not listed as its own child.
            final String prefix = path.isEmpty() ? "" : path + "/";
            final Set<String> names = new HashSet<>();
            final Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                final String name = normalize(entries.nextElement().getName());
                if (name.startsWith(prefix) && name.length() > prefix.length()) {
                    final int end = name.indexOf('/', prefix.length());
                    // The set drops the duplicate folder names that come from many files in one
                    // folder. The order of the result is unspecified.
                    names.add(end < 0 ? name : name.substring(0, end));
                }
            }
            final Array<FileHandle> handles = new Array<>(FileHandle.class);
            for (String name : names) {
                // The names are full zip paths, so they go to resolve and not to child.
                handles.add(resolve(name));
            }
            return handles.toArray();
        }

        @Override
        public FileHandle[] list(String suffix) {
            final Array<FileHandle> handles = new Array<>(FileHandle.class);
            for (FileHandle handle : list()) {
                // The suffix is tested against the full path, so "png" and ".png" both match
                // "ui/a.png".
                if (handle.path().endsWith(suffix)) {
                    handles.add(handle);
                }
            }
            return handles.toArray();
        }
    }
}
