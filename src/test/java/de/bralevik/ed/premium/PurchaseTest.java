/*
 * Checks buying a premium bundle through gdx-pay, with StandInStore installed as the
 * PurchaseManager. A tap in the premium shop calls purchase, which at once reports a paid
 * Transaction to the game's observer. The game then has the server verify it before granting and
 * tracking it. The second test swaps Gdx.net for a proxy whose first payment request fails, and
 * checks that a later purchase still goes through. @After clears the static manager so no store
 * carries over into the next test.
 */
package de.bralevik.ed.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.rewards.SavedPlayer;
import de.bralevik.ed.screen.screens.PremiumShopScreen;
import de.bralevik.ed.util.PurchaseHelper;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class PurchaseTest {

	/** A store on the device (a stand-in for the platform's billing) answers the purchase: the game has the server verify
	 * it (verifyPurchase), grants the bundle (premium, coins, spells), and reports it (trackPayment, addPurchase). */
	@Test
	public void aBundleBoughtInTheStoreIsGrantedOnceTheServerVerifiesIt () {
		GameHarness game = SavedPlayer.start("userlevel", 4, "gold", 1000);
		StandInStore store = new StandInStore();
		// The store the platform would resolve, installed as Main.create installs it.
		PurchaseSystem.setManager(store);
		PurchaseHelper.init();
		// Two frames let the install settle before the shop is opened.
		game.frames(2);
		assertTrue("the store is not installed", store.observer != null && store.installed());

		SavedPlayer.tap(game, SavedPlayer.images("Icon_Sprite_Btn_Premium").get(0));
		assertTrue(game.runUntil(() -> game.screen() instanceof PremiumShopScreen && !game.transitioning(), 600));
		assertTrue("no bundle; shown:\n" + game.shown(), game.waitFor("+ 2,000", 300));
		// The shop's price text comes from the store's getInformation, which answers "4,99 €" for
		// every offer.
		assertTrue("the store's price is not shown; shown:\n" + game.shown(), game.shown().has("4,99 €"));
		game.tap("+ 2,000"); // the second bundle: 300 gems, 2000 coins, 5 spells
		// The tap reaches the store exactly once, with the second bundle's identifier.
		assertEquals(1, store.purchased.size());
		assertEquals("ed-OFFER-2", store.purchased.get(0));

		assertTrue("the purchase is not granted; shown:\n" + game.shown(),
			game.runUntil(() -> Storage.IntegerValue.PREMIUM_PURCHASED.getValue() == 300, 600));
		// The spells show first, each kind in its own notice; the thanks come after them.
		for (int i = 0; i < 5 && !game.waitFor("Success! Thank you for your purchase.", 60); i++) {
			game.seconds(2); // a notice takes taps once its "Tap to continue" has faded in
			game.tap("Tap to continue");
		}
		assertTrue("no thanks; shown:\n" + game.shown(), game.shown().has("Success! Thank you for your purchase."));
		assertEquals(300, Storage.IntegerValue.PREMIUM_PURCHASED.getValue());
		// The saved 1000 gold plus the bundle's 2000 coins give 3000 in COINS.
		assertEquals(3000, Storage.IntegerValue.COINS.getValue());
		// The payment report is found as a tracking request whose path begins with
		// tracking/payment and that names the bought offer.
		assertTrue(game.server().trackedRequests().stream().anyMatch(r -> r.startsWith("tracking/payment") && r.contains("ed-OFFER-2")));
	}

	/** The server cannot be reached while it verifies a purchase: the purchase ends unpaid, and the next purchase is
	 * verified and granted (the failed call does not hold up the calls after it). */
	@Test
	public void aPurchaseAfterAFailedVerificationIsGranted () {
		GameHarness game = SavedPlayer.start("userlevel", 4, "gold", 1000);
		StandInStore store = new StandInStore();
		PurchaseSystem.setManager(store);
		PurchaseHelper.init();
		game.frames(2);
		SavedPlayer.tap(game, SavedPlayer.images("Icon_Sprite_Btn_Premium").get(0));
		assertTrue(game.runUntil(() -> game.screen() instanceof PremiumShopScreen && !game.transitioning(), 600));
		assertTrue("no bundle; shown:\n" + game.shown(), game.waitFor("+ 2,000", 300));

		// The first verification's connection fails (no network), as the network thread reports it.
		Net net = Gdx.net;
		// The flag is true only for the first payment request, because getAndSet(false) turns it
		// off on the first match.
		AtomicBoolean offline = new AtomicBoolean(true);
		// Every Net call other than the first payment request is passed to the real Net through
		// reflection.
		Gdx.net = (Net)Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class}, (proxy, method, args) -> {
			if (method.getName().equals("sendHttpRequest") && ((Net.HttpRequest)args[0]).getUrl().endsWith("userdata/payment")
				&& offline.getAndSet(false)) {
				// The real Net is put back before the failure is reported, so the game's later
				// requests no longer pass through the proxy.
				Gdx.net = net;
				// The failure arrives on a thread of its own, as an answer from the network would,
				// and sendHttpRequest returns nothing.
				new Thread(() -> ((Net.HttpResponseListener)args[1]).failed(new IOException("Network is unreachable"))).start();
				return null;
			}
			return method.invoke(net, args);
		});
		try {
			game.tap("+ 2,000");
			assertTrue("no failure is shown; shown:\n" + game.shown(), game.waitFor(KeySet.PAYMENT_FAILURE.translate(), 300));
			assertEquals(0, Storage.IntegerValue.PREMIUM_PURCHASED.getValue());

			game.tap("exit").seconds(1);
			game.tap("+ 2,000");
			// Both taps reached the store, and only the second purchase is granted its 300
			// purchased gems.
			assertEquals(2, store.purchased.size());
			assertTrue("the purchase is not granted; shown:\n" + game.shown(),
				game.runUntil(() -> Storage.IntegerValue.PREMIUM_PURCHASED.getValue() == 300, 600));
		} finally {
			// The real Net is restored even if an assertion fails, because Gdx.net is static and
			// shared by later tests.
			Gdx.net = net;
		}
	}

	@After
	public void noStore () {
		PurchaseSystem.setManager(null);
	}

	/** A billing store that has every offer at 4,99 € and answers each purchase at once as paid. */
	static final class StandInStore implements PurchaseManager {
		/**
		 * The observer is null until install runs. purchase and purchaseRestore call it directly,
		 * so calling either one first throws a NullPointerException.
		 */
		PurchaseObserver observer;
		final List<String> purchased = new ArrayList<>();
		/**
		 * dispose only clears this flag and keeps the observer.
		 */
		private boolean installed;

		@Override
		public String storeName () {
			return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
		}

		@Override
		public void install (PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
			this.observer = observer;
			installed = true;
			observer.handleInstall();
		}

		@Override
		public boolean installed () {
			return installed;
		}

		@Override
		public void dispose () {
			installed = false;
		}

		@Override
		public void purchase (String identifier) {
			// Each identifier is recorded before the transaction is answered. The list's size
			// numbers the order ids, so successive purchases get ids ending in -1, -2 and so on.
			purchased.add(identifier);
			Transaction transaction = new Transaction();
			transaction.setIdentifier(identifier);
			transaction.setStoreName(storeName());
			transaction.setOrderId("GPA.0000-" + purchased.size());
			transaction.setPurchaseTime(new Date());
			// The cost is given in cents: 499 in EUR, the same as getInformation's priceInCents.
			transaction.setPurchaseCost(499);
			transaction.setPurchaseCostCurrency("EUR");
			transaction.setTransactionData("{\"orderId\":\"GPA.0000-" + purchased.size() + "\",\"productId\":\"" + identifier + "\"}");
			transaction.setTransactionDataSignature("signature");
			// The paid transaction is reported synchronously, on the thread that called purchase.
			observer.handlePurchase(transaction);
		}

		@Override
		public void purchaseRestore () {
			// A restore always reports an empty set of transactions.
			observer.handleRestore(new Transaction[0]);
		}

		@Override
		public Information getInformation (String identifier) {
			return Information.newBuilder().localPricing("4,99 €").priceInCents(499).priceCurrencyCode("EUR").build();
		}
	}
}
