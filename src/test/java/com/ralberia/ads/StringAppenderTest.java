/*
 * Each appendDecoded call adds its decoded value and then its separator, so two calls build
 * "a,b;".
 */
package com.ralberia.ads;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringAppenderTest {

    @Test
    public void appendsEachValueWithItsSeparator() {
        StringBuilder builder = new StringBuilder();
        StringAppender.appendDecoded("a".getBytes(), "key", builder, ",");
        StringAppender.appendDecoded("b".getBytes(), "key", builder, ";");
        assertEquals("a,b;", builder.toString());
    }
}
