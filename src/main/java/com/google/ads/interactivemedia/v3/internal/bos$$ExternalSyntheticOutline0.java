/*
 * Starts a StringBuilder with the given text, ready for further appends.
 */
package com.google.ads.interactivemedia.v3.internal;

public final class bos$$ExternalSyntheticOutline0 {

    public static StringBuilder m(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}
