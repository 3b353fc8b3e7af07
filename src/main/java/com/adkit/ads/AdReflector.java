package com.adkit.ads;

import org.json.JSONObject;

import java.lang.reflect.Field;

/** Reads the network ad behind a mediation ad and its id, source and eCPM by field name. */
public final class AdReflector {
    public static final String methodName = "onCreate";

    private AdReflector() {
    }

    public static Object unwrap(Object ad) {
        return field(ad, "ad");
    }

    public static String getAdId(Object ad) {
        Object value = field(ad, "adId");
        return value == null ? "" : value.toString();
    }

    public static String getSource(Object ad) {
        Object value = field(ad, "source");
        return value == null ? "" : value.toString();
    }

    public static int getEcpm(Object ad) {
        Object value = field(ad, "ecpm");
        return value instanceof Number ? ((Number) value).intValue() : -1;
    }

    /** The value of the named field of target or of its superclasses, or of a JSON answer; null where there is none. */
    public static Object field(Object target, String name) {
        if (target instanceof JSONObject) {
            return ((JSONObject) target).opt(name);
        }
        for (Class<?> type = target == null ? null : target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }
}
