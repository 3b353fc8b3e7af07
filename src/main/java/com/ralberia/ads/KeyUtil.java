package com.ralberia.ads;

public final class KeyUtil {


    public static String makeKey(String prefix, long slotId) {
        return prefix + slotId;
    }
}
