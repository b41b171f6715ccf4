package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** A reply of the stand-in game server: error code 0, last result 0, then the body the client reads. */
public class Reply extends DataOutputStream {
    public Reply() throws IOException {
        super(new ByteArrayOutputStream());
        writeByte(0);
        writeByte(0);
    }

    // a string as the client reads it: a 16-bit length and UTF-8
    public final void string(String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeShort(bytes.length);
        write(bytes);
    }

    public final byte[] bytes() {
        return ((ByteArrayOutputStream) out).toByteArray();
    }
}
