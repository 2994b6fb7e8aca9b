/*
 * Receives MPEG-TS over UDP and passes each datagram through a native TS descrambler before
 * handing bytes to ExoPlayer. It uses unicast or multicast depending on whether the URI host is a
 * multicast address. open binds the socket, sets a receive timeout and opens a descrambler for the
 * URI and program id. read fills packetBuffer one datagram at a time and serves it out in slices
 * tracked by packetLength and remaining. close tears everything down and resets the fields so the
 * object can be opened again, and BaseDataSource is told of initializing, started, transferred and
 * ended events in that order.
 */
package drm;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Log;
import com.soldatec.android.drm.SoldatecDrm;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

final public class PanUdpDataSource extends BaseDataSource {
    /**
     * Each receive overwrites this buffer through packet, so a new datagram is fetched only once
     * remaining reaches zero.
     */
    public final byte[] packetBuffer;
    public InetSocketAddress socketAddress;
    public boolean opened;
    public final DatagramPacket packet;
    public InetAddress address;
    public final int programId;
    /**
     * Bytes of the current datagram not yet returned; packetLength minus remaining gives the next
     * read offset.
     */
    public int remaining;
    public Uri dataUri;
    public MulticastSocket multicastSocket;
    public DatagramSocket socket;
    public int packetLength = 0;
    /**
     * Receive timeout in milliseconds.
     */
    public final int socketTimeout = 8000;
    /**
     * Descrambler handle set by open; -1 means none is open.
     */
    public int descramblerHandle = -1;

    public static final class UdpSourceException extends IOException {
        public UdpSourceException(IOException e) {
            super(e);
        }
    }

    public PanUdpDataSource(int programId) {
        // true marks this as a network source for transfer listeners.
        super(true);
        this.programId = programId;
        // 2000 bytes holds up to 10 whole 188-byte TS packets (1880 bytes).
        this.packetBuffer = new byte[2000];
        this.packet = new DatagramPacket(this.packetBuffer, 0, 2000);
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource
    public final void close() {
        this.dataUri = null;
        if (this.multicastSocket != null) {
            try {
                // A failure to leave the group is ignored so that the rest of close still runs.
                this.multicastSocket.leaveGroup(this.address);
            } catch (IOException unused) {
            }
            this.multicastSocket = null;
        }
        if (this.socket != null) {
            // For multicast, socket and multicastSocket are the same object, so this one close
            // covers both.
            this.socket.close();
            this.socket = null;
        }
        if (this.descramblerHandle > -1) {
            int closeTSDescrambler = SoldatecDrm.getInst().closeTSDescrambler(this.descramblerHandle);
            // A non-zero result is only logged; the handle is still dropped below.
            if (closeTSDescrambler != 0) {
                Log.e("panudpdatasource", "Error " + closeTSDescrambler + " closing TSDescr " + this.descramblerHandle);
            }
            Log.i("panudpdatasource", "Closed TSDescr " + this.descramblerHandle);
            this.descramblerHandle = -1;
        }
        this.address = null;
        this.socketAddress = null;
        this.remaining = 0;
        // transferEnded is reported only if open reached transferStarted.
        if (this.opened) {
            this.opened = false;
            transferEnded();
        }
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource
    public final Uri getUri() {
        return this.dataUri;
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource
    public final long open(DataSpec dataSpec) throws UdpSourceException {
        Log.i("panudpdatasource", "open data panudp datasource: " + dataSpec.uri);
        this.dataUri = dataSpec.uri;
        String host = this.dataUri.getHost();
        int port = this.dataUri.getPort();
        transferInitializing(dataSpec);
        try {
            this.address = InetAddress.getByName(host);
            this.socketAddress = new InetSocketAddress(this.address, port);
            if (this.address.isMulticastAddress()) {
                // The socket binds to the group address and port, then joins the group to receive
                // its traffic.
                this.multicastSocket = new MulticastSocket(this.socketAddress);
                this.multicastSocket.joinGroup(this.address);
                this.socket = this.multicastSocket;
            } else {
                this.socket = new DatagramSocket(this.socketAddress);
            }
        } catch (IOException e2) {
            throw new UdpSourceException(e2);
        }
        try {
            this.socket.setSoTimeout(this.socketTimeout);
        } catch (SocketException e) {
            throw new UdpSourceException(e);
        }
        String dataUri = this.dataUri.toString();
        // The full URI string and programId are passed to the descrambler; a negative result is a
        // failure code.
        int openTSDescrambler = SoldatecDrm.getInst().openTSDescrambler(dataUri, this.programId);
        if (openTSDescrambler < 0) {
            Log.e("panudpdatasource", "Error " + openTSDescrambler + " opening TSDescr with url " + dataUri);
            throw new UdpSourceException(new IOException("open TSDescr failed: " + openTSDescrambler + ", url: " + dataUri));
        }
        this.descramblerHandle = openTSDescrambler;
        this.opened = true;
        transferStarted(dataSpec);
        Log.i("panudpdatasource", "Opened TSDescr " + this.descramblerHandle + ": " + dataUri);
        // -1 because a live UDP stream has no known length.
        return -1L;
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource
    public final int read(byte[] buffer, int offset, int readLength) throws UdpSourceException {
        if (readLength <= 0) {
            return 0;
        }
        // A receive timeout or socket error surfaces as UdpSourceException.
        if (this.remaining == 0) {
            try {
                this.socket.receive(this.packet);
                int length = this.packet.getLength();
                if (length != 0) {
                    // MPEG-TS packets are 188 bytes each
                    if (length % 188 != 0) {
                        // Such a datagram skips the descrambler and is served raw: 1316 bytes (7
                        // packets) is descrambled, while 1000 bytes is delivered as received.
                        Log.e("panudpdatasource", "Data not a multiple of 188: " + length);
                    } else {
                        // The descrambler writes its output into packetBuffer and returns how many
                        // bytes to serve.
                        length = SoldatecDrm.getInst().enqueueDequeueTSDescrData(this.descramblerHandle, this.packetBuffer, length);
                        if (length < 0) {
                            Log.e("panudpdatasource", "error " + length + " enqueue/dequeue TSDescr " + this.descramblerHandle);
                            // On a descrambler error the datagram is dropped: this read returns 0
                            // and the next read receives a fresh one.
                            length = 0;
                        }
                    }
                }
                this.packetLength = length;
                this.remaining = length;
                // Counts bytes after descrambling, not the raw datagram size.
                bytesTransferred(length);
            } catch (IOException e) {
                throw new UdpSourceException(e);
            }
        }
        // Example: packetLength 1316 and remaining 516 give offset 800, after earlier reads took
        // 800 bytes.
        int packetOffset = this.packetLength - this.remaining;
        if (packetOffset < 0) {
            Log.e("panudpdatasource", "invalid offset " + packetOffset + ", pktlen: " + this.packetLength);
            packetOffset = 0;
        }
        // Copies at most what the caller asked for; the rest stays for the next read.
        int min = Math.min(this.remaining, readLength);
        System.arraycopy(this.packetBuffer, packetOffset, buffer, offset, min);
        this.remaining -= min;
        return min;
    }
}
