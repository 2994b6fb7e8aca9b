/*
 * Wraps each stream this factory serves in a DrmTsExtractor, so the player gets exactly one choice
 * of extractor, a TsExtractor behind the DRM check.
 */
package drm;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.util.TimestampAdjuster;

public final class CLambda0 implements ExtractorsFactory {
    public CLambda0() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return new Extractor[]{new DrmTsExtractor(1, new TimestampAdjuster(0L), new DefaultTsPayloadReaderFactory(0))};
    }
}
