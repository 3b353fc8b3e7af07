/*
 * Drives FeedAdManager's listeners through AdManager on a plain activity. Each test saves a slot
 * plan under a key in localConfigStore, offers an ad for the slot id to StandInAdServer, and loads
 * by key with a listener. It then idles the main looper and checks the ad view the manager holds
 * and the codes the AdCallback collected. In these tests a shown ad adds 1, a close adds 2 and a
 * failed load adds 3. The last tests check the code mapping of ResultOnceCallback and
 * ResultForwardCallback, and that a config answer from Gs reaches its callback and the local
 * store.
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.xiaomi.ad.mediation.StandInAdServer;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The interstitial and template listeners show the stand-in's ads; result callbacks; config answers. */
@RunWith(RobolectricTestRunner.class)
public class AdListenersTest {
    /**
     * The shared singleton; setUp clears its current ad so one test's ad does not show in the
     * next.
     */
    private final FeedAdManager manager = FeedAdManager.Holder.INSTANCE;
    private final List<Integer> results = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void result(int code) {
            results.add(code);
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        // Shared statics outlive a test, so each registry is reset before the test saves its own
        // plans.
        AdManager.instance = null;
        AdPlan.cooldownKeys.clear();
        StandInAdServer.clear();
        Gs.clear();
        manager.clearCurrentAd();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anInterstitialShowsAndReportsItsClose() {
        StandInAdServer.offer("i1", "5");
        // Plan for key "insert" with one slot, "i1", of type 5; after loading, the listener's
        // adPositionId names the slot it used.
        manager.localConfigStore.save("insert", "{\"slots\":[{\"id\":\"i1\",\"type\":5}]}");
        AdLoadListener listener = new AdLoadListener(manager, "insert", callback, activity, "place", false, 0);
        AdManager.getInstance().loadInterstitialAds(activity, "insert", listener, -1, "app");
        idle();

        MMFullScreenInterstitialAd ad = manager.interstitialAd;
        assertTrue(ad.view.isAttachedToWindow());
        assertEquals("i1", listener.adPositionId);
        // Clicking the close view detaches the ad and adds 2 after the 1 from showing.
        ad.closeView.performClick();
        idle();

        assertFalse(ad.view.isAttachedToWindow());
        assertEquals(Arrays.asList(1, 2), results);
    }

    @Test
    public void whenTheFirstInterstitialFailsTheFallbackListenerShowsTheOther() {
        StandInAdServer.offer("i2", "5");
        // Slot "none" has no offered ad, so the first load reports 3, and the callback then loads
        // "second", whose slot "i2" is offered, through the fallback listener.
        manager.localConfigStore.save("first", "{\"slots\":[{\"id\":\"none\",\"type\":5}]}");
        manager.localConfigStore.save("second", "{\"slots\":[{\"id\":\"i2\",\"type\":2}]}");
        final FullScreenLoadListener fallback = new FullScreenLoadListener(manager, "second", callback, activity, "place", false, 0);
        AdCallback first = new AdCallback() {
            @Override
            public void result(int code) {
                results.add(code);
                if (code == 3) {
                    AdManager.getInstance().loadInterstitialAds(activity, "second", fallback, -1, "app");
                }
            }
        };
        AdManager.getInstance().loadInterstitialAds(activity, "first",
                new AdLoadListener(manager, "first", first, activity, "place", false, 0), -1, "app");
        idle();

        assertEquals("i2", fallback.positionId);
        manager.interstitialAd.closeView.performClick();
        idle();
        // The codes in order are 3 from the failed first load, 1 when i2 shows and 2 when it
        // closes.
        assertEquals(Arrays.asList(3, 1, 2), results);
    }

    @Test
    public void aTemplateAdRendersIntoItsContainerUntilDismissed() {
        StandInAdServer.offer("t1", "5");
        manager.localConfigStore.save("banner", "{\"slots\":[{\"id\":\"t1\",\"type\":8}]}");
        // The ad view is placed in the config's templateContainer and shows the slot's label;
        // showing adds 1.
        TemplateAdLoader loader = new TemplateAdLoader(manager, "banner", activity, 0, 600, callback, "tag", null);
        AdManager.getInstance().loadTemplateAds(activity, "banner", loader, -1, "app");
        idle();

        MMTemplateAd ad = manager.templateAd;
        assertTrue(ad.view.isAttachedToWindow());
        assertSame(ad.config.templateContainer, ad.view.getParent());
        assertEquals("Ad t1", ((TextView) ad.view).getText().toString());
        assertEquals(Arrays.asList(1), results);

        // Closing detaches the loader's container, not only the ad view, and adds 2.
        ad.closeView.performClick();
        idle();
        assertFalse(loader.adContainer.isAttachedToWindow());
        assertEquals(Arrays.asList(1, 2), results);
    }

    @Test
    public void resultCallbacksAddTheFinalResultOnce() {
        // Feeding 1, 2, 3, 6 yields 1, 2, 8, 3: one 8 is added and 6 never reaches the wrapped
        // callback as itself.
        ResultOnceCallback once = new ResultOnceCallback(callback);
        once.result(1);
        once.result(2);
        once.result(3);
        once.result(6);
        assertEquals(Arrays.asList(1, 2, 8, 3), results);

        results.clear();
        // ResultForwardCallback passes 1, 6 and 3 through unchanged with nothing added, while 7
        // alone is followed by an added 8.
        ResultForwardCallback forward = new ResultForwardCallback(callback);
        forward.result(1);
        forward.result(6);
        forward.result(3);
        assertEquals(Arrays.asList(1, 6, 3), results);

        results.clear();
        new ResultForwardCallback(callback).result(7);
        assertEquals(Arrays.asList(7, 8), results);
    }

    @Test
    public void aConfigAnswerReachesItsCallbackAndIsSaved() throws Exception {
        final List<String> answers = new ArrayList<>();
        Gs.ConfigCallback configCallback = new Gs.ConfigCallback() {
            @Override
            public void onResult(String result) {
                answers.add(result);
            }
        };
        Gs.putConfig("cfg", "{\"slots\":[{\"id\":\"a\",\"type\":5}]}");
        // The answer reaches the callback once the main looper runs; waiting on an empty executor
        // task then lets the save into localConfigStore finish.
        manager.requestConfig("cfg", configCallback);
        idle();
        manager.executor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
        assertEquals(Arrays.asList("{\"slots\":[{\"id\":\"a\",\"type\":5}]}"), answers);
        assertEquals("{\"slots\":[{\"id\":\"a\",\"type\":5}]}", manager.localConfigStore.getValue("cfg"));

        // An empty answer leaves the saved config in force.
        Gs.clear();
        manager.requestConfig("cfg", configCallback);
        idle();
        // The second request's callback still gets the saved config, remoteConfigStore holds
        // nothing for the key, and localConfigStore keeps it.
        assertEquals("{\"slots\":[{\"id\":\"a\",\"type\":5}]}", answers.get(1));
        assertNull(manager.remoteConfigStore.getValue("cfg"));
        assertNotNull(manager.localConfigStore.getValue("cfg"));
    }
}
