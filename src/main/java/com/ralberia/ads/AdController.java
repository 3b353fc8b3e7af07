package com.ralberia.ads;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Holds the ad events that CacheEntryTask queues per slot, and hands them on to EventReporter.
public class AdController {
    public final Map<Integer, List<JSONObject>> pendingEvents = new HashMap<>();

    public static void flushEvents(AdController controller, Context context) {
        synchronized (controller.pendingEvents) {
            for (Map.Entry<Integer, List<JSONObject>> entry : controller.pendingEvents.entrySet()) {
                EventReporter.report(context, String.valueOf(entry.getKey()), new JSONArray(entry.getValue()).toString(), "");
            }
            controller.pendingEvents.clear();
        }
    }
}
