package com.adsdk.ads;

import com.xiaomi.ad.mediation.MMAdError;

/** Formats an ad error as "code:message", or gives the fallback when there is no error. */
public final class AdErrorFormatter {
    private AdErrorFormatter() {
    }

    public static String format(MMAdError error, String fallback) {
        return error == null ? fallback : error.errorCode + ":" + error.errorMessage;
    }
}
