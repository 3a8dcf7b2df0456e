/*
 * Lists the player's weapon and armor blueprints in a scrolling column on the left. For the one
 * clicked, it shows how many copies one combination uses and which next-quality blueprint it
 * yields, with a button that combines them. Everything is built from setSize: the tab's setSize
 * calls refresh, which creates the SlotPanel and an empty detail panel. Each panel, row and detail
 * view builds its children in its own setSize override, so nothing appears until a size is set. A
 * row click swaps a new ItemDetail into the detail panel, and a combination rebuilds the whole tab
 * through refresh.
 */
package de.bralevik.ed.ui.dialog.tabs.crafting;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.BlueprintItem;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;

/**
 * Tab for combining blueprints: a list of the blueprints that can be combined on the left, the
 * selected one's combination on the right.
 */
public final class CombineTab extends Table {

    /**
     * Right-hand container that refresh replaces; each row click empties it and adds a fresh
     * ItemDetail, so it holds at most one detail view.
     */
    Table detailPanel;
    private SlotPanel slotPanel;

    @Override
    public void setSize(float width, float height) {
        // The size is stored first because refresh reads getWidth and getHeight to split the space
        // between the two panels.
        super.setSize(width, height);
        refresh();
    }

    /**
     * Rebuilds the list and empties the detail panel, e.g. after a combination.
     */
    void refresh() {
        // clearChildren drops the old list and detail view, so any selection and any open detail
        // are lost on each rebuild.
        clearChildren();
        slotPanel = new SlotPanel(this);
        // Setting the size is what makes SlotPanel fill its rows. The list takes 45% of the width
        // and the detail panel below takes 50%, leaving a 5% gap: for a width of 1000 the list
        // spans 0 to 450 and the detail panel 500 to 1000.
        slotPanel.setSize(getWidth() * 0.45f, getHeight());
        addActor(slotPanel);

        detailPanel = new Table();
        detailPanel.setSize(getWidth() * 0.5f, getHeight());
        detailPanel.setPosition(getWidth() - detailPanel.getWidth(), 0);
        addActor(detailPanel);
    }

    /**
     * Blueprints needed for one combination: 10 COMMON, 8 RARE or 5 EPIC, as in
     * ItemInventory.tryCraftBlueprint.
     */
    static int getCombineCost(ItemData.Quality quality) {
        // Every quality not named here, COMMON or any other, falls to the default of 10.
        switch (quality) {
            case RARE:
                return 8;
            case EPIC:
                return 5;
            default:
                return 10;
        }
    }

    /**
     * One ItemRow per weapon and armor blueprint below LEGENDARY.
     */
    final class SlotPanel extends Table {
        final CombineTab combineTab;
        /**
         * Index of the selected row in list order, or -1 for none; resetSelection sets it back to
         * -1.
         */
        int selectedSlot = -1;
        /**
         * Rows of the current build, kept so resetSelection can restore each background; cleared
         * together with the children on every rebuild.
         */
        private final Array<ItemRow> rows = new Array<>();

        SlotPanel(CombineTab combineTab) {
            this.combineTab = combineTab;
        }

        @Override
        public void setSize(float width, float height) {
            super.setSize(width, height);
            // Children and rows are cleared first, so a repeated setSize rebuilds the list instead
            // of appending to it.
            clearChildren();
            rows.clear();
            Table list = new Table();
            Array<BlueprintItem> items = new Array<>();
            // Weapon blueprints come first, then armor, and the loop index i that becomes the slot
            // number follows this order.
            items.addAll(ItemInventory.getCraftableBlueprints(ItemData.Type.WEAPON));
            items.addAll(ItemInventory.getCraftableBlueprints(ItemData.Type.ARMOR));
            for (int i = 0; i < items.size; i++) {
                final BlueprintItem item = items.get(i);
                final ItemRow row = new ItemRow(item);
                // Each row is the panel height divided by 4.5, so about four and a half rows are
                // visible; at a height of 450 a row is 100 tall.
                row.setSize(getWidth(), getHeight() / 4.5f);
                // Only rows whose blueprints report the next level reached get a click listener;
                // the others are drawn at half opacity and cannot be selected.
                if (item.blueprints.isNextLevelReached()) {
                    row.addListener(new SlotListener(this, row, i, item));
                } else {
                    row.getColor().a = 0.5f;
                }
                list.add(row).width(row.getWidth()).height(row.getHeight()).row();
                rows.add(row);
            }
            // An empty ScrollPaneStyle draws no scroll bars or background, and scrolling is
            // allowed vertically only.
            ScrollPane pane = new ScrollPane(list, new ScrollPane.ScrollPaneStyle());
            pane.setSize(getWidth(), getHeight());
            pane.setScrollingDisabled(true, false);
            addActor(pane);
        }

        /**
         * Clears the selection of every row.
         */
        void resetSelection() {
            selectedSlot = -1;
            for (ItemRow row : rows) {
                // A new drawable per row undoes the selected frame that markSelected set.
                row.background.setDrawable(new TextureRegionDrawable(AtlasRegionAsset.CONTAINER_ITEM.getRegion()));
            }
        }

        final class SlotListener extends SoundClickListener {
            final CombineTab.SlotPanel owner;
            final CombineTab.ItemRow row;
            final int slot;
            final BlueprintItem item;

            @Override
            public final void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Clearing every row first ensures only the clicked row keeps the selected frame.
                owner.resetSelection();
                row.markSelected();
                // The clicked slot becomes the selection.
                owner.selectedSlot = slot;
                // A new detail view for this item is built on every click, sized to the detail panel.
                final CombineTab.ItemDetail newOverlay = owner.combineTab.new ItemDetail(item);
                newOverlay.setSize(owner.combineTab.detailPanel.getWidth(), owner.combineTab.detailPanel.getHeight());
                // clear removes the previous detail view before the new one is added, so views
                // never stack.
                owner.combineTab.detailPanel.clear();
                owner.combineTab.detailPanel.addActor(newOverlay);
            }

            SlotListener(final CombineTab.SlotPanel caller, final CombineTab.ItemRow row, final int slot, final BlueprintItem item) {
                super();
                owner = caller;
                this.row = row;
                this.slot = slot;
                this.item = item;
            }
        }
    }

    /**
     * A blueprint's icon, name and count.
     */
    final class ItemRow extends Table {
        private final BlueprintItem item;
        Image background;

        ItemRow(BlueprintItem item) {
            this.item = item;
        }

        @Override
        public void setSize(float width, float height) {
            // The size is set before building because every child is placed relative to getWidth
            // and getHeight.
            super.setSize(width, height);
            clearChildren();
            // background is reassigned on each setSize, and markSelected and resetSelection act on
            // whichever instance is current.
            background = new Image(AtlasRegionAsset.CONTAINER_ITEM.getRegion());
            background.setSize(getWidth() * 0.98f, getHeight() * 0.95f);
            background.setPosition(getWidth() / 2 - background.getWidth() / 2, getHeight() / 2 - background.getHeight() / 2);
            addActor(background);

            Image icon = new Image(item.getIcon());
            // The icon fits a square of 80% of the row height and sits 5% of the width from the
            // left, vertically centred.
            ActorScaling.fitToBounds(icon, getHeight() * 0.8f, getHeight() * 0.8f);
            icon.setPosition(getWidth() * 0.05f, getHeight() / 2 - icon.getHeight() / 2);
            icon.setTouchable(Touchable.disabled);
            addActor(icon);

            // The label shows the name and compact count, colored by the blueprint's quality.
            ShadowLabel name = new ShadowLabel(item.getName() + " (" + NumberFormatter.formatCompact(item.getCount()) + ")", FontAsset.ROUNDS.createStyle(item.blueprints.quality.color));
            // Its width is what remains right of the icon minus 10% of the row width; alignment 8
            // is libGDX's Align.left.
            name.setSize(getWidth() * 0.9f - icon.getRight(), getHeight() * 0.6f);
            name.setPosition(icon.getRight() + getWidth() * 0.05f, getHeight() / 2 - name.getHeight() / 2);
            name.setAlignment(8);
            name.setTouchable(Touchable.disabled);
            LabelScaler.fitToBounds(name);
            addActor(name);
        }

        /**
         * Works only after setSize has run, since background is created there.
         */
        void markSelected() {
            background.setDrawable(new TextureRegionDrawable(AtlasRegionAsset.INVENTORY_CONTAINER_ITEM_SELECTED.getRegion()));
        }
    }

    /**
     * What one combination takes and gives, with the combine button.
     */
    final class ItemDetail extends Table {
        private final BlueprintItem item;

        ItemDetail(BlueprintItem item) {
            this.item = item;
        }

        @Override
        public void setSize(float width, float height) {
            super.setSize(width, height);
            clearChildren();
            // next can be null; then no result icon is drawn, the text ends without a name, and
            // the button below is disabled.
            final BlueprintItem next = ItemInventory.getNextQualityBlueprint(item);
            final int cost = getCombineCost(item.blueprints.quality);

            Image icon = new Image(item.getIcon());
            // The source icon sits top-left and the result icon top-right, each within 35% by 35%
            // of the view, with the arrow centred between them at the source icon's mid-height.
            ActorScaling.fitToBounds(icon, getWidth() * 0.35f, getHeight() * 0.35f);
            icon.setPosition(0, getHeight() - icon.getHeight());
            addActor(icon);
            Image arrow = new Image(AtlasRegionAsset.CRAFT_ICON_ARROW2.getRegion());
            ActorScaling.fitToBounds(arrow, getWidth() * 0.2f, getHeight() * 0.15f);
            arrow.setPosition(getWidth() / 2 - arrow.getWidth() / 2, icon.getY() + icon.getHeight() / 2 - arrow.getHeight() / 2);
            addActor(arrow);
            if (next != null) {
                Image nextIcon = new Image(next.getIcon());
                ActorScaling.fitToBounds(nextIcon, getWidth() * 0.35f, getHeight() * 0.35f);
                nextIcon.setPosition(getWidth() - nextIcon.getWidth(), getHeight() - nextIcon.getHeight());
                addActor(nextIcon);
            }

            // The text joins two translated parts around the cost and the name, for example the
            // cost 8 of a RARE blueprint, then the next blueprint's name.
            String text = KeySet.BLACKSMITH_COMBINE_PART_ONE.translate() + cost + " " + item.getName() + KeySet.BLACKSMITH_COMBINE_PART_TWO.translate() + (next != null ? next.getName() : "");
            ShadowLabel description = new ShadowLabel(text, FontAsset.ROUNDS.createStyle(new Color(0x4d4432ff)), false);
            description.setSize(getWidth(), getHeight() * 0.3f);
            description.setPosition(0, icon.getY() - description.getHeight() * 1.1f);
            // Alignment 1 is libGDX's Align.center.
            description.setAlignment(1);
            description.fitTextInBounds(1.25f, true, true);
            addActor(description);

            EDButton combineButton = new EDButton(KeySet.BLACKSMITH_COMBINE.translate(), EDButton.ButtonShape.LONG);
            combineButton.setSize(getWidth() * 0.8f, getHeight() * 0.18f);
            combineButton.setPosition(getWidth() / 2 - combineButton.getWidth() / 2, 0);
            combineButton.addListener(new SoundClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // The refresh that follows replaces the detail panel with an empty one, so the
                    // player must select a row again to see the new counts.
                    ItemInventory.tryCraftBlueprint(item);
                    // The counts in the list change, so everything is built again.
                    refresh();
                }
            });
            addActor(combineButton);
            // Disabled when there is no next quality or too few copies: a RARE blueprint with 7
            // copies against a cost of 8 cannot be combined.
            if (next == null || item.getCount() < cost) {
                combineButton.disable();
            }
        }
    }
}
