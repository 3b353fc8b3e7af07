/*
 * Drives the game end to end under Robolectric: StartApp.launch passes the privacy dialog and
 * opens GameActivity, and idle moves the main looper's virtual clock forward to reach delayed work
 * such as the video end, the countdown and the timed interstitial. setUp empties the static
 * registries that outlive a test and registers a config for the reward position whose slots are
 * "video" (type 4) and "insert" (type 2). Each test then picks which ad appears by offering one of
 * those slot ids to StandInAdServer. Results are read from the decor view, searched with find and
 * text, and from the messages the game sent to UnityPlayer.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.mi.Constans;
import com.android.mi.StartActivity;
import com.android.support.sdk.Gs;
import com.unity3d.player.UnityPlayer;
import com.wc.ads.AdManager;
import com.wc.ads.AdPlan;
import com.wc.ads.FeedAdManager;
import com.xiaomi.ad.mediation.StandInAdServer;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The game from its start: consent, the player, its ads and results, the notice, the countdown and the way out. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    /**
     * The process-wide FeedAdManager; the game's shown ads and config stores are read from it, so
     * setUp must clear its current ad.
     */
    private final FeedAdManager manager = FeedAdManager.Holder.INSTANCE;

    @Before
    public void setUp() {
        // Static state lives on between tests in one run, so every shared registry is reset here
        // before the test adds its own offers.
        AdManager.instance = null;
        AdPlan.cooldownKeys.clear();
        StandInAdServer.clear();
        manager.clearCurrentAd();
        UnityPlayer.messages.clear();
        Gs.clear();
        // The reward position's plan lists slot "video" of type 4 and slot "insert" of type 2; a
        // test that clears Gs removes it again.
        Gs.putConfig(Constans.DEFAULT_RewardVideo_POSITION_ID,
                "{\"slots\":[{\"id\":\"video\",\"type\":4},{\"id\":\"insert\",\"type\":2}]}");
    }

    /** Opens the game once the plans that it asked the config service for are saved. */
    private GameActivity open() throws Exception {
        GameActivity game = StartApp.launch().get();
        // idle(0) runs every main-looper task that is already due, without advancing the clock.
        idle(0);
        // Waiting on an empty task submitted to the manager's executor returns only once that task
        // has run, and by then the work queued on the executor before it is taken to be done.
        manager.executor.submit(() -> {
        }).get();
        return game;
    }

    /**
     * Advances the main looper's virtual clock by ms and runs each task that falls due on the way,
     * so a 65000 ms wait costs no real time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Depth-first walk that adds a matching view before its children, so the list is in tree order
     * and get(0) is the topmost match; found is filled in place and returned for chaining.
     */
    private static List<View> find(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void consentOpensTheGameInThePlayerWithTheNoticeIcon() {
        GameActivity game = StartApp.launch().get();
        idle(0);

        // The first log entry under tag GameApplication records the agreement given in the privacy
        // dialog during launch.
        assertTrue(ShadowLog.getLogsForTag("GameApplication").get(0).msg.contains("agreed"));
        assertSame(game, UnityPlayer.currentActivity);
        // The player's view sits directly in the content frame, and the activity lifecycle has
        // already resumed it.
        assertSame(game.findViewById(android.R.id.content), game.mUnityPlayer.getParent());
        assertTrue(game.mUnityPlayer.calls.contains("resume"));
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // The first ImageView in tree order is the notice icon and the first ScrollView is its
        // text, which stays hidden until the icon is clicked.
        ImageView icon = (ImageView) find(decor, ImageView.class, new ArrayList<>()).get(0);
        View info = find(decor, ScrollView.class, new ArrayList<>()).get(0);
        assertEquals(View.GONE, info.getVisibility());
        icon.performClick();
        assertEquals(View.VISIBLE, info.getVisibility());

        // Two show calls on a new ProbNotice leave exactly two ImageViews in the decor, counting
        // the icon found above.
        ProbNotice notice = new ProbNotice(game, "notice");
        notice.show();
        notice.show();
        idle(0);
        assertEquals(2, find(decor, ImageView.class, new ArrayList<>()).size());
    }

    /**
     * Returns the first TextView in tree order whose text starts with prefix, or null when none
     * does; tests use null to mean a layer is gone.
     */
    private static TextView text(ViewGroup decor, String prefix) {
        for (View view : find(decor, TextView.class, new ArrayList<>())) {
            if (((TextView) view).getText().toString().startsWith(prefix)) {
                return (TextView) view;
            }
        }
        return null;
    }

    /**
     * Clicks the second child of the label's parent, which in these ad layers is the close
     * control, then checks that the label has left the tree; a label that is not there makes the
     * click throw NullPointerException on text's null.
     */
    private static void close(ViewGroup decor, String prefix) {
        ((ViewGroup) text(decor, prefix).getParent()).getChildAt(1).performClick();
        idle(0);
        assertNull(text(decor, prefix));
    }

    @Test
    public void aRewardAdPassesOneWhenItPlaysToTheEndAndZeroWhenClosedEarlyOrNotThere() throws Exception {
        // The reward config's "video" slot now has an ad to serve.
        StandInAdServer.offer("video", "5");
        GameActivity game = open();
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        game.ShowRewardAd();
        idle(0);
        assertNotNull(text(decor, "Video ad video"));
        // Advancing by MMRewardVideoAd.videoMs plays the video to its end, and the game sends
        // result 1 to the player while the layer is still shown.
        idle(MMRewardVideoAd.videoMs);
        assertEquals(Collections.singletonList("Helper.setADCallback(1)"), UnityPlayer.messages);
        close(decor, "Video ad");

        // In the second run, closing after 1000 ms ends the video early and sends 0.
        game.ShowRewardAd();
        idle(1000);
        close(decor, "Video ad");
        // With nothing offered, no video layer appears and 0 is sent without any wait.
        StandInAdServer.clear();
        game.ShowRewardAd();
        idle(0);
        assertNull(text(decor, "Video ad"));
        assertEquals(Arrays.asList("Helper.setADCallback(1)", "Helper.setADCallback(0)", "Helper.setADCallback(0)"),
                UnityPlayer.messages);
    }

    @Test
    public void theCountdownShowsItsLastTenSecondsThenAnInterstitialThatCloses() throws Exception {
        // Only the "insert" slot is served, so the timed interstitial can show while the reward
        // slot has nothing.
        StandInAdServer.offer("insert", "5");
        GameActivity game = open();
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // At 65 s the decor's layer count is taken; by 71 s one more layer holds the countdown,
        // showing 8, and there is no ad label yet.
        idle(65000);
        int layers = decor.getChildCount();
        idle(6000);
        assertEquals(layers + 1, decor.getChildCount());
        assertNotNull(text(decor, "8"));
        assertNull(text(decor, "Ad insert"));
        // By 80 s the countdown layer is gone and the manager's interstitial view is attached.
        idle(9000);
        assertNull(text(decor, "8"));
        assertTrue(manager.interstitialAd.view.isAttachedToWindow());
        close(decor, "Ad insert");

        // showInterstitial shows the slot again on demand, without the countdown.
        game.showInterstitial();
        idle(0);
        assertNotNull(text(decor, "Ad insert"));
    }

    @Test
    public void aSlotKeyThatTheConfigServiceHasNoPlanForGetsNoReward() throws Exception {
        // Clearing Gs removes the reward config registered in setUp, so the position has no plan
        // even though "video" is offered: nothing is saved locally and the reward reports 0.
        Gs.clear();
        StandInAdServer.offer("video", "5");
        GameActivity game = open();
        game.ShowRewardAd();
        idle(6000);
        assertNull(manager.localConfigStore.getValue(Constans.DEFAULT_RewardVideo_POSITION_ID));
        assertEquals(Collections.singletonList("Helper.setADCallback(0)"), UnityPlayer.messages);
    }

    @Test
    public void theQuitCallAndTheBackKeyEndTheGameAndThePlayerFollowsTheActivity() {
        ActivityController<GameActivity> controller = StartApp.launch();
        GameActivity game = controller.get();
        // pause, then resume, on the activity reach the player as its last two calls, in that
        // order.
        controller.pause().resume();
        assertEquals(Arrays.asList("pause", "resume"), game.mUnityPlayer.calls.subList(game.mUnityPlayer.calls.size() - 2,
                game.mUnityPlayer.calls.size()));
        // AD_QuitGame finishes the activity; destroying it afterwards destroys the player too.
        game.AD_QuitGame();
        assertTrue(game.isFinishing());
        controller.destroy();
        assertTrue(game.mUnityPlayer.calls.contains("destroy"));

        game = StartApp.launch().get();
        // A back-key ACTION_DOWN alone finishes a fresh game.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
    }

    @Test
    public void aSplashAdShowsInItsOwnLayerUntilSkipped() {
        String splash = Constans.SPLASH_POSITION_ID;
        // SPLASH_POSITION_ID is a static read during launch, so it is swapped only for the launch
        // and restored at once, before any assertion can fail and leave it changed.
        Constans.SPLASH_POSITION_ID = "splash";
        StandInAdServer.offer("splash", "5");
        GameActivity game = StartApp.launch().get();
        Constans.SPLASH_POSITION_ID = splash;
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        idle(0);
        int layers = decor.getChildCount();
        // Skipping the splash removes its layer, which is one direct child of the decor.
        close(decor, "Splash ad");
        assertEquals(layers - 1, decor.getChildCount());
    }

    @Test
    public void anOfflineStartShowsNoAdAndTheRewardFails() {
        BooleanSupplier online = StartActivity.onlineStartTimeCallback;
        // The start-time check reports offline; finally restores the original so later tests start
        // online even when an assertion fails.
        StartActivity.onlineStartTimeCallback = () -> false;
        StandInAdServer.offer("video", "5");
        StandInAdServer.offer("insert", "5");
        try {
            GameActivity game = StartApp.launch().get();
            game.showInterstitial();
            game.ShowRewardAd();
            // 80 s covers the time the countdown test needs for its interstitial, yet no label
            // starting with "Ad" appears and the single reward call sends 0.
            idle(80000);
            assertNull(text((ViewGroup) game.getWindow().getDecorView(), "Ad"));
            assertEquals(Collections.singletonList("Helper.setADCallback(0)"), UnityPlayer.messages);
        } finally {
            StartActivity.onlineStartTimeCallback = online;
        }
    }

    @Test
    public void limitCountPassesEveryNthCountAndOnceTheWaitIsOver() {
        // Six count calls on one key return true on the third and sixth only.
        LimitCount limit = new LimitCount(3600000, 3, 1);
        List<Boolean> counts = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            counts.add(limit.count("a"));
        }
        assertEquals(Arrays.asList(false, false, true, false, false, true), counts);
        // With the first argument at 3600000, limit returns false on both calls; with it at 0, the
        // second call returns true.
        assertFalse(limit.limit("b"));
        assertFalse(limit.limit("b"));
        LimitCount noWait = new LimitCount(0, 3, 1);
        assertFalse(noWait.limit("b"));
        assertTrue(noWait.limit("b"));
        // pass() is false on this instance after the calls above.
        assertFalse(limit.pass());
    }
}
