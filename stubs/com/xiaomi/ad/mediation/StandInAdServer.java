// Stand-in for the Xiaomi ad-mediation service (not the vendor's code; the real service can't be had).
// It holds the slots that have ads on offer, each with the weight its ads carry, and answers
// the stand-in loaders on the main thread after latencyMs: with an ad for an offered slot id,
// with an error for an empty or unknown one.
package com.xiaomi.ad.mediation;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class StandInAdServer {
    public interface Answer {
        void onAd(String weight);

        void onError(MMAdError error);
    }

    public static final int ERROR_NO_AD = -300;
    public static long latencyMs = 0;
    private static final Map<String, String> offers = new HashMap<>();

    private StandInAdServer() {
    }

    public static synchronized void offer(String slotId, String weight) {
        offers.put(slotId, weight);
    }

    public static synchronized void clear() {
        offers.clear();
        latencyMs = 0;
    }

    public static void request(final String slotId, final Answer answer) {
        final String weight;
        synchronized (StandInAdServer.class) {
            weight = TextUtils.isEmpty(slotId) ? null : offers.get(slotId);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (weight == null) {
                    answer.onError(new MMAdError(ERROR_NO_AD, String.valueOf(ERROR_NO_AD), "no ad for slot '" + slotId + "'"));
                } else {
                    answer.onAd(weight);
                }
            }
        }, latencyMs);
    }
}
