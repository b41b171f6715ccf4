/*
 * Sends one request over a TCP socket and waits for a framed reply, running as a Runnable so
 * another thread can poll its volatile fields. run stores the payload, or null after a connection
 * failure, an I/O error or a timeout, and then sets finished. The socket is opened on the first
 * run, kept for later runs of the same object and dropped after an I/O error. progress and state
 * show how far the transfer has got while it runs.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SocketFetcher implements Runnable {
    private static final int[] header = {255, 255};
    private InputStream input;
    private final Logger logger;
    private OutputStream output;
    private Socket socket;
    private byte[] request;
    private final String host;
    private final int port;
    private final int timeoutMs;
    private volatile Progress progress;
    private volatile boolean finished;
    private volatile byte[] result;
    private volatile short state;

    public SocketFetcher(Logger logger, ConnectionConfig connectionConfig, byte[] request) {
        this.input = null;
        this.output = null;
        this.socket = null;
        this.finished = false;
        this.result = null;
        this.state = 0;
        this.logger = logger;
        this.host = connectionConfig.host;
        this.port = connectionConfig.port;
        this.timeoutMs = connectionConfig.timeout;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public void run() {
        // result is written before finished, both volatile, so a thread that reads finished as
        // true then sees the stored result.
        this.result = fetch();
        this.finished = true;
        this.state = 0;
    }

    private byte[] fetch() {
        if (this.socket == null) {
            // state is set before each phase: connecting, sending, waiting for the header, and
            // receiving once the length is known; run resets it to 0.
            this.state = 2;
            try {
                // If the Socket constructor throws, socket stays null, so the next run tries to
                // connect again.
                this.socket = new Socket(this.host, this.port);
                this.output = this.socket.getOutputStream();
                this.input = this.socket.getInputStream();
            } catch (Exception e) {
                this.logger.reportError(e);
                return null;
            }
        } else if (this.input != null) {
            // discard bytes left over from a previous exchange
            try {
                while (this.input.available() > 0) {
                    this.input.read();
                }
            } catch (Exception e) {
            }
        }

        byte[] out = null;

        try {
            this.state = 3;
            this.output.write(this.request);
            this.output.write(0);
            this.output.write(0);
            this.output.flush();
            this.state = 4;
            byte[] data = null;
            byte[] buffer = new byte[256];
            boolean reading = true;
            // The timeout counts from here for the whole reply and is only checked when no bytes
            // are waiting, so it also ends a slow transfer that pauses after timeoutMs.
            long started = Clock.currentMillis();
            int headerIndex = 0;
            int expectedLength = 0;
            int lengthIndex = 0;
            int[] lengthBytes = new int[2];
            int receivedBytes = 0;

            // response: marker bytes, a two-byte big-endian length, then the payload
            while (reading) {
                if (this.input.available() > 0) {
                    // Header bytes must arrive in order; any other byte restarts the match and is
                    // discarded, so bytes before the marker are skipped.
                    if (headerIndex < header.length) {
                        if (this.input.read() == header[headerIndex]) {
                            headerIndex++;
                            continue;
                        }
                        headerIndex = 0;
                        continue;
                    }
                    if (lengthIndex < lengthBytes.length) {
                        lengthBytes[lengthIndex++] = this.input.read();
                        if (lengthIndex == lengthBytes.length) {
                            // The length is big-endian: bytes 0x01 and 0x2C give 300.
                            expectedLength = (lengthBytes[0] & 0xff) << 8 | lengthBytes[1] & 0xff;
                            data = new byte[expectedLength];
                            this.progress = new Progress(expectedLength);
                            this.state = 5;
                            // A zero length ends reading at once and returns an empty, non-null
                            // array.
                            reading = expectedLength > 0;
                        }
                        continue;
                    }
                    if (data != null) {
                        // Up to 256 bytes are read at once; any bytes past expectedLength in the
                        // buffer are dropped.
                        int read = this.input.read(buffer);
                        for (int i = 0; i < read && receivedBytes < expectedLength; i++, receivedBytes++) {
                            data[receivedBytes] = buffer[i];
                        }
                        this.progress.received = receivedBytes;
                        if (receivedBytes == expectedLength) {
                            reading = false;
                        }
                    }
                    continue;
                }
                // On timeout a partial payload is discarded and null is returned, but the socket
                // stays open and the next run drains leftover bytes first.
                if (Clock.currentMillis() - started > this.timeoutMs) {
                    data = null;
                    reading = false;
                    continue;
                }
                // Polls every 50 ms instead of blocking on read, so the timeout check keeps being
                // reached.
                Sleeper.sleepQuietly(50L);
            }

            out = data;
        } catch (Exception e) {
            this.logger.reportError(e);
            // the next fetch connects again
            try {
                this.socket.close();
            } catch (Exception e2) {
            }
            this.socket = null;
        }

        return out;
    }
}
