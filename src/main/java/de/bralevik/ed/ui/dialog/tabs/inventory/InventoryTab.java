/*
 * Builds one inventory page inside a parchment frame. For equipment, a column of the equipped
 * items stands beside a scrolling five-column grid of the unequipped ones; for items and
 * materials, there is a six-column grid sorted by level or by count. The grid lives in body and is
 * rebuilt by fillGrid whenever the tab is sized, refresh is called or, on the equipment page,
 * EQUIP_CHANGED is published. Every rebuild first calls resetSelection, which removes the open
 * popup. A slot click selects it and adds an ItemPopup over the tab, whose buttons equip, sell or
 * open the upgrade dialog.
 */
package de.bralevik.ed.ui.dialog.tabs.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasNinePatchAsset;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemDefinition;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.BlueprintItem;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.data.item.stack.SkillItem;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.AlertIcon;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.EquipmentIcon;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.fightresult.UpgradeDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.net.ServerApi;

import java.util.Comparator;

/**
 * One inventory tab: the equipment (equipped items on the left, the others in a grid), the skill
 * items, or the materials and blueprints. A click on a slot opens an ItemPopup with the item's
 * details; equipment can be equipped, sold and sharpened there.
 */
public final class InventoryTab extends Table {

    /**
     * Chooses which items fillGrid collects, how they are sorted, and how many columns the grid
     * has.
     */
    public enum Type {
        EQUIPMENT, ITEMS, MATERIALS
    }

    private final Type type;
    /**
     * Holds the slots; the background stays when it is rebuilt.
     */
    private final Table body = new Table();
    /**
     * Set by a slot click and cleared by resetSelection; because every rebuild resets it first, it
     * only ever refers to a slot of the current build.
     */
    EquipSlot selectedSlot;
    /**
     * Assigned by the ItemPopup constructor itself, so resetSelection can remove the popup later.
     */
    private ItemPopup openPopup;

    public InventoryTab(Type type) {
        this.type = type;
        addActor(body);
        // Equipping anywhere publishes EQUIP_CHANGED, so the equipment tab rebuilds its slots.
        if (type == Type.EQUIPMENT) {
            // The callback holds this tab and body, so the event rebuilds exactly the slots shown
            // here.
            EventBus.subscribe(EventBus.EventType.EQUIP_CHANGED, new RefreshCallback(this, body), true);
        }
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // The background and body placement are redone on every size. Body takes 93.5% by 86.5% of
        // the tab and is centred, so the parchment border stays visible: at 1000 by 600, body is
        // 935 by 519 at (32.5, 40.5).
        setBackground(new NinePatchDrawable(AtlasNinePatchAsset.PERGAMENT.getPatch()));
        body.setSize(getWidth() * 0.935f, getHeight() * 0.865f);
        body.setPosition(getWidth() / 2 - body.getWidth() / 2, getHeight() / 2 - body.getHeight() / 2);
        fillGrid(body);
    }

    /**
     * Rebuilds the slots, e.g. after an item was sold or upgraded.
     */
    public void refresh() {
        fillGrid(body);
    }

    /**
     * Clears the selected slot's frame and closes an open popup.
     */
    void resetSelection() {
        if (selectedSlot != null) {
            // The plain frame is restored on the previously selected slot.
            selectedSlot.frame.setDrawable(new TextureRegionDrawable(AtlasRegionAsset.CONTAINER_ITEM.getRegion()));
            selectedSlot = null;
        }
        if (openPopup != null) {
            // remove takes the popup off the tab, and the field is cleared so a second call does
            // nothing.
            openPopup.remove();
            openPopup = null;
        }
    }

    private void fillGrid(Table widget) {
        // Runs first so that no popup stays over the new slots and selectedSlot does not point at
        // a slot discarded by clearChildren.
        resetSelection();
        widget.clearChildren();
        Array<ItemDefinition> items = new Array<>();
        // Full width unless the equipment case narrows it to make room for the equipped column.
        float gridWidth = widget.getWidth();
        switch (type) {
            case EQUIPMENT:
                // The equipped weapon, armor and pick stand in a column on the left.
                Table equippedPanel = new Table();
                equippedPanel.setSize(widget.getWidth() * 0.2f, widget.getHeight());
                widget.addActor(equippedPanel);
                // Each equipped slot gets a third of the column height and fills 95% of it,
                // stacked from the top: at a height of 300 the slots sit at y 200, 100 and 0.
                float slotHeight = equippedPanel.getHeight() / 3f;
                int i = 0;
                for (EquipItem equipped : ItemInventory.getSelectedEquips()) {
                    EquipSlot slot = new EquipSlot(this, equipped);
                    // The width is capped at the column width so a narrow column does not
                    // overflow.
                    slot.setSize(Math.min(equippedPanel.getWidth(), slotHeight * 0.95f), slotHeight * 0.95f);
                    slot.setPosition(equippedPanel.getWidth() / 2 - slot.getWidth() / 2, equippedPanel.getHeight() - slotHeight * (i + 1));
                    equippedPanel.addActor(slot);
                    i++;
                }
                Image separator = new Image(AtlasRegionAsset.BAR_PERGAMENT.getRegion());
                // The bar is sized as a horizontal strip, 95% of the widget height long and 0.6%
                // of its width thick. It is then rotated 90 degrees about its centre (origin 1 is
                // Align.center) to stand upright just right of the equipped column.
                separator.setSize(widget.getHeight() * 0.95f, widget.getWidth() * 0.006f);
                separator.setOrigin(1);
                separator.setRotation(90);
                separator.setPosition(equippedPanel.getWidth() * 1.05f - separator.getWidth() / 2, widget.getHeight() / 2 - separator.getHeight() / 2);
                widget.addActor(separator);
                for (EquipItem equip : ItemInventory.getUnequippedEquipsSorted()) {
                    items.add(equip);
                }
                // The grid takes 76% of the width and is placed flush right, leaving 24% for the
                // equipped column and the separator.
                gridWidth = widget.getWidth() * 0.76f;
                break;
            case ITEMS:
                for (SkillItem item : ItemInventory.getOwnedSkillItems()) {
                    items.add(item);
                }
                // Skill items sort by level, then value, highest first; equipment keeps the order
                // getUnequippedEquipsSorted returns.
                items.sort(new LevelComparator(this));
                break;
            case MATERIALS:
                for (ItemDefinition item : ItemInventory.getOwnedMaterials()) {
                    items.add(item);
                }
                for (BlueprintItem item : ItemInventory.getOwnedBlueprints()) {
                    items.add(item);
                }
                items.sort(new CountComparator(this));
                break;
        }

        // Equipment gets five columns because its grid is narrower.
        final int columns = type == Type.EQUIPMENT ? 5 : 6;
        final Table dynamicPane = new Table();
        final Array<EquipSlot> slots = new Array<>(EquipSlot.class);
        for (int i = 0; i < items.size; i++) {
            final EquipSlot slot = new EquipSlot(this, items.get(i));
            // Each slot is gridWidth divided by columns + 1, so a full row uses columns/(columns +
            // 1) of the width and is centred: with a grid 760 wide and 5 columns, a slot is about
            // 126.7 wide and a row about 633. Slot height is 37% of the widget, about 2.7 rows per
            // view.
            slot.setSize(gridWidth / (columns + 1), widget.getHeight() * 0.37f);
            dynamicPane.add(slot).center().width(slot.getWidth()).height(slot.getHeight());
            // A row break follows every columns-th slot; with 5 columns that is after indices 4, 9
            // and 14.
            if ((i + 1) % columns == 0) dynamicPane.row();
            slots.add(slot);
        }
        final ScrollPane pane = new ScrollPane(dynamicPane, new ScrollPane.ScrollPaneStyle());
        pane.setSize(gridWidth, widget.getHeight());
        // Right-aligned, so for equipment the pane sits after the equipped column; for the other
        // types gridWidth equals the widget width and the pane starts at x 0.
        pane.setPosition(widget.getWidth() - gridWidth, 0);
        pane.setScrollingDisabled(true, false);
        widget.addActor(pane);

        // The tutorial points at the equipment that can be equipped.
        if (type == Type.EQUIPMENT && TutorialPhase.START.isActive()) {
            // The cast to Object[] passes the slots as separate varargs arguments instead of one
            // array argument.
            EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_INVENTORY_EQUIP, (Object[]) slots.toArray());
        }
    }

    /**
     * Coins the shopkeeper pays for an item of equipment.
     */
    static int getSellPrice(EquipItem equip) {
        // For example, level 12 sells for 60 coins.
        return equip.level * 5;
    }

    /**
     * Callback forwarding to the tab with the given widget.
     */
    final class RefreshCallback implements VarargsCallback
    {
    	/**	Target */
    	final Table widget;
        
        /** Reference */
        final InventoryTab tab;
        
        RefreshCallback(final InventoryTab tab, final Table widget)
        {
            this.tab = tab;
            this.widget = widget;
        }
        
        /** {@inheritDoc} */
        @Override
        public final void invoke(Object... _passings)
        {
            // Both fields are captured at construction, and any arguments passed to invoke are
            // ignored.
            tab.fillGrid(widget);
        }
    }

    /**
     * Sorts items by level, then by value, both descending.
     */
    final class LevelComparator implements Comparator
    {
    	/**	Reference */
        final InventoryTab tab;
        
        LevelComparator(final InventoryTab tab)
        {
            this.tab = tab;
        }
        
        /** {@inheritDoc} */
        @Override
        public final int compare(final Object _a, final Object _b)
        {
            // Both arguments must be ItemDefinition instances, or the cast throws ClassCastException.
            final ItemDefinition l_first = (ItemDefinition) _a;
            final ItemDefinition l_second = (ItemDefinition) _b;
            
            // Higher level sorts first, and equal levels fall back to higher value. For example,
            // levels 5 and 3 give -2, so the level-5 item leads.
            return (l_second.getLevel() - l_first.getLevel()) != 0 ? (l_second.getLevel() - l_first
                    .getLevel()) : (l_second.getValue() - l_first.getValue());
        }
    }

    /**
     * Sorts items by count, descending.
     */
    final class CountComparator implements Comparator
    {
    	/**	Reference */
        final InventoryTab tab;
        
        CountComparator(final InventoryTab tab)
        {
            this.tab = tab;
        }
        
        /** {@inheritDoc} */
        @Override
        public final int compare(final Object _a, final Object _b)
        {
            // As in LevelComparator, both arguments must be ItemDefinition, which holds for the
            // materials and blueprints fillGrid collects.
            final ItemDefinition l_first = (ItemDefinition) _a;
            final ItemDefinition l_second = (ItemDefinition) _b;
            
            // Subtracting first from second puts larger counts first. For example, counts 2 and 7 give
            // 5, so the count-7 item leads.
            return l_second.getCount() - l_first.getCount();
        }
    }

    /**
     * Slot showing one item: its icon in a frame, and the strength of equipment or the count of
     * other items.
     */
    final class EquipSlot extends Table {
        final InventoryTab tab;
        final ItemDefinition item;
        Image frame;

        EquipSlot(InventoryTab tab, ItemDefinition item) {
            this.tab = tab;
            this.item = item;
            // The listener is attached once here, while setSize rebuilds only the visuals, so the
            // slot stays clickable across resizes.
            addListener(new SlotListener(this));
        }

        @Override
        public void setSize(float width, float height) {
            super.setSize(width, height);
            // Children are cleared so each setSize replaces the frame, icon, label and alert;
            // frame is reassigned, and SlotListener and resetSelection act on the current one.
            clearChildren();
            frame = new Image(AtlasRegionAsset.CONTAINER_ITEM.getRegion());
            ActorScaling.fitToBounds(frame, getWidth() * 0.95f, getHeight() * 0.95f);
            frame.setPosition(getWidth() / 2 - frame.getWidth() / 2, getHeight() / 2 - frame.getHeight() / 2);
            addActor(frame);

            // Equipment gets an EquipmentIcon and other items a plain image of their icon; either
            // fits 70% of the frame and is centred in it.
            Image icon = item instanceof EquipItem ? new EquipmentIcon((EquipItem) item) : new Image(item.getIcon());
            ActorScaling.fitToBounds(icon, frame.getWidth() * 0.7f, frame.getHeight() * 0.7f);
            icon.setPosition(frame.getX() + frame.getWidth() / 2 - icon.getWidth() / 2, frame.getY() + frame.getHeight() / 2 - icon.getHeight() / 2);
            // Disabled so a click on the icon falls through to the frame beneath and reaches the
            // slot's listener.
            icon.setTouchable(Touchable.disabled);
            addActor(icon);

            // Equipment shows its level and other items their count, both compact-formatted.
            String text = item instanceof EquipItem ? NumberFormatter.formatCompact(((EquipItem) item).level) : NumberFormatter.formatCompact(item.getCount());
            ShadowLabel label = new ShadowLabel(text, FontAsset.ROUNDS.createStyle(Color.WHITE));
            label.setSize(frame.getWidth() / 3, frame.getHeight() / 4);
            // The label spans a third of the frame's width and a quarter of its height,
            // right-aligned (16 is Align.right) at the frame's lower right, 10% in from the edges.
            label.setPosition(frame.getX() + frame.getWidth() * 0.9f - label.getWidth(), frame.getY() + frame.getHeight() * 0.1f);
            label.setAlignment(16);
            label.setTouchable(Touchable.disabled);
            LabelScaler.fitToBounds(label);
            addActor(label);

            // Newly crafted equipment keeps its alert until its popup was opened once.
            if (item instanceof EquipItem && ((EquipItem) item).visible && !((EquipItem) item).unlocked) {
                AlertIcon alert = new AlertIcon();
                ActorScaling.fitToBounds(alert, frame.getWidth() * 0.3f, frame.getHeight() * 0.3f);
                // The alert takes 30% of the frame and sits in its top-right corner.
                alert.setPosition(frame.getX() + frame.getWidth() - alert.getWidth(), frame.getY() + frame.getHeight() - alert.getHeight());
                addActor(alert);
            }
        }

        /**
         * Click listener selecting the slot and showing its item.
         */
        final class SlotListener extends SoundClickListener
        {
        	/**	Reference */
        	final InventoryTab.EquipSlot slot;
        	
        	SlotListener(final InventoryTab.EquipSlot slot)
        	{
        		this.slot = slot;
        	}
        	
        	/** {@inheritDoc} */
        	@Override
        	public final void clicked(InputEvent _listener, final float _x, final float _y)
        	{
        		super.clicked(_listener, _x, _y);
        		
        		// The previous selection is cleared before this slot is stored, so only one slot stays
        		// selected.
        		slot.tab.resetSelection();
        		slot.tab.selectedSlot = slot;
        		slot.frame.setDrawable(new TextureRegionDrawable(AtlasRegionAsset.INVENTORY_CONTAINER_ITEM_SELECTED.getRegion()));
        		// The popup is only created here; no reference to it is kept.
        		slot.tab.new ItemPopup(slot, slot.item);
        	}
        }
    }

    /**
     * Details of one item over the whole tab. A click beside the card closes it. Equipment that is
     * not equipped gets the equip and sell buttons, weapons and armor also the upgrade button.
     */
    final class ItemPopup extends Table {

        ItemPopup(final EquipSlot slot, final ItemDefinition item) {
            // The popup covers the tab, stores itself in openPopup and adds itself to the tab, so
            // constructing it is enough to show it, and a later resetSelection can remove it.
            setSize(InventoryTab.this.getWidth(), InventoryTab.this.getHeight());
            openPopup = this;
            InventoryTab.this.addActor(this);

            Image shade = new Image(TextureAsset.BACKGROUND_BLACK.getTexture());
            shade.setSize(getWidth(), getHeight());
            // The shade dims the tab at 40% opacity; a click on it outside the card runs
            // resetSelection, which removes this popup, and tells the tutorial the popup closed.
            shade.getColor().a = 0.4f;
            shade.addListener(new SoundClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    resetSelection();
                    EventBus.publish(EventBus.EventType.TUTORIAL_EQUIP_CLOSED);
                }
            });
            addActor(shade);

            Table card = new Table();
            card.setSize(getWidth() * 0.55f, getHeight() * 0.9f);
            card.setPosition(getWidth() / 2 - card.getWidth() / 2, getHeight() / 2 - card.getHeight() / 2);
            card.setBackground(new NinePatchDrawable(AtlasNinePatchAsset.PERGAMENT.getPatch()));
            // A libGDX Table defaults to childrenOnly touch handling, so the card is made
            // touchable to catch clicks on its empty area instead of letting them reach the shade
            // and close the popup.
            card.setTouchable(Touchable.enabled);
            addActor(card);

            // Equipment names use their quality color, and other items a fixed brown.
            Color nameColor = item instanceof EquipItem ? ((EquipItem) item).quality.color : new Color(0x4d4432ff);
            ShadowLabel name = new ShadowLabel(item.getName(), FontAsset.ROUNDS.createStyle(nameColor));
            name.setSize(card.getWidth() * 0.9f, card.getHeight() * 0.12f);
            // The parts stack downward: the name at 95% of the card height, then the frame, the
            // description, the stats and finally the buttons.
            name.setPosition(card.getWidth() / 2 - name.getWidth() / 2, card.getHeight() * 0.95f - name.getHeight());
            name.setAlignment(1);
            name.fitTextInBounds(1.5f, true, true);
            card.addActor(name);

            Image frame = new Image(AtlasRegionAsset.CONTAINER_ITEM.getRegion());
            ActorScaling.fitToBounds(frame, card.getWidth() * 0.35f, card.getHeight() * 0.3f);
            frame.setPosition(card.getWidth() / 2 - frame.getWidth() / 2, name.getY() - frame.getHeight());
            card.addActor(frame);
            Image icon = item instanceof EquipItem ? new EquipmentIcon((EquipItem) item) : new Image(item.getIcon());
            ActorScaling.fitToBounds(icon, frame.getWidth() * 0.75f, frame.getHeight() * 0.75f);
            icon.setPosition(frame.getX() + frame.getWidth() / 2 - icon.getWidth() / 2, frame.getY() + frame.getHeight() / 2 - icon.getHeight() / 2);
            card.addActor(icon);

            String description;
            if (item instanceof EquipItem) {
                description = ((EquipItem) item).template.descriptionKey.translate();
            } else if (item instanceof SkillItem) {
                description = ((SkillItem) item).skill.getDescription();
            } else {
                // Materials and blueprints have no description, so their compact count is shown
                // after "x ".
                description = "x " + NumberFormatter.formatCompact(item.getCount());
            }
            ShadowLabel descriptionLabel = new ShadowLabel(description, FontAsset.ROUNDS.createStyle(new Color(0x4d4432ff)), false);
            descriptionLabel.setSize(card.getWidth() * 0.85f, card.getHeight() * 0.2f);
            descriptionLabel.setPosition(card.getWidth() / 2 - descriptionLabel.getWidth() / 2, frame.getY() - descriptionLabel.getHeight());
            descriptionLabel.setAlignment(1);
            descriptionLabel.fitTextInBounds(1.25f, true, true);
            card.addActor(descriptionLabel);

            if (item instanceof EquipItem) {
                final EquipItem equip = (EquipItem) item;
                // Clearing visible ends the alert, since the condition in EquipSlot.setSize fails
                // on the next rebuild.
                equip.visible = false;

                Table stats = new Table();
                stats.setSize(card.getWidth() * 0.5f, card.getHeight() * 0.1f);
                stats.setPosition(card.getWidth() / 2 - stats.getWidth() / 2, descriptionLabel.getY() - stats.getHeight());
                card.addActor(stats);
                // Armor shows the defence icon and every other type the damage icon, next to the
                // level.
                Image statIcon = new Image(equip.template.type == ItemData.Type.ARMOR ? AtlasRegionAsset.ICON_DEF.getRegion() : AtlasRegionAsset.ICON_DMG.getRegion());
                ActorScaling.fitToBounds(statIcon, stats.getWidth() * 0.3f, stats.getHeight());
                stats.addActor(statIcon);
                ShadowLabel statLabel = new ShadowLabel(NumberFormatter.formatFloat(equip.level), FontAsset.ROUNDS.createStyle(Color.WHITE));
                statLabel.setSize(stats.getWidth() * 0.65f, stats.getHeight());
                statLabel.setPosition(stats.getWidth() - statLabel.getWidth(), 0);
                statLabel.setAlignment(8);
                LabelScaler.fitToBounds(statLabel);
                stats.addActor(statLabel);

                // The divisor 3.3 lets three buttons, each stepping 1.1 heights down, fit between
                // the stats and the card bottom. For a card 500 tall with stats at y 150, the
                // height is min(55, 45.45) = 45.45, and the third button lands at y 150 − 3 × 50 =
                // 0.
                float buttonHeight = Math.min(card.getHeight() * 0.11f, stats.getY() / 3.3f);
                float buttonY = stats.getY() - buttonHeight * 1.1f;
                // If unlocked or a pick, a label replaces the buttons: unlocked shows the equipped
                // text; otherwise the pick is shown as unsellable.
                if (equip.unlocked || equip.template.type == ItemData.Type.PICK) {
                    ShadowLabel state = new ShadowLabel(equip.unlocked ? KeySet.INVENTAR_EQUIPPED.translate() : KeySet.INVENTAR_UNSELLABLE.translate(), FontAsset.ROUNDS.createStyle(Color.WHITE));
                    state.setSize(card.getWidth() * 0.7f, buttonHeight);
                    state.setPosition(card.getWidth() / 2 - state.getWidth() / 2, buttonY);
                    state.setAlignment(1);
                    LabelScaler.fitToBounds(state);
                    card.addActor(state);
                } else {
                    final EDButton equipButton = new EDButton(KeySet.INVENTAR_EQUIP.translate(), EDButton.ButtonShape.EXTRALONG);
                    equipButton.setSize(card.getWidth() * 0.7f, buttonHeight);
                    equipButton.setPosition(card.getWidth() / 2 - equipButton.getWidth() / 2, buttonY);
                    equipButton.addListener(new SoundClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            SoundAsset.EQUIP.play();
                            // setEquipped publishes EQUIP_CHANGED, which rebuilds the tab and so
                            // closes this popup.
                            ItemInventory.setEquipped(equip);
                            EventBus.publish(EventBus.EventType.TUTORIAL_INVENTORY_EQUIP, equip);
                        }
                    });
                    card.addActor(equipButton);
                    // Published on every popup build so the tutorial can point at the equip
                    // button.
                    EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_INVENTORY_EQUIP_BUTTON, equipButton);
                    // Each button moves buttonY down by 1.1 button heights.
                    buttonY -= buttonHeight * 1.1f;

                    final int price = getSellPrice(equip);
                    EDButton sellButton = new EDButton(KeySet.INVENTAR_SELLBUTTON.translate(), EDButton.Currency.COIN, price, EDButton.ButtonShape.EXTRALONG);
                    sellButton.setSize(card.getWidth() * 0.7f, buttonHeight);
                    sellButton.setPosition(card.getWidth() / 2 - sellButton.getWidth() / 2, buttonY);
                    sellButton.addListener(new SoundClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            SoundAsset.COINS.play();
                            // The item is removed before the coins are added. The refresh at the
                            // end rebuilds the grid without it and, through resetSelection,
                            // removes this popup.
                            ItemInventory.removeEquip(equip);
                            Storage.IntegerValue.COINS.addValue(price);
                            Main.trackAdjustEvent(AdjustToken.COIN_GAIN_MERCHANT);
                            ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "coin_gain_merchant", price);
                            refresh();
                        }
                    });
                    card.addActor(sellButton);
                    buttonY -= buttonHeight * 1.1f;
                    if (TutorialPhase.START.isActive()) {
                        // During the START tutorial phase, selling and upgrading are disabled,
                        // leaving only equipping available.
                        sellButton.disable();
                    }

                    // The upgrade raises the strength to the best roll of the item's quality.
                    if (equip.level < UpgradeDialog.getUpgradedLevel(equip)) {
                        // Armor gets the harden label and other types the sharpen label.
                        EDButton upgradeButton = new EDButton(equip.template.type == ItemData.Type.ARMOR ? KeySet.CRAFTEDDIALOG_HARDEN.translate() : KeySet.CRAFTEDDIALOG_SHARP.translate(), EDButton.ButtonShape.EXTRALONG);
                        upgradeButton.setSize(card.getWidth() * 0.7f, buttonHeight);
                        upgradeButton.setPosition(card.getWidth() / 2 - upgradeButton.getWidth() / 2, buttonY);
                        upgradeButton.addListener(new SoundClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                DialogManager.show(new UpgradeDialog(equip, InventoryTab.this));
                            }
                        });
                        card.addActor(upgradeButton);
                        if (TutorialPhase.START.isActive()) {
                            upgradeButton.disable();
                        }
                    }
                }
            }
        }
    }
}
