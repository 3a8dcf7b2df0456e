/*
 * Wraps a PurchaseCallback together with the PurchaseHelper.Offers it concerns, and can itself be
 * used wherever a PurchaseCallback is expected.
 */
package de.bralevik.ed.facebook.purchase;

import de.bralevik.ed.util.PurchaseHelper;

public final class FacebookPurchaseCallback implements PurchaseCallback {

    final PurchaseCallback callback;
    final PurchaseHelper.Offers offers;

    public FacebookPurchaseCallback(PurchaseCallback callback, PurchaseHelper.Offers offers) {
        this.callback = callback;
        this.offers = offers;
    }
}
