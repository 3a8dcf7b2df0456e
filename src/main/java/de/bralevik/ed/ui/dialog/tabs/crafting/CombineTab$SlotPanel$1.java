package de.bralevik.ed.ui.dialog.tabs.crafting;

import com.badlogic.gdx.f.a.f;

import de.bralevik.ed.data.item.stack.BlueprintItem;
import de.bralevik.ed.util.SoundClickListener;

final class CombineTab$SlotPanel$1 extends SoundClickListener {
    final CombineTab.SlotPanel owner;
    final CombineTab.ItemRow row;
    final int slot;
    final BlueprintItem item;

    @Override
    public final void a(f event, float x, float y) {
        super.a(event, x, y);
        owner.q();
        row.q();
        // The clicked slot becomes the selection.
        owner.selectedSlot = slot;
        // A new detail view for this item is built on every click, sized to the detail panel.
        final CombineTab.ItemDetail newOverlay = owner.combineTab.new ItemDetail(item);
        newOverlay.c(owner.combineTab.detailPanel.k_3, owner.combineTab.detailPanel.l_2);
        owner.combineTab.detailPanel.d();
        owner.combineTab.detailPanel.b(newOverlay);
    }

    CombineTab$SlotPanel$1(final CombineTab.SlotPanel caller, final CombineTab.ItemRow row, final int slot, final BlueprintItem item) {
        super();
        owner = caller;
        this.row = row;
        this.slot = slot;
        this.item = item;
    }
}
