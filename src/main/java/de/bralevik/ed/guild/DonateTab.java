/*
 * Builds the guild donation tab, rebuilding the whole layout on every size change: a header, a row
 * of one DonateView per owned material plus purchased premium that scrolls sideways, and a detail
 * area below it. Choosing a view runs show, which uses the tab's shared currentView to move the
 * highlight, empties the detail area and fills it with a title, a value row, a slider and a donate
 * button. The donate button either spends premium through PremiumHandler, or removes materials at
 * once and sends their weighted total to the server.
 */
package de.bralevik.ed.guild;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.MaterialItem;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.DonateRessCallback;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.RangeSlider;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Donation tab of the guild shop. Owned materials are transformed into guild resources, each unit
 * worth its material's weight; purchased premium is donated as guild diamonds. The items are shown
 * in a row, lightest first and premium last, and the chosen one gets a slider for the amount.
 */
public final class DonateTab extends Table {
    /**
     * Text colour for the header, the empty message and the titles, given as an RGBA8888 int.
     */
    private static final Color BROWN = new Color(0x4D4432FF);

    /**
     * The area that DonateView.show clears and refills. It is replaced on every rebuild.
     */
    private Table detail;
    /**
     * Read and written by DonateView.show to take the highlight off the previous choice.
     */
    DonateView currentView;

    public DonateTab(Table parent) {
        // All building happens in setSize, so the constructor only passes on the parent's size.
        setSize(parent.getWidth(), parent.getHeight());
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // Removes the previous layout so a resize does not stack a second copy on top.
        clearChildren();
        // The old views are gone, so show must not recolor a view from the discarded layout.
        currentView = null;

        Table content = new Table();
        content.setSize(getWidth() * 0.95f, getHeight() * 0.95f);
        content.setPosition(getWidth() / 2f - content.getWidth() / 2f, getHeight() / 2f - content.getHeight() / 2f);
        addActor(content);

        ShadowLabel header = new ShadowLabel(KeySet.DONATETAB_HEADER.translate(), FontAsset.ROUNDS.createStyle(BROWN), false);
        header.setSize(content.getWidth(), content.getHeight() * 0.2f);
        header.setPosition(0, content.getHeight() - header.getHeight());
        header.setAlignment(1);
        header.fitTextInBounds(1.5f, true, true);
        content.addActor(header);

        Array<MaterialItem> items = ItemInventory.getOwnedMaterials();
        items.sort(new ItemValueComparator(this));
        // Premium is appended after the sort, so it is never sorted and always last, even when its
        // purchased count is 0.
        items.add(new MaterialItem(ItemData.Materials.PREMIUM, Storage.IntegerValue.PREMIUM_PURCHASED.getValue()));

        // Each view is 0.8 of the row height wide with 0.1 padding. For a row height of 100 each
        // view takes 90 of width.
        float rowHeight = content.getHeight() * 0.3f;
        Table row = new Table();
        Array<DonateView> views = new Array<>(items.size);
        for (MaterialItem item : items) {
            DonateView view = new DonateView(this, item);
            view.setSize(rowHeight * 0.8f, rowHeight);
            row.add(view).size(view.getWidth(), view.getHeight()).padRight(rowHeight * 0.1f);
            views.add(view);
        }
        ScrollPane scrollPane = new ScrollPane(row, new ScrollPane.ScrollPaneStyle());
        // Only horizontal scrolling is allowed, since the row is a single line.
        scrollPane.setScrollingDisabled(false, true);
        scrollPane.setSize(content.getWidth(), rowHeight);
        scrollPane.setPosition(0, header.getY() - scrollPane.getHeight());
        content.addActor(scrollPane);

        detail = new Table();
        // The detail area fills everything below the row. With a content height of 100, the header
        // sits at y 80, the row at y 50, and detail gets 50.
        detail.setSize(content.getWidth(), scrollPane.getY());
        content.addActor(detail);

        // The premium view is always last, so a single view means there is nothing to transform.
        if (views.size > 1) {
            // Only the first view in the sorted order is shown automatically; premium is shown
            // only when clicked.
            views.first().show();
        } else {
            ShadowLabel noRess = new ShadowLabel(KeySet.DONATETAB_NORESS.translate(), FontAsset.ROUNDS.createStyle(BROWN), false);
            noRess.setSize(detail.getWidth(), detail.getHeight() * 0.5f);
            noRess.setPosition(0, detail.getHeight() / 2f - noRess.getHeight() / 2f);
            noRess.setAlignment(1);
            noRess.fitTextInBounds(1.5f, true, true);
            detail.addActor(noRess);
        }
    }

    /**
     * One item of the row: its slot, its icon and the owned count. A click shows its donation
     * controls below the row.
     */
    final class DonateView extends Table {
        final DonateTab tab;
        final MaterialItem item;
        /**
         * Number of units chosen for donation. show resets it, and the donate button ignores
         * anything 0 or below.
         */
        int amount;
        /**
         * Kept so show can recolor the slot gold on selection and back to white later.
         */
        Image background;

        DonateView(DonateTab tab, MaterialItem item) {
            this.tab = tab;
            this.item = item;
        }

        @Override
        public void setSize(float width, float height) {
            super.setSize(width, height);
            // Removes the previous slot, icon and label before they are built again at the new
            // size.
            clearChildren();

            background = new Image(AtlasRegionAsset.SIMPLE_SLOT.getRegion());
            // The slot gets the upper three quarters of the height; the count label takes the
            // remaining quarter.
            ActorScaling.fitToBounds(background, getWidth(), getHeight() * 0.75f);
            addActor(background);

            Image icon = new Image(item.getIcon());
            ActorScaling.fitToBounds(icon, background.getWidth() * 0.7f, background.getHeight() * 0.7f);
            addActor(icon);

            // The label places the slot and the icon above itself whenever it is sized, so it is
            // created empty: Label's constructor sizes a non-empty label before view is set.
            DonateLabelLayout countLabel = new DonateLabelLayout(this, "", icon);
            countLabel.setText(NumberFormatter.formatFloat(item.getCount()));
            countLabel.setAlignment(1);
            // This sizing call is what moves the slot and icon above the label, so it comes after
            // both exist.
            countLabel.setSize(getWidth(), getHeight() * 0.25f);
            addActor(countLabel);

            addListener(new DonateTouchListener(this));
        }

        void show() {
            if (tab.currentView != null) {
                tab.currentView.background.setColor(Color.WHITE);
            }
            tab.currentView = this;
            background.setColor(Color.GOLD);
            // A newly shown item starts with nothing chosen, so an early click on donate sends
            // nothing.
            amount = 0;

            // Premium is recognized by its enum constant, and that one test picks the title, icon,
            // button text and donation path below.
            final boolean premium = item.materials == ItemData.Materials.PREMIUM;
            Table detail = tab.detail;
            detail.clearChildren();

            // The premium title shows how much premium has been purchased; materials show only
            // their name.
            ShadowLabel title = new ShadowLabel(premium ? KeySet.DONATETAB_PURCHASED_PREMIUM.translate() + ": " + NumberFormatter.formatFloat(item.getCount()) : item.getName(), FontAsset.ROUNDS.createStyle(BROWN), false);
            title.setSize(detail.getWidth(), detail.getHeight() * 0.2f);
            title.setPosition(0, detail.getHeight() - title.getHeight());
            title.setAlignment(1);
            title.fitTextInBounds(1.5f, true, true);
            detail.addActor(title);

            Table valueRow = new Table();
            valueRow.setSize(detail.getWidth() * 0.3f, detail.getHeight() * 0.15f);
            valueRow.setPosition(detail.getWidth() / 2f - valueRow.getWidth() / 2f, detail.getHeight() * 0.25f);
            detail.addActor(valueRow);

            Image valueIcon = new Image((premium ? AtlasRegionAsset.ICON_SPRITE_DIAMONDS_GUILD : AtlasRegionAsset.ICON_RESS).getRegion());
            ActorScaling.fitToBounds(valueIcon, valueRow.getHeight(), valueRow.getHeight());
            valueRow.addActor(valueIcon);

            // Starts at "0" and is passed to DonateRefreshTask, which receives slider changes.
            ShadowLabel valueLabel = new ShadowLabel("0");
            valueLabel.setSize(valueRow.getWidth() - valueIcon.getWidth() * 1.1f, valueRow.getHeight());
            valueLabel.setPosition(valueIcon.getWidth() * 1.1f, 0);
            // Alignment 8 is Align.left, so the number sits right after the icon.
            valueLabel.setAlignment(8);
            valueRow.addActor(valueLabel);

            final EDButton donateButton = new EDButton((premium ? KeySet.DONATETAB_DONATE_PREM : KeySet.DONATETAB_DONATE_RESS).translate(), EDButton.ButtonShape.LONG);
            donateButton.setSize(detail.getWidth() * 0.35f, detail.getHeight() * 0.2f);
            donateButton.setPosition(detail.getWidth() / 2f - donateButton.getWidth() / 2f, 0);
            donateButton.addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Clicks with no amount chosen do nothing.
                    if (amount <= 0) {
                        return;
                    }
                    if (premium) {
                        // The premium is taken when the player confirms; PremiumDonateTask sends it
                        // and gives it back if the donation fails.
                        PremiumHandler.spendPremium(amount, PremiumHandler.PremiumSpendType.SPEND, new PremiumDonateTask(DonateView.this));
                    } else {
                        // The materials are taken now; ResourceDonateCallback gives them back if
                        // the donation fails.
                        donateButton.disable();
                        ItemInventory.removeMaterial(item.materials, amount);
                        // The server receives the weighted total cut to an int. For example, 7
                        // units of a material with weight 1.5 give 10.5, and 10 is sent.
                        ServerApi.donateRessToGuild(GuildManager.getGuildId(), Storage.IntegerValue.USERID.getValue(), (int) (amount * item.materials.weight), new DonateRessCallback(new ResourceDonateCallback(DonateView.this)));
                    }
                }
            });
            detail.addActor(donateButton);

            // The slider's range comes from the owned count of this item.
            RangeSlider slider = new RangeSlider(item.getCount());
            slider.onChange = new DonateRefreshTask(this, valueLabel, slider, donateButton);
            slider.setSize(detail.getWidth() * 0.8f, detail.getHeight() * 0.12f);
            // The slider sits half a value-row height above the value row.
            slider.setPosition(detail.getWidth() / 2f - slider.getWidth() / 2f, valueRow.getY() + valueRow.getHeight() * 1.5f);
            detail.addActor(slider);
        }
    }
}
