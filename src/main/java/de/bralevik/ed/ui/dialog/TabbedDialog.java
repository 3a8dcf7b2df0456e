/*
 * Keeps tab records sorted by index, each with its content actor inside contentTable and a
 * background and icon placed along the panel's top edge. addTab inserts a record, hides its
 * content and wires the icon to a TabSelectListener; selectTab then shows one content and greys
 * the other icons. clearTabs removes all tab actors and empties the list, and showError calls it
 * before putting a failure message over the whole contentTable.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;

/**
 * A dialog whose contentTable shows one of several tabs, chosen by the tab buttons along the top
 * edge of the panel.
 */
public abstract class TabbedDialog extends BaseDialog {

    /**
     * Tint multiplied into an unselected tab's icon; selectTab resets the chosen one to white.
     */
    private static final Color INACTIVE = new Color(0.6f, 0.6f, 0.6f, 1f);

    /**
     * In the order of their indices.
     */
    public final Array<Tab> tabs = new Array<>();

    public TabbedDialog(float width, float height) {
        super(width, height);
    }

    /**
     * Adds the content to contentTable and its button at the index-th place; the first tab is
     * selected.
     */
    public void addTab(String name, Actor content, int index, Image icon) {
        final Tab tab = new Tab(name, content, index, icon);
        int position = 0;
        // Inserts after every tab whose index is not greater, so the list stays sorted and equal
        // indices keep the order they were added in. With indices 1 and 3 present, index 2 lands
        // at position 1.
        while (position < tabs.size && tabs.get(position).index <= index) {
            position++;
        }
        tabs.insert(position, tab);

        content.setVisible(false);
        contentTable.addActor(content);

        final float size = panel.getHeight() * 0.12f;
        tab.background.setSize(size, size);
        // Slots follow the index, not the list position: index 1 starts at 0.05 of the panel width
        // and each further index moves 1.15 tab sizes right. A panel 500 tall gives a size of 60,
        // so index 3 sits 138 right of index 1, and the y leaves 0.65 of the tab above the panel's
        // top.
        tab.background.setPosition(panel.getWidth() * 0.05f + (index - 1) * size * 1.15f, panel.getHeight() - size * 0.35f);
        // The background ignores touches, so only the icon on top of it reacts to clicks.
        tab.background.setTouchable(Touchable.disabled);
        panel.addActor(tab.background);
        ActorScaling.fitToBounds(icon, size * 0.7f, size * 0.7f);
        icon.setPosition(tab.background.getX() + size / 2f - icon.getWidth() / 2f, tab.background.getY() + size / 2f - icon.getHeight() / 2f);
        icon.addListener(new TabSelectListener(this, tab, icon));
        panel.addActor(icon);

        // Only the first tab added is selected, whatever its index; later tabs start grey.
        if (tabs.size == 1) {
            selectTab(tab);
        } else {
            tab.button.setColor(INACTIVE);
        }
    }

    /**
     * Sets active, visibility and tint for every tab in one pass; a tab not in the list leaves all
     * tabs inactive and hidden.
     */
    public void selectTab(Tab tab) {
        for (Tab other : tabs) {
            other.active = other == tab;
            other.content.setVisible(other.active);
            other.button.setColor(other.active ? Color.WHITE : INACTIVE);
        }
    }

    /**
     * Removes each tab's content, background and icon from their parents.
     */
    public void clearTabs() {
        for (Tab tab : tabs) {
            tab.content.remove();
            tab.background.remove();
            tab.button.remove();
        }
        // With the list empty, the next addTab selects the tab it adds again.
        tabs.clear();
    }

    /**
     * Replaces the tabs with a notice that loading failed.
     */
    public void showError() {
        clearTabs();
        // clearChildren also drops any other actors in contentTable, so the message is all that
        // remains.
        contentTable.clearChildren();
        final ShadowLabel label = new ShadowLabel(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate(), FontAsset.ROUNDS.createStyle(Color.WHITE));
        label.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.85f);
        label.setPosition(0f, 0f);
        label.setAlignment(1);
        LabelScaler.fitWithinSize(label, label.getWidth(), label.getHeight() * 0.2f);
        contentTable.addActor(label);
    }

    /**
     * Holds a tab's content, its icon as button and a background image. The index fixes both its
     * list position and its horizontal slot, and active is set only by selectTab.
     */
    public static final class Tab {
        public final String name;
        public final Actor content;
        final int index;
        final Image button;
        final Image background = new Image(AtlasRegionAsset.BTN_TAB.getRegion());
        public boolean active;

        Tab(String name, Actor content, int index, Image button) {
            this.name = name;
            this.content = content;
            this.index = index;
            this.button = button;
        }
    }
}
