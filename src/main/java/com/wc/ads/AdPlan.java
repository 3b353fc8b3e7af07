package com.wc.ads;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad slots to load for a slot key. The plan is the config saved under that key in
 * FeedAdManager's local config store, a JSON object whose "slots" array lists {"id", "type", "count"}; slots whose id is
 * in cooldownKeys are left out, and a key that is itself cooling down has no slots.
 */
public class AdPlan {
    public static final List<String> cooldownKeys = new ArrayList<>();

    public static class AdSlotParams {
        public String key;
        public int type;
        public int adCount = 1;
    }

    private final List<AdSlotParams> slots = new ArrayList<>();

    public void load(String slotKey, String appId) throws Exception {
        slots.clear();
        String config = FeedAdManager.Holder.INSTANCE.localConfigStore.getValue(slotKey);
        if (TextUtils.isEmpty(config) || cooldownKeys.contains(slotKey)) {
            return;
        }
        JSONArray array = new JSONObject(config).getJSONArray("slots");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            AdSlotParams slot = new AdSlotParams();
            slot.key = item.getString("id");
            slot.type = item.getInt("type");
            slot.adCount = item.optInt("count", 1);
            if (!cooldownKeys.contains(slot.key)) {
                slots.add(slot);
            }
        }
    }

    public List<AdSlotParams> getSlots() {
        return slots;
    }
}
