/*
 * Turns a placement's VAST meta-data into a cached media file. process follows wrapper documents
 * up to five levels deep, downloading each level through cacheItem and splicing the wrapped ads
 * into the tree. It then picks the best media file of the inline linear creative for this screen
 * and caches or streams it. CacheHandler's download listener calls process again whenever a
 * download ends, so the method runs many times per placement and resumes from whatever is already
 * on disk. Each VastException is reported to the error URLs of the nodes it names.
 */
package com.bribetra.sdk.request.handler;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.bribetra.sdk.core.request.error.ErrorReporter;
import com.bribetra.sdk.model.ad.AdPlacement;
import com.bribetra.sdk.model.ad.item.AdItem;
import com.bribetra.sdk.model.ad.item.AdItemType;
import com.bribetra.sdk.model.ad.item.MetaDataItem;
import com.bribetra.sdk.util.AdItemQuery;
import com.bribetra.sdk.util.AppContext;
import com.bribetra.sdk.util.LayoutUtil;
import com.bribetra.sdk.util.Logger;
import com.bribetra.sdk.util.display.DensityUtil;
import com.bribetra.sdk.vast.VastMediaPicker;
import com.bribetra.sdk.vast.VastMediaPicker$1;
import com.bribetra.sdk.vast.VastWrapperResolver;
import com.bribetra.sdk.vast.error.VastErrorCode;
import com.bribetra.sdk.vast.error.VastException;
import com.bribetra.sdk.vast.media.ProgressiveMediaTask;
import com.bribetra.sdk.vast.media.StreamingMediaTask;
import com.bribetra.sdk.vast.model.VastAdTree;
import com.bribetra.sdk.vast.model.ad.VastCreativeNode;
import com.bribetra.sdk.vast.model.ad.VastNode;
import com.bribetra.sdk.vast.model.ad.VastNodeType;
import com.bribetra.sdk.vast.model.creative.VastDeliveryType;
import com.bribetra.sdk.vast.model.creative.VastElement;
import com.bribetra.sdk.vast.model.creative.VastElementKind;
import com.bribetra.sdk.vast.model.creative.VastLinear;
import com.bribetra.sdk.vast.model.creative.VastMediaFile;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MetaDataCacheHandler extends CacheHandler {

    /**
     * One reporter serves every error raised in process; reports go to the VAST error URLs
     * gathered on each node.
     */
    private ErrorReporter errorReporter = new ErrorReporter(false, false);

    /**
     * Media items are skipped outright, and any other item restarts the whole resolution for its
     * placement. The method returns quietly when the placement holds no VAST meta-data item; only
     * the first VAST item found is used.
     */
    @Override
    public final void process(AdItem adItem) {
        if (adItem.type != AdItemType.MEDIA) {
            AdPlacement adPlacement = adItem.placement;

            try {
                MetaDataItem metaDataItem = null;
                for (AdItem localAdItem : AdItemQuery.findItems(adPlacement, AdItemType.META_DATA, true)) {
                    if (localAdItem.isVast()) {
                        metaDataItem = (MetaDataItem) localAdItem;
                        break;
                    }
                }

                if (metaDataItem == null) {
                    return;
                }

                // The tree is rebuilt from the stored document on every call, so wrappers spliced
                // in by an earlier call are resolved again from the cached files.
                VastAdTree vastAdTree = VastWrapperResolver.parse(metaDataItem);
                VastWrapperResolver resolver = new VastWrapperResolver(adPlacement, vastAdTree);

                // resolve the wrapper(s) before caching the actual media
                resolver.wrappers = resolver.adTree.getNodesOfType(VastNodeType.WRAPPER);
                // depth counts passes and the loop allows passes 1 to 5. A chain of five nested
                // wrappers still resolves, ending with depth 6 and no wrappers. A sixth level
                // leaves wrappers listed at depth 6.
                int depth = 1;
                try {
                    for (; !resolver.wrappers.isEmpty() && depth <= 5; depth++) {
                        int cachedCount = 0;
                        for (VastNode wrapper : resolver.wrappers) {
                            // isCached also counts items that aren't cacheable as cached.
                            if (CacheHandler.isCached(resolver.getWrapperItem(wrapper))) {
                                cachedCount++;
                            }
                        }

                        // On a first visit, this level's wrapped documents are added to the
                        // placement and their downloads launched. Each finished download calls
                        // process, which reaches this level again.
                        if (cachedCount == 0) {
                            // none of the wrapped documents is cached yet: download them
                            for (VastNode wrapper : resolver.wrappers) {
                                MetaDataItem wrapperItem = resolver.getWrapperItem(wrapper);
                                resolver.placement.addItem(wrapperItem);
                                this.cacheItem(wrapperItem);
                            }
                            break;
                        }

                        // A partly downloaded level leaves the loop with depth at most 5 and
                        // wrappers still listed. In that case neither the limit check nor the
                        // inline step below runs, and process returns until the next download
                        // ends.
                        if (cachedCount != resolver.wrappers.size()) {
                            // some wrapped documents are still downloading
                            break;
                        }

                        // every wrapped document is cached: replace the wrappers by their content
                        for (VastNode wrapper : resolver.wrappers) {
                            // Each wrapper node is replaced by the nodes of its wrapped document,
                            // which inherit the wrapper's error and impression URLs. Each linear
                            // creative in them also gains the tracking events and click-tracking
                            // URLs of the wrapper's linear creatives, so events fire for both
                            // levels.
                            VastAdTree adTree = resolver.adTree;
                            adTree.getNodes().remove(wrapper);
                            VastAdTree wrappedTree = VastWrapperResolver.parse(resolver.getWrapperItem(wrapper));
                            for (VastNode wrappedNode : wrappedTree.getNodes()) {
                                wrappedNode.getErrorUrls().addAll(wrapper.getErrorUrls());
                                wrappedNode.getImpressionUrls().addAll(wrapper.getImpressionUrls());
                                for (VastElement element : wrapper.getCreatives()) {
                                    if (element.getKind() == VastElementKind.LINEAR) {
                                        VastLinear linear = (VastLinear) element;
                                        for (VastElement wrappedElement : wrappedNode.getCreatives(VastElementKind.LINEAR)) {
                                            VastLinear wrappedLinear = (VastLinear) wrappedElement;
                                            wrappedLinear.getTrackingEvents().addAll(linear.getTrackingEvents());
                                            wrappedLinear.getClickTrackingUrls().addAll(linear.getClickTrackingUrls());
                                        }
                                    }
                                }
                            }
                            adTree.getNodes().addAll(wrappedTree.getNodes());
                        }
                        // Recomputed after splicing, so wrappers found inside the wrapped
                        // documents become the next level.
                        resolver.wrappers = resolver.adTree.getNodesOfType(VastNodeType.WRAPPER);
                    }
                } catch (MalformedURLException e) {
                    // A malformed URL is reported as a wrapper error; any other failure is logged
                    // and reported as undefined.
                    throw new VastException(VastErrorCode.GENERAL_WRAPPER_ERROR);
                } catch (Exception e) {
                    Logger.error("Exception thrown while resolving vast wrapper.", e);
                    throw new VastException(VastErrorCode.UNDEFINED_ERROR, e);
                }

                // Wrappers still present once depth has passed 5 are reported against those
                // wrapper nodes as WRAPPER_LIMIT_REACHED.
                if (!resolver.wrappers.isEmpty() && depth > 5) {
                    throw new VastException(VastErrorCode.WRAPPER_LIMIT_REACHED, resolver.wrappers);
                }

                // The wrapper list is empty here either because the document had no wrappers or
                // because every level was resolved in this call.
                if (resolver.wrappers.isEmpty()) {
                    List<VastNode> inLineNodes = resolver.adTree.getNodesOfType(VastNodeType.INLINE);
                    VastCreativeNode creativeNode = null;
                    // The first inline node with a linear creative is preferred.
                    for (VastNode node : inLineNodes) {
                        if (node.hasCreative(VastElementKind.LINEAR)) {
                            creativeNode = (VastCreativeNode) node;
                            break;
                        }
                    }

                    // Without one, the ad is accepted only when the tree holds exactly one inline
                    // node and it has a linear creative. Otherwise a trafficking error is raised
                    // against the inline nodes.
                    if (creativeNode == null) {
                        List<VastNode> inLineCandidates = new ArrayList<VastNode>();
                        for (VastNode node : resolver.adTree.getNodes()) {
                            if (node.getType() == VastNodeType.INLINE) {
                                inLineCandidates.add(node);
                            }
                        }
                        if (inLineCandidates.size() != 1 || !inLineCandidates.get(0).hasCreative(VastElementKind.LINEAR)) {
                            throw new VastException(VastErrorCode.TRAFFICKING_ERROR, inLineNodes);
                        }
                        creativeNode = (VastCreativeNode) inLineCandidates.get(0);
                    }

                    // A node without linear creatives is reported as the wrong linearity;
                    // otherwise only its first linear creative is used.
                    List<VastElement> linearElements = creativeNode.getCreatives(VastElementKind.LINEAR);
                    if (linearElements.isEmpty()) {
                        throw new VastException(VastErrorCode.EXPECTING_DIFFERENT_LINEARITY, creativeNode);
                    }
                    VastLinear linear = (VastLinear) linearElements.get(0);

                    // screen size in pixels
                    Context context = AppContext.getContext();
                    Point screenSize = new Point();
                    // On API 19 and later, when LayoutUtil asks for it, the full size of display 0
                    // comes from DisplayManager. Otherwise the width and height come from the
                    // resource display metrics.
                    if (Build.VERSION.SDK_INT >= 19 && LayoutUtil.shouldUseRealSize(context)) {
                        ((DisplayManager) AppContext.getContext().getSystemService("display")).getDisplay(0).getRealSize(screenSize);
                    } else {
                        DisplayMetrics displayMetrics = AppContext.getContext().getResources().getDisplayMetrics();
                        screenSize.x = displayMetrics.widthPixels;
                        screenSize.y = displayMetrics.heightPixels;
                    }
                    float density = DensityUtil.getDensity(context);

                    // pick the best media file for this screen
                    VastMediaPicker mediaPicker = new VastMediaPicker(resolver.config.mediaConfig, screenSize.x, screenSize.y, density);
                    // Candidates are narrowed by delivery type, MIME type and size, in that order.
                    // An empty list after filtering means no media file suits this device.
                    List<VastMediaPicker.Candidate> candidates = mediaPicker.toCandidates(linear.getMediaFiles());
                    mediaPicker.filterByDelivery(candidates);
                    mediaPicker.filterByMimeType(candidates);
                    mediaPicker.filterBySize(candidates);
                    if (candidates.isEmpty()) {
                        throw new VastException(VastErrorCode.UNSUPPORTED_MEDIA_FILES, creativeNode);
                    }
                    // The list is sorted with the picker's comparator, and the first entry is
                    // taken as the best fit.
                    Collections.sort(candidates, new VastMediaPicker$1(mediaPicker));
                    VastMediaFile mediaFile = candidates.get(0).mediaFile;

                    if (mediaFile == null) {
                        throw new VastException(VastErrorCode.UNSUPPORTED_MEDIA_FILES);
                    }

                    // Streaming media is not downloaded: a streaming item is added to the
                    // placement and handed straight back to process.
                    if (mediaFile.getDelivery() == VastDeliveryType.STREAMING) {
                        try {
                            URL url = new URL(mediaFile.getUrl());
                            StreamingMediaTask streamingItem = new StreamingMediaTask(adPlacement, mediaFile, url);
                            adPlacement.addItem(streamingItem);
                            this.process(streamingItem);
                            return;
                        } catch (MalformedURLException e) {
                            Logger.error("MediaFile URL is malformed.", e);
                            throw new VastException(VastErrorCode.XML_PARSING_ERROR, e);
                        }
                    }

                    // Any delivery other than streaming or progressive is raised as a parsing
                    // error naming the ad.
                    if (mediaFile.getDelivery() != VastDeliveryType.PROGRESSIVE) {
                        throw new VastException(VastErrorCode.XML_PARSING_ERROR, mediaFile.creative.ad,
                                "No progressive or streaming media in VAST document.");
                    }

                    try {
                        URL url = new URL(mediaFile.getUrl());
                        ProgressiveMediaTask progressiveItem = new ProgressiveMediaTask(adPlacement, mediaFile, url);
                        adPlacement.addItem(progressiveItem);
                        // cacheItem returns false when the file is already cached or isn't
                        // cacheable, so process runs now. When a download starts, its completion
                        // calls process instead.
                        if (!this.cacheItem(progressiveItem)) {
                            this.process(progressiveItem);
                        }
                        return;
                    } catch (MalformedURLException e) {
                        Logger.error("MediaFile URL is malformed.", e);
                        throw new VastException(VastErrorCode.XML_PARSING_ERROR, e);
                    } catch (Exception e) {
                        Logger.error("Exception thrown while caching progressive media file.", e);
                        throw new VastException(VastErrorCode.UNDEFINED_ERROR, e);
                    }
                }
            } catch (VastException e) {
                // report the error to each node involved
                for (VastNode node : e.nodes) {
                    // Each node named by the exception gets one report whose code text is "Error-"
                    // followed by the code value.
                    VastErrorCode errorCode = e.code;
                    List<String> errorUrls = node.getErrorUrls();
                    this.errorReporter.report("Error-" + errorCode.value, errorUrls, null, null);
                }
            }
        }
    }

}
