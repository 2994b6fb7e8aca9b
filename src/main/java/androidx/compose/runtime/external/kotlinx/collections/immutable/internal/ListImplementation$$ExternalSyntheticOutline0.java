/*
 * Starts a StringBuilder holding three text parts with two ints between them, left open for
 * further appends.
 */
package androidx.compose.runtime.external.kotlinx.collections.immutable.internal;

public final class ListImplementation$$ExternalSyntheticOutline0 {

    /**
     * m("a=", 1, ", b=", 2, ".") holds "a=1, b=2.".
     */
    public static StringBuilder m(String first, int firstValue, String second, int secondValue, String third) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(firstValue);
        builder.append(second);
        builder.append(secondValue);
        builder.append(third);
        return builder;
    }
}
