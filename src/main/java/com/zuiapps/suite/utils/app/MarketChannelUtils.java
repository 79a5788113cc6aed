/*
 * Maps a release channel name to the package of the matching app store by substring search in a
 * fixed table.
 */
package com.zuiapps.suite.utils.app;

import java.util.Locale;

/**
 * The app store package behind a release channel name.
 */
public final class MarketChannelUtils {

    private static final String[][] MARKETS = {
            {"amazon", "com.amazon.venezia"}, {"xiaomi", "com.xiaomi.market"}, {"meizu", "com.meizu.mstore"},
            {"wandoujia", "com.wandoujia.phoenix2"}, {"tencent", "com.tencent.android.qqdownloader"},
            {"google", "com.android.vending"}};

    private MarketChannelUtils() {
    }

    /** The store's package, or null for a channel no store stands behind. */
    public static String getMarketPackage(String channel) {
        if (channel != null) {
            for (String[] market : MARKETS) {
                // The first substring hit wins, so table order decides ties: "Google_Play"
                // lower-cases to "google_play", matches only "google" and gives
                // com.android.vending. The English locale keeps lower-casing independent of the
                // device language.
                if (channel.toLowerCase(Locale.ENGLISH).contains(market[0])) {
                    return market[1];
                }
            }
        }
        return null;
    }
}
