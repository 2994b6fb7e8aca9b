/*
 * Orders catchup groups by ascending LCN, treating LCN 0 as Integer.MAX_VALUE so groups without a
 * number sort last.
 */
package com.soldatec.android.streaming.data;

import java.util.Comparator;

public final class CatchupGroupLcnComparator implements Comparator<CatchupGroup> {
    @Override
    public int compare(CatchupGroup cup1, CatchupGroup cup2) {
        // A null first argument sorts before the other one; a null second argument sorts after.
        if (cup1 == null) {
            return -1;
        } else if (cup2 == null) {
            return 1;
        } else {
            int v1_lcn = cup1.lcn;
            int v2_lcn = cup2.lcn;
            // Example: LCNs 0 and 5 are compared as MAX_VALUE and 5, so the group with 5 comes
            // first.
            if (v1_lcn == 0) {
                v1_lcn = Integer.MAX_VALUE;
            }
            if (v2_lcn == 0) {
                v2_lcn = Integer.MAX_VALUE;
            }
            return Integer.compare(v1_lcn, v2_lcn);
        }
    }
}
