/*
 * Wraps an upstream DataSource so that bytes read through it are decrypted by the native DRM
 * library. open gets a decrypt chunk stream handle for the stored position and IV, then builds a
 * DecryptingInputStream over the upstream data. read pulls from that stream, and close releases
 * the handle and closes upstream. The stream field serves as the open flag, so open must come
 * before read, and close must run before the source can be opened again.
 */
package drm;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Log;
import com.soldatec.android.drm.SoldatecDrm;

import java.io.IOException;
import java.util.List;
import java.util.Map;

final public class DrmDataSource implements DataSource {
    public final byte[] key;
    /**
     * Native handle from the DRM library; -1 means none is held, and close resets it to -1.
     */
    public int streamHandle;
    /**
     * Non-null only while open: open refuses to run while it is set, and close does nothing while
     * it is null.
     */
    public DecryptingInputStream stream;
    public final DataSource upstream;
    public final byte[] iv;
    /**
     * Chunk position passed to both the library and the decrypting stream; it is cast to int at
     * each use.
     */
    public long position;

    public DrmDataSource(DataSource upstream, long position, byte[] key, byte[] iv) {
        this.position = 0;
        this.streamHandle = -1;
        this.upstream = upstream;
        this.position = position;
        this.key = key;
        this.iv = iv;
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource
    public final void addTransferListener(TransferListener transferListener) {
        // Throws NullPointerException for a null listener before it reaches upstream.
        transferListener.getClass();
        this.upstream.addTransferListener(transferListener);
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource
    public final void close() throws IOException {
        if (this.stream == null) {
            Log.e("PanDrmCipher", "Not open");
            return;
        }
        // The native handle is released before upstream closes, and both fields are cleared so
        // that a later open passes its "Already open" check.
        SoldatecDrm.getInst().closeDecryptChunkStream(this.streamHandle);
        this.streamHandle = -1;
        this.stream = null;
        this.upstream.close();
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource
    public final Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource
    public final long open(DataSpec dataSpec) throws IOException {
        long result;
        String build;
        // Each failure branch only sets a message and falls through to the shared log-and-throw at
        // the end.
        if (this.stream != null) {
            build = "Already open";
        } else if (!SoldatecDrm.getInst().isInitialized()) {
            build = "SoldatecDRM not initialized";
        } else {
            this.streamHandle = SoldatecDrm.getInst().openDecryptChunkStream((int) this.position, this.iv);
            // A negative handle means the library could not open the chunk stream, which leads to
            // the IOException naming the position.
            if (this.streamHandle >= 0) {
                DataSourceInputStream dataSourceInputStream = new DataSourceInputStream(this.upstream, dataSpec);
                this.stream = new DecryptingInputStream(dataSourceInputStream, this.streamHandle, (int) this.position, this.key);
                // The decrypting wrapper is built before upstream is opened; -1 is returned
                // because the decrypted length is not known in advance.
                dataSourceInputStream.open();
                result = -1;
                return result;
            }
            build = StringHelper.build("Error open decrypt chunk for ", this.position);
        }
        Log.e("PanDrmCipher", build);
        throw new IOException(build);
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource
    public final int read(byte[] buffer, int offset, int readLength) throws IOException {
        // getClass throws NullPointerException if read is called before open or after close.
        this.stream.getClass();
        this.stream.available();
        int read = this.stream.read(buffer, offset, readLength);
        // Any negative count from the stream becomes -1, which ExoPlayer reads as end of input.
        return read < 0 ? -1 : read;
    }
}
