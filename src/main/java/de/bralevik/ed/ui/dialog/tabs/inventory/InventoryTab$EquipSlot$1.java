package de.bralevik.ed.ui.dialog.tabs.inventory;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.util.SoundClickListener;

/**
 * Click listener selecting the slot and showing its item.
 */
final class InventoryTab$EquipSlot$1 extends SoundClickListener
{
	/**	Reference */
	final InventoryTab.EquipSlot slot;
	
	InventoryTab$EquipSlot$1(final InventoryTab.EquipSlot slot)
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
		// The popup is only created here; no reference to it is kept.
		slot.tab.new ItemPopup(slot, slot.item);
	}
}
