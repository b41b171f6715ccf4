/*
 * Wraps a reply's bytes in a ByteBuffer and reads them in sequence, each call moving the position
 * on, so callers must read the fields in the reply's exact order. A null payload leaves data null,
 * which hasError reports, and any read then throws a NullPointerException.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

// reads a reply's payload: values big-endian, strings as a 16-bit length and UTF-8; no payload = no reply
public class DataReader {
	private final ByteBuffer data;

	public DataReader(byte[] data) {
		this.data = data == null ? null : ByteBuffer.wrap(data);
	}

	public final boolean hasError() {
		return data == null;
	}

	public final byte readByte() {
		return data.get();
	}

	public final short readUnsignedByte() {
		// Masking gives 0 to 255, so the byte -1 reads as 255.
		return (short) (data.get() & 0xFF);
	}

	public final boolean readBoolean() {
		return data.get() != 0;
	}

	public final short readShort() {
		return data.getShort();
	}

	public final int readUnsignedShort() {
		return data.getShort() & 0xFFFF;
	}

	public final int readInt() {
		return data.getInt();
	}

	public final long readLong() {
		return data.getLong();
	}

	public final String readString() {
		byte[] bytes = new byte[readUnsignedShort()];
		data.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public final short[] readShortArray() {
		// The count is one signed byte, which fits lists of up to 127 entries.
		short[] result = new short[readByte()];
		for (int i = 0; i < result.length; i++) {
			result[i] = readShort();
		}
		return result;
	}

	public final String[] readStringArray() {
		String[] result = new String[readByte()];
		for (int i = 0; i < result.length; i++) {
			result[i] = readString();
		}
		return result;
	}

	public final byte readCount() {
		return readByte();
	}

	public final int readDuration() {
		return readInt();
	}
}
