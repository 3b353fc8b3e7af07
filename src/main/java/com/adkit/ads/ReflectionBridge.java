package com.adkit.ads;

import android.text.TextUtils;

import java.lang.reflect.Method;

/** Calls a method by name on a target object that the bridge holds once it is ready. */
public class ReflectionBridge {
    private static final ReflectionBridge instance = new ReflectionBridge();
    public Object target;

    public static ReflectionBridge getInstance() {
        return instance;
    }

    public boolean isReady() {
        return target != null;
    }

    /** Invokes the method, looked up on className where one is given, else on the target's class. */
    public static Object invoke(Object target, String method, String className, Class<?>[] types, Object[] args) {
        try {
            Class<?> type = TextUtils.isEmpty(className) ? target.getClass() : Class.forName(className);
            Method m = type.getDeclaredMethod(method, types);
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
