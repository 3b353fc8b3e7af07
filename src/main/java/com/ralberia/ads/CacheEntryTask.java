package com.ralberia.ads;

import android.content.Context;

import com.wc.ads.AdTarget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CacheEntryTask implements Runnable {
    public final int mode;
    public final Object owner;   // AdTarget 또는 AdController

    public final int slot;
    public final String type;
    public final String impressionId;
    public final String tag;
    public final String payload;
    public final int threshold;
    public final Context appContext;

    public CacheEntryTask(AdTarget target,
            final int slotId, final String type, final String impressionId,
            final String tag, final String payload, final int threshold,
            final Context ctx) {
        this.mode = 1;
        this.owner = target;
        this.slot = slotId;
        this.type = type;
        this.impressionId = impressionId;
        this.tag = tag;
        this.payload = payload;
        this.threshold = threshold;
        this.appContext = ctx;
    }

    public CacheEntryTask(AdController controller,
            final int slotId, final String type, final String impressionId,
            final String tag, final String payload, final int threshold,
            final Context ctx) {
        this.mode = 0;
        this.owner = controller;
        this.slot = slotId;
        this.type = type;
        this.impressionId = impressionId;
        this.tag = tag;
        this.payload = payload;
        this.threshold = threshold;
        this.appContext = ctx;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                try {
                    synchronized (((AdController) owner).pendingEvents) {
                        List<JSONObject> queue = ((AdController) owner).pendingEvents.get(slot);
                        if (queue == null) {
                            queue = new ArrayList<>();
                            ((AdController) owner).pendingEvents.put(slot, queue);
                        }

                        JSONObject event = new JSONObject();
                        event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
                        event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), impressionId);
                        event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), slot);
                        event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag);
                        event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
                        event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        queue.add(event);

                        if (queue.size() >= threshold) {
                            AdController.flushEvents((AdController) owner, appContext);
                        }
                    }
                } catch (Throwable t) {
                }
                break;

            case 1:
                try {
                    synchronized (((AdTarget) owner).pendingEvents) {
                        List<JSONObject> queue = ((AdTarget) owner).pendingEvents.get(slot);
                        if (queue == null) {
                            queue = new ArrayList<>();
                            ((AdTarget) owner).pendingEvents.put(slot, queue);
                        }

                        JSONObject event = new JSONObject();
                        event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
                        event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), impressionId);
                        event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), slot);
                        event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag);
                        event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
                        event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        queue.add(event);

                        if (queue.size() >= threshold) {
                            AdTarget.flushEvents((AdTarget) owner, appContext);
                        }
                    }
                } catch (Throwable t) {
                }
                break;
        }
    }
}
