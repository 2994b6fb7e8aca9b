/*
 * Joins a string, an int and a second string into a StringBuilder left open for more appends.
 */
package drm;

public final class StringBuilderHelper {
    public static StringBuilder build(String text, int n, String text2) {
        return new StringBuilder(text).append(n).append(text2);
    }
}
