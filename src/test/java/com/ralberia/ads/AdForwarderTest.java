/*
 * Calls the banner and splash forwarders from a separate thread and records each callback the
 * wrapped listener receives, tagged @main or @other. Right after that thread has been joined
 * nothing is recorded, so the forwarders post to the main looper instead of calling through.
 * Idling that looper then delivers all four calls on the main thread, in the order made, with
 * their arguments unchanged.
 */
package com.ralberia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The banner and splash forwarders hand their callbacks to FeedAdManager, which runs them on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class AdForwarderTest {
    private final List<String> calls = new ArrayList<>();

    private void record(String call) {
        // Tags the call with the thread it ran on by comparing the current looper with the main
        // one.
        calls.add(call + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
    }

    @Test
    public void bannerAndSplashCallbacksReachTheMainThread() throws Exception {
        final BannerAdForwarder banner = new BannerAdForwarder(new MMBannerAd.AdBannerActionListener() {
            public void onAdShow() { record("bannerShow"); }
            public void onAdRenderFail(int errCode, String errMsg) { record("bannerFail" + errCode); }
            public void onAdDismissed() { record("bannerDismissed"); }
            public void onAdClicked() { record("bannerClicked"); }
        });
        final MMAdError error = new MMAdError(7);
        final SplashAdForwarder splash = new SplashAdForwarder(new MMAdSplash.SplashAdInteractionListener() {
            public void onAdSkip() { record("splashSkip"); }
            public void onAdClicked() { record("splashClicked"); }
            public void onAdDismissed() { record("splashDismissed"); }
            // assertSame shows the forwarder passes the very error object through.
            public void onError(MMAdError e) { assertSame(error, e); record("splashError"); }
            public void onAdShow() { record("splashShow"); }
        });
        Thread sdkThread = new Thread(new Runnable() {
            @Override
            public void run() {
                banner.onAdShow();
                banner.onAdRenderFail(5, "");
                splash.onError(error);
                splash.onAdDismissed();
            }
        });
        sdkThread.start();
        // join makes sure all four forwarder calls have returned before the empty check.
        sdkThread.join();
        assertTrue(calls.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("bannerShow@main", "bannerFail5@main", "splashError@main", "splashDismissed@main"), calls);
    }
}
