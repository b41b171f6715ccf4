/*
 * Drives SocketClient against a real ServerSocket on a free loopback port, with the test playing
 * the server by hand. Each test enqueues a Request, gets back an id, waits on that id with await,
 * and only then reads getResponse. The replies written here show the frame the client parses: a
 * 0xFF 0xFF marker, a two-byte big-endian length, then the payload. Every test calls stop on the
 * client when it is done.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class SocketClientTest {
    /**
     * Polls every 20 ms for up to five seconds until the status is DONE or FAILED. It rereads the
     * one RequestState fetched at the start, so it can only end early if the client updates that
     * object in place. On timeout it returns the state anyway, and the caller's assertion fails.
     */
    private static RequestState await(SocketClient client, int id) {
        long end = System.currentTimeMillis() + 5000;
        RequestState state = client.getState(id);
        while (state.status != RequestStatus.DONE && state.status != RequestStatus.FAILED && System.currentTimeMillis() < end) {
            Sleeper.sleepQuietly(20);
        }
        return state;
    }

    @Test
    void sendsRequestAndReadsFramedReply() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SocketClient client = new SocketClient(new NullLogger(), new ConnectionConfig("127.0.0.1", server.getLocalPort(), 3000));
            int id = client.enqueue(new Request("ping".getBytes(StandardCharsets.UTF_8), true, false));
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                // The request arrives as its bytes followed by two zero bytes, six bytes for
                // "ping".
                assertArrayEquals(new byte[] {'p', 'i', 'n', 'g', 0, 0}, in.readNBytes(6));
                byte[] payload = new byte[300];
                for (int i = 0; i < payload.length; i++) payload[i] = (byte) i;
                OutputStream out = socket.getOutputStream();
                // The leading 7 comes before the marker and is not part of the reply. The length
                // bytes 1, 44 give 1*256+44 = 300, and a length above 255 checks that both bytes
                // count.
                out.write(new byte[] {7, (byte) 0xFF, (byte) 0xFF, 1, 44});
                out.write(payload);
                out.flush();
                assertEquals(RequestStatus.DONE, await(client, id).status);
                assertArrayEquals(payload, client.getResponse(id));
                // an empty reply is done at once
                int empty = client.enqueue(new Request(new byte[] {2}, true, false));
                // Consumes the three-byte frame of the one-byte request: 2 and its two zeros.
                in.readNBytes(3);
                out.write(new byte[] {(byte) 0xFF, (byte) 0xFF, 0, 0});
                out.flush();
                assertEquals(RequestStatus.DONE, await(client, empty).status);
                assertEquals(0, client.getResponse(empty).length);
                // a request on a fresh connection closes the old one
                client.enqueue(new Request(new byte[] {3}, false, true));
                // Accepts the fresh connection and drops it. The old socket then reads -1, showing
                // the client closed it, and the three-second timeout keeps that read from hanging.
                server.accept().close();
                socket.setSoTimeout(3000);
                assertEquals(-1, in.read());
            }
            client.stop();
        }
    }

    // the server drops the connection: a later request connects again
    @Test
    void droppedConnectionIsOpenedAgain() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SocketClient client = new SocketClient(new NullLogger(), new ConnectionConfig("127.0.0.1", server.getLocalPort(), 300));
            Thread serving = new Thread(() -> {
                try {
                    // Closes the first connection at once, so the first request may fail. Every
                    // later connection gets a one-byte reply, 9. Once the server socket closes at
                    // the end of the test, accept throws and the thread ends.
                    server.accept().close();
                    while (true) {
                        Socket socket = server.accept();
                        socket.getInputStream().readNBytes(3);
                        socket.getOutputStream().write(new byte[] {(byte) 0xFF, (byte) 0xFF, 0, 1, 9});
                    }
                } catch (Exception closed) { }
            });
            serving.start();
            RequestStatus status = null;
            for (int i = 0; i < 4 && status != RequestStatus.DONE; i++) {
                status = await(client, client.enqueue(new Request(new byte[] {1}, true, false))).status;
            }
            assertEquals(RequestStatus.DONE, status);
            client.stop();
        }
    }

    @Test
    void noReplyWithinTimeoutFails() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SocketClient client = new SocketClient(new NullLogger(), new ConnectionConfig("127.0.0.1", server.getLocalPort(), 300));
            int id = client.enqueue(new Request(new byte[] {1}, true, false));
            try (Socket socket = server.accept()) {
                // The server accepts but never answers. The request must reach FAILED within
                // await's five seconds and leave getResponse null.
                assertEquals(RequestStatus.FAILED, await(client, id).status);
                assertNull(client.getResponse(id));
            }
            client.stop();
        }
    }
}
