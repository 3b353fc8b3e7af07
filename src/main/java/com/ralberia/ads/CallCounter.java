package com.ralberia.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

// 슬롯별 호출 횟수를 센다.
public class CallCounter {

    public static final String keyPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public Map<String, Integer> counts = new HashMap<>();




    public static class Holder {
        public static final CallCounter INSTANCE = new CallCounter();
    }

    public void incrementCount(Context context, int slotId, int use) {
        if(4==use) {
            synchronized(counts) {
                // 1, 키를 만들고...
                String key = keyPrefix + slotId;
                int nextCount = 1;

                // 2, 캐시에서 꺼내거나 저장소에서 읽어 온다.
                if(counts.containsKey(key)) {
                    nextCount = counts.get(key) + 1;
                } else {
                    String value = SecureStore.get(context, key);
                    int oldCount = 0;
                    if(!TextUtils.isEmpty(value)) {
                        oldCount = Integer.valueOf(value);
                    }
                    nextCount = oldCount + 1;
                }
                if(nextCount<1) nextCount = 1;

                // 3, 캐시에 담고 저장소에 다시 쓴다.
                counts.put(key, nextCount);
                SecureStore.put(context, key, ""+nextCount);
            }
        }
    }
}
