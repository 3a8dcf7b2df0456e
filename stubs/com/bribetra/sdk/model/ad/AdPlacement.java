// Stand-in for the ad SDK's missing AdPlacement: one ad slot with the scheduler priority of its
// downloads and the ad items (documents and media) found for it, in the order they were added.
package com.bribetra.sdk.model.ad;

import com.bribetra.sdk.model.ad.item.AdItem;
import com.bribetra.sdk.task.Scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdPlacement {

    public Scheduler.Priority priority = Scheduler.Priority.DEFAULT;

    /** Read by AdItemQuery; downloads add items from their own threads. */
    public final List<AdItem> items = new CopyOnWriteArrayList<AdItem>();

    public void addItem(AdItem item) {
        this.items.add(item);
    }

}
