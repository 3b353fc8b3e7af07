/*
 * Runs CacheEntryTask directly with a threshold of 2 for slot 7. The first event is queued in the
 * controller's pendingEvents and nothing is logged. The second event empties the queue and logs
 * one line that begins with the slot number and a bracketed list. With AdTarget and a threshold of
 * 1, slot 9 flushes on its first event.
 */
package com.ralberia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.wc.ads.AdTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Events queue per slot and are flushed to EventReporter at the threshold. */
@RunWith(RobolectricTestRunner.class)
public class CacheEntryTaskTest {

    @Test
    public void queuesUntilTheThresholdThenFlushes() {
        Context context = RuntimeEnvironment.getApplication();
        AdController controller = new AdController();
        new CacheEntryTask(controller, 7, "show", "id1", "tag", "", 2, context).run();
        assertEquals(1, controller.pendingEvents.get(7).size());
        assertTrue(ShadowLog.getLogsForTag(EventReporter.TAG).isEmpty());

        new CacheEntryTask(controller, 7, "click", "id1", "tag", "", 2, context).run();
        // The map is empty afterwards, so the flushed slot's entry is removed rather than left
        // holding an empty list.
        assertTrue(controller.pendingEvents.isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag(EventReporter.TAG).size());
        assertTrue(ShadowLog.getLogsForTag(EventReporter.TAG).get(0).msg.startsWith("7=[{"));

        AdTarget target = new AdTarget();
        new CacheEntryTask(target, 9, "show", "id2", "tag", "", 1, context).run();
        assertTrue(target.pendingEvents.isEmpty());
        assertTrue(ShadowLog.getLogsForTag(EventReporter.TAG).get(1).msg.startsWith("9=[{"));
    }
}
