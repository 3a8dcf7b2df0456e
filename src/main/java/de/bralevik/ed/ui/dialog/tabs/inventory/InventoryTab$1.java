package de.bralevik.ed.ui.dialog.tabs.inventory;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.bralevik.ed.util.VarargsCallback;

/**
 * Callback forwarding to the tab with the given widget.
 */
final class InventoryTab$1 implements VarargsCallback
{
	/**	Target */
	final Table widget;
    
    /** Reference */
    final InventoryTab tab;
    
    InventoryTab$1(final InventoryTab tab, final Table widget)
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
        InventoryTab.access$3200(tab, widget);
    }
}
