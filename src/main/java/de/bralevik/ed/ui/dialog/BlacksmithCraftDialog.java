/*
 * Shows the blacksmith crafting dialog. The player picks a weapon or armor category, picks one of
 * its blueprints from a row of slots, and sees the ingredients, time, price range and XP for that
 * blueprint before starting a craft. refreshBlueprints loads and sorts the blueprint list and
 * selects its first entry. rebuildSlots draws one CraftSlot per blueprint and then calls
 * buildDetailPanel, which reads selectedBlueprint. So after any category change, refreshBlueprints
 * must run before rebuildSlots. Crafting starts a server-time timer, takes one unit of each
 * ingredient, notifies the listener and hides the dialog.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.BlueprintItem;
import de.bralevik.ed.data.item.stack.ItemStack;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.Resettable;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.LockedCraftSlot;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.TooltipPanel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;

import java.util.Comparator;

public final class BlacksmithCraftDialog extends BaseDialog {

    /**
     * Starts as WEAPON, which is why the weapon button is built disabled. CraftSlot.setSize also
     * reads this field to pick its blueprint image.
     */
    Category category = Category.WEAPON;
    private Table slotGrid;
    private Table detailPanel;
    private Array<BlueprintItem> blueprints = new Array<>();
    private Array<CraftSlot> slots = new Array<>();
    /**
     * Holds a reference to one element of blueprints, and slot clicks compare against it by
     * reference. buildDetailPanel assumes it is non-null.
     */
    private BlueprintItem selectedBlueprint;
    /**
     * May be null; the craft click checks for null before calling reset.
     */
    private Resettable craftListener;

    /**
     * The dialog is 60% of the screen width and 90% of its height.
     */
    public BlacksmithCraftDialog(Resettable craftListener) {
        super(ConstantHolder.ScreenSize.screenWidth * 0.6f, ConstantHolder.ScreenSize.screenHeight * 0.9f);
        this.craftListener = craftListener;
        // During the START tutorial, receiving the crafting material rebuilds the whole content so
        // that ingredient counts and button states reflect the new stock.
        if (TutorialPhase.START.isActive())
            EventBus.subscribe(EventBus.EventType.TUTORIAL_CRAFT_MATERIAL_GET, new VarargsCallback() {
                @Override
                public void invoke(Object... args) {
                    contentTable.clearChildren();
                    buildContent();
                }
            }, true);
        // buildContent clears this notification too, so it is cleared again on each tutorial
        // rebuild.
        NotificationHandler.clearNotification(NotificationHandler.Notifications.BLUEPRINT_UNLOCKED);
    }

    @Override
    protected void buildContent() {
        // The two category buttons each take 48% of the width along the top edge, weapon on the
        // left and armor on the right.
        final EDButton weaponButton = new EDButton(new Image(AtlasRegionAsset.ICON_DMG.getRegion()), KeySet.BLACKSMITH_CRAFTING_WEAPON.translate(), EDButton.ButtonShape.EXTRALONG);
        weaponButton.setSize(contentTable.getWidth() * 0.48f, contentTable.getHeight() * 0.15f);
        weaponButton.setPosition(0, contentTable.getHeight() - weaponButton.getHeight());
        // Disabled to match the initial WEAPON category; a disabled button marks the active tab.
        weaponButton.disable();
        contentTable.addActor(weaponButton);

        final EDButton armorButton = new EDButton(new Image(AtlasRegionAsset.ICON_DEF.getRegion()), KeySet.BLACKSMITH_CRAFTING_ARMOR.translate(), EDButton.ButtonShape.EXTRALONG);
        armorButton.setSize(contentTable.getWidth() * 0.48f, contentTable.getHeight() * 0.15f);
        armorButton.setPosition(contentTable.getWidth() - armorButton.getWidth(), contentTable.getHeight() - armorButton.getHeight());
        contentTable.addActor(armorButton);

        if (TutorialPhase.START.isActive())
            EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_CRAFT_ARMOR_CHOSE_BUTTON, armorButton);

        weaponButton.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Clicking the already active category does nothing, so the slots and the
                // selection are not rebuilt needlessly.
                if (category != Category.WEAPON) {
                    category = Category.WEAPON;
                    weaponButton.disable();
                    armorButton.enable();
                    refreshBlueprints();
                    rebuildSlots();
                }
            }
        });

        armorButton.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (category != Category.ARMOR) {
                    category = Category.ARMOR;
                    armorButton.disable();
                    weaponButton.enable();
                    refreshBlueprints();
                    rebuildSlots();
                    // In the tutorial, the weapon tab is made untouchable after armor is chosen,
                    // so the player cannot switch back mid-step.
                    if (TutorialPhase.START.isActive()) {
                        weaponButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                        EventBus.publish(EventBus.EventType.TUTORIAL_CRAFT_CHOSE_ARMOR);
                    }
                }
            }
        });

        slotGrid = new Table();
        // The slot row is 25% of the content height. It sits below the buttons, with a gap of 10%
        // of its own height.
        slotGrid.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.25f);
        slotGrid.setPosition(0, weaponButton.getY() - slotGrid.getHeight() * 1.1f);
        contentTable.addActor(slotGrid);

        detailPanel = new Table();
        // The detail panel fills everything from the bottom edge up to the slot row.
        detailPanel.setSize(contentTable.getWidth(), slotGrid.getY());
        detailPanel.setPosition(0, 0);
        contentTable.addActor(detailPanel);

        // Order matters: rebuildSlots iterates blueprints and ends in buildDetailPanel, which
        // needs selectedBlueprint set by refreshBlueprints.
        refreshBlueprints();
        rebuildSlots();
        NotificationHandler.clearNotification(NotificationHandler.Notifications.BLUEPRINT_UNLOCKED);
    }

    /**
     * Replaces blueprints with those of the current category and resets the selection to the first
     * one.
     */
    private void refreshBlueprints() {
        if (category == Category.WEAPON)
            this.blueprints = ItemInventory.getBlueprintsOfType(ItemData.Type.WEAPON);
        else
            this.blueprints = ItemInventory.getBlueprintsOfType(ItemData.Type.ARMOR);
        // Sorts ascending by quality rank, so the lowest-rank blueprint comes first and becomes
        // the default selection.
        this.blueprints.sort(new Comparator<BlueprintItem>() {
            @Override
            public int compare(BlueprintItem o1, BlueprintItem o2) {
                return o1.blueprints.quality.rank - o2.blueprints.quality.rank;
            }
        });
        // Requires at least one blueprint: on an empty libGDX Array, get(0) throws
        // IndexOutOfBoundsException.
        selectedBlueprint = blueprints.get(0);
    }

    /**
     * Throws away all slot actors and recreates them, so highlight state and lock overlays always
     * match the current blueprints list.
     */
    private void rebuildSlots() {
        slotGrid.clearChildren();
        slots.clear();
        for (int i = 0; i < blueprints.size; ++i) {
            final BlueprintItem blueprint = blueprints.get(i);
            final CraftSlot slot = new CraftSlot(blueprint);
            // Setting the size is what builds the slot's visuals (see CraftSlot.setSize), so it
            // must come before anything touches slot.background.
            slot.setSize(slotGrid.getWidth() * 0.24f, slotGrid.getHeight() * 1.05f);
            // Each slot is 24% of the row wide, with a 1.33% gap, so four slots fill the row. For
            // a 1000-wide row, slot 2 sits at x = (240 + 13.3) * 2 = 506.6. Slots are 105% of the
            // row height and centered, so they overhang the row by 2.5% at top and bottom.
            slot.setPosition((slot.getWidth() + slotGrid.getWidth() * 0.0133f) * i, slotGrid.getHeight() / 2 - slot.getHeight() / 2);
            LockedCraftSlot levelLock = null;
            // Blueprints at or below the player's level are clickable. Higher ones get no listener
            // and receive a LockedCraftSlot overlay instead.
            if (blueprint.blueprints.requiredLevel <= Storage.IntegerValue.LEVEL.getValue()) {
                slot.addListener(new SoundClickListener() {
                    @Override
                    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // Compares by reference; clicking the selected slot again does not rebuild
                        // the panel.
                        if (selectedBlueprint != blueprint) {
                            selectedBlueprint = blueprint;
                            // Resets every slot to the plain forge background before highlighting
                            // the clicked one, so only one slot is ever shown selected.
                            for (CraftSlot s : slots)
                                s.background.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasRegionAsset.CRAFT_SLOT_FORGE.getRegion()));
                            slot.showSelected();
                            buildDetailPanel();
                        }
                    }
                });
            } else {
                levelLock = new LockedCraftSlot(blueprint.blueprints.requiredLevel);
                levelLock.setSize(slot.getWidth(), slot.getHeight());
                // The lock has the same size as the slot, so this centering puts it exactly on top
                // of the slot.
                levelLock.setPosition(slot.getX() + slot.getWidth() / 2 - levelLock.getWidth() / 2, slot.getY() + slot.getHeight() / 2 - levelLock.getHeight() / 2);
            }
            // Highlights the first slot to match refreshBlueprints selecting blueprints.get(0),
            // even when that slot is level-locked.
            if (i == 0)
                slot.showSelected();
            slotGrid.addActor(slot);
            slots.add(slot);
            // Added after the slot, so the lock draws over it.
            if (levelLock != null)
                slotGrid.addActor(levelLock);

        }
        buildDetailPanel();
    }

    /**
     * Rebuilds the lower panel from scratch for selectedBlueprint. The stacked blocks are the
     * title (14%), the ingredients (40%), the info row (20%) and the craft button (20%).
     */
    private void buildDetailPanel() {
        detailPanel.clearChildren();

        final ShadowLabel detailTitle = new ShadowLabel(KeySet.BLACKSMITH_NEED.translate(), FontAsset.ROUNDS.createStyle(Color.YELLOW));
        detailTitle.setSize(detailPanel.getWidth(), detailPanel.getHeight() * 0.14f);
        detailTitle.setPosition(0, detailPanel.getHeight() - detailTitle.getHeight());
        detailTitle.setAlignment(1);
        detailTitle.fitTextInBounds(1.5f, true, true);
        detailPanel.addActor(detailTitle);

        Table resourcePanel = new Table();
        resourcePanel.setSize(detailPanel.getWidth(), detailPanel.getHeight() * 0.4f);
        // Each block sits below the one above, with a gap of 7.5% of its own height.
        resourcePanel.setPosition(0, detailTitle.getY() - resourcePanel.getHeight() * 1.075f);
        detailPanel.addActor(resourcePanel);

        // Starts true and drops to false as soon as any ingredient is missing. With no ingredients
        // it stays true.
        boolean couldCraft = true;

        Array<ItemStack> items = selectedBlueprint.blueprints.ingredients;
        for (int i = 0; i < items.size; ++i) {
            Table resourceSlot = new Table();
            resourceSlot.setSize(resourcePanel.getWidth() * 0.15f, resourcePanel.getHeight());
            // Ingredient slots are 15% of the panel width, with a 1.6% gap between them, laid out
            // left to right.
            resourceSlot.setPosition((resourceSlot.getWidth() + resourcePanel.getWidth() * 0.016f) * i, 0);
            resourcePanel.addActor(resourceSlot);

            ItemStack stack = items.get(i);
            boolean canCraft = true;

            Image resourceBG = new Image(AtlasRegionAsset.CRAFT_SLOT_RESOURCE.getRegion());
            ActorScaling.fitToBounds(resourceBG, resourceSlot.getWidth(), resourceSlot.getHeight());
            // The background is scaled to fit the slot and pinned to its top edge; the space below
            // it holds the amount label.
            resourceBG.setPosition(resourceSlot.getWidth() / 2 - resourceBG.getWidth() / 2, resourceSlot.getHeight() - resourceBG.getHeight());

            resourceSlot.addActor(resourceBG);

            Image resourceIcon = new Image(stack.getIcon());
            // The icon is 80% of the background size, centered on it.
            ActorScaling.fitToBounds(resourceIcon, resourceBG.getWidth() * 0.8f, resourceBG.getHeight() * 0.8f);
            resourceIcon.setPosition(resourceBG.getX() + resourceBG.getWidth() / 2 - resourceIcon.getWidth() / 2, resourceBG.getY() + resourceBG.getHeight() / 2 - resourceIcon.getHeight() / 2);
            resourceSlot.addActor(resourceIcon);

            //Add a tooltip to show more info
            new TooltipPanel(resourceIcon, resourceIcon.getWidth() * 3, stack.getName());

            // Markup colour for materials that are missing
            if (Colors.get("worse") == null)
                Colors.put("worse", new Color(0xFF3919FF));
            String color = "";
            // When canTake(1) fails, the ingredient is marked missing: its owned count is coloured
            // with the worse markup and crafting is blocked.
            if (!stack.canTake(1)) {
                color = "worse";
                canCraft = false;
            }

            // Shows owned versus required, with the owned count in compact form and wrapped in
            // colour markup.
            ShadowLabel resourceAmount = new ShadowLabel("[" + color + "]" + NumberFormatter.formatCompact(stack.getOwned()) + "[] / " + stack.amount * 1, FontAsset.ROUNDS.createDefaultStyle());
            // Markup must be enabled on the font for the colour tags to render instead of showing
            // as text.
            resourceAmount.getStyle().font.getData().markupEnabled = true;
            resourceAmount.setSize(resourceSlot.getWidth(), resourceSlot.getHeight() - resourceBG.getHeight());
            resourceAmount.setAlignment(1);
            resourceAmount.fitTextWrapped(1.0f, false);
            resourceSlot.addActor(resourceAmount);

            if (!canCraft)
                couldCraft = false;

            // After the last ingredient, the panel is shrunk to its content and re-centered. For
            // example, a 1000-wide panel with 3 ingredients gets slots of 150 at steps of 166. The
            // last x is 332, so the width becomes 482 and x becomes 500 - 241 = 259.
            if (i == items.size - 1) {
                resourcePanel.setWidth(resourceSlot.getX() + resourceSlot.getWidth());
                resourcePanel.setX(resourcePanel.getParent().getWidth() / 2 - resourcePanel.getWidth() / 2);
            }
            // Gives the first ingredient slot to the tutorial so it can be highlighted.
            if (i == 0 && TutorialPhase.START.isActive()) {
                EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_CRAFT_MATERIAL_MISS, resourceSlot);
            }
        }

        Table infoPanel = new Table();
        infoPanel.setSize(detailPanel.getWidth(), detailPanel.getHeight() * 0.2f);
        infoPanel.setPosition(0, resourcePanel.getY() - infoPanel.getHeight() * 1.075f);
        detailPanel.addActor(infoPanel);

        Image infoPanelBG = new Image(TextureAsset.BACKGROUND_BLACK.getTexture());
        infoPanelBG.setSize(infoPanel.getWidth(), infoPanel.getHeight() * 0.85f);
        infoPanelBG.setPosition(0, infoPanel.getHeight() / 2 - infoPanelBG.getHeight() / 2);
        // The black background is drawn at 30% opacity behind the info row.
        infoPanelBG.getColor().a = 0.3f;
        infoPanel.addActor(infoPanelBG);

        // The three info boxes take 30%, 40% and 25% of the row width, with a 2.5% gap between
        // each.
        Table timeBox = new Table();
        timeBox.setSize(infoPanel.getWidth() * 0.3f, infoPanel.getHeight());
        infoPanel.addActor(timeBox);
        Image timeIcon = new Image(AtlasRegionAsset.CRAFT_ICON_TIME.getRegion());
        ActorScaling.fitToBounds(timeIcon, timeBox.getWidth() * 0.4f, timeBox.getHeight());
        timeIcon.setPosition(0, timeBox.getHeight() / 2 - timeIcon.getHeight() / 2);
        timeBox.addActor(timeIcon);
        // The time value is treated as seconds. It is divided by 60 for this label, and the craft
        // timer multiplies it by 1000.
        ShadowLabel timeLabel = new ShadowLabel((selectedBlueprint.blueprints.time / 60) + " Min", FontAsset.ROUNDS.createStyle(Color.WHITE));
        timeLabel.setSize(timeBox.getWidth() * 0.95f - timeIcon.getWidth(), timeBox.getHeight() * 0.75f);
        timeLabel.setPosition(timeBox.getWidth() - timeLabel.getWidth(), timeBox.getHeight() / 2 - timeLabel.getHeight() / 2);
        timeLabel.fitTextScaled(1.25f);
        timeLabel.setAlignment(1);
        timeBox.addActor(timeLabel);

        Table rewardBox = new Table();
        rewardBox.setSize(infoPanel.getWidth() * 0.4f, infoPanel.getHeight());
        rewardBox.setPosition(timeBox.getWidth() + infoPanel.getWidth() * 0.025f, 0);
        infoPanel.addActor(rewardBox);
        // The reward icon matches the blueprint type: the damage icon for weapons, the defence
        // icon otherwise.
        Image rewardIcon = new Image(selectedBlueprint.blueprints.type == ItemData.Type.WEAPON ? AtlasRegionAsset.ICON_DMG.getRegion() : AtlasRegionAsset.ICON_DEF.getRegion());
        ActorScaling.fitToBounds(rewardIcon, rewardBox.getWidth() * 0.3f, rewardBox.getHeight());
        rewardIcon.setPosition(0, rewardBox.getHeight() / 2 - rewardIcon.getHeight() / 2);
        rewardBox.addActor(rewardIcon);
        // The price range depends on the blueprint's type and quality and on the player's current
        // level.
        ShadowLabel rewardLabel = new ShadowLabel(ItemData.getPriceRange(selectedBlueprint.blueprints.type, selectedBlueprint.blueprints.quality, Storage.IntegerValue.LEVEL.getValue()), FontAsset.ROUNDS.createStyle(Color.WHITE));
        rewardLabel.setSize(rewardBox.getWidth() * 0.95f - rewardIcon.getWidth(), rewardBox.getHeight() * 0.75f);
        rewardLabel.setPosition(rewardBox.getWidth() - rewardLabel.getWidth(), rewardBox.getHeight() / 2 - rewardLabel.getHeight() / 2);
        rewardLabel.fitTextScaled(1.25f);
        rewardLabel.setAlignment(1);
        rewardBox.addActor(rewardLabel);

        Table xpBox = new Table();
        xpBox.setSize(infoPanel.getWidth() * 0.25f, infoPanel.getHeight());
        // Right-aligned, so it starts at 75% of the width, 2.5% after the reward box ends at
        // 72.5%.
        xpBox.setPosition(infoPanel.getWidth() - xpBox.getWidth(), 0);
        infoPanel.addActor(xpBox);
        Image xpIcon = new Image(AtlasRegionAsset.ICON_XP.getRegion());
        ActorScaling.fitToBounds(xpIcon, xpBox.getWidth() * 0.5f, xpBox.getHeight());
        xpIcon.setPosition(0, xpBox.getHeight() / 2 - xpIcon.getHeight() / 2);
        xpBox.addActor(xpIcon);
        ShadowLabel xpLabel = new ShadowLabel(selectedBlueprint.blueprints.xp + "", FontAsset.ROUNDS.createStyle(Color.WHITE));
        xpLabel.setSize(xpBox.getWidth() * 0.95f - xpIcon.getWidth(), xpBox.getHeight() * 0.75f);
        xpLabel.setPosition(xpBox.getWidth() - xpLabel.getWidth(), xpBox.getHeight() / 2 - xpLabel.getHeight() / 2);
        xpLabel.fitTextScaled(1.25f);
        xpLabel.setAlignment(1);
        xpBox.addActor(xpLabel);

        final EDButton craftButton = new EDButton(KeySet.BLACKSMITH_CRAFT.translate(), EDButton.ButtonShape.EXTRALONG);
        craftButton.setSize(detailPanel.getWidth() * 0.5f, detailPanel.getHeight() * 0.2f);
        craftButton.setPosition(detailPanel.getWidth() / 2 - craftButton.getWidth() / 2, 0);
        // The debug freeCrafting flag bypasses the missing-ingredient check here and the
        // ingredient deduction on click.
        if (!couldCraft && !ConstantHolder.DebugSettings.freeCrafting) {
            craftButton.disable();
        } else {
            craftButton.addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    SoundAsset.SMITH.play();
                    // The timer ends selectedBlueprint.time seconds after the current server time.
                    // For example, time 300 gives an end 300000 ms ahead and a label of "5 Min".
                    // The timer carries the blueprint's sort key and the current player level.
                    TimerManager.Timer craftTimer = TimerManager.createTimer(TimerManager.getServerTime() + selectedBlueprint.blueprints.time * 1000, selectedBlueprint.getSortKey(), Storage.IntegerValue.LEVEL.getValue(), KeySet.OVERLAYMESSAGE_CRAFTED.translate());
                    craftTimer.removable = true;
                    // The CRAFT_COMPLETE notification is tied to this timer.
                    NotificationHandler.scheduleAtTimer(NotificationHandler.Notifications.CRAFT_COMPLETE, craftTimer);
                    if (!ConstantHolder.DebugSettings.freeCrafting) {
                        Array<ItemStack> items = selectedBlueprint.blueprints.ingredients;
                        // Takes one unit of each ingredient stack, the same unit count checked by
                        // canTake(1) when the button was enabled.
                        for (int i = 0; i < items.size; ++i) {
                            ItemStack init = items.get(i);
                            init.take(1);
                        }
                    }
                    // Lets the caller refresh its own state before the dialog closes.
                    if (craftListener != null)
                        craftListener.reset();
                    BlacksmithCraftDialog.this.root.hide();
                }
            });
        }
        detailPanel.addActor(craftButton);
        if (TutorialPhase.START.isActive())
            EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_CRAFT_BUTTON, craftButton);
    }

    /**
     * Selects which blueprint type the dialog lists and which images the slots use.
     */
    enum Category {
        WEAPON,
        ARMOR;
    }

    /**
     * One clickable blueprint tile showing the forge background, a quality-specific blueprint
     * image and the owned blueprint count.
     */
    private final class CraftSlot extends Table {

        private BlueprintItem blueprint;

        /**
         * Package-visible so the outer slot click can reset its drawable. It stays null until
         * setSize runs.
         */
        Image background;

        /**
         * Stores the blueprint only; all visuals are created in setSize.
         */
        public CraftSlot(BlueprintItem blueprint) {
            super();
            this.blueprint = blueprint;
        }

        @Override
        public void setSize(float width, float height) {
            super.setSize(width, height);
            AtlasRegion bgRegion;
            AtlasRegion itemRegion;
            bgRegion = AtlasRegionAsset.CRAFT_SLOT_FORGE.getRegion();
            background = new Image(bgRegion);
            ActorScaling.fitToParent(background, this);
            background.setPosition(getWidth() / 2 - background.getWidth() / 2, getHeight() / 2 - background.getHeight() / 2);
            addActor(background);

            switch (category) {
                case WEAPON:
                    switch (blueprint.blueprints.quality) {
                        case COMMON:
                            itemRegion = AtlasRegionAsset.CRAFT_BLUEPRINT_WEAPON_COMMON.getRegion();
                            break;
                        case LEGENDARY:
                            itemRegion = AtlasRegionAsset.CRAFT_BLUEPRINT_WEAPON_LEGENDARY.getRegion();
                            break;
                        case  EPIC:
                            itemRegion = AtlasRegionAsset.CRAFT_BLUEPRINT_WEAPON_EPIC.getRegion();
                            break;
                        case RARE:
                            itemRegion = AtlasRegionAsset.CRAFT_BLUEPRINT_WEAPON_RARE.getRegion();
                            break;
                        default:
                            // Any quality other than COMMON, RARE, EPIC or LEGENDARY has no image
                            // and fails with IllegalArgumentException.
                            throw new IllegalArgumentException(
                                    "No image for blueprint combination of TYPE '" + category.toString()
                                            + " and QUIALITY '" + blueprint.blueprints.quality.name());
                    }
                    break;
                case ARMOR:
                    switch (blueprint.blueprints.quality) {
                        case COMMON:
                            itemRegion = AtlasRegionAsset.CRAFT_BLUEPRINT_ARMOR_COMMON.getRegion();
                            break;
                        case LEGENDARY:
                            itemRegion = AtlasRegionAsset.CRAFT_BLUEPRINT_ARMOR_LEGENDARY.getRegion();
                            break;
                        case  EPIC:
                            itemRegion = AtlasRegionAsset.CRAFT_BLUEPRINT_ARMOR_EPIC.getRegion();
                            break;
                        case RARE:
                            itemRegion = AtlasRegionAsset.CRAFT_BLUEPRINT_ARMOR_RARE.getRegion();
                            break;
                        default:
                            throw new IllegalArgumentException(
                                    "No image for blueprint combination of TYPE '" + category.toString()
                                            + " and QUIALITY '" + blueprint.blueprints.quality.name());
                    }
                    break;
                default:
                    throw new IllegalArgumentException(
                            "No image for blueprint combination of TYPE '" + category.toString()
                                    + " and QUIALITY '" + blueprint.blueprints.quality.name());
            }

            Image blueprintIcon = new Image(itemRegion);
            // The blueprint image is fitted to 58.5% by 60% of the background and centered on it.
            ActorScaling.fitToBounds(blueprintIcon, background.getWidth() * 0.585f, background.getHeight() * 0.6f);
            blueprintIcon.setPosition(background.getX() + background.getWidth() / 2 - blueprintIcon.getWidth() / 2, background.getY() + background.getHeight() / 2 - blueprintIcon.getHeight() / 2);
            addActor(blueprintIcon);

            Color fontColor = Color.WHITE;
            // A count of zero uses the same colour value as missing ingredients.
            if (blueprint.getCount() == 0)
                fontColor = new Color(0xFF3919FF);
            ShadowLabel countLabel = new ShadowLabel(NumberFormatter.formatCompact(blueprint.getCount()), FontAsset.ROUNDS.createStyle(fontColor));
            countLabel.setSize(background.getWidth() / 4, background.getHeight() / 4);
            // The count label is a quarter of the background in each dimension, right-aligned,
            // with its right edge at 82.5% of the width and its bottom at 17.5% of the height.
            countLabel.setPosition(background.getX() + background.getWidth() * 0.825f - countLabel.getWidth(), background.getY() + background.getHeight() * 0.175f);
            countLabel.setAlignment(16);
            LabelScaler.fitToBounds(countLabel);
            addActor(countLabel);
        }

        /**
         * Requires setSize to have run first, since background is created there.
         */
        public void showSelected() {
            background.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasRegionAsset.CRAFT_SLOT_FORGE_SELECTED.getRegion()));
        }
    }
}
