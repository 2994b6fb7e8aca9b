/*
 * Picks a MediaSource for each item. Items with no local configuration, or with URIs that are
 * neither udp nor HLS, go to the fallback factory; udp goes to a progressive source, and HLS goes
 * to a stock HLS factory with two hooks. The playlist hook stores a SegmentCipher under each keyed
 * segment's resolved URL and strips the key, so the stock loader fetches raw bytes. The media data
 * source looks that URL up at open, loads the key through the keys cache and wraps upstream in a
 * cipher. A playlist must therefore be parsed before its segments are opened, and both maps are
 * shared across loader threads under their own locks.
 */
package drm;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceUtil;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.UriUtil;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The player's media source factory: udp:// multicast goes through PanUdpDataSource and DrmTsExtractor (CLambda0),
 * HLS through the stock HLS module with its AES-128 segments decrypted by the DRM library (DrmDataSource, created by
 * Curve25519Field, the app's segment-cipher factory), everything else through the given fallback factory.
 */
public final class DrmMediaSourceFactory implements MediaSource.Factory {

    private static final String TAG = "DrmMediaSourceFactory";
    /**
     * segmentCiphers keeps insertion order and drops its oldest entry once a put makes it hold
     * 2001; a segment opened after its entry was dropped is read without the cipher.
     */
    private static final int MAX_REMEMBERED_SEGMENTS = 2000;

    private final DataSource.Factory upstreamFactory;
    private final MediaSource.Factory fallback;
    private final HlsMediaSource.Factory hlsFactory;
    private final Map<String, SegmentCipher> segmentCiphers = new LinkedHashMap<String, SegmentCipher>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, SegmentCipher> eldest) {
            return size() > MAX_REMEMBERED_SEGMENTS;
        }
    };
    /**
     * Key bytes by absolute key URI. Entries are only added, so a key is fetched once, unless two
     * opens miss it at the same time.
     */
    private final Map<String, byte[]> keys = new HashMap<>();

    public DrmMediaSourceFactory(DataSource.Factory upstreamFactory, MediaSource.Factory fallback) {
        this.upstreamFactory = upstreamFactory;
        this.fallback = fallback;
        // Media playlists pass through CipherPlaylistParserFactory and media segments through
        // CipherDataSource, and both share this instance's maps.
        this.hlsFactory = new HlsMediaSource.Factory(new CipherHlsDataSourceFactory())
                .setPlaylistParserFactory(new CipherPlaylistParserFactory());
    }

    @Override
    public MediaSource.Factory setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
        hlsFactory.setDrmSessionManagerProvider(drmSessionManagerProvider);
        fallback.setDrmSessionManagerProvider(drmSessionManagerProvider);
        return this;
    }

    @Override
    public MediaSource.Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        hlsFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
        fallback.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
        return this;
    }

    @Override
    public int[] getSupportedTypes() {
        return fallback.getSupportedTypes();
    }

    @Override
    public MediaSource createMediaSource(MediaItem mediaItem) {
        MediaItem.LocalConfiguration localConfiguration = mediaItem.localConfiguration;
        if (localConfiguration == null) {
            return fallback.createMediaSource(mediaItem);
        }
        Uri uri = localConfiguration.uri;
        if ("udp".equalsIgnoreCase(uri.getScheme())) {
            // the program to descramble is the service id, the third of netId/tsId/serviceId/key
            List<String> segments = uri.getPathSegments();
            int programId = 0;
            if (segments.size() >= 3) {
                try {
                    programId = Integer.parseInt(segments.get(2));
                } catch (NumberFormatException ignored) {
                }
            }
            // Copied into a final local because programId is reassigned above and the lambda may
            // capture only effectively final variables; each data source requested gets a new
            // PanUdpDataSource.
            final int serviceId = programId;
            return new ProgressiveMediaSource.Factory(() -> new PanUdpDataSource(serviceId), new CLambda0())
                    .createMediaSource(mediaItem);
        }
        // ExoPlayer decides this from the URI's extension and the item's MIME type, for example a
        // path ending in .m3u8.
        if (Util.inferContentTypeForUriAndMimeType(uri, localConfiguration.mimeType) == C.CONTENT_TYPE_HLS) {
            return hlsFactory.createMediaSource(mediaItem);
        }
        return fallback.createMediaSource(mediaItem);
    }

    /**
     * Holds what CipherDataSource needs for one segment: the absolute key URI, the 16-byte IV, and
     * the media sequence number (mediaSequence 100 at list index 3 gives chunkId 103).
     */
    private static final class SegmentCipher {
        final String keyUri;
        final byte[] iv;
        final long chunkId;

        SegmentCipher(String keyUri, byte[] iv, long chunkId) {
            this.keyUri = keyUri;
            this.iv = iv;
            this.chunkId = chunkId;
        }
    }

    /** The IV of an EXT-X-KEY (hex, optionally 0x-prefixed), right-aligned in 16 bytes. */
    private static byte[] ivBytes(String ivString) {
        // The prefix check lowercases first, so 0X also counts. BigInteger.toByteArray is
        // big-endian and adds a zero sign byte when the top bit is set: "0x1" gives [1], which is
        // copied to iv[15]. A 32-digit IV starting with 8 or above gives 17 bytes, so offset 1
        // skips the leading zero. Text that is not hex throws NumberFormatException.
        String trimmed = ivString.toLowerCase(Locale.US).startsWith("0x") ? ivString.substring(2) : ivString;
        byte[] value = new BigInteger(trimmed, 16).toByteArray();
        byte[] iv = new byte[16];
        int offset = value.length > 16 ? value.length - 16 : 0;
        System.arraycopy(value, offset, iv, iv.length - value.length + offset, value.length - offset);
        return iv;
    }

    /**
     * Parses playlists with the stock parser, then takes the AES-128 keys out of the media playlists: the segments
     * are loaded as plain data and decrypted by the DRM library instead (see CipherDataSource).
     */
    private final class CipherPlaylistParserFactory implements HlsPlaylistParserFactory {
        private final DefaultHlsPlaylistParserFactory parserFactory = new DefaultHlsPlaylistParserFactory();

        @Override
        public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser() {
            // Both overloads wrap the stock parser, so every playlist it returns, first load or
            // refresh, passes through takeKeys.
            ParsingLoadable.Parser<HlsPlaylist> parser = parserFactory.createPlaylistParser();
            return (uri, inputStream) -> takeKeys(parser.parse(uri, inputStream));
        }

        @Override
        public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser(HlsMultivariantPlaylist multivariantPlaylist,
                                                                       HlsMediaPlaylist previousMediaPlaylist) {
            ParsingLoadable.Parser<HlsPlaylist> parser =
                    parserFactory.createPlaylistParser(multivariantPlaylist, previousMediaPlaylist);
            return (uri, inputStream) -> takeKeys(parser.parse(uri, inputStream));
        }

        private HlsPlaylist takeKeys(HlsPlaylist playlist) {
            if (!(playlist instanceof HlsMediaPlaylist)) {
                return playlist;
            }
            HlsMediaPlaylist media = (HlsMediaPlaylist) playlist;
            boolean encrypted = false;
            List<HlsMediaPlaylist.Segment> segments = new ArrayList<>(media.segments.size());
            for (int i = 0; i < media.segments.size(); i++) {
                HlsMediaPlaylist.Segment segment = media.segments.get(i);
                // A segment lacking either a key URI or an IV is kept exactly as parsed, including
                // any key URI it does have.
                if (segment.fullSegmentEncryptionKeyUri == null || segment.encryptionIV == null) {
                    segments.add(segment);
                    continue;
                }
                encrypted = true;
                synchronized (segmentCiphers) {
                    // The key is the segment URL resolved against the playlist base; it has to
                    // equal the URI string CipherDataSource later sees in the DataSpec, or the
                    // lookup misses.
                    segmentCiphers.put(UriUtil.resolve(media.baseUri, segment.url),
                            new SegmentCipher(UriUtil.resolve(media.baseUri, segment.fullSegmentEncryptionKeyUri),
                                    ivBytes(segment.encryptionIV), media.mediaSequence + i));
                }
                // A copy with key URI and IV set to null, so the stock loader treats the segment
                // as unencrypted; all other fields are unchanged.
                segments.add(new HlsMediaPlaylist.Segment(segment.url, segment.initializationSegment, segment.title,
                        segment.durationUs, segment.relativeDiscontinuitySequence, segment.relativeStartTimeUs,
                        segment.drmInitData, null, null, segment.byteRangeOffset, segment.byteRangeLength,
                        segment.hasGapTag, segment.parts));
            }
            if (!encrypted) {
                return media;
            }
            return new HlsMediaPlaylist(media.playlistType, media.baseUri, media.tags, media.startOffsetUs,
                    media.preciseStart, media.startTimeUs, media.hasDiscontinuitySequence, media.discontinuitySequence,
                    media.mediaSequence, media.version, media.targetDurationUs, media.partTargetDurationUs,
                    media.hasIndependentSegments, media.hasEndTag, media.hasProgramDateTime, media.protectionSchemes,
                    segments, media.trailingParts, media.serverControl, media.renditionReports);
        }
    }

    private final class CipherHlsDataSourceFactory implements HlsDataSourceFactory {
        @Override
        public DataSource createDataSource(int dataType) {
            DataSource upstream = upstreamFactory.createDataSource();
            // Only media segment loads get the cipher wrapper; playlists and every other data type
            // read straight from upstream.
            return dataType == C.DATA_TYPE_MEDIA ? new CipherDataSource(upstream) : upstream;
        }
    }

    /** Loads a media segment; an encrypted one through the segment cipher (a DrmDataSource). */
    private final class CipherDataSource implements DataSource {
        private final DataSource upstream;
        /**
         * The source opened last: upstream itself when no cipher is recorded, otherwise the cipher
         * wrapping upstream. read needs a successful open first.
         */
        private DataSource current;

        CipherDataSource(DataSource upstream) {
            this.upstream = upstream;
        }

        @Override
        public void addTransferListener(TransferListener transferListener) {
            upstream.addTransferListener(transferListener);
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            SegmentCipher cipher;
            synchronized (segmentCiphers) {
                cipher = segmentCiphers.get(dataSpec.uri.toString());
            }
            if (cipher == null) {
                current = upstream;
                return upstream.open(dataSpec);
            }
            // If the key cannot be loaded, the IOException leaves this method and open fails.
            byte[] key = loadKey(cipher.keyUri);
            current = Curve25519Field.INSTANCE.createDataSourceCipher(upstream, cipher.chunkId, key, cipher.iv);
            return current.open(dataSpec);
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            return current.read(buffer, offset, length);
        }

        @Override
        public Uri getUri() {
            return current != null ? current.getUri() : null;
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            return upstream.getResponseHeaders();
        }

        @Override
        public void close() throws IOException {
            // current is cleared before closing, so a close that throws still leaves this source
            // closed, and a second close does nothing.
            DataSource source = current;
            current = null;
            if (source != null) {
                source.close();
            }
        }
    }

    /**
     * Reads the cache under the lock but fetches outside it, so a slow key request does not block
     * other lookups; if two callers miss together, both fetch and the later put wins.
     */
    private byte[] loadKey(String keyUri) throws IOException {
        synchronized (keys) {
            byte[] key = keys.get(keyUri);
            if (key != null) {
                return key;
            }
        }
        DataSource keySource = upstreamFactory.createDataSource();
        try {
            keySource.open(new DataSpec(Uri.parse(keyUri)));
            byte[] key = DataSourceUtil.readToEnd(keySource);
            synchronized (keys) {
                keys.put(keyUri, key);
            }
            return key;
        } catch (IOException e) {
            // The exception is logged and rethrown so the HLS loader's error handling takes over;
            // finally closes the key source on both paths.
            Log.e(TAG, "could not load the segment key " + keyUri, e);
            throw e;
        } finally {
            DataSourceUtil.closeQuietly(keySource);
        }
    }
}
