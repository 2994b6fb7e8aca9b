/*
 * Appends a long to a text prefix; DrmDataSource uses it for its open-error message.
 */
package drm;

public final class StringHelper {
    public static String build(String text, long l) {
        return new StringBuilder(text).append(l).toString();
    }
}
