/*
 * Mutable static settings shared across the program: text color, preferences name, ad unit
 * identifiers and a counter.
 */
package app.config;

import android.graphics.Color;

public final class AppConfig {
    public static int textColor = Color.WHITE;

    public static String placeholder = "";
    public static String prefsName = "LockScreenPrefs";
    public static String bannerAdId = "YOUR_BANNER_AD_UNIT_ID";
    public static String interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static int adCounter = 0;
}
