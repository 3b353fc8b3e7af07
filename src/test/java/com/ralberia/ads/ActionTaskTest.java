/*
 * Builds an ActionRequest, a ClickRequest, a ViewRequest or a CancelSignal on a Robolectric
 * activity, sets the fields that choose a branch, and runs ActionTask synchronously on the test
 * thread. The outcome is read from the intent the shadow activity recorded, from the log under
 * EventReporter.TAG, and from the listener, which records "ok" or "error" plus the message in
 * arrival order.
 */
package com.ralberia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.wc.ads.ActionRequest;
import com.wc.ads.ClickRequest;
import com.wc.ads.Dispatcher;
import com.wc.ads.ViewRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Each kind of ActionTask request takes its own branch. */
@RunWith(RobolectricTestRunner.class)
public class ActionTaskTest {
    private Activity activity;
    /**
     * Callbacks are kept in arrival order, so a test checks both how many came and of which kind.
     */
    private final List<String> results = new ArrayList<>();
    private final ActionListener listener = new ActionListener() {
        @Override
        public void onSuccess() {
            results.add("ok");
        }

        @Override
        public void onError(String message) {
            results.add("error " + message);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void webUrlOpensInTheBrowserOrThroughNavigator() {
        ActionRequest request = new ActionRequest(activity);
        request.url = "https://example.com/a";
        request.openInBrowser = true;
        request.callback = listener;
        // run is called directly, so the intent is already recorded by the next line.
        new ActionTask(request).run();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/a", browser.getDataString());
        // The browser intent carries exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, browser.getFlags());

        // A ClickRequest with a url but no openInBrowser still opens the url as ACTION_VIEW; both
        // requests report success.
        ClickRequest click = new ClickRequest(activity);
        click.url = "https://example.com/b";
        click.callback = listener;
        new ActionTask(click).run();
        Intent navigated = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigated.getAction());
        assertEquals("https://example.com/b", navigated.getDataString());
        assertEquals(List.of("ok", "ok"), results);
    }

    @Test
    public void deepLinkOpensInItsPackage() {
        ViewRequest request = new ViewRequest(activity);
        request.deepLink = "game://level/2";
        request.packageName = "com.example.game";
        request.callback = listener;
        // deepLink becomes the intent's data and packageName restricts the intent to that package.
        new ActionTask(request).run();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("game://level/2", intent.getDataString());
        assertEquals("com.example.game", intent.getPackage());
        assertEquals(List.of("ok"), results);
    }

    @Test
    public void emptyRequestOpensNothingAndStillSucceeds() {
        ClickRequest request = new ClickRequest(activity);
        request.callback = listener;
        // With no url, deep link, target or event set, nothing is started, yet onSuccess still
        // runs.
        new ActionTask(request).run();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of("ok"), results);
    }

    @Test
    public void eventIsReportedInsteadOfOpening() {
        ViewRequest request = new ViewRequest(activity);
        request.eventKey = "shown";
        request.eventValue = "banner";
        request.extra = "slot 3";
        request.url = "https://example.com";
        // With event fields set, the event is logged as key=value followed by extra and the url is
        // not opened; no callback is set, so this branch runs without one.
        new ActionTask(request).run();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("shown=banner slot 3", ShadowLog.getLogsForTag(EventReporter.TAG).get(0).msg);
    }

    @Test
    public void targetAppIsOpenedOnlyWhenInstalled() {
        ComponentName main = new ComponentName("com.example.other", "com.example.other.Main");
        PackageInfo info = new PackageInfo();
        info.packageName = main.getPackageName();
        // Installing the package, its activity and a MAIN/LAUNCHER filter lets the package manager
        // resolve a launch intent for that package.
        shadowOf(activity.getPackageManager()).installPackage(info);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);

        ActionRequest request = new ActionRequest(activity);
        request.target = main.getPackageName();
        request.payload = "other://start";
        request.options = "from ad";
        // The started intent targets the resolved launcher activity and carries payload as its
        // data and options under Dispatcher.EXTRA.
        new ActionTask(request).run();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(main, intent.getComponent());
        assertEquals("other://start", intent.getDataString());
        assertEquals("from ad", intent.getStringExtra(Dispatcher.EXTRA));

        ClickRequest missing = new ClickRequest(activity);
        missing.target = "com.example.absent";
        missing.callback = listener;
        // A package that is not installed starts nothing but still reports success; results holds
        // a single "ok" because the first request had no callback.
        new ActionTask(missing).run();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of("ok"), results);
    }

    @Test
    public void clickFailureReachesTheListener() {
        // startActivity throws here, so the failure path runs and the exception's message reaches
        // onError.
        ContextWrapper refusing = new ContextWrapper(activity) {
            @Override
            public void startActivity(Intent intent) {
                throw new ActivityNotFoundException("no viewer");
            }
        };
        ClickRequest request = new ClickRequest(refusing);
        request.deepLink = "game://x";
        request.callback = listener;
        new ActionTask(request).run();

        assertEquals(List.of("error no viewer"), results);
    }

    @Test
    public void cancelSignalIsSet() {
        CancelSignal signal = new CancelSignal();
        // A CancelSignal run through ActionTask is marked cancelled.
        new ActionTask(signal).run();
        assertTrue(signal.cancelled);
    }
}
