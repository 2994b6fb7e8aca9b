// Stands in for the operator's media and image servers: generated HLS playlists, MPEG-TS, fMP4 audio and WebVTT
// segments, and PNG images.
package middleware;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONObject;

final class Media {
    static final int LIVE_SEGMENT_SECONDS = 6;
    static final int LIVE_WINDOW = 3;
    static final int VOD_SEGMENT_SECONDS = 10;

    private static final int TS_PACKET = 188;
    private static final int PMT_PID = 0x1000;
    private static final int ES_PID = 0x0100;
    private static final int STREAM_TYPE_ID3 = 0x15;
    private static final int PNG_SIZE = 32;
    private static final int SEGMENT_NULL_PACKETS = 3;
    private static final int AUDIO_RATE = 8000;
    private static final byte[] MATRIX = concat(u32(0x00010000), u32(0), u32(0), u32(0), u32(0x00010000), u32(0),
            u32(0), u32(0), u32(0x40000000));

    private Media() {
    }

    // ------------------------------------------------------------------ HLS

    static int segmentCount(int durationS) {
        return Math.max(1, (durationS + VOD_SEGMENT_SECONDS - 1) / VOD_SEGMENT_SECONDS);
    }

    /** A finished playlist covering the whole duration in segments of VOD_SEGMENT_SECONDS. */
    static String vodPlaylist(int durationS) {
        StringBuilder sb = new StringBuilder();
        sb.append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:").append(VOD_SEGMENT_SECONDS)
                .append("\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        int count = segmentCount(durationS);
        for (int i = 0; i < count; i++) {
            int length = Math.max(1, Math.min(VOD_SEGMENT_SECONDS, durationS - i * VOD_SEGMENT_SECONDS));
            sb.append(String.format(Locale.ROOT, "#EXTINF:%d.000,\nseg%d.ts\n", length, i));
        }
        sb.append("#EXT-X-ENDLIST\n");
        return sb.toString();
    }

    /** A live sliding window ending at segment currentSequence. */
    static String livePlaylist(long currentSequence) {
        long first = Math.max(0, currentSequence - LIVE_WINDOW + 1);
        StringBuilder sb = new StringBuilder();
        sb.append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:").append(LIVE_SEGMENT_SECONDS)
                .append("\n#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        for (long i = first; i <= currentSequence; i++) {
            sb.append("#EXTINF:").append(LIVE_SEGMENT_SECONDS).append(".000,\nseg").append(i).append(".ts\n");
        }
        return sb.toString();
    }

    /**
     * The multivariant playlist of a live stream: its programme (live.m3u8) with an AUDIO rendition per audio track
     * (fMP4, PCM) and a SUBTITLES rendition per subtitle track (WebVTT); tracks are {language, name}.
     */
    static String liveMasterPlaylist(JSONArray audio, JSONArray subtitles) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:6\n");
        for (int i = 0; i < audio.length(); i++) {
            JSONObject track = audio.optJSONObject(i);
            sb.append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"audio\",LANGUAGE=\"").append(track.optString("language"))
                    .append("\",NAME=\"").append(track.optString("name"))
                    .append("\",DEFAULT=").append(i == 0 ? "YES" : "NO").append(",AUTOSELECT=YES,URI=\"audio_")
                    .append(track.optString("language")).append(".m3u8\"\n");
        }
        for (int i = 0; i < subtitles.length(); i++) {
            JSONObject track = subtitles.optJSONObject(i);
            sb.append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",LANGUAGE=\"").append(track.optString("language"))
                    .append("\",NAME=\"").append(track.optString("name"))
                    .append("\",DEFAULT=NO,AUTOSELECT=NO,URI=\"subs_").append(track.optString("language"))
                    .append(".m3u8\"\n");
        }
        sb.append("#EXT-X-STREAM-INF:BANDWIDTH=300000").append(audio.length() > 0 ? ",AUDIO=\"audio\"" : "")
                .append(subtitles.length() > 0 ? ",SUBTITLES=\"subs\"" : "").append("\nlive.m3u8\n");
        return sb.toString();
    }

    /** A rendition's live window as livePlaylist's: prefix_N.extension segments, after the init segment if any. */
    static String liveRenditionPlaylist(long currentSequence, String prefix, String extension, String initSegment) {
        long first = Math.max(0, currentSequence - LIVE_WINDOW + 1);
        StringBuilder sb = new StringBuilder();
        sb.append("#EXTM3U\n#EXT-X-VERSION:6\n#EXT-X-TARGETDURATION:").append(LIVE_SEGMENT_SECONDS)
                .append("\n#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        if (initSegment != null) {
            sb.append("#EXT-X-MAP:URI=\"").append(initSegment).append("\"\n");
        }
        for (long i = first; i <= currentSequence; i++) {
            sb.append("#EXTINF:").append(LIVE_SEGMENT_SECONDS).append(".000,\n").append(prefix).append(i)
                    .append(extension).append('\n');
        }
        return sb.toString();
    }

    /** A WebVTT segment whose one cue spans the segment, mapped to the MPEG-TS time of the programme's segment. */
    static String subtitleSegment(long startS, int durationS, String text) {
        return String.format(Locale.ROOT,
                "WEBVTT\nX-TIMESTAMP-MAP=MPEGTS:%d,LOCAL:00:00:00.000\n\n00:00:00.000 --> 00:00:%02d.000\n%s\n",
                90000L * (startS + 1), durationS, text);
    }

    /** The fMP4 init segment of a PCM audio track (16 bit, mono, AUDIO_RATE Hz; its language is the playlist's). */
    static byte[] audioInit() {
        byte[] sowt = concat(new byte[6], u16(1), new byte[8], u16(1), u16(16), new byte[4], u32(AUDIO_RATE << 16));
        byte[] stbl = box("stbl", box("stsd", u32(0), u32(1), box("sowt", sowt)), box("stts", u32(0), u32(0)),
                box("stsc", u32(0), u32(0)), box("stsz", u32(0), u32(2), u32(0)), box("stco", u32(0), u32(0)));
        byte[] minf = box("minf", box("smhd", u32(0), u32(0)),
                box("dinf", box("dref", u32(0), u32(1), box("url ", u32(1)))), stbl);
        int und = (('u' - 0x60) << 10) | (('n' - 0x60) << 5) | ('d' - 0x60);
        byte[] mdia = box("mdia", box("mdhd", u32(0), u32(0), u32(0), u32(AUDIO_RATE), u32(0), u16(und), u16(0)),
                box("hdlr", u32(0), u32(0), ascii("soun"), new byte[12], ascii("Sound\0")), minf);
        byte[] tkhd = box("tkhd", u32(7), u32(0), u32(0), u32(1), u32(0), u32(0), new byte[8], u32(0), u16(0x0100),
                u16(0), MATRIX, u32(0), u32(0));
        byte[] mvhd = box("mvhd", u32(0), u32(0), u32(0), u32(1000), u32(0), u32(0x00010000), u16(0x0100), new byte[10],
                MATRIX, new byte[24], u32(2));
        byte[] mvex = box("mvex", box("trex", u32(0), u32(1), u32(1), u32(0), u32(0), u32(0)));
        return concat(box("ftyp", ascii("iso6"), u32(0), ascii("iso6"), ascii("mp41")),
                box("moov", mvhd, box("trak", tkhd, mdia), mvex));
    }

    /** An fMP4 media segment of audioInit's track: a tone of toneHz from startS for durationS, in 0.1 s samples. */
    static byte[] audioSegment(long sequence, long startS, int durationS, int toneHz) {
        int frames = AUDIO_RATE / 10;
        int count = Math.max(1, durationS) * 10;
        byte[] pcm = new byte[count * frames * 2];
        for (int i = 0; i < count * frames; i++) {
            short value = (short) (2000 * Math.sin(2 * Math.PI * toneHz * i / AUDIO_RATE));
            pcm[2 * i] = (byte) value;
            pcm[2 * i + 1] = (byte) (value >> 8);
        }
        byte[] tfhd = box("tfhd", u32(0x020018), u32(1), u32(frames), u32(frames * 2));
        long decodeTime = (startS + 1) * AUDIO_RATE;
        byte[] tfdt = box("tfdt", u32(0x01000000), u32((int) (decodeTime >>> 32)), u32((int) decodeTime));
        int moofSize = 8 + 16 + 8 + tfhd.length + tfdt.length + 20;
        byte[] trun = box("trun", u32(0x000001), u32(count), u32(moofSize + 8));
        byte[] moof = box("moof", box("mfhd", u32(0), u32((int) sequence + 1)), box("traf", tfhd, tfdt, trun));
        return concat(moof, box("mdat", pcm));
    }

    private static byte[] box(String type, byte[]... content) {
        byte[] body = concat(content);
        return concat(u32(8 + body.length), ascii(type), body);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static byte[] u32(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    private static byte[] u16(int value) {
        return new byte[] {(byte) (value >>> 8), (byte) value};
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * An MPEG-TS segment: PAT, PMT (one ID3 metadata stream, which is also the PCR stream) and one PES carrying an
     * ID3 tag at the start and one just before the end of the segment, so the segment spans its duration; then null packets.
     */
    static byte[] segment(long startS, int durationS, String label) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(pat(), 0, TS_PACKET);
        out.write(pmt(), 0, TS_PACKET);
        long firstPts = 90000L * (startS + 1);
        long lastPts = firstPts + 90000L * Math.max(0, durationS) - 9000L;
        out.write(pes(firstPts, 0, id3(label + " start")), 0, TS_PACKET);
        out.write(pes(lastPts, 1, id3(label + " end")), 0, TS_PACKET);
        for (int i = 0; i < SEGMENT_NULL_PACKETS; i++) {
            out.write(nullPacket(), 0, TS_PACKET);
        }
        return out.toByteArray();
    }

    /** A null packet (PID 0x1FFF); they make a segment seven packets long, as TS sniffers expect at least five. */
    private static byte[] nullPacket() {
        byte[] packet = new byte[TS_PACKET];
        packet[0] = 0x47;
        packet[1] = 0x1F;
        packet[2] = (byte) 0xFF;
        packet[3] = 0x10;
        return packet;
    }

    private static byte[] pat() {
        byte[] section = {
                0x00, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
                0x00, 0x01, (byte) (0xE0 | (PMT_PID >> 8)), (byte) (PMT_PID & 0xFF)};
        return psiPacket(0x0000, section);
    }

    private static byte[] pmt() {
        byte[] section = {
                0x02, (byte) 0xB0, 0x12, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
                (byte) (0xE0 | (ES_PID >> 8)), (byte) (ES_PID & 0xFF), (byte) 0xF0, 0x00,
                STREAM_TYPE_ID3, (byte) (0xE0 | (ES_PID >> 8)), (byte) (ES_PID & 0xFF), (byte) 0xF0, 0x00};
        return psiPacket(PMT_PID, section);
    }

    /** section without CRC; the CRC is appended. */
    private static byte[] psiPacket(int pid, byte[] section) {
        byte[] packet = new byte[TS_PACKET];
        java.util.Arrays.fill(packet, (byte) 0xFF);
        packet[0] = 0x47;
        packet[1] = (byte) (0x40 | (pid >> 8));
        packet[2] = (byte) (pid & 0xFF);
        packet[3] = 0x10;
        packet[4] = 0x00; // pointer field
        System.arraycopy(section, 0, packet, 5, section.length);
        int crc = crc32Mpeg(section);
        int p = 5 + section.length;
        packet[p] = (byte) (crc >>> 24);
        packet[p + 1] = (byte) (crc >>> 16);
        packet[p + 2] = (byte) (crc >>> 8);
        packet[p + 3] = (byte) crc;
        return packet;
    }

    /** One TS packet with a PCR, stuffing, and a complete PES packet (private stream 1) with a PTS. */
    private static byte[] pes(long pts, int continuity, byte[] payload) {
        pts &= 0x1FFFFFFFFL;
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        int pesLength = 3 + 5 + payload.length;
        byte[] header = {
                0x00, 0x00, 0x01, (byte) 0xBD, (byte) (pesLength >> 8), (byte) pesLength,
                (byte) 0x84, (byte) 0x80, 0x05, // data_alignment_indicator set (ID3 readers require it); PTS only
                (byte) (0x21 | ((pts >> 29) & 0x0E)), (byte) (pts >> 22), (byte) (0x01 | ((pts >> 14) & 0xFE)),
                (byte) (pts >> 7), (byte) (0x01 | ((pts << 1) & 0xFE))};
        pes.write(header, 0, header.length);
        pes.write(payload, 0, payload.length);
        byte[] data = pes.toByteArray();
        int adaptationLength = TS_PACKET - 4 - 1 - data.length; // bytes after the adaptation_field_length byte
        if (adaptationLength < 7) {
            throw new IllegalArgumentException("PES payload too long: " + payload.length);
        }
        byte[] packet = new byte[TS_PACKET];
        packet[0] = 0x47;
        packet[1] = (byte) (0x40 | (ES_PID >> 8));
        packet[2] = (byte) (ES_PID & 0xFF);
        packet[3] = (byte) (0x30 | (continuity & 0x0F));
        packet[4] = (byte) adaptationLength;
        packet[5] = 0x10; // PCR flag
        long pcrBase = pts - 9000 < 0 ? 0 : pts - 9000;
        packet[6] = (byte) (pcrBase >> 25);
        packet[7] = (byte) (pcrBase >> 17);
        packet[8] = (byte) (pcrBase >> 9);
        packet[9] = (byte) (pcrBase >> 1);
        packet[10] = (byte) (((pcrBase & 1) << 7) | 0x7E);
        packet[11] = 0x00;
        for (int i = 12; i < 5 + adaptationLength; i++) {
            packet[i] = (byte) 0xFF;
        }
        System.arraycopy(data, 0, packet, 5 + adaptationLength, data.length);
        return packet;
    }

    /** An ID3v2.4 tag with one TXXX frame (description "segment"). */
    private static byte[] id3(String text) {
        byte[] description = "segment".getBytes(StandardCharsets.ISO_8859_1);
        byte[] value = text.getBytes(StandardCharsets.UTF_8);
        if (value.length > 100) {
            value = java.util.Arrays.copyOf(value, 100);
        }
        int frameSize = 1 + description.length + 1 + value.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('I');
        out.write('D');
        out.write('3');
        out.write(4);
        out.write(0);
        out.write(0);
        writeSyncsafe(out, 10 + frameSize);
        byte[] id = "TXXX".getBytes(StandardCharsets.ISO_8859_1);
        out.write(id, 0, 4);
        writeSyncsafe(out, frameSize);
        out.write(0);
        out.write(0);
        out.write(3); // UTF-8
        out.write(description, 0, description.length);
        out.write(0);
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    private static void writeSyncsafe(ByteArrayOutputStream out, int value) {
        out.write((value >> 21) & 0x7F);
        out.write((value >> 14) & 0x7F);
        out.write((value >> 7) & 0x7F);
        out.write(value & 0x7F);
    }

    static int crc32Mpeg(byte[] data) {
        int crc = 0xFFFFFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 24;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        return crc;
    }

    // ------------------------------------------------------------------ PNG

    /** A small solid-colour PNG whose colour is derived from the name (the same name gives the same image). */
    static byte[] png(String name) {
        CRC32 hash = new CRC32();
        hash.update(name.getBytes(StandardCharsets.UTF_8));
        long h = hash.getValue();
        int r = 64 + (int) (h & 0x7F);
        int g = 64 + (int) ((h >> 8) & 0x7F);
        int b = 64 + (int) ((h >> 16) & 0x7F);
        byte[] raw = new byte[PNG_SIZE * (1 + 3 * PNG_SIZE)];
        int p = 0;
        for (int y = 0; y < PNG_SIZE; y++) {
            raw[p++] = 0; // filter: none
            for (int x = 0; x < PNG_SIZE; x++) {
                raw[p++] = (byte) r;
                raw[p++] = (byte) g;
                raw[p++] = (byte) b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            int n = deflater.deflate(buffer);
            compressed.write(buffer, 0, n);
        }
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] signature = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A};
        out.write(signature, 0, signature.length);
        byte[] ihdr = {0, 0, 0, (byte) PNG_SIZE, 0, 0, 0, (byte) PNG_SIZE, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, data.length);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
