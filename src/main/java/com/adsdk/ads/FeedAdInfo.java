/*
 * Reads fields by name through AdReflector. extract takes the ad's biddingResponse, and each
 * getter reads one field of that response object.
 */
package com.adsdk.ads;

import com.adkit.ads.AdReflector;

/** Reads the bid response behind a feed ad: its title, advertised package and price. */
public final class FeedAdInfo {
    private FeedAdInfo() {
    }

    public static Object extract(Object ad) {
        return AdReflector.field(ad, "biddingResponse");
    }

    public static String getTitle(Object info) {
        Object value = AdReflector.field(info, "title");
        return value == null ? null : value.toString();
    }

    /**
     * Returns the response's packageName field as text, or null when it is absent.
     */
    public static String getAdSlot(Object info) {
        Object value = AdReflector.field(info, "packageName");
        return value == null ? null : value.toString();
    }

    /**
     * The price field truncated to an int, e.g. 12.9 gives 12. Gives -1 when the field is missing
     * or not a number.
     */
    public static int getPriority(Object info) {
        Object value = AdReflector.field(info, "price");
        return value instanceof Number ? ((Number) value).intValue() : -1;
    }
}
