package com.gamers.xpcxld.mi;

import java.nio.charset.StandardCharsets;

// Hidden-string holder: the bytes come back as text unchanged, no key is applied.
public final class StringFog {

    private StringFog() {
    }

    public static String decrypt(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
