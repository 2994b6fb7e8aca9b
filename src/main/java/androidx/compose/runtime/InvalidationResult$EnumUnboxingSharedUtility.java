/*
 * Converts the int codes used by the enum utilities into ordinals, and builds the full list of
 * codes for an enum.
 */
package androidx.compose.runtime;

// Unboxed enums are stored as ordinal + 1; 0 stands for null
public final class InvalidationResult$EnumUnboxingSharedUtility {

    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }

    /**
     * values(3) gives {1, 2, 3}, the codes of an enum with three constants.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
