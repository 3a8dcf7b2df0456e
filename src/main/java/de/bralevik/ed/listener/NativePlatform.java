package de.bralevik.ed.listener;

import de.bralevik.ed.data.constants.AdjustToken;

/**
 * Interface to native platform code.
 */
public interface NativePlatform extends ElementAccess {

    String translate(String key);

    void trackRevenue(AdjustToken token, double amount, String currency);

    /**
     * Tracks is a varargs parameter, so callers may pass none, one or many strings along with the
     * token.
     */
    void trackEvent(AdjustToken adjustToken, String... tracks);

    void logEvent(String key, long value, int amount);

    void reportError(Throwable error);

    void init();

    String getDeviceId();

    void showBanner();

    void hideBanner();

    String getLanguage();
}
