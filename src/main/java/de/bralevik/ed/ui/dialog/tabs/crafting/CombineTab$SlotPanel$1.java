package de.bralevik.ed.ui.dialog.tabs.crafting;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.data.item.stack.BlueprintItem;
import de.bralevik.ed.util.SoundClickListener;

final class CombineTab$SlotPanel$1 extends SoundClickListener {
    final CombineTab.SlotPanel owner;
    final CombineTab.ItemRow row;
    final int slot;
    final BlueprintItem item;

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        owner.q();
        row.q();
        // The clicked slot becomes the selection.
        owner.selectedSlot = slot;
        // A new detail view for this item is built on every click, sized to the detail panel.
        final CombineTab.ItemDetail newOverlay = owner.combineTab.new ItemDetail(item);
        newOverlay.setSize(owner.combineTab.detailPanel.getWidth(), owner.combineTab.detailPanel.getHeight());
        owner.combineTab.detailPanel.clear();
        owner.combineTab.detailPanel.addActor(newOverlay);
    }

    CombineTab$SlotPanel$1(final CombineTab.SlotPanel caller, final CombineTab.ItemRow row, final int slot, final BlueprintItem item) {
        super();
        owner = caller;
        this.row = row;
        this.slot = slot;
        this.item = item;
    }
}
