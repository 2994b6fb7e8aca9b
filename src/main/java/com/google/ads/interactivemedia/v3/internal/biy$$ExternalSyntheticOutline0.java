package com.google.ads.interactivemedia.v3.internal;

public final class biy$$ExternalSyntheticOutline0 {

    // Doubled sum of a limb product and the partial sum: 2 * (a * b + sum)
    public static long m(long a, long b, long sum) {
        // Both steps wrap around on long overflow, as Java arithmetic does.
        long total = a * b + sum;
        return total + total;
    }
}
