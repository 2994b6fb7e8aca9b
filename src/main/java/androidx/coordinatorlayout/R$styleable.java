/*
 * Holds the attribute-id arrays for CoordinatorLayout and its layout parameters, filled once in
 * the static initializer.
 */
package androidx.coordinatorlayout;

public final class R$styleable {
    public static final int[] CoordinatorLayout;
    public static final int[] CoordinatorLayout_Layout;

    static {
        CoordinatorLayout = new int[]{2130969322, 2130969815};
        CoordinatorLayout_Layout = new int[]{16842931, 2130969333, 2130969334, 2130969335, 2130969384, 2130969394, 2130969395};
    }
}
