package de.bralevik.ed.ui.dialog.tabs.inventory;

import de.bralevik.ed.data.item.ItemDefinition;

import java.util.Comparator;

/**
 * Sorts items by count, descending.
 */
final class InventoryTab$4 implements Comparator
{
	/**	Reference */
    final InventoryTab tab;
    
    InventoryTab$4(final InventoryTab tab)
    {
        this.tab = tab;
    }
    
    /** {@inheritDoc} */
    @Override
    public final int compare(final Object _a, final Object _b)
    {
        final ItemDefinition l_first = (ItemDefinition) _a;
        final ItemDefinition l_second = (ItemDefinition) _b;
        
        // Subtracting first from second puts larger counts first. For example, counts 2 and 7 give
        // 5, so the count-7 item leads.
        return l_second.getCount() - l_first.getCount();
    }
}
