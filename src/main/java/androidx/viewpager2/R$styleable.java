/*
 * Holds ViewPager2's attribute-id array and a single shared instance.
 */
package androidx.viewpager2;

public final class R$styleable {
    public static final int[] ViewPager2;
    public static final R$styleable instance;

    static {
        instance = new R$styleable();
        ViewPager2 = new int[]{16842948};
    }
}
