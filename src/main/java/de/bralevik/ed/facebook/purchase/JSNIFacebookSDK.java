/*
 * Declares a native purchase call that reports through a PurchaseCallback.
 */
package de.bralevik.ed.facebook.purchase;

public class JSNIFacebookSDK {

    public static native void FBPurchaseLite(String productId, String currencyCode, int amount, PurchaseCallback purchaseCallback);
}
