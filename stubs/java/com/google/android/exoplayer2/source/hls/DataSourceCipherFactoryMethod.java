// Stand-in for the segment-cipher hook of the maker's patched ExoPlayer HLS module (stock 2.19.1 has none): drm.DrmHlsDataSourceFactory calls it.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.upstream.DataSource;

public interface DataSourceCipherFactoryMethod {
    DataSource createDataSourceCipher(DataSource upstream, long chunkId, byte[] key, byte[] iv);
}
