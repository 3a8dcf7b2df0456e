package com.bribetra.sdk.request.handler;

import com.bribetra.sdk.config.ConfigManager;
import com.bribetra.sdk.model.ad.item.AdItem;
import com.bribetra.sdk.model.config.AicConfig;
import com.bribetra.sdk.task.DownloadTask;
import com.bribetra.sdk.task.Scheduler;
import com.bribetra.sdk.util.AppContext;
import com.bribetra.sdk.util.FileUtil;

import java.io.File;
import java.util.Date;

/**
 * Base for handlers that bring an ad item's files into local storage and pick the next step in
 * process.
 */
public abstract class CacheHandler {

    protected CacheHook hook = null;
    private ConfigManager configManager = null;

    protected CacheHandler() {
        this.configManager = ConfigManager.getInstance();
    }

    /**
     * A non-cacheable item counts as cached so nobody waits on it. Otherwise its file must exist
     * in the app's private files directory.
     */
    public static boolean isCached(AdItem item) {
        if (!item.isCacheable()) {
            return true;
        }

        File file = AppContext.getContext().getFileStreamPath(FileUtil.getFileName(item));
        return file.exists();
    }

    /**
     * Processes one Ad Item; also called when the download of an item ends
     *
     * @param adItem the ad item to process
     */
    public abstract void process(AdItem adItem);

    /**
     * To be called by the implementation of process to cache an item
     *
     * @param adItem the ad item to cache
     * @return true if a download of the item was launched
     */
    public final boolean cacheItem(AdItem adItem) {
        boolean result = false;

        // Returns false for non-cacheable items and for cached ones. For a cached item only the
        // file's modification time is set to now.
        if (adItem.isCacheable()) {
            if (CacheHandler.isCached(adItem)) {
                // refresh the timestamp of the cached file
                File file = AppContext.getContext().getFileStreamPath(FileUtil.getFileName(adItem));
                if (file.exists()) {
                    file.setLastModified(new Date().getTime());
                }

            } else {
                // launch the download
                DownloadTask task = new DownloadTask();
                task.item = adItem;
                task.priority = adItem.placement.priority;
                task.listener = this.downloadListener;
                task.setSchedulerListener(this.schedulerListener);

                // getConfig(true) also accepts an expired config. A missing or non-positive
                // timeout falls back to 15000 ms, and at least one attempt is always made.
                AicConfig config = this.configManager.getConfig(true);
                task.connectTimeout = config != null && config.connectTimeout != null && config.connectTimeout > 0 ? config.connectTimeout : 15000;
                task.readTimeout = config != null && config.readTimeout != null && config.readTimeout > 0 ? config.readTimeout : 15000;
                task.maxAttempts = config != null ? Math.max(1, config.downloadAttempts) : 1;

                task.start();
                result = true;
            }

        }

        return result;
    }

    private DownloadTask.DownloadListener downloadListener = new DownloadTask.DownloadListener() {

        @Override
        public final void onDownloaded(AdItem adItem) {
            // A finished download re-enters process with the downloaded item, so the subclass can
            // start its next download or step.
            CacheHandler.this.process(adItem);
        }

    };

    private Scheduler.SchedulerListener schedulerListener = new Scheduler.SchedulerListener() {
    };

    public interface CacheHook {
    }

}
