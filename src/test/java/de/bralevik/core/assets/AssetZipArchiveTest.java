/*
 * Packs a three-entry zip into a temporary folder before each test and reads it back through
 * AssetZipArchive as libGDX FileHandles: a file by path, a path written with backslashes, a folder
 * listed from entry names, and an atlas that finds its page image beside it. Only file entries are
 * written, so a folder exists only through the paths of the entries under it.
 */
package de.bralevik.core.assets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AssetZipArchiveTest {

    /**
     * A one-page atlas in libGDX's text format with a single 16x16 region named icon; its page is
     * named ui.png, which TextureAtlasData resolves in the images folder it is given.
     */
    private static final String ATLAS = "ui.png\n"
            + "size: 64,64\n"
            + "format: RGBA8888\n"
            + "filter: Nearest,Nearest\n"
            + "repeat: none\n"
            + "icon\n"
            + "  rotate: false\n"
            + "  xy: 0, 0\n"
            + "  size: 16, 16\n"
            + "  orig: 16, 16\n"
            + "  offset: 0, 0\n"
            + "  index: -1\n";
    /**
     * Only compared byte for byte and never loaded as an image.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ZipFile zip;
    private AssetZipArchive archive;

    @Before
    public void packZip() throws IOException {
        File file = folder.newFile("assets.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            put(out, "particles/ember", "ember effect".getBytes(StandardCharsets.UTF_8));
            put(out, "atlas/ui.atlas", ATLAS.getBytes(StandardCharsets.UTF_8));
            put(out, "atlas/ui.png", IMAGE);
        }
        // The zip stays open through each test, since the archive reads entries from it; closeZip
        // closes it afterwards.
        zip = new ZipFile(file);
        archive = new AssetZipArchive(zip);
    }

    @After
    public void closeZip() throws IOException {
        zip.close();
    }

    private static void put(ZipOutputStream out, String name, byte[] content) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        out.write(content);
        out.closeEntry();
    }

    @Test
    public void resolvesAFileInsideTheZip() {
        FileHandle ember = archive.resolve("particles/ember");
        assertTrue(ember.exists());
        assertFalse(ember.isDirectory());
        assertEquals("particles/ember", ember.path());
        assertEquals("ember", ember.name());
        // 12 is the UTF-8 length of the text written for this entry.
        assertEquals(12, ember.length());
        assertEquals("ember effect", ember.readString());
    }

    @Test
    public void resolvesBackslashesAndAFolder() {
        assertArrayEquals(IMAGE, archive.resolve("atlas\\ui.png").readBytes());
        FileHandle atlasFolder = archive.resolve("atlas");
        assertTrue(atlasFolder.isDirectory());
        // ui.atlas and ui.png lie under atlas/; the .png suffix filter leaves one.
        assertEquals(2, atlasFolder.list().length);
        assertEquals(1, atlasFolder.list(".png").length);
    }

    @Test
    public void anAtlasFindsItsPageNextToItInTheZip() {
        FileHandle atlasFile = archive.resolve("atlas/ui.atlas");
        // Passing the atlas handle's parent as images folder checks that parent() stays inside the
        // zip; false asks for no vertical flip.
        TextureAtlas.TextureAtlasData data = new TextureAtlas.TextureAtlasData(atlasFile, atlasFile.parent(), false);
        FileHandle page = data.getPages().first().textureFile;
        assertEquals("atlas/ui.png", page.path());
        assertArrayEquals(IMAGE, page.readBytes());
        assertEquals("icon", data.getRegions().first().name);
    }
}
