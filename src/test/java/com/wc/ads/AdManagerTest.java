package com.wc.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.adkit.ads.InterstitialLoadCallback;
import com.android.gs.mi.AdCallback;
import com.ralberia.ads.AdPolicy;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;
import com.xiaomi.ad.mediation.StandInAdServer;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AdManager loads a plan's slots from the stand-in and FeedAdLoader shows the chosen ad in its popup. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * A process-wide singleton, so its fields such as popup, feedAd, maxAdCount and filterExpired
     * carry over between tests; tests that change a setting restore it in a finally block.
     */
    private final FeedAdManager manager = FeedAdManager.Holder.INSTANCE;
    /**
     * Every code given to the callback is kept in order, so a test can compare the whole sequence
     * with one list.
     */
    private final List<Integer> results = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void result(int code) {
            results.add(code);
        }
    };
    private Activity activity;
    private FeedAdLoader loader;

    @Before
    public void setUp() {
        AdManager.instance = null;
        AdPlan.cooldownKeys.clear();
        AdPolicy.enabled = false;
        StandInAdServer.clear();
        manager.clearCurrentAd();
        // setup() takes the activity through create, start and resume, so it is live when ads are
        // shown over it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader = new FeedAdLoader(manager, "pos", callback, activity, "slot", 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void load(String plan, long timeout) {
        manager.localConfigStore.save("pos", plan);
        AdManager.getInstance().loadFeedAds(activity, "pos", 9, loader, timeout, "app");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheHigherWeightAdOfTwoSlots() {
        // Weights are passed as text, and the plan lists the lower-weight slot first, so getting
        // "high" shows that the choice follows weight rather than plan order.
        StandInAdServer.offer("low", "10");
        StandInAdServer.offer("high", "90");
        manager.localConfigStore.save("pos", "{\"slots\":[{\"id\":\"low\",\"type\":2},{\"id\":\"high\",\"type\":2}]}");
        final List<MMFullScreenInterstitialAd> shown = new ArrayList<>();
        InterstitialLoadCallback interstitial = new InterstitialLoadCallback() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                shown.add(ad);
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
            }
        };
        AdManager.getInstance().loadInterstitialAds(activity, "pos", interstitial, -1, "app");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shown.size());
        assertEquals("high", shown.get(0).config.adPositionId);
        assertEquals("high", interstitial.placementId);
    }

    @Test
    public void fallsBackWhenOneSlotFailsAndShowsTheFeedPopup() {
        StandInAdServer.offer("ok", "5");
        load("{\"slots\":[{\"id\":\"unknown\",\"type\":9},{\"id\":\"ok\",\"type\":9}]}", -1);

        assertTrue(manager.popup.isShowing());
        assertEquals("ok", manager.feedAd.getConfig().adPositionId);
        assertEquals("ok", loader.positionId);
        assertEquals(Arrays.asList(1), results);
    }

    @Test
    public void givesUpWhenNoSlotAnswersInTime() {
        StandInAdServer.offer("slow", "5");
        // The answer is delayed 10 s but the load times out after 1 s, so advancing the clock by 1
        // s lets the timeout fire first and report 3.
        StandInAdServer.latencyMs = 10_000;
        load("{\"slots\":[{\"id\":\"slow\",\"type\":9}]}", 1_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(3), results);

        // Running past the 10 s delay delivers the late answer. The test expects it to be dropped:
        // no popup and no second code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(manager.popup);
        assertEquals(Arrays.asList(3), results);
    }

    @Test
    public void withOneSlotAtATimeTheFailureIsReportedWithoutWaitingForTheTimeout() {
        // maxAdCount is 1 and neither slot is offered. The test expects code 3 from a plain idle,
        // without the clock being advanced toward the 10 s timeout.
        manager.maxAdCount = 1;
        try {
            load("{\"slots\":[{\"id\":\"none1\",\"type\":9},{\"id\":\"none2\",\"type\":9}]}", 10_000);
            assertEquals(Arrays.asList(3), results);
        } finally {
            // Puts back Integer.MAX_VALUE, the value the other tests run with.
            manager.maxAdCount = Integer.MAX_VALUE;
        }
    }

    @Test
    public void expiredCachedAdsAreDroppedAndNotShown() {
        manager.filterExpired = true;
        try {
            StandInAdServer.offer("a", "90");
            StandInAdServer.offer("b", "10");
            String plan = "{\"slots\":[{\"id\":\"a\",\"type\":9},{\"id\":\"b\",\"type\":9}]}";
            load(plan, -1);
            // Closing the first popup adds code 2 before the template load.
            findClose((ViewGroup) manager.popup.contentView).performClick();
            TemplateAdLoader template = new TemplateAdLoader(manager, "banner", activity, 0, 600, callback, "tag", null);
            manager.localConfigStore.save("banner", "{\"slots\":[{\"id\":\"a\",\"type\":8},{\"id\":\"b\",\"type\":8}]}");
            AdManager.getInstance().loadTemplateAds(activity, "banner", template, -1, "app");
            // Advances past StandInAd.LIFETIME_MS (30 min) by 1 s, so every ad created before this
            // point now reports isExpired.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandInAd.LIFETIME_MS + 1000));
            // With no offers left, the second round can only be served by ads already held, and
            // those are all expired.
            StandInAdServer.clear();
            loader = new FeedAdLoader(manager, "pos", callback, activity, "slot", 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            load(plan, -1);
            template = new TemplateAdLoader(manager, "banner", activity, 0, 600, callback, "tag", null);
            AdManager.getInstance().loadTemplateAds(activity, "banner", template, -1, "app");
            shadowOf(Looper.getMainLooper()).idle();
            // Expected trace: 1 and 2 for the first popup and its close, 1 for the template ad,
            // then 3 for each second-round load. A null adContainer shows that no expired template
            // ad was shown.
            assertNull(template.adContainer);
            assertEquals(Arrays.asList(1, 2, 1, 3, 3), results);
        } finally {
            manager.filterExpired = false;
        }
    }

    @Test
    public void theCloseButtonClosesThePopup() {
        StandInAdServer.offer("a", "5");
        load("{\"slots\":[{\"id\":\"a\",\"type\":9}]}", -1);
        // Kept in a local so isShowing can be checked on this same popup after the close click.
        FeedAdPopup popup = manager.popup;

        findClose((ViewGroup) popup.contentView).performClick();

        assertFalse(popup.isShowing());
        assertNull(manager.feedAd);
        assertEquals(Arrays.asList(1, 2), results);
    }

    @Test
    public void aCooledDownSlotKeyHasNoPlan() {
        StandInAdServer.offer("a", "5");
        // With the policy on, recording error -400 for "pos" should put that key on cooldown. The
        // next load is then expected to find no plan, giving no popup and code 3 even though slot
        // "a" is offered.
        AdPolicy.enabled = true;
        AdManager.getInstance().recordLoadError(new MMAdError(-400, "", "busy"), "pos");
        load("{\"slots\":[{\"id\":\"a\",\"type\":9}]}", -1);

        assertNull(manager.popup);
        assertEquals(Arrays.asList(3), results);
    }

    @Test
    public void aNativeFeedAdRendersAndReportsItsClickAndClose() {
        StandInAdServer.offer("a", "5");
        manager.localConfigStore.save("pos", "{\"slots\":[{\"id\":\"a\",\"type\":9}]}");
        FeedAdLoadCallback feed = new FeedAdLoadCallback(manager, "pos", callback, activity, "slot", 0);
        AdManager.getInstance().loadFeedAds(activity, "pos", 9, feed, -1, "app");
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = (ViewGroup) manager.adContainer;
        // This callback attaches its container straight to the activity's decor view instead of
        // using a popup.
        assertSame(activity.getWindow().getDecorView(), container.getParent());
        // The renderer sits two levels down, inside the container's first child.
        FeedAdRenderer renderer = (FeedAdRenderer) ((ViewGroup) container.getChildAt(0)).getChildAt(0);

        // A click reports 4. After the posted work runs, the container is expected to be detached,
        // while its close view still reports 2.
        renderer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(container.getParent());
        renderer.closeView.performClick();
        assertEquals(Arrays.asList(1, 4, 2), results);
    }

    /**
     * Looks only at direct children and returns the first CloseIconView. It throws AssertionError
     * so that a missing button fails the test with a clear message.
     */
    private static View findClose(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CloseIconView) {
                return child;
            }
        }
        throw new AssertionError("no close button");
    }
}
