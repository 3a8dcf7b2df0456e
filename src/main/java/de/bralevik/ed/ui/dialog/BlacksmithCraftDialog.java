package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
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

/**
 * Crafting dialog: the player picks a weapon or armour blueprint, sees its materials, time, price
 * range and XP, and starts a craft timer that consumes one of each material.
 */
public final class BlacksmithCraftDialog extends BaseDialog {

    Category category = Category.WEAPON;
    private f slotGrid;
    private f detailPanel;
    private Array<BlueprintItem> blueprints = new Array<>();
    private Array<CraftSlot> slots = new Array<>();
    private BlueprintItem selectedBlueprint;
    private Resettable craftListener;

    /**
     * craftListener may be null; the craft handler checks before calling reset().
     */
    public BlacksmithCraftDialog(Resettable craftListener) {
        super(ConstantHolder.ScreenSize.screenWidth * 0.6f, ConstantHolder.ScreenSize.screenHeight * 0.9f);
        this.craftListener = craftListener;
        // During the START tutorial the whole layout is rebuilt when TUTORIAL_CRAFT_MATERIAL_GET
        // is posted, so the material counts shown match what the tutorial just granted.
        if (TutorialPhase.START.isActive())
            EventBus.register(EventBus.EventType.TUTORIAL_CRAFT_MATERIAL_GET, new VarargsCallback() {
                @Override
                public void invoke(Object... args) {
                    contentTable.i();
                    buildLayout();
                }
            }, true);
        // buildLayout clears this notification too, so it is cleared again on each tutorial
        // rebuild.
        NotificationHandler.clearNotification(NotificationHandler.Notifications.BLUEPRINT_UNLOCKED);
    }

    @Override
    protected void buildLayout() {
        final EDButton weaponButton = new EDButton(new b_2(AtlasRegionAsset.ICON_DMG.getRegion()), KeySet.BLACKSMITH_CRAFTING_WEAPON.translate(), EDButton.ButtonShape.EXTRALONG);
        weaponButton.c(contentTable.k_3 * 0.48f, contentTable.l_2 * 0.15f);
        weaponButton.a(0, contentTable.l_2 - weaponButton.l_2);
        weaponButton.disable();
        contentTable.b(weaponButton);

        final EDButton armorButton = new EDButton(new b_2(AtlasRegionAsset.ICON_DEF.getRegion()), KeySet.BLACKSMITH_CRAFTING_ARMOR.translate(), EDButton.ButtonShape.EXTRALONG);
        armorButton.c(contentTable.k_3 * 0.48f, contentTable.l_2 * 0.15f);
        armorButton.a(contentTable.k_3 - armorButton.k_3, contentTable.l_2 - armorButton.l_2);
        contentTable.b(armorButton);

        // The tutorial receives the armour button so it can point the player at it.
        if (TutorialPhase.START.isActive())
            EventBus.post(EventBus.EventType.TUTORIAL_FAIRY_NEED_CRAFT_ARMOR_CHOSE_BUTTON, armorButton);

        weaponButton.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                // Clicking the already active category does nothing, so the slots are not rebuilt
                // for no change.
                if (category != Category.WEAPON) {
                    category = Category.WEAPON;
                    weaponButton.disable();
                    armorButton.enable();
                    // refreshBlueprints must run before rebuildSlots, because rebuildSlots reads
                    // blueprints and the selectedBlueprint chosen there.
                    refreshBlueprints();
                    rebuildSlots();
                }
            }
        });

        armorButton.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                if (category != Category.ARMOR) {
                    category = Category.ARMOR;
                    armorButton.disable();
                    weaponButton.enable();
                    refreshBlueprints();
                    rebuildSlots();
                    // The weapon button, just re-enabled above, is set to the disabled value again
                    // so the tutorial player stays on armour.
                    if (TutorialPhase.START.isActive()) {
                        weaponButton.f_3 = com.badlogic.gdx.f.a.i.disabled;
                        EventBus.post(EventBus.EventType.TUTORIAL_CRAFT_CHOSE_ARMOR);
                    }
                }
            }
        });

        slotGrid = new f();
        slotGrid.c(contentTable.k_3, contentTable.l_2 * 0.25f);
        slotGrid.a(0, weaponButton.j_3 - slotGrid.l_2 * 1.1f);
        contentTable.b(slotGrid);

        detailPanel = new f();
        detailPanel.c(contentTable.k_3, slotGrid.j_3);
        detailPanel.a(0, 0);
        contentTable.b(detailPanel);

        // Same order as in the category handlers: blueprints and selection first, then the slots,
        // which end by building the detail panel.
        refreshBlueprints();
        rebuildSlots();
        NotificationHandler.clearNotification(NotificationHandler.Notifications.BLUEPRINT_UNLOCKED);
    }

    /**
     * Picks the list for the current category, sorts it by quality rank in ascending order, and
     * selects the first entry.
     */
    private void refreshBlueprints() {
        if (category == Category.WEAPON)
            this.blueprints = ItemInventory.getBlueprintsOfType(ItemData.Type.WEAPON);
        else
            this.blueprints = ItemInventory.getBlueprintsOfType(ItemData.Type.ARMOR);
        this.blueprints.a(new Comparator<BlueprintItem>() {
            @Override
            public int compare(BlueprintItem o1, BlueprintItem o2) {
                // Subtracting ranks relies on them being small enough not to overflow an int.
                return o1.blueprints.quality.rank - o2.blueprints.quality.rank;
            }
        });
        selectedBlueprint = blueprints.a(0);
    }

    /**
     * Rebuilds one slot per blueprint in sorted order. The slots list is rebuilt alongside so the
     * selection handler can reset every slot's background.
     */
    private void rebuildSlots() {
        slotGrid.i();
        slots.d();
        for (int i = 0; i < blueprints.b; ++i) {
            final BlueprintItem blueprint = blueprints.a(i);
            final CraftSlot slot = new CraftSlot(blueprint);
            slot.c(slotGrid.k_3 * 0.24f, slotGrid.l_2 * 1.05f);
            slot.a((slot.k_3 + slotGrid.k_3 * 0.0133f) * i, slotGrid.l_2 / 2 - slot.l_2 / 2);
            LockedCraftSlot levelLock = null;
            // Only blueprints at or below the player's level get a click handler. Higher ones get
            // a LockedCraftSlot showing the required level.
            if (blueprint.blueprints.level <= Storage.IntegerValue.LEVEL.getValue()) {
                slot.a(new SoundClickListener() {
                    @Override
                    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                        super.a(event, x, y);
                        // Reselecting the current slot does nothing. Otherwise every slot returns
                        // to the plain forge background before this one is marked, so only one
                        // slot ever looks selected.
                        if (selectedBlueprint != blueprint) {
                            selectedBlueprint = blueprint;
                            for (CraftSlot s : slots)
                                s.background.a(new com.badlogic.gdx.f.a.c.l(AtlasRegionAsset.CRAFT_SLOT_FORGE.getRegion()));
                            slot.showSelected();
                            buildDetailPanel();
                        }
                    }
                });
            } else {
                levelLock = new LockedCraftSlot(blueprint.blueprints.level);
                levelLock.c(slot.k_3, slot.l_2);
                levelLock.a(slot.i_3 + slot.k_3 / 2 - levelLock.k_3 / 2, slot.j_3 + slot.l_2 / 2 - levelLock.l_2 / 2);
            }
            // The first slot is marked because refreshBlueprints always selects index 0, even when
            // that blueprint is level-locked.
            if (i == 0)
                slot.showSelected();
            slotGrid.b(slot);
            slots.a(slot);
            // The lock is added to the grid after its slot.
            if (levelLock != null)
                slotGrid.b(levelLock);

        }
        // Rebuilding the slots always rebuilds the detail panel for the current selection.
        buildDetailPanel();
    }

    /**
     * Rebuilds the material, info and craft-button area for selectedBlueprint. couldCraft ends
     * false if any material fails canTake(1).
     */
    private void buildDetailPanel() {
        detailPanel.i();

        final ShadowLabel detailTitle = new ShadowLabel(KeySet.BLACKSMITH_NEED.translate(), FontAsset.ROUNDS.createStyle(Color.s));
        detailTitle.c(detailPanel.k_3, detailPanel.l_2 * 0.14f);
        detailTitle.a(0, detailPanel.l_2 - detailTitle.l_2);
        detailTitle.c(1);
        detailTitle.a(1.5f, true, true);
        detailPanel.b(detailTitle);

        f resourcePanel = new f();
        resourcePanel.c(detailPanel.k_3, detailPanel.l_2 * 0.4f);
        resourcePanel.a(0, detailTitle.j_3 - resourcePanel.l_2 * 1.075f);
        detailPanel.b(resourcePanel);

        boolean couldCraft = true;

        Array<ItemStack> items = selectedBlueprint.blueprints.materials;
        for (int i = 0; i < items.b; ++i) {
            f resourceSlot = new f();
            resourceSlot.c(resourcePanel.k_3 * 0.15f, resourcePanel.l_2);
            resourceSlot.a((resourceSlot.k_3 + resourcePanel.k_3 * 0.016f) * i, 0);
            resourcePanel.b(resourceSlot);

            ItemStack stack = items.a(i);
            boolean canCraft = true;

            b_2 resourceBG = new b_2(AtlasRegionAsset.CRAFT_SLOT_RESOURCE.getRegion());
            ActorScaling.fitToBounds(resourceBG, resourceSlot.k_3, resourceSlot.l_2);
            resourceBG.a(resourceSlot.k_3 / 2 - resourceBG.k_3 / 2, resourceSlot.l_2 - resourceBG.l_2);

            resourceSlot.b(resourceBG);

            b_2 resourceIcon = new b_2(stack.getIcon());
            ActorScaling.fitToBounds(resourceIcon, resourceBG.k_3 * 0.8f, resourceBG.l_2 * 0.8f);
            resourceIcon.a(resourceBG.i_3 + resourceBG.k_3 / 2 - resourceIcon.k_3 / 2, resourceBG.j_3 + resourceBG.l_2 / 2 - resourceIcon.l_2 / 2);
            resourceSlot.b(resourceIcon);

            //Add a tooltip to show more info
            new TooltipPanel(resourceIcon, resourceIcon.k_3 * 3, stack.getName());

            // Markup colour for materials that are missing
            if (Colors.a("worse") == null)
                Colors.a("worse", new Color(0xFF3919FF));
            // Only missing materials get the "worse" colour tag in the amount label.
            String color = "";
            // Availability is checked with canTake(1), the same argument the craft handler later
            // passes to take, so check and consumption agree.
            if (!stack.canTake(1)) {
                color = "worse";
                canCraft = false;
            }

            ShadowLabel resourceAmount = new ShadowLabel("[" + color + "]" + NumberFormatter.formatCompact(stack.getOwned()) + "[] / " + stack.amount * 1, FontAsset.ROUNDS.createDefaultStyle());
            resourceAmount.t.a.a.p = true;
            resourceAmount.c(resourceSlot.k_3, resourceSlot.l_2 - resourceBG.l_2);
            resourceAmount.c(1);
            resourceAmount.a(1.0f, false);
            resourceSlot.b(resourceAmount);

            if (!canCraft)
                couldCraft = false;

            if (i == items.b - 1) {
                resourcePanel.e(resourceSlot.i_3 + resourceSlot.k_3);
                resourcePanel.b(resourcePanel.b.k_3 / 2 - resourcePanel.k_3 / 2);
            }
            // The tutorial receives only the first material slot.
            if (i == 0 && TutorialPhase.START.isActive()) {
                EventBus.post(EventBus.EventType.TUTORIAL_FAIRY_NEED_CRAFT_MATERIAL_MISS, resourceSlot);
            }
        }

        f infoPanel = new f();
        infoPanel.c(detailPanel.k_3, detailPanel.l_2 * 0.2f);
        infoPanel.a(0, resourcePanel.j_3 - infoPanel.l_2 * 1.075f);
        detailPanel.b(infoPanel);

        b_2 infoPanelBG = new b_2(TextureAsset.BACKGROUND_BLACK.getTexture());
        infoPanelBG.c(infoPanel.k_3, infoPanel.l_2 * 0.85f);
        infoPanelBG.a(0, infoPanel.l_2 / 2 - infoPanelBG.l_2 / 2);
        infoPanelBG.r_2.L = 0.3f;
        infoPanel.b(infoPanelBG);

        f timeBox = new f();
        timeBox.c(infoPanel.k_3 * 0.3f, infoPanel.l_2);
        infoPanel.b(timeBox);
        b_2 timeIcon = new b_2(AtlasRegionAsset.CRAFT_ICON_TIME.getRegion());
        ActorScaling.fitToBounds(timeIcon, timeBox.k_3 * 0.4f, timeBox.l_2);
        timeIcon.a(0, timeBox.l_2 / 2 - timeIcon.l_2 / 2);
        timeBox.b(timeIcon);
        // time is read as seconds: the label shows time / 60 as minutes, e.g. 300 gives "5 Min",
        // and the craft timer adds time * 1000 to the current time.
        ShadowLabel timeLabel = new ShadowLabel((selectedBlueprint.blueprints.time / 60) + " Min", FontAsset.ROUNDS.createStyle(Color.c));
        timeLabel.c(timeBox.k_3 * 0.95f - timeIcon.k_3, timeBox.l_2 * 0.75f);
        timeLabel.a(timeBox.k_3 - timeLabel.k_3, timeBox.l_2 / 2 - timeLabel.l_2 / 2);
        timeLabel.k(1.25f);
        timeLabel.c(1);
        timeBox.b(timeLabel);

        f rewardBox = new f();
        rewardBox.c(infoPanel.k_3 * 0.4f, infoPanel.l_2);
        rewardBox.a(timeBox.k_3 + infoPanel.k_3 * 0.025f, 0);
        infoPanel.b(rewardBox);
        // The reward icon follows the blueprint's own type, not the dialog's category.
        b_2 rewardIcon = new b_2(selectedBlueprint.blueprints.type == ItemData.Type.WEAPON ? AtlasRegionAsset.ICON_DMG.getRegion() : AtlasRegionAsset.ICON_DEF.getRegion());
        ActorScaling.fitToBounds(rewardIcon, rewardBox.k_3 * 0.3f, rewardBox.l_2);
        rewardIcon.a(0, rewardBox.l_2 / 2 - rewardIcon.l_2 / 2);
        rewardBox.b(rewardIcon);
        // The price range depends on type, quality and the player's current level, so it can
        // change as the player levels up.
        ShadowLabel rewardLabel = new ShadowLabel(ItemData.getPriceRange(selectedBlueprint.blueprints.type, selectedBlueprint.blueprints.quality, Storage.IntegerValue.LEVEL.getValue()), FontAsset.ROUNDS.createStyle(Color.c));
        rewardLabel.c(rewardBox.k_3 * 0.95f - rewardIcon.k_3, rewardBox.l_2 * 0.75f);
        rewardLabel.a(rewardBox.k_3 - rewardLabel.k_3, rewardBox.l_2 / 2 - rewardLabel.l_2 / 2);
        rewardLabel.k(1.25f);
        rewardLabel.c(1);
        rewardBox.b(rewardLabel);

        f xpBox = new f();
        xpBox.c(infoPanel.k_3 * 0.25f, infoPanel.l_2);
        xpBox.a(infoPanel.k_3 - xpBox.k_3, 0);
        infoPanel.b(xpBox);
        b_2 xpIcon = new b_2(AtlasRegionAsset.ICON_XP.getRegion());
        ActorScaling.fitToBounds(xpIcon, xpBox.k_3 * 0.5f, xpBox.l_2);
        xpIcon.a(0, xpBox.l_2 / 2 - xpIcon.l_2 / 2);
        xpBox.b(xpIcon);
        ShadowLabel xpLabel = new ShadowLabel(selectedBlueprint.blueprints.xp + "", FontAsset.ROUNDS.createStyle(Color.c));
        xpLabel.c(xpBox.k_3 * 0.95f - xpIcon.k_3, xpBox.l_2 * 0.75f);
        xpLabel.a(xpBox.k_3 - xpLabel.k_3, xpBox.l_2 / 2 - xpLabel.l_2 / 2);
        xpLabel.k(1.25f);
        xpLabel.c(1);
        xpBox.b(xpLabel);

        final EDButton craftButton = new EDButton(KeySet.BLACKSMITH_CRAFT.translate(), EDButton.ButtonShape.EXTRALONG);
        craftButton.c(detailPanel.k_3 * 0.5f, detailPanel.l_2 * 0.2f);
        craftButton.a(detailPanel.k_3 / 2 - craftButton.k_3 / 2, 0);
        // freeCrafting keeps the button active even when materials are missing, and the handler
        // below then takes nothing.
        if (!couldCraft && !ConstantHolder.DebugSettings.freeCrafting) {
            craftButton.disable();
        } else {
            craftButton.a(new SoundClickListener() {
                @Override
                public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    SoundAsset.SMITH.play();
                    // The timer ends time * 1000 after now. It stores the blueprint's sort key and
                    // the player's level at the moment of crafting.
                    TimerManager.Timer craftTimer = TimerManager.createTimer(TimerManager.getCurrentTime() + selectedBlueprint.blueprints.time * 1000, selectedBlueprint.getSortKey(), Storage.IntegerValue.LEVEL.getValue(), KeySet.OVERLAYMESSAGE_CRAFTED.translate());
                    craftTimer.removable = true;
                    NotificationHandler.scheduleAtTimer(NotificationHandler.Notifications.CRAFT_COMPLETE, craftTimer);
                    if (!ConstantHolder.DebugSettings.freeCrafting) {
                        // Materials are consumed only after the timer and notification exist. Each
                        // listed stack is taken once, via take(1).
                        Array<ItemStack> items = selectedBlueprint.blueprints.materials;
                        for (int i = 0; i < items.b; ++i) {
                            ItemStack init = items.a(i);
                            init.take(1);
                        }
                    }
                    if (craftListener != null)
                        craftListener.reset();
                    // Closes the whole dialog window after a craft, so the panel is never rebuilt
                    // with the reduced counts.
                    BlacksmithCraftDialog.this.dialogWindow.close();
                }
            });
        }
        detailPanel.b(craftButton);
        if (TutorialPhase.START.isActive())
            EventBus.post(EventBus.EventType.TUTORIAL_FAIRY_NEED_CRAFT_BUTTON, craftButton);
    }

    enum Category {
        WEAPON,
        ARMOR;
    }

    /**
     * Slot for one blueprint. Its icon is chosen from the dialog's current category, not from the
     * blueprint's type, so slots must be rebuilt whenever the category changes.
     */
    private final class CraftSlot extends f {

        private BlueprintItem blueprint;

        b_2 background;

        public CraftSlot(BlueprintItem blueprint) {
            super();
            this.blueprint = blueprint;
        }

        /**
         * Background, icon and count label are built here rather than in the constructor because
         * their sizes derive from this slot's dimensions.
         */
        @Override
        public void c(float width, float height) {
            super.c(width, height);
            AtlasRegion bgRegion;
            AtlasRegion itemRegion;
            bgRegion = AtlasRegionAsset.CRAFT_SLOT_FORGE.getRegion();
            background = new b_2(bgRegion);
            ActorScaling.fitToParent(background, this);
            background.a(k_3 / 2 - background.k_3 / 2, l_2 / 2 - background.l_2 / 2);
            b(background);

            // Only COMMON, RARE, EPIC and LEGENDARY have images. Any other quality throws
            // IllegalArgumentException while the slot is being built.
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

            b_2 blueprintIcon = new b_2(itemRegion);
            ActorScaling.fitToBounds(blueprintIcon, background.k_3 * 0.585f, background.l_2 * 0.6f);
            blueprintIcon.a(background.i_3 + background.k_3 / 2 - blueprintIcon.k_3 / 2, background.j_3 + background.l_2 / 2 - blueprintIcon.l_2 / 2);
            b(blueprintIcon);

            Color fontColor = Color.c;
            // A count of zero uses the same colour value as the "worse" markup for missing
            // materials.
            if (blueprint.getCount() == 0)
                fontColor = new Color(0xFF3919FF);
            ShadowLabel countLabel = new ShadowLabel(NumberFormatter.formatCompact(blueprint.getCount()), FontAsset.ROUNDS.createStyle(fontColor));
            countLabel.c(background.k_3 / 4, background.l_2 / 4);
            countLabel.a(background.i_3 + background.k_3 * 0.825f - countLabel.k_3, background.j_3 + background.l_2 * 0.175f);
            countLabel.c(16);
            LabelScaler.fitToBounds(countLabel);
            b(countLabel);
        }

        /**
         * Only swaps in the selected background. Clearing other slots is left to the click handler
         * in rebuildSlots.
         */
        public void showSelected() {
            background.a(new com.badlogic.gdx.f.a.c.l(AtlasRegionAsset.CRAFT_SLOT_FORGE_SELECTED.getRegion()));
        }
    }
}
