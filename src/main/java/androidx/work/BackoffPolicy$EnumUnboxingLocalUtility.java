/*
 * Maps backoff-policy codes to names, appends to string builders, and acts as an extractor factory
 * that returns a single FLAC extractor.
 */
package androidx.work;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

public final class BackoffPolicy$EnumUnboxingLocalUtility implements ExtractorsFactory {
    /**
     * Mutates the caller's builder and returns its entire contents, not just the appended part.
     */
    public static String appendAndToString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String stringValueOf(int t) {
        switch(t) {
            case 1: {
                return "EXPONENTIAL";
            }
            case 2: {
                return "LINEAR";
            }
            // Any code other than 1 or 2, including 0, yields the literal text "null".
            default: {
                return "null";
            }
        }
    }

    @Override  // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors() {
        return new Extractor[]{new FlacExtractor()};
    }
}
