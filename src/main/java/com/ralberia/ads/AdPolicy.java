package com.ralberia.ads;

/** Switches of the ad layer's policy, set from the remote config; both are off until then. */
public final class AdPolicy {
    public static boolean enabled;
    public static boolean compactClose;

    private AdPolicy() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean useCompactClose() {
        return compactClose;
    }
}
