/*
 * Decrypts data read from a DataSourceInputStream before callers see it. fillBuffer reads raw
 * bytes into rawBuffer, appends the largest multiple of 16 bytes to decodedBuffer and keeps the
 * leftover tail at the front of rawBuffer. SoldatecDrm then decrypts decodedBuffer in place. read,
 * skip and available serve bytes between readPos and decodedCount, and call fillBuffer whenever
 * that range is empty.
 */
package drm;

import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.util.Log;
import com.soldatec.android.drm.SoldatecDrm;

import java.io.FilterInputStream;
import java.io.IOException;

public final class DecryptingInputStream extends FilterInputStream {

    public int startOffset = 0;
    public byte[] key = null;
    public int chunkId = -1;

    /**
     * Counts the raw bytes waiting at the start of rawBuffer that have not yet made up a full
     * group of 16.
     */
    public int bufferFill = 0;
    public int readPos;
    public int decodedCount;

    public byte[] decodedBuffer = new byte[188 * 4];
    public byte[] rawBuffer = new byte[188 * 4];

    public DecryptingInputStream(DataSourceInputStream in, int chunkId, int startOffset, byte[] key) {

        super(in);

        readPos = 0;
        decodedCount = 0;

        this.chunkId = chunkId;
        this.key = key;
        this.startOffset = startOffset;
    }


    public boolean fillBuffer() throws IOException {
        int numRead;
        int avail;

        if (this.decodedBuffer == null)
            throw new IOException("Stream closed");

        // The decoded area restarts from zero only once every decoded byte has been handed out.
        if (readPos >= decodedCount) {
            readPos = 0;
            decodedCount = 0;
        }

        avail = decodedBuffer.length - bufferFill;

        try {
            // fill up buffer
            numRead = super.read(rawBuffer, bufferFill, avail);
        } catch (IOException e) {
            throw e;
        }

        if (numRead < 0)
            return false;

        bufferFill += numRead;

        // For example, with nothing pending, a 100-byte read gives remain 4 and decCnt 96. The 96
        // bytes move to decodedBuffer, and the 4-byte tail shifts to the front of rawBuffer for
        // the next read.
        int remain = bufferFill % 16;
        int decCnt = bufferFill;
        if (remain != 0)
            decCnt -= remain;

        if (decodedBuffer.length >= (decodedCount + decCnt)) {
            System.arraycopy(rawBuffer, 0, decodedBuffer, decodedCount, decCnt);
            decodedCount += decCnt;
            bufferFill -= decCnt;
            if (bufferFill > 0) {
                System.arraycopy(rawBuffer, decCnt, rawBuffer, 0, bufferFill);
            }
        }

        if (decodedCount % 16 != 0)
            return false;

        // Decrypts the first decodedCount bytes in place with the same chunk id, start offset and
        // key on every call. A negative result, or a count other than decodedCount, is reported as
        // end of data.
        int decCount = SoldatecDrm.getInst().decryptChunkStream(chunkId, startOffset, decodedBuffer, decodedCount, key, false);
        if (decCount < 0)
            return false;
        if (decCount != decodedCount) {
            Log.e("PanDrmInputStream", "unexpected");
            return false;
        }

        return true;
    }

    @Override
    public synchronized int read() throws IOException {
        Log.i("PanDrmInputStream", "readone");
        // Loops because one fill can add no decoded bytes, for instance when fewer than 16 raw
        // bytes arrived.
        while (readPos >= decodedCount) {
            boolean fillOk = fillBuffer();
            if (!fillOk)
                return -1;
        }
        return decodedBuffer[readPos++] & 0xff;
    }

    @Override
    public synchronized int read(byte[] buf, int off, int len) throws IOException {
        IndexOutOfBoundsException e;
        int avail;
        int cnt;

        if (off < 0 || len < 0 || (buf.length - off) < len) {
            e = new IndexOutOfBoundsException();
            throw e;
        }

        if (len == 0)
            return 0;

        while (readPos >= decodedCount) {
            if (!(fillBuffer()))
                return -1;
        }

        avail = decodedCount - readPos;
        cnt = Math.min(avail, len);
        System.arraycopy(decodedBuffer, readPos, buf, off, cnt);
        readPos += cnt;

        off += cnt;
        int off2 = off;
        len -= cnt;
        int cnt2;
        // Fills again only while the wrapped stream reports bytes available, so the call returns
        // what it already has rather than block for more.
        while (len > 0 && super.available() > 0) {
            if (!(fillBuffer()))
                break;

            avail = decodedCount - readPos;
            cnt2 = Math.min(avail, len);
            System.arraycopy(decodedBuffer, readPos, buf, off2, cnt2);
            readPos += cnt2;
            off2 += cnt2;
            len -= cnt2;
            cnt += cnt2;
        }

        return cnt;
    }

    @Override
    public synchronized void reset() {
        Log.i("PanDrmInputStream", "reset");
        // Rewinds only to the start of the current decoded batch; earlier batches are gone.
        readPos = 0;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public synchronized void mark(int markLimit) {
        Log.i("PanDrmInputStream", "no mark supported");
    }

    @Override
    public synchronized long skip(long n) throws IOException {
        Log.i("PanDrmInputStream", "skip");
        if (decodedBuffer == null)
            throw new IOException("Stream closed.");

        long ret = n;
        while (ret > 0) {
            if (readPos >= decodedCount) {
                if (!fillBuffer())
                    break;
            }
            int cnt = (int) Math.min((long) (decodedCount - readPos), ret);
            readPos += cnt;
            ret -= cnt;
        }
        return n - ret;
    }

    @Override
    public synchronized int available() throws IOException {
        // Adds the wrapped stream's own available count, which includes bytes not yet decrypted.
        return decodedCount - readPos + super.available();
    }

    @Override
    public void close() throws IOException {
        Log.i("PanDrmInputStream", "close");
        decodedBuffer = null;
        rawBuffer = null;
        readPos = 0;
        decodedCount = 0;
        super.close();
    }
}
