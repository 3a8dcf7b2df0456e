/*
 * Drives the whole caching path of a wrapped VAST ad under Robolectric against a local HTTP
 * server. The server answers from an in-memory map of path to bytes and counts requests per path;
 * setUp fills the map with documents whose URLs carry the server's port. The test writes the SDK's
 * JSON config, starts caching the wrapper item, polls until a media item is cached, then compares
 * the placement's items and cached files with what was served, and the request counts with one
 * fetch per resource.
 */
package com.bribetra.sdk.request.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bribetra.sdk.model.ad.AdPlacement;
import com.bribetra.sdk.model.ad.item.AdItem;
import com.bribetra.sdk.model.ad.item.AdItemType;
import com.bribetra.sdk.model.ad.item.MetaDataItem;
import com.bribetra.sdk.util.AppContext;
import com.bribetra.sdk.util.FileUtil;
import com.bribetra.sdk.vast.media.ProgressiveMediaTask;
import com.bribetra.sdk.vast.model.creative.VastDeliveryType;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches a wrapped VAST ad served from 127.0.0.1: the ad's document (a wrapper), the inline
 * document it wraps, and the inline ad's progressive media file, through the cache handlers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MetaDataCacheHandlerTest {

    /**
     * Accepts only video/mp4, the type of the inline document's single media file, so that file is
     * the one to be picked; two download attempts and 5 s timeouts bound each request.
     */
    private static final String CONFIG = "{\"connectTimeout\":5000,\"readTimeout\":5000,\"downloadAttempts\":2,"
            + "\"media\":{\"mimeTypes\":[\"video/mp4\"]}}";

    private HttpServer server;
    private String base;
    /**
     * Concurrent maps, as the server's handler thread and the test thread use them at the same
     * time.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    /**
     * Counted for every request, also those answered 404 such as /error, so a path never requested
     * has no entry (null, not 0).
     */
    private final Map<String, Integer> hits = new ConcurrentHashMap<String, Integer>();

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the system choose a free port; base is built from the real one, so the
        // documents below must be made after it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.merge(path, 1, Integer::sum);
            byte[] body = files.get(path);
            // Length -1 tells HttpServer there is no body; 404 goes out for any path not in files.
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // close ends the exchange on both branches, also when no body stream was opened.
            exchange.close();
        });
        server.start();

        // The wrapper points to the inline document and adds error, impression and start-tracking
        // URLs; the test later checks that /error was never requested.
        files.put("/ad/wrapper.xml", ("<VAST version=\"3.0\"><Ad id=\"w1\"><Wrapper>"
                + "<AdSystem>stand-in</AdSystem>"
                + "<VASTAdTagURI><![CDATA[" + base + "/ad/inline.xml]]></VASTAdTagURI>"
                + "<Error><![CDATA[" + base + "/error?code=[ERRORCODE]]]></Error>"
                + "<Impression><![CDATA[" + base + "/impression/wrapper]]></Impression>"
                + "<Creatives><Creative><Linear><TrackingEvents>"
                + "<Tracking event=\"start\"><![CDATA[" + base + "/track/wrapper-start]]></Tracking>"
                + "</TrackingEvents></Linear></Creative></Creatives>"
                + "</Wrapper></Ad></VAST>").getBytes(StandardCharsets.UTF_8));
        files.put("/ad/inline.xml", ("<VAST version=\"3.0\"><Ad id=\"i1\"><InLine>"
                + "<AdSystem>stand-in</AdSystem><AdTitle>Test ad</AdTitle>"
                + "<Impression><![CDATA[" + base + "/impression/inline]]></Impression>"
                + "<Creatives><Creative><Linear><Duration>00:00:05</Duration><MediaFiles>"
                + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\" bitrate=\"500\">"
                + "<![CDATA[" + base + "/media/ad.mp4]]></MediaFile>"
                + "</MediaFiles></Linear></Creative></Creatives>"
                + "</InLine></Ad></VAST>").getBytes(StandardCharsets.UTF_8));
        // 100000 bytes in a repeating pattern of i times 31 cut to a byte, so a byte-for-byte
        // compare catches a truncated or shifted download.
        byte[] media = new byte[100000];
        for (int i = 0; i < media.length; i++) {
            media[i] = (byte) (i * 31);
        }
        files.put("/media/ad.mp4", media);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void cachesTheWrappedDocumentAndTheProgressiveMediaFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The SDK's context is set before the config file is written and before any item exists.
        AppContext.setContext(context);
        try (FileOutputStream out = context.openFileOutput("AIC_cfg.aic", Context.MODE_PRIVATE)) {
            out.write(CONFIG.getBytes(StandardCharsets.UTF_8));
        }

        AdPlacement placement = new AdPlacement();
        MetaDataItem ad = new MetaDataItem(placement, new URL(base + "/ad/wrapper.xml"), true);
        // The ad is the placement's first item, so the items the handlers append follow it: the
        // inline document at index 1 and the media item after it.
        placement.addItem(ad);

        // The download of the ad's document starts; its end runs process, which follows the
        // wrapper and then caches the media file it picks.
        assertTrue(new MetaDataCacheHandler().cacheItem(ad));
        // cacheItem only starts the work, so the test polls, at most 20 s, for a cached
        // ProgressiveMediaTask.
        ProgressiveMediaTask mediaItem = awaitCachedMedia(placement);

        assertEquals(3, placement.items.size());
        assertEquals(ad, placement.items.get(0));
        AdItem wrapped = placement.items.get(1);
        assertEquals(AdItemType.META_DATA, wrapped.type);
        assertEquals(base + "/ad/inline.xml", wrapped.url.toString());
        assertEquals(base + "/media/ad.mp4", mediaItem.url.toString());
        assertEquals(VastDeliveryType.PROGRESSIVE, mediaItem.mediaFile.getDelivery());

        // Each cached file holds exactly the bytes served, read back by the file name FileUtil
        // gives the item.
        assertArrayEquals(files.get("/ad/wrapper.xml"), cached(context, ad));
        assertArrayEquals(files.get("/ad/inline.xml"), cached(context, wrapped));
        assertArrayEquals(files.get("/media/ad.mp4"), cached(context, mediaItem));

        // The media handler finds the media file cached and downloads nothing.
        new MediaCacheHandler().process(mediaItem);
        // Counts are read after the second process call, so one request per path covers that call
        // too; no /error entry means no error URL was requested.
        assertEquals(Integer.valueOf(1), hits.get("/ad/wrapper.xml"));
        assertEquals(Integer.valueOf(1), hits.get("/ad/inline.xml"));
        assertEquals(Integer.valueOf(1), hits.get("/media/ad.mp4"));
        assertNull(hits.get("/error"));
        // No file named after the media item with .part added is left behind.
        assertFalse(context.getFileStreamPath(FileUtil.getFileName(mediaItem) + ".part").exists());
    }

    private static ProgressiveMediaTask awaitCachedMedia(AdPlacement placement) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (AdItem item : placement.items) {
                if (item instanceof ProgressiveMediaTask && CacheHandler.isCached(item)) {
                    return (ProgressiveMediaTask) item;
                }
            }
            Thread.sleep(20);
        }
        // The item count shows how far the chain got, e.g. 2 when the inline document was added
        // but no media item.
        throw new AssertionError("media file not cached; items: " + placement.items.size());
    }

    private static byte[] cached(Context context, AdItem item) throws Exception {
        return Files.readAllBytes(context.getFileStreamPath(FileUtil.getFileName(item)).toPath());
    }
}
