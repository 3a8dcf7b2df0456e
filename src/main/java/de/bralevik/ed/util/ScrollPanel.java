/*
 * Lays items out in one row inside a ScrollPane that scrolls only horizontally. The pane is kept
 * the size of the panel.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.bralevik.ed.data.constants.ConstantHolder;

/**
 * A row of items, side by side, that scrolls sideways when it is wider than the panel.
 */
public class ScrollPanel extends Table {

    private final Table items = new Table();
    private final ScrollPane scrollPane = new ScrollPane(items);

    public ScrollPanel() {
        // The arguments disable X and Y scrolling in that order, so only vertical scrolling is
        // turned off.
        scrollPane.setScrollingDisabled(false, true);
        addActor(scrollPane);
    }

    /**
     * @param space the gap before the item, in tens of scaled pixels
     */
    public void addItem(Actor item, int space) {
        // Each cell is fixed to the item's current size; with space 2 and scale 1.5 the left pad
        // is 2 × 10 × 1.5 = 30 pixels.
        items.add(item).size(item.getWidth(), item.getHeight()).padLeft(space * 10f * ConstantHolder.ScreenSize.scale);
        // Laying out again right away brings the pane's scroll limits up to date for the new
        // width.
        scrollPane.layout();
    }

    public void clearContent() {
        items.clearChildren();
        // Starts the emptied row at the left edge again.
        scrollPane.setScrollX(0f);
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        // The pane was added with addActor rather than as a cell, so the table's layout does not
        // size it and it has to follow here.
        scrollPane.setSize(getWidth(), getHeight());
    }
}
