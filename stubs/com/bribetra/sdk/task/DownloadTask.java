// Stand-in for the ad SDK's missing DownloadTask: downloads an ad item's URL over HTTP(S) into the
// app-private file FileUtil names for it (through a ".part" file, so the file appears only when
// complete), trying up to maxAttempts times, then tells its listener.
package com.bribetra.sdk.task;

import android.content.Context;

import com.bribetra.sdk.model.ad.item.AdItem;
import com.bribetra.sdk.util.AppContext;
import com.bribetra.sdk.util.FileUtil;
import com.bribetra.sdk.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class DownloadTask extends Scheduler {

    public interface DownloadListener {
        void onDownloaded(AdItem item);
    }

    public AdItem item;
    public DownloadListener listener;
    public int connectTimeout = 15000;
    public int readTimeout = 15000;
    public int maxAttempts = 1;

    @Override
    public void run() {
        Context context = AppContext.getContext();
        String fileName = FileUtil.getFileName(this.item);
        File file = context.getFileStreamPath(fileName);
        File partFile = context.getFileStreamPath(fileName + ".part");

        IOException failure = null;
        for (int attempt = 0; attempt < Math.max(1, this.maxAttempts); attempt++) {
            try {
                download(partFile);
                if (!partFile.renameTo(file)) {
                    throw new IOException("Can't move " + partFile + " to " + file);
                }
                failure = null;
                break;
            } catch (IOException e) {
                failure = e;
                partFile.delete();
            }
        }

        if (failure != null) {
            Logger.error("Download of " + this.item.url + " failed.", failure);
        } else if (this.listener != null) {
            this.listener.onDownloaded(this.item);
        }
    }

    private void download(File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) this.item.url.openConnection();
        try {
            connection.setConnectTimeout(this.connectTimeout);
            connection.setReadTimeout(this.readTimeout);
            connection.setInstanceFollowRedirects(true);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for " + this.item.url);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
    }

}
