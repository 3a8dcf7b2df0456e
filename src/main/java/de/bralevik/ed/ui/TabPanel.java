/*
 * Builds a tabbed panel: each addTab call puts a bookmark button in a strip across the top 15% of
 * the panel and a hidden content actor in content, which fills the bottom 85%. A click on a
 * bookmark goes through TabClickListener to selectTab, which shows that tab's content and tints
 * every other bookmark grey. Two tutorial events arrive through EventBus: one sets content's
 * touchability, the other sets the blocked flag that TabClickListener checks before it selects.
 * Layout is worked out from the panel height, and sizeChanged redoes it, so tabs added before the
 * panel has its size are corrected once it is sized.
 */
package de.bralevik.ed.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;

/**
 * Tabs on a screen: the tab buttons ("bookmarks") along the top, the selected tab's content below
 * in content. The tutorial can block the bookmarks and the content.
 */
public class TabPanel extends Table {

    /**
     * Grey tint multiplied into an unselected bookmark; the selected one is tinted white, which
     * leaves its colours unchanged.
     */
    private static final Color INACTIVE = new Color(0.6f, 0.6f, 0.6f, 1f);

    /**
     * Holds the tabs' contents; size them to it before adding them.
     */
    public final Table content = new Table();
    /**
     * What the tutorial makes touchable or not.
     */
    final Table touchTarget = content;
    /**
     * Kept in the order of the addTab calls; selectTab, sizeChanged and the bookmark callback all
     * walk the whole array.
     */
    private final Array<Tab> tabs = new Array<>();

    public TabPanel() {
        addActor(content);
        // The content event goes to touchTarget, which is content itself.
        EventBus.subscribe(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_CONTENT_HOLDER, new ContentTouchCallback(this), true);
        EventBus.subscribe(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_BOOKMARK, new VarargsCallback() {
            @Override
            public void invoke(Object... args) {
                // Only tabs that exist when the event fires get the flag, so a tab added later
                // starts unblocked; any value other than Touchable.disabled unblocks.
                for (Tab tab : tabs) {
                    tab.blocked = args[0] == Touchable.disabled;
                }
            }
        }, true);
    }

    public void addTab(Actor tabContent, int index, Image icon) {
        addTab(tabContent, index, icon, null);
    }

    /**
     * @param badge a short text on the bookmark, e.g. "7/20", or null
     */
    public void addTab(Actor tabContent, int index, Image icon, String badge) {
        final Tab tab = new Tab(tabContent, index);
        tabs.add(tab);
        // Stays hidden until selectTab makes it the visible one; the first tab added is selected
        // at once below.
        tabContent.setVisible(false);
        content.addActor(tabContent);

        // Added in this order so the icon and the badge are drawn over the background.
        tab.button.addActor(tab.background);
        tab.button.addActor(icon);
        // Keeps touches off the icon so a click lands on the button and reaches its
        // TabClickListener.
        icon.setTouchable(Touchable.disabled);
        tab.icon = icon;
        if (badge != null) {
            tab.badge = new ShadowLabel(badge, FontAsset.ROUNDS.createStyle(Color.WHITE));
            // 1 centres the badge text both ways.
            tab.badge.setAlignment(1);
            tab.badge.setTouchable(Touchable.disabled);
            tab.button.addActor(tab.badge);
        }
        tab.button.addListener(new TabClickListener(this, tab));
        addActor(tab.button);
        // Uses the current height; if the panel has no size yet this gives zero sizes, which
        // sizeChanged replaces later.
        layoutTab(tab);

        // The first tab becomes the selected one; each later tab starts grey with its content
        // hidden.
        if (tabs.size == 1) {
            selectTab(tab);
        } else {
            tab.button.setColor(INACTIVE);
        }
    }

    /**
     * Afterwards exactly one tab is active, visible and white; a tab not in tabs would leave none
     * active.
     */
    void selectTab(Tab tab) {
        for (Tab other : tabs) {
            other.active = other == tab;
            other.content.setVisible(other.active);
            other.button.setColor(other.active ? Color.WHITE : INACTIVE);
        }
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        // content takes the bottom 85%, and layoutTab puts the bookmarks in the top 15%.
        content.setSize(getWidth(), getHeight() * 0.85f);
        content.setPosition(0f, 0f);
        for (Tab tab : tabs) {
            layoutTab(tab);
        }
    }

    /**
     * For a panel 1000 high a bookmark is 150 high and 240 wide; index 1 sits at x 0 and index 2
     * at x 252, both at y 850. The icon fits a 112.5 square at x 22.5, and the badge fills the 105
     * by 90 area starting at x 135.
     */
    private void layoutTab(Tab tab) {
        final float height = getHeight() * 0.15f;
        final float width = height * 1.6f;
        tab.button.setSize(width, height);
        // index counts from 1; the 1.05 factor leaves a gap of 5% of a bookmark width between
        // neighbours.
        tab.button.setPosition((tab.index - 1) * width * 1.05f, getHeight() - height);
        tab.background.setSize(width, height);
        ActorScaling.fitToBounds(tab.icon, height * 0.75f, height * 0.75f);
        tab.icon.setPosition(height * 0.15f, height / 2f - tab.icon.getHeight() / 2f);
        if (tab.badge != null) {
            tab.badge.setSize(width - height * 0.9f, height * 0.6f);
            tab.badge.setPosition(height * 0.9f, height / 2f - tab.badge.getHeight() / 2f);
            // Scales the badge text to fit the box set just above.
            LabelScaler.fitWithinSize(tab.badge, tab.badge.getWidth(), tab.badge.getHeight());
        }
    }

    /**
     * One tab: its content, its bookmark, and whether the tutorial blocks the bookmark.
     */
    static final class Tab {
        final Actor content;
        final int index;
        final Table button = new Table();
        final Image background = new Image(AtlasRegionAsset.BTN_TAB.getRegion());
        Image icon;
        ShadowLabel badge;
        boolean active;
        boolean blocked;

        Tab(Actor content, int index) {
            this.content = content;
            this.index = index;
        }
    }

    /**
     * Forwards the tutorial's content-holder event to host.touchTarget.
     */
    static final class ContentTouchCallback implements VarargsCallback
    {
        final TabPanel host;

        ContentTouchCallback(TabPanel panel)
        {
            super();
            host = panel;
        }

        /**
         * args must hold at least one element, and the first must be a com.badlogic.gdx.scenes.scene2d.Touchable.
         * Otherwise the access or the cast throws.
         */
        public final void invoke(Object args[])
        {
            com.badlogic.gdx.scenes.scene2d.Touchable touchable = (com.badlogic.gdx.scenes.scene2d.Touchable)args[0];
            host.touchTarget.setTouchable(touchable);
        }
    }

    /**
     * One is made per tab in addTab, binding that tab to its panel.
     */
    static final class TabClickListener extends SoundClickListener
    {

        final TabPanel host;
        final Tab state;

        TabClickListener(TabPanel panel, Tab tab)
        {
            super();
            host = panel;
            state = tab;
        }

        /**
         * While state.blocked is set, the click is dropped whole. That includes the super call and the
         * forward to the host.
         */
        public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y)
        {
            if(!state.blocked)
            {
                super.clicked(event, x, y);
                host.selectTab(state);
            }
        }
    }
}
