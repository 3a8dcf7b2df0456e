package de.bralevik.ed.ui.dialog.tabs.inventory;

import de.bralevik.ed.data.item.ItemDefinition;

import java.util.Comparator;

/**
 * Sorts items by level, then by value, both descending.
 */
final class InventoryTab$3 implements Comparator
{
	/**	Reference */
    final InventoryTab tab;
    
    InventoryTab$3(final InventoryTab tab)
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
