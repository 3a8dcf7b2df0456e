/*
 * Maximum HP is the stored MAX_HP plus 10 for each HP upgrade.
 */
package de.bralevik.ed.util;

import de.bralevik.ed.data.storage.Storage;

public final class HpCalculator {

    public static int calcMaxHp() {
        return Storage.IntegerValue.MAX_HP.getValue() + Storage.IntegerValue.HP_UPGRADES.getValue() * 10;
    }
}
