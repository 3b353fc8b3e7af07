// Stand-in base for the Xiaomi ad-mediation SDK's ad objects (not the vendor's code): an ad
// carries the weight its slot was offered with and expires LIFETIME_MS after loading or once
// destroyed.
package com.xiaomi.ad.mediation;

import android.os.SystemClock;

public class StandInAd {
    public static final long LIFETIME_MS = 30 * 60 * 1000L;

    public final String weight;
    public final long expiresAt = SystemClock.elapsedRealtime() + LIFETIME_MS;
    public boolean destroyed;

    public StandInAd(String weight) {
        this.weight = weight;
    }

    public boolean isExpired() {
        return destroyed || SystemClock.elapsedRealtime() >= expiresAt;
    }

    public String getWeight() {
        return weight;
    }

    public void destroy() {
        destroyed = true;
    }
}
