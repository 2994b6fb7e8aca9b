/*
 * Returns a new StringBuilder holding first followed by second, left open for more appends.
 */
package androidx.constraintlayout.core;

public final class PriorityGoalRow$GoalVariableAccessor$$ExternalSyntheticOutline0 {

    public static StringBuilder m(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
