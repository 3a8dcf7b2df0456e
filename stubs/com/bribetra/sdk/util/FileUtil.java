// Stand-in for the ad SDK's missing FileUtil: reads an app-private file as UTF-8 text, and names
// the private file an ad item is cached in after a SHA-1 of its URL (keeping the URL's extension).
package com.bribetra.sdk.util;

import android.content.Context;

import com.bribetra.sdk.model.ad.item.AdItem;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileUtil {

    private FileUtil() {
    }

    /** Returns null when the file is missing or can't be read. */
    public static String readFile(Context context, String fileName) {
        try (InputStream in = context.openFileInput(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            Logger.error("Can't read " + fileName, e);
            return null;
        }
    }

    public static String getFileName(AdItem item) {
        String url = String.valueOf(item.url);
        String path = item.url != null ? item.url.getPath() : "";
        int dot = path.lastIndexOf('.');
        String extension = dot > path.lastIndexOf('/') && path.length() - dot <= 6 ? path.substring(dot) : "";
        try {
            StringBuilder name = new StringBuilder("AD_");
            for (byte b : MessageDigest.getInstance("SHA-1").digest(url.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b & 0xff));
            }
            return name.append(extension).toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

}
