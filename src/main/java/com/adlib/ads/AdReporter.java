package com.adlib.ads;

import com.ralberia.ads.EventReporter;

/** Records what the ad layer did with an ad in the event log; nothing is sent to the ad itself. */
public final class AdReporter {
    private AdReporter() {
    }

    public static void markPreloaded(Object ad, boolean preloaded) {
        EventReporter.report(null, "ad_preloaded", String.valueOf(ad), String.valueOf(preloaded));
    }

    public static void trackClick(Object ad) {
        EventReporter.report(null, "ad_click", String.valueOf(ad), "");
    }

    public static void trackShow(Object ad, boolean... flags) {
        EventReporter.report(null, "ad_show", String.valueOf(ad), java.util.Arrays.toString(flags));
    }
}
