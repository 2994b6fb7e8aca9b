/*
 * Does arithmetic modulo p = 2^255 - 19 on ten signed limbs that are alternately 26 and 25 bits
 * wide, so limb i weighs 2^0, 2^26, 2^51, 2^77 and so on. It also acts as a cipher factory that
 * wraps a DataSource in a DrmDataSource. add and subtract work limb by limb with no carries.
 * multiply fills 19 raw limbs, and square computes the same thing internally; foldHigh folds the
 * high limbs back using 2^255 ≡ 19, and reduce then carries the limbs into range. toBytes turns
 * any limb vector into the canonical 32-byte little-endian encoding, and the static methods share
 * only the constant tables.
 */
package drm;



import com.google.ads.interactivemedia.v3.internal.biy$$ExternalSyntheticOutline0;
import com.google.android.exoplayer2.source.hls.DataSourceCipherFactoryMethod;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Arrays;


public final class Curve25519Field implements DataSourceCipherFactoryMethod {

    public static final Curve25519Field INSTANCE = new Curve25519Field();
    public static final Curve25519Field DEFAULT_INSTANCE = new Curve25519Field();
    /* masks for the 26-bit and 25-bit limbs */
    public static final int[] LIMB_MASKS = { 67108863, 33554431 };
    /* widths of the even and odd limbs */
    public static final int[] LIMB_BITS = { 26, 25 };
    public static final Curve25519Field SHARED_INSTANCE = new Curve25519Field();

    public Curve25519Field() {
    }

    public Curve25519Field(int variant) {
    }

    // Product of two 10-limb elements into 19 unreduced limbs
    public static void multiply(long[] h, long[] af, long[] bf) {
        // Terms are grouped by index sum, as in h[2] = af[2]*b0 + bf[2]*a0 + 2*a1*b1. A term is
        // doubled when both indices are odd, because their weights add to one bit more than the
        // target limb's weight: a1*b1 weighs 2^52, but h[2] weighs 2^51.
        h[0] = af[0] * bf[0];
        long a0 = af[0];
        long a0b1 = bf[1] * a0;
        long b0 = bf[0];
        h[1] = af[1] * b0 + a0b1;
        long a1 = af[1];
        long b1 = bf[1];
        long sum2 = bf[2] * a0 + (a1 + a1) * b1;
        h[2] = af[2] * b0 + sum2;
        long b2 = bf[2];
        long a2 = af[2];
        long sum3 = bf[3] * a0 + (a2 * b1 + a1 * b2);
        h[3] = af[3] * b0 + sum3;
        long b3 = bf[3];
        long a3 = af[3];
        long cross4 = a3 * b1 + a1 * b3;
        long sum4 = bf[4] * a0 + (cross4 + cross4 + a2 * b2);
        h[4] = af[4] * b0 + sum4;
        long b4 = bf[4];
        long a4 = af[4];
        long sum5 = bf[5] * a0 + (a4 * b1 + (a1 * b4 + (a3 * b2 + a2 * b3)));
        h[5] = af[5] * b0 + sum5;
        long b5 = bf[5];
        long a5 = af[5];
        long inner6 = a4 * b2 + (a2 * b4 + biy$$ExternalSyntheticOutline0.m(a5, b1, a1 * b5 + a3 * b3));
        long sum6 = bf[6] * a0 + inner6;
        h[6] = af[6] * b0 + sum6;
        long b6 = bf[6];
        long a6 = af[6];
        long sum7 = bf[7] * a0 + (a6 * b1 + (a1 * b6 + (a5 * b2 + (a2 * b5 + (a4 * b3 + a3 * b4)))));
        h[7] = af[7] * b0 + sum7;
        long b7 = bf[7];
        long a7 = af[7];
        long cross8 = a7 * b1 + (a1 * b7 + (a5 * b3 + a3 * b5));
        long sum8 = bf[8] * a0 + (a6 * b2 + (a2 * b6 + (cross8 + cross8 + a4 * b4)));
        h[8] = af[8] * b0 + sum8;
        long b8 = bf[8];
        long a8 = af[8];
        long sum9 = a0 * bf[9] + (a8 * b1
                + (a1 * b8 + (a7 * b2 + (a2 * b7 + (a6 * b3 + (a3 * b6 + (a5 * b4 + a4 * b5)))))));
        h[9] = af[9] * b0 + sum9;
        long b9 = bf[9];
        long a9 = af[9];
        h[10] = a8 * b2 + (a2 * b8 + (a6 * b4 + (a4 * b6
                + biy$$ExternalSyntheticOutline0.m(b1, a9, a1 * b9 + (a7 * b3 + (a3 * b7 + a5 * b5))))));
        h[11] = b2 * a9 + (a2 * b9 + (a8 * b3 + (a3 * b8 + (a7 * b4 + (a4 * b7 + (a6 * b5 + a5 * b6))))));
        long cross12 = b3 * a9 + (a3 * b9 + (a7 * b5 + a5 * b7));
        h[12] = a8 * b4 + (a4 * b8 + (cross12 + cross12 + a6 * b6));
        h[13] = b4 * a9 + (a4 * b9 + (a8 * b5 + (a5 * b8 + (a7 * b6 + a6 * b7))));
        h[14] = a8 * b6 + (a6 * b8 + biy$$ExternalSyntheticOutline0.m(b5, a9, a5 * b9 + a7 * b7));
        h[15] = b6 * a9 + (a6 * b9 + (a8 * b7 + a7 * b8));
        long cross16 = b7 * a9 + a7 * b9;
        h[16] = cross16 + cross16 + a8 * b8;
        h[17] = b8 * a9 + a8 * b9;
        h[18] = (a9 + a9) * b9;
    }

    /**
     * Works limb by limb with no borrows, so limbs may go negative; the carry steps in reduce and
     * toBytes handle signed limbs.
     */
    public static void subtract(long[] h, long[] f, long[] g) {
        for (int i = 0; i < 10; i++) {
            h[i] = f[i] - g[i];
        }
    }

    public static void add(long[] h, long[] f, long[] g) {
        for (int i = 0; i < 10; i++) {
            h[i] = f[i] + g[i];
        }
    }

    public static byte[] toBytes(long[] f) {
        long[] h = Arrays.copyOf(f, 10);
        // move negative limbs' borrows upwards so every limb becomes non-negative
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 9; j++) {
                long v = h[j];
                int shift = LIMB_BITS[j & 1];
                // For limbs within int range, v >> 31 & v equals v when v is negative and 0
                // otherwise. For example, v = -5 with shift 26 gives carry 1, so h[j] becomes
                // 67108859 and the next limb loses 1.
                int carry = -(int) ((v >> 31 & v) >> shift);
                h[j] = v + (carry << shift);
                h[j + 1] -= carry;
            }
            {
                long v = h[9];
                int carry = -(int) ((v >> 31 & v) >> 25);
                h[9] = v + (carry << 25);
                // The borrow out of the top limb comes back into limb 0 times 19, since 2^255 ≡ 19
                // mod p.
                h[0] -= carry * 19;
            }
        }
        {
            long v = h[0];
            int carry = -(int) ((v >> 31 & v) >> 26);
            h[0] = v + (carry << 26);
            h[1] -= carry;
        }
        // carry each limb into the next one
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 9; j++) {
                long v = h[j];
                int bit = j & 1;
                int shift = LIMB_BITS[bit];
                h[j] = LIMB_MASKS[bit] & v;
                h[j + 1] += (int) (v >> shift);
            }
        }
        long top = h[9];
        h[9] = 0x1ffffffL & top;
        h[0] += (int) (top >> 25) * 19;
        // mask is all ones if h >= p (p = 2^255 - 19), otherwise zero
        int mask = ~((int) h[0] - 0x3ffffed >> 31);
        // mask stays all ones only if every limb 1..9 equals its full limb mask. v is all ones
        // exactly where the bits agree; the shift-and steps gather the odd bits into bit 31, and v
        // & v + v adds the even bits, so bit 31 survives only when all 32 bits are set.
        for (int i = 1; i < 10; i++) {
            int v = ~((int) h[i] ^ LIMB_MASKS[i & 1]);
            v &= v << 16;
            v &= v << 8;
            v &= v << 4;
            v &= v << 2;
            mask &= (v & v + v) >> 31;
        }
        // subtract p when the mask is set
        h[0] -= 0x3ffffed & mask;
        long oddLimbMask = 0x1ffffff & mask;
        h[1] -= oddLimbMask;
        // Even limbs above 0 lose 2^26 - 1 and odd limbs lose 2^25 - 1, which together with limb
        // 0's 2^26 - 19 subtracts exactly p.
        for (int i = 2; i < 10; i += 2) {
            h[i] -= 0x3ffffff & mask;
            h[i + 1] -= oddLimbMask;
        }

        for (int i = 0; i < 10; i++) {
            // For example, limb 3 starts at bit 77, so it shifts left 5 and is written from byte
            // 9. Limb width plus shift is at most 32 bits, so four bytes always hold a limb, and
            // limbs that share a byte never overlap.
            h[i] <<= LIMB_SHIFTS[i];
        }
        byte[] out = new byte[32];
        for (int i = 0; i < 10; i++) {
            int off = BYTE_OFFSETS[i];
            long v = h[i];
            out[off] |= (v & 0xff);
            out[off + 1] |= ((v >> 8) & 0xff);
            out[off + 2] |= ((v >> 16) & 0xff);
            out[off + 3] |= ((v >> 24) & 0xff);
        }
        return out;
    }
    /**
     * Gives the byte where each limb starts, which is its bit offset 0, 26, 51, 77, 102, 128, 153,
     * 179, 204 or 230 divided by 8.
     */
    public static final int[] BYTE_OFFSETS = { 0, 3, 6, 9, 12, 16, 19, 22, 25, 28 };
    /* limb bit offsets in 32-bit words */
    public static final int[] LIMB_SHIFTS = { 0, 2, 3, 5, 6, 0, 1, 3, 4, 6 };

    @Override
    public DataSource createDataSourceCipher(DataSource upstream, long chunkId, byte[] key, byte[] iv) {
        return new DrmDataSource(upstream, chunkId, key, iv);
    }

    public static void multiplyReduce(long[] h, long[] f, long[] g) {
        // The scratch array lets h alias f or g, because both inputs are fully read before h is
        // written.
        long[] t = new long[19];
        multiply(t, f, g);
        foldHigh(t);
        reduce(t);
        System.arraycopy(t, 0, h, 0, 10);
    }

    public static void reduce(long[] h) {
        // Clears the slot that limb 9's carry lands in. After foldHigh this slot still holds the
        // high limb that was already folded in, which would otherwise be counted twice.
        h[10] = 0;

        long carry; // carry from one limb to the next

        for (int i = 0; i < 10; i+=2) {
            // Java division truncates toward zero, so a negative limb keeps its sign. For example,
            // h[i] = 70000000 gives carry 1, which leaves 2891136 and adds 1 to the next limb.
            carry = h[i] / 0x4000000;
            h[i] -= carry << 26;
            h[i + 1] += carry;

            carry = h[i + 1] / 0x2000000;
            h[i + 1] -= carry << 25;
            h[i + 2] += carry;
        }
        // These three lines add 19 times the carry out of limb 9 (16 + 1 + 1) back into limb 0.
        h[0] += h[10] << 4;
        h[0] += h[10];
        h[0] += h[10];
        h[10] = 0;
        carry = h[0] / 0x4000000;
        h[0] -= carry << 26;
        h[1] += carry;
    }

    public static void foldHigh(long[] h) {
        // Fold the limbs above index 9 back into the low ones, times 19
        for (int i = 0; i < 9; i++) {
            // Limb i + 10 weighs 2^255 times limb i, and 2^255 ≡ 19 mod p, so it is added 19 times
            // (16 + 1 + 1).
            h[i] += h[i + 10] << 4;
            h[i] += h[i + 10];
            h[i] += h[i + 10];
        }
    }
    public static void square (long[] h, long[] f){
        // Follows the same grouping as multiply with f in both roles. Symmetric pairs are merged
        // into one doubled term, so t[4] uses 4*f1*f3. The result is folded, reduced and copied
        // out, so h may alias f.
        long[] t = new long[19];
        long f0 = f[0];
        long f1 = f[1];
        long f2 = f[2];
        long f3 = f[3];
        long f4 = f[4];
        long f5 = f[5];
        long f6 = f[6];
        long f7 = f[7];
        long f8 = f[8];
        long f9 = f[9];

        t[0] = f0 * f0;
        long f0x2 = f0 + f0;
        t[1] = f1 * f0x2;
        t[2] = biy$$ExternalSyntheticOutline0.m(f2, f0, f1 * f1);
        t[3] = biy$$ExternalSyntheticOutline0.m(f3, f0, f1 * f2);
        t[4] = f0x2 * f4 + (f1 * 4L * f3 + f2 * f2);
        t[5] = biy$$ExternalSyntheticOutline0.m(f5, f0, f1 * f4 + f2 * f3);
        long sum6 = f6 * f0 + (f2 * f4 + f3 * f3);
        t[6] = biy$$ExternalSyntheticOutline0.m(f1 + f1, f5, sum6);
        t[7] = biy$$ExternalSyntheticOutline0.m(f7, f0, f1 * f6 + (f2 * f5 + f3 * f4));
        long cross8 = f3 * f5 + f1 * f7;
        long sum8 = cross8 + cross8 + (f8 * f0 + f2 * f6);
        t[8] = sum8 + sum8 + f4 * f4;
        t[9] = biy$$ExternalSyntheticOutline0.m(f0, f9, f1 * f8 + (f2 * f7 + (f3 * f6 + f4 * f5)));
        long cross10 = f1 * f9 + f3 * f7;
        long sum10 = cross10 + cross10 + (f2 * f8 + (f4 * f6 + f5 * f5));
        t[10] = sum10 + sum10;
        t[11] = biy$$ExternalSyntheticOutline0.m(f2, f9, f3 * f8 + (f4 * f7 + f5 * f6));
        long cross12 = f3 * f9 + f5 * f7;
        long sum12 = cross12 + cross12 + f4 * f8;
        t[12] = sum12 + sum12 + f6 * f6;
        t[13] = biy$$ExternalSyntheticOutline0.m(f4, f9, f5 * f8 + f6 * f7);
        long sum14 = (f5 + f5) * f9 + (f6 * f8 + f7 * f7);
        t[14] = sum14 + sum14;
        t[15] = biy$$ExternalSyntheticOutline0.m(f6, f9, f7 * f8);
        t[16] = f7 * 4L * f9 + f8 * f8;
        t[17] = (f8 + f8) * f9;
        t[18] = (f9 + f9) * f9;
        foldHigh(t);
        reduce(t);

        System.arraycopy(t, 0, h, 0, 10);
    }
}
