/*
 * Holds RecyclerView's attribute-id array, two shared instances, and a helper that computes a
 * grown capacity. Its zza_2 hook returns a new zzgp on each call.
 */
package androidx.recyclerview;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.google.android.gms.internal.ads.zzfpj;
import com.google.android.gms.internal.ads.zzgp;
import com.google.android.gms.internal.ads.zzqk;

public class R$styleable implements zzfpj, zzqk {
    public static final int[] RecyclerView;
    public static final R$styleable instance = new R$styleable();
    public static final R$styleable secondInstance = new R$styleable();

    static {
        RecyclerView = new int[]{16842948, 16842987, 16842993, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd};
    }

    public static int growCapacity(int oldCapacity, int minCapacity) {
        if(minCapacity >= 0) {
            // Grows by about half plus one, so oldCapacity 10 gives 16.
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if(newCapacity < minCapacity) {
                // Used when 1.5x is still too small, giving double the highest power of two below
                // minCapacity. For example, old 10 and min 40 give 16 < 40, highestOneBit(39) =
                // 32, and the result is 64.
                int highestOneBit = Integer.highestOneBit(minCapacity - 1);
                newCapacity = highestOneBit + highestOneBit;
            }
            // An int overflow leaves a negative value, which is clamped to Integer.MAX_VALUE.
            return newCapacity < 0 ? 0x7FFFFFFF : newCapacity;
        }
        throw new AssertionError("cannot store more than MAX_VALUE elements");
    }

    @Override  // com.google.android.gms.internal.ads.zzqk
    public Object zza_2() {
        return new zzgp();
    }
}
