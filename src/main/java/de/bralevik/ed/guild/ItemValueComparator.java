/*
 * Orders material items by their materials' weight, lighter first, returning the difference cast
 * to int, e.g. weights 3 and 5 give −2.
 */
package de.bralevik.ed.guild;

import de.bralevik.ed.data.item.stack.MaterialItem;
import java.util.Comparator;

/**
 * Compares two items by their weight.
 */
final class ItemValueComparator implements Comparator<MaterialItem> {
    final DonateTab tab;
    
    ItemValueComparator(DonateTab pTab) {
        tab = pTab;
    }
    
    @Override
    public final int compare(MaterialItem pData1, MaterialItem pData2) {
        return (int) (pData1.materials.weight - pData2.materials.weight);
    }
}
