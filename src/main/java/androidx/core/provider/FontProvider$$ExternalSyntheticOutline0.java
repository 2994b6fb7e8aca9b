/*
 * Maps the two ParentalRatingNormEnum names to the codes 1 and 2, and maps those codes back to
 * lowercase setting strings.
 */
package androidx.core.provider;

// Parental rating norm of ClientConfigSettings: 1 = default (age as text), 2 = brasil (ClassInd icons)
public final class FontProvider$$ExternalSyntheticOutline0 {

    /**
     * Matching is exact and case-sensitive: "BRASIL" gives 2, while "brasil" throws
     * IllegalArgumentException.
     */
    public static int _valueOf(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        switch (name) {
            case "DEFAULT": return 1;
            case "BRASIL": return 2;
            default: throw new IllegalArgumentException("No enum constant com.soldatec.android.streaming.settings.ClientConfigSettings.ParentalRatingNormEnum."
                    .concat(name));
        }
    }

    /**
     * Any code other than 1 or 2, including 0, throws NullPointerException.
     */
    public static String getValue(int type) {
        switch (type) {
            case 1: return "default";
            case 2: return "brasil";
            default: throw new NullPointerException();
        }
    }
}
