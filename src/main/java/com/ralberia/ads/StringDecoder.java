package com.ralberia.ads;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

// Hidden strings come back as text unchanged (no key is applied). encodeBytes/toText are
// SecureStore's storage encoding: plain Base64, kept in the hex form that SecureStore.get reads.
public final class StringDecoder {
    /** Size of a feed ad's picture in dp; FeedAdLoader keeps it within 60..150. */
    public static int iconSizeDp = 60;

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String encodeBytes(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : Base64.encode(data, Base64.NO_WRAP)) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    public static String toText(byte[] data) {
        return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /** An ad's weight as a number; 0 when it is missing or not a number. */
    public static long parseWeight(String weight) {
        try {
            return weight == null ? 0L : Math.round(Double.parseDouble(weight.trim()));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
