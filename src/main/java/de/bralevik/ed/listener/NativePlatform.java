/*
 * Adds platform calls on top of ElementAccess. They cover Base64 encoding, token-keyed event and
 * revenue tracking, scheduled notifications by identifier and their cancellation, error reporting,
 * the advertising id, opening the legal pages and the version name.
 */
package de.bralevik.ed.listener;

import de.bralevik.ed.data.constants.AdjustToken;

/**
 * Interface to native platform code.
 */
public interface NativePlatform extends ElementAccess {

    String encodeBase64(String in);

    void trackRevenueEvent(AdjustToken token, double amount, String currency);

    void trackEvent(AdjustToken adjustToken, String... tracks);

    void scheduleNotification(String text, long diff, int identifier);

    void reportError(Throwable error);

    void cancelAllNotifications();

    String getAdvertisingId();

    void openTermsOfService();

    void openPrivacyPolicy();

    String getVersionName();
}
