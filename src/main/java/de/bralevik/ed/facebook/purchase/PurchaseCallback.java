package de.bralevik.ed.facebook.purchase;

/**
 * Callback used to pass information about purchases from the
 * Facebook SDK back to the app.
 *
 */
public interface PurchaseCallback {

}
