/*
 * Builds a spell creation dialog with a grid of spell slots in the top 42% and a detail panel
 * below it. buildContent loads and sorts the spells, selects the first one and calls rebuildSlots,
 * which lays out the slots, gives the unlocked ones click handlers and ends by calling
 * buildDetailPanel. The detail panel is thrown away and built again from selectedSpell and count
 * whenever either changes: a slot click resets count to 1, and the plus and minus listeners step
 * count within 1 to 10 through updateAmount. The create button starts a timer for count spells,
 * takes the ingredients, resets the owning screen and hides the dialog.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.ItemStack;
import de.bralevik.ed.data.item.stack.SkillItem;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.LockedCraftSlot;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.TooltipPanel;
import de.bralevik.ed.ui.screens.blacksmith.BlacksmithCreateScreen;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimerManager;

import java.util.Comparator;

/**
 * Spell creation dialog: the player picks a spell and an amount from 1 to 10, sees the materials,
 * time and XP for that amount, and starts a creation timer that consumes the materials.
 */
public final class BlacksmithHelpDialog extends BaseDialog {

    /**
     * Amount to create, kept from 1 to 10 by MinusListener and PlusListener and reset to 1 when
     * another spell is picked; package visible so those listeners can change it.
     */
    int count = 1;
    /**
     * May be null; the create button resets it only when it is set.
     */
    private final BlacksmithCreateScreen screen;
    private Table slotGrid;
    private Table detailPanel;
    private Array<SkillItem> spells;
    /**
     * Filled by rebuildSlots in the same order as spells, so that a slot click can reset every
     * slot's background.
     */
    private Array<SpellSlot> slots = new Array<>();
    private SkillItem selectedSpell;

    public BlacksmithHelpDialog(BlacksmithCreateScreen screen) {
        // 60% of the screen wide and 90% of it high.
        super(ConstantHolder.ScreenSize.screenWidth * 0.6f, ConstantHolder.ScreenSize.screenHeight * 0.9f);
        this.screen = screen;
    }

    @Override
    protected void buildContent() {
        slotGrid = new Table();
        // Example: for content 1000 high the grid is 420 high at y 580, and the detail panel below
        // it is 562.6 high, leaving a gap of 17.4.
        slotGrid.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.42f);
        slotGrid.setPosition(0, contentTable.getHeight() - slotGrid.getHeight());
        contentTable.addActor(slotGrid);

        detailPanel = new Table();
        detailPanel.setSize(contentTable.getWidth(), slotGrid.getY() * 0.97f);
        detailPanel.setPosition(0, 0);
        contentTable.addActor(detailPanel);

        // The spells are the skill items made from materials, sorted by the level that unlocks them.
        spells = ItemInventory.getBoostedSkillItems();
        // Ascending by skill.power, the value the slot code compares with the player's level, so
        // the lowest-level spell comes first.
        spells.sort(new Comparator<SkillItem>() {
            @Override
            public int compare(SkillItem o1, SkillItem o2) {
                return o1.skill.power - o2.skill.power;
            }
        });
        // Needs at least one spell, since get on an empty array throws. Starts on the lowest-level
        // spell even if it is locked, which is why buildDetailPanel also checks the level.
        selectedSpell = spells.get(0);
        rebuildSlots();
        // Opening the dialog clears the pending spell-unlocked notification.
        NotificationHandler.clearNotification(NotificationHandler.Notifications.SPELL_UNLOCKED);
    }

    /**
     * Rebuilds the detail panel after the amount changed.
     */
    static void updateAmount(BlacksmithHelpDialog dialog) {
        // The caller has already changed count; only the details depend on it, so the slot grid is
        // left as it is.
        dialog.buildDetailPanel();
    }

    /**
     * Two rows of five slots. Spells above the player's level get a LockedCraftSlot and no click
     * handler.
     */
    private void rebuildSlots() {
        slotGrid.clearChildren();
        slots.clear();
        // Five columns and two rows; the extra 0.3 and 0.1 leave room for the gaps.
        final float slotWidth = slotGrid.getWidth() / 5.3f;
        final float slotHeight = slotGrid.getHeight() / 2.1f;
        for (int i = 0; i < spells.size; ++i) {
            final SkillItem spell = spells.get(i);
            final SpellSlot slot = new SpellSlot(spell);
            // setSize builds the slot's background, icon and count label, so it has to run before
            // showSelected, which swaps that background.
            slot.setSize(slotWidth, slotHeight);
            // Example for i 7: column 7 % 5 = 2 and row 7 / 5 = 1, so x is 2 × (slotWidth + 1.5%
            // of the grid width) and y is the grid height minus two slot heights minus 5% of the
            // grid height.
            slot.setPosition((slotWidth + slotGrid.getWidth() * 0.06f / 4) * (i % 5), slotGrid.getHeight() - slotHeight * (i / 5 + 1) - slotGrid.getHeight() * 0.05f * (i / 5));
            slotGrid.addActor(slot);
            slots.add(slot);
            if (spell == selectedSpell) {
                slot.showSelected();
            }
            // Unlocked when the spell's power is at most the player's level; locked slots get no
            // listener, so they cannot be selected.
            if (spell.skill.power <= Storage.IntegerValue.LEVEL.getValue()) {
                slot.addListener(new SoundClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // Clicking the spell that is already selected only plays the click sound
                        // and keeps count as it is.
                        if (selectedSpell != spell) {
                            selectedSpell = spell;
                            count = 1;
                            for (SpellSlot s : slots) {
                                // Removes the highlight from every slot before the new one is
                                // marked.
                                s.background.setDrawable(new TextureRegionDrawable(AtlasRegionAsset.CRAFT_SLOT_FORGE.getRegion()));
                            }
                            slot.showSelected();
                            buildDetailPanel();
                        }
                    }
                });
            } else {
                // Added after the slot, at the same bounds, so it is drawn over it.
                LockedCraftSlot levelLock = new LockedCraftSlot(spell.skill.power);
                levelLock.setSize(slot.getWidth(), slot.getHeight());
                levelLock.setPosition(slot.getX(), slot.getY());
                slotGrid.addActor(levelLock);
            }
        }
        // Builds the details for selectedSpell once the grid exists.
        buildDetailPanel();
    }

    /**
     * Materials for count spells, the amount chooser, time and XP, and the create button, which is
     * disabled while a material is short or the selected spell is still locked.
     */
    private void buildDetailPanel() {
        // Everything below is made afresh, so nothing from the previous spell or amount remains.
        detailPanel.clearChildren();

        final ShadowLabel detailTitle = new ShadowLabel(selectedSpell.getName(), FontAsset.ROUNDS.createStyle(Color.YELLOW));
        detailTitle.setSize(detailPanel.getWidth(), detailPanel.getHeight() * 0.12f);
        detailTitle.setPosition(0, detailPanel.getHeight() - detailTitle.getHeight());
        detailTitle.setAlignment(1);
        detailTitle.fitTextInBounds(1.5f, true, true);
        detailPanel.addActor(detailTitle);

        Table resourcePanel = new Table();
        resourcePanel.setSize(detailPanel.getWidth(), detailPanel.getHeight() * 0.3f);
        resourcePanel.setPosition(0, detailTitle.getY() - resourcePanel.getHeight() * 1.05f);
        detailPanel.addActor(resourcePanel);

        // Registers the markup colour for short materials in the global Colors table once; later
        // calls find it and skip this.
        if (Colors.get("worse") == null)
            Colors.put("worse", new Color(0xFF3919FF));
        // Starts from the level check; any material that cannot cover count clears it below.
        boolean couldCraft = selectedSpell.skill.power <= Storage.IntegerValue.LEVEL.getValue();
        Array<ItemStack> items = selectedSpell.skill.ingredients;
        for (int i = 0; i < items.size; ++i) {
            ItemStack stack = items.get(i);
            Table resourceSlot = new Table();
            resourceSlot.setSize(resourcePanel.getWidth() * 0.18f, resourcePanel.getHeight());
            resourceSlot.setPosition((resourceSlot.getWidth() + resourcePanel.getWidth() * 0.02f) * i, 0);
            resourcePanel.addActor(resourceSlot);

            Image resourceBG = new Image(AtlasRegionAsset.CRAFT_SLOT_RESOURCE.getRegion());
            ActorScaling.fitToBounds(resourceBG, resourceSlot.getWidth(), resourceSlot.getHeight() * 0.7f);
            resourceBG.setPosition(resourceSlot.getWidth() / 2 - resourceBG.getWidth() / 2, resourceSlot.getHeight() - resourceBG.getHeight());
            resourceSlot.addActor(resourceBG);

            Image resourceIcon = new Image(stack.getIcon());
            ActorScaling.fitToBounds(resourceIcon, resourceBG.getWidth() * 0.8f, resourceBG.getHeight() * 0.8f);
            resourceIcon.setPosition(resourceBG.getX() + resourceBG.getWidth() / 2 - resourceIcon.getWidth() / 2, resourceBG.getY() + resourceBG.getHeight() / 2 - resourceIcon.getHeight() / 2);
            resourceSlot.addActor(resourceIcon);
            new TooltipPanel(resourceIcon, resourceIcon.getWidth() * 3, stack.getName());

            String color = "";
            // canTake(count) judges each material for the chosen amount, so raising count can turn
            // a material red and disable the button.
            if (!stack.canTake(count)) {
                color = "worse";
                couldCraft = false;
            }
            // Shows owned against needed for count spells: a stack amount of 5 with count 3 shows
            // the owned count over 15. The owned part carries the worse colour tag when the
            // material is short.
            ShadowLabel resourceAmount = new ShadowLabel("[" + color + "]" + NumberFormatter.formatCompact(stack.getOwned()) + "[] / " + stack.amount * count, FontAsset.ROUNDS.createDefaultStyle());
            // Needed so that the colour tags are drawn as colours rather than as text.
            resourceAmount.getStyle().font.getData().markupEnabled = true;
            resourceAmount.setSize(resourceSlot.getWidth(), resourceSlot.getHeight() - resourceBG.getHeight());
            resourceAmount.setAlignment(1);
            resourceAmount.fitTextWrapped(1.0f, false);
            resourceSlot.addActor(resourceAmount);

            // After the last slot the panel shrinks to the slots' right edge and is centred. With
            // three ingredients and a detail width P, slots are 0.18P wide every 0.2P and the last
            // starts at 0.4P, so the width becomes 0.58P and x becomes (P − 0.58P) / 2 = 0.21P.
            if (i == items.size - 1) {
                resourcePanel.setWidth(resourceSlot.getX() + resourceSlot.getWidth());
                resourcePanel.setX(detailPanel.getWidth() / 2 - resourcePanel.getWidth() / 2);
            }
        }

        Table amountPanel = new Table();
        amountPanel.setSize(detailPanel.getWidth() * 0.6f, detailPanel.getHeight() * 0.15f);
        amountPanel.setPosition(detailPanel.getWidth() / 2 - amountPanel.getWidth() / 2, resourcePanel.getY() - amountPanel.getHeight() * 1.1f);
        detailPanel.addActor(amountPanel);

        EDButton minusButton = new EDButton("-", EDButton.ButtonShape.SMALL);
        minusButton.setSize(amountPanel.getWidth() * 0.2f, amountPanel.getHeight());
        minusButton.setPosition(0, 0);
        minusButton.addListener(new MinusListener(this));
        amountPanel.addActor(minusButton);

        EDButton plusButton = new EDButton("+", EDButton.ButtonShape.SMALL);
        plusButton.setSize(amountPanel.getWidth() * 0.2f, amountPanel.getHeight());
        plusButton.setPosition(amountPanel.getWidth() - plusButton.getWidth(), 0);
        plusButton.addListener(new PlusListener(this));
        amountPanel.addActor(plusButton);

        ShadowLabel amountLabel = new ShadowLabel(KeySet.CRAFTEDDIALOG_AMOUNT.translate() + ": " + count, FontAsset.ROUNDS.createStyle(Color.WHITE));
        amountLabel.setSize(amountPanel.getWidth() * 0.55f, amountPanel.getHeight() * 0.8f);
        amountLabel.setPosition(amountPanel.getWidth() / 2 - amountLabel.getWidth() / 2, amountPanel.getHeight() / 2 - amountLabel.getHeight() / 2);
        amountLabel.setAlignment(1);
        amountLabel.fitTextScaled(1.25f);
        amountPanel.addActor(amountLabel);
        // The buttons are disabled at the ends of the 1 to 10 range; the listeners also check the
        // bounds themselves.
        if (count <= 1)
            minusButton.disable();
        if (count >= 10)
            plusButton.disable();

        Table infoPanel = new Table();
        infoPanel.setSize(detailPanel.getWidth(), detailPanel.getHeight() * 0.15f);
        infoPanel.setPosition(0, amountPanel.getY() - infoPanel.getHeight() * 1.1f);
        detailPanel.addActor(infoPanel);

        Image infoPanelBG = new Image(TextureAsset.BACKGROUND_BLACK.getTexture());
        infoPanelBG.setSize(infoPanel.getWidth(), infoPanel.getHeight() * 0.85f);
        infoPanelBG.setPosition(0, infoPanel.getHeight() / 2 - infoPanelBG.getHeight() / 2);
        infoPanelBG.getColor().a = 0.3f;
        infoPanel.addActor(infoPanelBG);

        Table timeBox = new Table();
        timeBox.setSize(infoPanel.getWidth() * 0.45f, infoPanel.getHeight());
        infoPanel.addActor(timeBox);
        Image timeIcon = new Image(AtlasRegionAsset.CRAFT_ICON_TIME.getRegion());
        ActorScaling.fitToBounds(timeIcon, timeBox.getWidth() * 0.3f, timeBox.getHeight());
        timeIcon.setPosition(0, timeBox.getHeight() / 2 - timeIcon.getHeight() / 2);
        timeBox.addActor(timeIcon);
        // price is the creation time of one spell in seconds.
        ShadowLabel timeLabel = new ShadowLabel((selectedSpell.skill.price * count / 60) + " Min", FontAsset.ROUNDS.createStyle(Color.WHITE));
        timeLabel.setSize(timeBox.getWidth() * 0.95f - timeIcon.getWidth(), timeBox.getHeight() * 0.75f);
        timeLabel.setPosition(timeBox.getWidth() - timeLabel.getWidth(), timeBox.getHeight() / 2 - timeLabel.getHeight() / 2);
        timeLabel.fitTextScaled(1.25f);
        timeLabel.setAlignment(1);
        timeBox.addActor(timeLabel);

        Table xpBox = new Table();
        xpBox.setSize(infoPanel.getWidth() * 0.45f, infoPanel.getHeight());
        xpBox.setPosition(infoPanel.getWidth() - xpBox.getWidth(), 0);
        infoPanel.addActor(xpBox);
        Image xpIcon = new Image(AtlasRegionAsset.ICON_XP.getRegion());
        ActorScaling.fitToBounds(xpIcon, xpBox.getWidth() * 0.3f, xpBox.getHeight());
        xpIcon.setPosition(0, xpBox.getHeight() / 2 - xpIcon.getHeight() / 2);
        xpBox.addActor(xpIcon);
        // The same XP that BlacksmithCreateScreen grants on collecting: duration times the amount.
        ShadowLabel xpLabel = new ShadowLabel((selectedSpell.skill.duration * count) + "", FontAsset.ROUNDS.createStyle(Color.WHITE));
        xpLabel.setSize(xpBox.getWidth() * 0.95f - xpIcon.getWidth(), xpBox.getHeight() * 0.75f);
        xpLabel.setPosition(xpBox.getWidth() - xpLabel.getWidth(), xpBox.getHeight() / 2 - xpLabel.getHeight() / 2);
        xpLabel.fitTextScaled(1.25f);
        xpLabel.setAlignment(1);
        xpBox.addActor(xpLabel);

        final EDButton craftButton = new EDButton(KeySet.BLACKSMITH_CRAFT.translate(), EDButton.ButtonShape.EXTRALONG);
        // Capped at 90% of the info panel's y so that the button stays below the info panel in
        // short layouts.
        craftButton.setSize(detailPanel.getWidth() * 0.5f, Math.min(detailPanel.getHeight() * 0.18f, infoPanel.getY() * 0.9f));
        craftButton.setPosition(detailPanel.getWidth() / 2 - craftButton.getWidth() / 2, 0);
        // freeCrafting makes the button work even when a material is short or the spell is locked,
        // and it also skips taking the materials.
        if (!couldCraft && !ConstantHolder.DebugSettings.freeCrafting) {
            craftButton.disable();
        } else {
            craftButton.addListener(new SoundClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundAsset.SMITH.play();
                    // BlacksmithCreateScreen finds the timer through the spell's cooldown key and reads
                    // the amount back from extra.
                    TimerManager.Timer craftTimer = TimerManager.createTimer(TimerManager.getServerTime() + selectedSpell.skill.price * count * 1000L, selectedSpell.getCooldown(), count, KeySet.OVERLAYMESSAGE_CREATED.translate());
                    craftTimer.removable = true;
                    NotificationHandler.scheduleAtTimer(NotificationHandler.Notifications.CREATION_COMPLETE, craftTimer);
                    if (!ConstantHolder.DebugSettings.freeCrafting) {
                        Array<ItemStack> items = selectedSpell.skill.ingredients;
                        for (int i = 0; i < items.size; ++i) {
                            // Takes count of each ingredient, matching the canTake(count) check
                            // that enabled the button.
                            items.get(i).take(count);
                        }
                    }
                    if (screen != null)
                        screen.reset();
                    // Closes the dialog after the timer is started and the screen is reset.
                    BlacksmithHelpDialog.this.root.hide();
                }
            });
        }
        detailPanel.addActor(craftButton);
    }

    /**
     * buildDetailPanel hands it this dialog each time the panel is rebuilt.
     */
    final class MinusListener extends SoundClickListener {
        final BlacksmithHelpDialog dialog;

        MinusListener(BlacksmithHelpDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public final void clicked(InputEvent actor, float x, float y) {
            super.clicked(actor, x, y);
            // Keeps count at 1 or more; a click at 1 still runs the base listener but changes nothing.
            if (dialog.count > 1) {
                dialog.count--;
                BlacksmithHelpDialog.updateAmount(dialog);
            }
        }
    }

    final class PlusListener extends SoundClickListener {
        final BlacksmithHelpDialog dialog;

        PlusListener(BlacksmithHelpDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public final void clicked(InputEvent actor, float x, float y) {
            super.clicked(actor, x, y);
            // Caps count at 10; a click at 10 still runs the base listener but leaves count untouched.
            if (dialog.count < 10) {
                dialog.count++;
                BlacksmithHelpDialog.updateAmount(dialog);
            }
        }
    }

    /**
     * Slot showing one spell with its owned count.
     */
    private final class SpellSlot extends Table {
        private final SkillItem spell;
        /**
         * Null until setSize runs; showSelected and the slot click handler swap its drawable.
         */
        Image background;

        SpellSlot(SkillItem spell) {
            this.spell = spell;
        }

        @Override
        public void setSize(float width, float height) {
            super.setSize(width, height);
            background = new Image(AtlasRegionAsset.CRAFT_SLOT_FORGE.getRegion());
            ActorScaling.fitToParent(background, this);
            background.setPosition(getWidth() / 2 - background.getWidth() / 2, getHeight() / 2 - background.getHeight() / 2);
            addActor(background);

            Image icon = new Image(spell.getIcon());
            ActorScaling.fitToBounds(icon, background.getWidth() * 0.6f, background.getHeight() * 0.6f);
            icon.setPosition(background.getX() + background.getWidth() / 2 - icon.getWidth() / 2, background.getY() + background.getHeight() / 2 - icon.getHeight() / 2);
            addActor(icon);

            // How many of this spell the player already has.
            ShadowLabel countLabel = new ShadowLabel(NumberFormatter.formatCompact(spell.getCount()), FontAsset.ROUNDS.createStyle(Color.WHITE));
            countLabel.setSize(background.getWidth() / 4, background.getHeight() / 4);
            countLabel.setPosition(background.getX() + background.getWidth() * 0.825f - countLabel.getWidth(), background.getY() + background.getHeight() * 0.175f);
            // 16 right-aligns the count.
            countLabel.setAlignment(16);
            LabelScaler.fitToBounds(countLabel);
            addActor(countLabel);
        }

        void showSelected() {
            // Only swaps the drawable; the slot click handler restores the plain look on every
            // slot.
            background.setDrawable(new TextureRegionDrawable(AtlasRegionAsset.CRAFT_SLOT_FORGE_SELECTED.getRegion()));
        }
    }
}
