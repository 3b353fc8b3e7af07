package com.adsdk.ads;

/** The remote switch for the ad strategies; off until the remote config turns it on. */
public class RemoteConfig {
    private static final RemoteConfig instance = new RemoteConfig();
    public boolean enabled;

    public static RemoteConfig get() {
        return instance;
    }
}
