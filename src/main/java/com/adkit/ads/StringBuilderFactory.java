/*
 * Creates a new StringBuilder that already holds the given starting text.
 */
package com.adkit.ads;

public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
