/*
 * Checks the wire format both ways: a ServerRequest is written as a text line of name and
 * key=value pairs, a DataReader reads big-endian binary replies, and NetworkClient over
 * SocketClient hands the handler a reply with an error when a connected peer never answers.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

// how a request's values are written and a reply's values are read
class NetCodecTest {

    @Test
    void requestValuesEncodeAsText() {
        // The request name leads the text, and each value follows as &key=value in the order its
        // key was first put.
        ServerRequest request = new ServerRequest("gm");
        request.putInt("i", -12);
        request.putShort("s", (short) 7);
        request.putBool("b", true);
        // Non-ASCII text is percent-encoded as UTF-8 bytes, a space becomes + and & and = are
        // escaped, so a value cannot split the pairs.
        request.putText("t", "Да & =");
        request.put("p", new Cell(3, -4));
        // A cell is written x,y, and an array of cells joins them with ;, giving 1,2;5,6.
        request.put("m", new Cell[] {new Cell(1, 2), new Cell(5, 6)});
        request.addInts("ids", new int[] {4, 5});
        request.addBools("ma", new boolean[] {false, true});
        // Putting a key that already exists replaces its value but keeps its place, so i stays
        // first with 9 rather than -12.
        request.put("i", 9);
        assertEquals("gm&i=9&s=7&b=1&t=%D0%94%D0%B0+%26+%3D&p=3,-4&m=1,2;5,6&ids=4,5&ma=0,1",
                new String(request.toBytes(), StandardCharsets.UTF_8));
    }

    @Test
    void replyValuesDecodeBigEndian() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(-70000);
        out.writeShort(-2);
        out.writeByte(-3);
        // 200 is stored as the signed byte -56, so only readUnsignedByte gives 200 back; 50000
        // likewise needs readUnsignedShort.
        out.writeByte(200);
        out.writeShort(50000);
        out.writeBoolean(true);
        byte[] text = "Замок №1".getBytes(StandardCharsets.UTF_8);
        // A string carries a two-byte length counted in UTF-8 bytes, not characters: these 8
        // characters take 15 bytes.
        out.writeShort(text.length);
        out.write(text);
        out.writeShort(-5);
        out.writeShort(300);
        out.writeLong(1L << 40);
        DataReader reader = new DataReader(bytes.toByteArray());
        assertFalse(reader.hasError());
        assertEquals(-70000, reader.readInt());
        assertEquals(-2, reader.readShort());
        assertEquals(-3, reader.readByte());
        assertEquals(200, reader.readUnsignedByte());
        assertEquals(50000, reader.readUnsignedShort());
        assertTrue(reader.readBoolean());
        assertEquals("Замок №1", reader.readString());
        assertEquals(new Cell(-5, 300), CellReader.readCell(reader));
        assertEquals(1L << 40, reader.readLong());
    }

    @Test
    void noReplyWithinTimeoutGivesError() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SocketClient socket = new SocketClient(new NullLogger(), new ConnectionConfig("127.0.0.1", server.getLocalPort(), 300));
            NetworkClient network = new NetworkClient(socket);
            List<ServerResponse> replies = new ArrayList<>();
            network.setHandler(replies::add);
            network.send(new ServerRequest("2gpls"), reader -> {});
            try (Socket silent = server.accept()) {
                long end = System.currentTimeMillis() + 5000;
                // Replies reach the handler only while flush is being called, so the test keeps
                // calling it for up to 5 seconds.
                while (replies.isEmpty() && System.currentTimeMillis() < end) {
                    network.flush();
                    Sleeper.sleepQuietly(20);
                }
            }
            assertEquals("2gpls", replies.get(0).name);
            assertTrue(replies.get(0).reader.hasError());
            assertFalse(network.isBusy());
            socket.stop();
        }
    }
}
