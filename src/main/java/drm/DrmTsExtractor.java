/*
 * Presents a stock TsExtractor as an Extractor. init, read, seek and release pass straight through
 * to it, while sniff accepts input only when the SoldatecDrm singleton reports that it is
 * initialized.
 */
package drm;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.soldatec.android.drm.SoldatecDrm;

import java.io.IOException;

public final class DrmTsExtractor implements Extractor {

    /**
     * Holds all the parsing state; it is created once in the constructor and never replaced.
     */
    public final TsExtractor tsExtractor;

    public DrmTsExtractor(int mode, TimestampAdjuster timestampAdjuster, DefaultTsPayloadReaderFactory payloadReaderFactory) {
        tsExtractor = new TsExtractor(mode, timestampAdjuster, payloadReaderFactory);
    }

    @Override
    public void init(ExtractorOutput output) {
        tsExtractor.init(output);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return tsExtractor.read(input, seekPosition);
    }

    @Override
    public void release() {
        tsExtractor.release();
    }

    @Override
    public void seek(long position, long timeUs) {
        tsExtractor.seek(position, timeUs);
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        // Never inspects the input, so any stream is claimed once the DRM library is set up;
        // otherwise the player is told this extractor cannot handle the stream.
        if (!SoldatecDrm.getInst().isInitialized()) {
            Log.e("PanTsExtractor", "DRM not initialized");
            return false;
        }
        return true;
    }
}
