/*
 * Connects the shop's offers to the store and keeps the state of the purchase in flight in shared
 * static fields. init() builds a config with every offer and posts the store install to the render
 * loop. Once the store is installed, the observer reads local prices and restores earlier
 * purchases. Offers.purchase() sets purchaseInProgress and pendingProductId, then starts the store
 * purchase. handlePurchase sends a paid transaction to ServerApi.verifyPurchase, while any failure
 * or cancel clears the flags and the pending bundles so the next purchase can start.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.bundle.BundleManager;
import de.bralevik.ed.util.bundle.PremiumBundle;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Buys the premium products through gdx-pay's PurchaseSystem; the server verifies each purchase
 * (ServerApi.verifyPurchase) and grants its content. Without an installed store nothing is bought.
 */
public final class PurchaseHelper {

    /**
     * Log tag for every Gdx.app.log call in this class.
     */
    private static final String TAG = "Purchase";

    /**
     * Shared so that Offers.purchase can reinstall the store with the same observer that init()
     * created.
     */
    public static PurchaseObserver purchaseListener;
    /**
     * The product of the purchase in progress, as ServerApi.verifyPurchase reads it.
     */
    public static String pendingProductId;
    /**
     * Set by Offers.purchase and cleared by handlePurchase, handlePurchaseCanceled and
     * handleFailure; while it is true, further purchase() calls are ignored.
     */
    public static boolean purchaseInProgress;
    /**
     * True from the restore request until handleRestore or handleRestoreError ends it.
     */
    public static boolean restoring;
    /**
     * The store's transaction while the server verifies it.
     */
    public static Transaction pendingPurchase;

    /**
     * Null until init() runs; purchase() checks this before it tries a reinstall.
     */
    private static PurchaseManagerConfig config;

    private PurchaseHelper() {
    }

    /**
     * Installs the store with every offer once the game runs; a store that is ready restores the
     * purchases not granted yet.
     */
    public static void init() {
        config = new PurchaseManagerConfig();
        final String storeName = PurchaseSystem.storeName();
        for (Offers offer : Offers.values()) {
            // Every offer is consumable and keyed by its productId; the store-specific storeId is
            // attached only when a store name is known.
            final Offer storeOffer = new Offer().setType(OfferType.CONSUMABLE).setIdentifier(offer.productId);
            if (storeName != null) {
                storeOffer.putIdentifierForStore(storeName, offer.storeId);
            }
            config.addOffer(storeOffer);
        }
        purchaseListener = new PurchaseObserver() {
            @Override
            public void handleInstall() {
                for (Offers offer : Offers.values()) {
                    Information information = PurchaseSystem.getInformation(offer.productId);
                    // When the store gives no price, priceText keeps its previous value, "-" at
                    // first.
                    if (information != null && information.getLocalPricing() != null) {
                        offer.priceText = information.getLocalPricing();
                    }
                }
                // The flag is set before the call so that it is already true while the restore
                // runs.
                restoring = true;
                PurchaseSystem.purchaseRestore();
            }

            @Override
            public void handleInstallError(Throwable e) {
                Gdx.app.log(TAG, "No store: " + e.getMessage());
            }

            @Override
            public void handleRestore(Transaction[] transactions) {
                restoring = false;
                for (Transaction transaction : transactions) {
                    // Only transactions marked purchased are verified; pendingPurchase is not set
                    // for restored ones.
                    if (transaction.isPurchased()) {
                        ServerApi.verifyPurchase(transaction, transaction.getIdentifier());
                    }
                }
            }

            @Override
            public void handleRestoreError(Throwable e) {
                restoring = false;
                Gdx.app.log(TAG, "Restore failed: " + e.getMessage());
            }

            @Override
            public void handlePurchase(Transaction transaction) {
                // The id the purchase was started with is preferred, and the transaction's own
                // identifier is used only when no purchase() call is pending.
                final String productId = pendingProductId != null ? pendingProductId : transaction.getIdentifier();
                // The flags are cleared before verification so that a new purchase can begin while
                // the server checks this one.
                purchaseInProgress = false;
                pendingProductId = null;
                if (transaction.isPurchased()) {
                    // The transaction is kept here while the server verifies it.
                    pendingPurchase = transaction;
                    ServerApi.verifyPurchase(transaction, productId);
                } else {
                    handleFailure(transaction);
                }
            }

            @Override
            public void handlePurchaseError(Throwable e) {
                Gdx.app.log(TAG, "Purchase failed: " + e.getMessage());
                // A null transaction means nothing is reported to the server, and only the dialog
                // is shown.
                handleFailure(null);
            }

            @Override
            public void handlePurchaseCanceled() {
                purchaseInProgress = false;
                pendingProductId = null;
                // Unlike handleFailure, a cancel shows no payment-failure dialog.
                clearPendingBundles();
            }
        };
        // Main.create disposes a store left from an earlier start (PurchaseSystem.onAppRestarted)
        // after this call, so the store is installed once the game runs.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                PurchaseSystem.install(purchaseListener, config, true);
            }
        });
    }

    /**
     * Finds an offer by the number its product id ends with, e.g. "247" for the start offer.
     */
    public static Offers getProduct(String index) {
        // Matching is by suffix in declaration order, so "1" matches both "ed-SPECIAL-1" and
        // "ed-OFFER-1" and returns SPECIAL1. Null when nothing matches.
        for (Offers offer : Offers.values()) {
            if (offer.productId.endsWith("-" + index)) {
                return offer;
            }
        }
        return null;
    }

    /**
     * Finds an offer by its identifier in the store, as the server names the bundles' offers.
     */
    public static Offers getOfferByStoreId(String storeId) {
        for (Offers offer : Offers.values()) {
            // Every constant has a storeId, so a null argument simply matches nothing and the
            // method returns null.
            if (offer.storeId.equals(storeId)) {
                return offer;
            }
        }
        return null;
    }

    /**
     * Ends a purchase unpaid: the bundles waiting for it are not granted, a failed transaction is
     * reported to the server and the player is told.
     */
    public static void handleFailure(Transaction purchase) {
        purchaseInProgress = false;
        pendingProductId = null;
        pendingPurchase = null;
        clearPendingBundles();
        if (purchase != null) {
            ServerApi.addPurchase(purchase, false);
        }
        // The dialog is posted so that it opens on the render thread, whichever thread called
        // handleFailure.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                DialogManager.show(new MessageDialog(KeySet.PAYMENT_FAILURE.translate()));
            }
        });
    }

    /**
     * Resets the pending flag of the start offer and of every bundle; either field may be null and
     * is then skipped.
     */
    private static void clearPendingBundles() {
        if (BundleManager.startOffer != null) {
            BundleManager.startOffer.pending = false;
        }
        if (BundleManager.bundles != null) {
            for (PremiumBundle bundle : BundleManager.bundles) {
                bundle.pending = false;
            }
        }
    }

    /**
     * A product id reads "ed-TYPE-NUMBER": verifyPurchase grants by TYPE (GEMS: NUMBER gems,
     * SPECIAL 1 and 2: the stamina and the monthly boost, START: the start offer, OFFER: the
     * pending bundles).
     */
    public enum Offers {
        GEMS1("ed-GEMS-100", "ed_gems_100", KeySet.PREMIUM_NAME, AtlasRegionAsset.PREMIUMSHOP_PREMIUM_1, 100),
        GEMS2("ed-GEMS-300", "ed_gems_300", KeySet.PREMIUM_NAME, AtlasRegionAsset.PREMIUMSHOP_PREMIUM_2, 300),
        GEMS3("ed-GEMS-700", "ed_gems_700", KeySet.PREMIUM_NAME, AtlasRegionAsset.PREMIUMSHOP_PREMIUM_3, 700),
        GEMS4("ed-GEMS-1500", "ed_gems_1500", KeySet.PREMIUM_NAME, AtlasRegionAsset.PREMIUMSHOP_PREMIUM_4, 1500),
        GEMS5("ed-GEMS-3500", "ed_gems_3500", KeySet.PREMIUM_NAME, AtlasRegionAsset.PREMIUMSHOP_PREMIUM_5, 3500),
        GEMS6("ed-GEMS-8000", "ed_gems_8000", KeySet.PREMIUM_NAME, AtlasRegionAsset.PREMIUMSHOP_PREMIUM_6, 8000),
        SPECIAL1("ed-SPECIAL-1", "ed_special_1", KeySet.HANDLER_SPECIAL1_NAME, AtlasRegionAsset.PREMIUMSHOP_STEROIDS, 0),
        SPECIAL2("ed-SPECIAL-2", "ed_special_2", KeySet.HANDLER_SPECIAL2_NAME, AtlasRegionAsset.PREMIUMSHOP_BORIS, 0),
        START("ed-START-247", "ed_start_247", KeySet.HANDLER_STARTOFFER_NAME, AtlasRegionAsset.PREMIUMSHOP_PREMIUM_BUNDLE, 0),
        OFFER1("ed-OFFER-1", "ed_offer_1", KeySet.HANDLER_BUNDLE_NAME, AtlasRegionAsset.PREMIUMSHOP_PREMIUM_BUNDLE, 0),
        OFFER2("ed-OFFER-2", "ed_offer_2", KeySet.HANDLER_BUNDLE_NAME, AtlasRegionAsset.PREMIUMSHOP_PREMIUM_BUNDLE, 0),
        OFFER3("ed-OFFER-3", "ed_offer_3", KeySet.HANDLER_BUNDLE_NAME, AtlasRegionAsset.PREMIUMSHOP_PREMIUM_BUNDLE, 0);

        public final String productId;
        public final String storeId;
        public final KeySet titleKey;
        public final AtlasRegionAsset icon;
        /**
         * The gems it gives; 0 for the boosts and bundles.
         */
        public final int amount;
        /**
         * The store's local price, "-" until the store has told it.
         */
        public String priceText = "-";
        /**
         * Kept out of the shop's list of gem cards: the boosts and bundles are bought through
         * their own panels.
         */
        public final boolean purchased;

        Offers(String productId, String storeId, KeySet titleKey, AtlasRegionAsset icon, int amount) {
            this.productId = productId;
            this.storeId = storeId;
            this.titleKey = titleKey;
            this.icon = icon;
            this.amount = amount;
            // True for SPECIAL1, SPECIAL2, START and OFFER1 to OFFER3, whose amount is 0.
            this.purchased = amount == 0;
        }

        /**
         * Buys through the store; without an installed store the purchase ends unpaid at once.
         */
        public void purchase() {
            // A second tap while a purchase runs is dropped silently, with no dialog.
            if (purchaseInProgress) {
                return;
            }
            if (!PurchaseSystem.installed()) {
                // A store that is there but not installed (any more) is installed for the next try.
                if (config != null && PurchaseSystem.hasManager()) {
                    PurchaseSystem.install(purchaseListener, config, true);
                }
                // The failure dialog shows even after a reinstall, so the player must tap again
                // once the store is ready.
                handleFailure(null);
                return;
            }
            // Both are set before PurchaseSystem.purchase, so handlePurchase finds the product id
            // even if the store answers at once.
            purchaseInProgress = true;
            pendingProductId = productId;
            PurchaseSystem.purchase(productId);
        }
    }
}
