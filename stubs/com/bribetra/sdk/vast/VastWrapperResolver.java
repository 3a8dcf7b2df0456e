// Stand-in for the ad SDK's missing VastWrapperResolver: parses a cached VAST document (the JDK's
// XML parser) into a VastAdTree, and gives each wrapper's VASTAdTagURI as a VAST MetaDataItem of
// the placement, which the cache handler downloads and merges in place of the wrapper.
package com.bribetra.sdk.vast;

import com.bribetra.sdk.config.ConfigManager;
import com.bribetra.sdk.model.ad.AdPlacement;
import com.bribetra.sdk.model.ad.item.AdItem;
import com.bribetra.sdk.model.ad.item.MetaDataItem;
import com.bribetra.sdk.model.config.AicConfig;
import com.bribetra.sdk.util.AppContext;
import com.bribetra.sdk.util.FileUtil;
import com.bribetra.sdk.vast.error.VastErrorCode;
import com.bribetra.sdk.vast.error.VastException;
import com.bribetra.sdk.vast.model.VastAdTree;
import com.bribetra.sdk.vast.model.ad.VastCreativeNode;
import com.bribetra.sdk.vast.model.ad.VastNode;
import com.bribetra.sdk.vast.model.ad.VastNodeType;
import com.bribetra.sdk.vast.model.creative.VastDeliveryType;
import com.bribetra.sdk.vast.model.creative.VastElement;
import com.bribetra.sdk.vast.model.creative.VastElementKind;
import com.bribetra.sdk.vast.model.creative.VastLinear;
import com.bribetra.sdk.vast.model.creative.VastMediaFile;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.FileNotFoundException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class VastWrapperResolver {

    public AdPlacement placement;
    public VastAdTree adTree;
    public AicConfig config;
    public List<VastNode> wrappers = new ArrayList<VastNode>();

    public VastWrapperResolver(AdPlacement placement, VastAdTree adTree) {
        this.placement = placement;
        this.adTree = adTree;
        AicConfig config = ConfigManager.getInstance().getConfig(true);
        this.config = config != null ? config : new AicConfig();
    }

    /**
     * The item for the document a wrapper wraps: the placement's item for that URL if it has one,
     * otherwise a new one (not yet added to the placement).
     */
    public MetaDataItem getWrapperItem(VastNode wrapper) throws MalformedURLException {
        URL url = new URL(wrapper.adTagUri == null ? "" : wrapper.adTagUri);
        for (AdItem item : this.placement.items) {
            if (item instanceof MetaDataItem && item.url != null && item.url.toString().equals(url.toString())) {
                return (MetaDataItem) item;
            }
        }
        return new MetaDataItem(this.placement, url, true);
    }

    /** Parses the item's cached document; a missing or malformed one is an XML parsing error. */
    public static VastAdTree parse(MetaDataItem item) throws VastException {
        String xml = FileUtil.readFile(AppContext.getContext(), FileUtil.getFileName(item));
        if (xml == null) {
            throw new VastException(VastErrorCode.XML_PARSING_ERROR, new FileNotFoundException("VAST document of " + item.url + " is not cached."));
        }

        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception e) {
                // a parser without the feature reads no external entities anyway
            }
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            root = builder.parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            throw new VastException(VastErrorCode.XML_PARSING_ERROR, e);
        }
        if (!"VAST".equals(root.getTagName())) {
            throw new VastException(VastErrorCode.XML_PARSING_ERROR, new IllegalArgumentException("Not a VAST document: " + root.getTagName()));
        }

        VastAdTree tree = new VastAdTree();
        for (Element ad : children(root, "Ad")) {
            for (Element body : children(ad, null)) {
                VastNode node;
                if ("InLine".equals(body.getTagName())) {
                    node = new VastCreativeNode();
                } else if ("Wrapper".equals(body.getTagName())) {
                    node = new VastNode(VastNodeType.WRAPPER);
                    for (Element uri : children(body, "VASTAdTagURI")) {
                        node.adTagUri = text(uri);
                    }
                } else {
                    continue;
                }
                addTexts(node.getErrorUrls(), children(body, "Error"));
                addTexts(node.getImpressionUrls(), children(body, "Impression"));
                for (Element creatives : children(body, "Creatives")) {
                    for (Element creative : children(creatives, "Creative")) {
                        for (Element element : children(creative, null)) {
                            if ("Linear".equals(element.getTagName())) {
                                node.getCreatives().add(parseLinear(element, node));
                            } else if ("NonLinearAds".equals(element.getTagName())) {
                                node.getCreatives().add(new VastElement(VastElementKind.NON_LINEAR, node));
                            } else if ("CompanionAds".equals(element.getTagName())) {
                                node.getCreatives().add(new VastElement(VastElementKind.COMPANION, node));
                            }
                        }
                    }
                }
                tree.getNodes().add(node);
            }
        }
        return tree;
    }

    private static VastLinear parseLinear(Element element, VastNode node) {
        VastLinear linear = new VastLinear(node);
        for (Element events : children(element, "TrackingEvents")) {
            for (Element tracking : children(events, "Tracking")) {
                if (!text(tracking).isEmpty()) {
                    linear.getTrackingEvents().add(new VastLinear.TrackingEvent(tracking.getAttribute("event"), text(tracking)));
                }
            }
        }
        for (Element clicks : children(element, "VideoClicks")) {
            addTexts(linear.getClickTrackingUrls(), children(clicks, "ClickTracking"));
        }
        for (Element mediaFiles : children(element, "MediaFiles")) {
            for (Element file : children(mediaFiles, "MediaFile")) {
                VastMediaFile mediaFile = new VastMediaFile(linear);
                mediaFile.url = text(file);
                mediaFile.delivery = VastDeliveryType.fromAttribute(file.getAttribute("delivery"));
                mediaFile.mimeType = file.getAttribute("type");
                mediaFile.width = number(file.getAttribute("width"));
                mediaFile.height = number(file.getAttribute("height"));
                mediaFile.bitrate = number(file.getAttribute("bitrate"));
                linear.getMediaFiles().add(mediaFile);
            }
        }
        return linear;
    }

    /** The element's child elements named name (all of them when name is null). */
    private static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<Element>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && (name == null || name.equals(((Element) child).getTagName()))) {
                result.add((Element) child);
            }
        }
        return result;
    }

    private static String text(Element element) {
        return element.getTextContent().trim();
    }

    private static void addTexts(List<String> list, List<Element> elements) {
        for (Element element : elements) {
            if (!text(element).isEmpty()) {
                list.add(text(element));
            }
        }
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
