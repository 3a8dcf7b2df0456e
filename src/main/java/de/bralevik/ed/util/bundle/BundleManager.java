/*
 * Keeps a list of premium bundles fetched from the server and a separate start offer, with expiry
 * times in server seconds. init fills bundles asynchronously through a listener and skips entries
 * that lack a required key or whose avatar is already unlocked. The start offer's end time is
 * stored in storage and copied onto startOffer. Claiming it moves that end into the past.
 * getNextExpiry scans both sources for the soonest positive remaining time. claimPending and
 * getNextExpiry iterate bundles, so init must have run first.
 */
package de.bralevik.ed.util.bundle;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.data.constants.AvatarData;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.screen.screens.PremiumShopScreen;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.net.ServerApi;

public final class BundleManager {

    public static PremiumBundle startOffer;
    public static Array<PremiumBundle> bundles;

    /**
     * Id 0 counts as no avatar and an id with no matching avatar also gives false, so init keeps
     * those entries and drops only bundles whose avatar is already unlocked.
     */
    static boolean isAvatarUnlocked(int avatarId) {
        AvatarData.Avatar avatar;
        return avatarId != 0 && (avatar = AvatarData.findAvatarById(avatarId)) != null && avatar.unlocked;
    }

    public static void init() {
        // A fresh empty array replaces any earlier one before the request, so bundles stays empty
        // until the listener runs.
        bundles = new Array<>();

        ServerApi.getPremiumBundle(new MessageListener() {
            @Override
            public void onMessage(String message) {
                JsonValue json = JsonExporter.parseJson(message);
                if (json.has("bundles")) {
                    for (JsonValue entry : json.get("bundles").iterator()) {
                        // credits is not required here because the bundle constructor reads it
                        // with a default of 0; every other key the constructor reads must be
                        // present.
                        if (entry.has("bundle_id") && entry.has("store_id") && entry.has("end_time") && entry.has("premium") && entry.has("spells") && entry.has("avatar") && !isAvatarUnlocked(entry.getInt("avatar"))) {
                            bundles.add(new PremiumBundle(entry));
                        }
                    }
                }
            }
        });
    }

    public static void startDefaultOffer() {
        // Server time is divided by 1000 to get the seconds used for endTime, then 2*24*60*60 =
        // 172800 seconds is added, so the offer ends two days from now.
        setStartOfferEnd(TimerManager.getServerTime() / 1000 + 2 * 24 * 60 * 60);
    }

    public static void setStartOfferEnd(long endTime) {
        // Without a start offer nothing is stored or tracked, and the given end time is dropped.
        if (startOffer != null) {
            Storage.LongValue.STARTOFFER_ENDTIME.setValue(endTime, true);
            // Reads the value back from storage so the object and the stored end time agree.
            startOffer.endTime = Storage.LongValue.STARTOFFER_ENDTIME.value;

            ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "trigger_start_bundle");
        }
    }

    public static void claimStartOffer() {
        startOffer.claim(true);
        // One second before now makes getRemainingTime return -1, so getNextExpiry no longer
        // counts the start offer.
        setStartOfferEnd(TimerManager.getServerTime() / 1000 - 1);
        PremiumShopScreen.requestRefresh();
    }

    public static void claimPending() {
        // claim(true) grants contents only for bundles still pending and clears their flag.
        for (PremiumBundle bundle : bundles) {
            if (bundle.pending) {
                bundle.claim(true);
            }
        }

        PremiumShopScreen.requestRefresh();
    }

    public static long getNextExpiry() {
        // 0 means nothing is running and also marks that no candidate has been found yet in the
        // loop below.
        long toReturn = 0;

        if (startOffer != null && startOffer.getRemainingTime() > 0) {
            toReturn = startOffer.getRemainingTime();
        }

        for (PremiumBundle bundle : bundles) {
            // make sure the avatar is not unlocked yet
            if (!isAvatarUnlocked(bundle.avatarId) && bundle.getRemainingTime() > 0 && (bundle.getRemainingTime() < toReturn || toReturn == 0)) {
                toReturn = bundle.getRemainingTime();
            }
        }

        return toReturn;
    }
}
