package com.ralberia.ads;

import android.content.Context;
import android.text.TextUtils;

public class SecureStore {
    public static StoreImpl store;

    public static void put(Context context, String key, String value) {
        try {
            if(context==null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;

            // 1, 키를 만들고...
            String encodedKey = StringDecoder.encodeBytes(key.getBytes("UTF-8"));
            String encodedValue = StringDecoder.encodeBytes(value.getBytes("UTF-8"));

            // 1, 저장할 객체가 없으면 만들고
            if(store==null) {
                store = new StoreImpl(context);
            }
            StoreImpl current = store;
            if(current.editor==null) {
                current.editor = current.new Editor();
            }
            StoreImpl.Editor editor = current.editor;

            // 1, 캐시에 담고 저장 작업을 실행기에 넘긴다.
            synchronized(current.lock) {
                current.getCache().put(encodedKey, encodedValue);
            }
            StoreImpl.executor.execute(new CommitTask(editor));



        } catch(Exception e) {}
    }

    public static String get(Context context, String key) {
        if(context==null || TextUtils.isEmpty(key)) return "";

        // 1, 저장할 객체가 없으면 만들고
        if(store==null) {
            store = new StoreImpl(context);
        }
        StoreImpl current = store;
        if(current.reader==null) {
            current.reader = current.new Reader();
        }
        StoreImpl.Reader reader = current.reader;

        try {
            // 1, 키를 만들고...
            String encodedKey = StringDecoder.encodeBytes(key.getBytes("UTF-8"));

            // 16진 문자열을 바이트로 바꾼 뒤 문자열로 되돌린다.
            String value = reader.getString(encodedKey, null);
            if(!TextUtils.isEmpty(value)) {
                byte[] b = new byte[value.length()/2];
                for (int i = 0; i < b.length; i++) {
                    int index = i * 2;
                    String sub = value.substring(index, index + 2);
                    b[i] = (byte)Integer.valueOf(sub,16).intValue();
                }
                return StringDecoder.toText(b);
            }
            return "";
        } catch(Exception e) {
            return null;
        }
    }

}
