/*
 * Shows a TimedPopup over HostActivity, which show returns and records as TimedPopup.current, and
 * checks how it leaves. Calling dismiss before its duration has passed leaves it showing.
 * Advancing the main looper by the duration removes it, and so does pausing the activity.
 */
package com.ralberia.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The popup shows over its activity and goes away by itself. */
@RunWith(RobolectricTestRunner.class)
public class TimedPopupTest {

    /** The service name the popup asks for is a hidden string; this host answers it with the window manager. */
    public static class HostActivity extends Activity {
        @Override
        public Object getSystemService(String name) {
            // An empty name is answered as WINDOW_SERVICE; every other name passes through
            // unchanged.
            return super.getSystemService(name.isEmpty() ? WINDOW_SERVICE : name);
        }
    }

    @Test
    public void showsThenDismissesItselfAfterItsDuration() {
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        TimedPopup popup = new TimedPopup(activity, Gravity.BOTTOM, 5000).show();

        assertTrue(popup.isShowing());
        assertSame(popup, TimedPopup.current);
        assertNotNull(popup.container);
        popup.dismiss();
        // An early dismiss has no effect while the 5000 ms are still running.
        assertTrue(popup.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(popup.isShowing());
    }

    @Test
    public void dismissesWhenItsActivityPauses() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        TimedPopup popup = new TimedPopup(controller.get(), Gravity.TOP, 0).show();

        controller.pause();
        assertFalse(popup.isShowing());
    }
}
