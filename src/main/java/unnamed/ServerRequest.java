/*
 * Collects named parameters and serializes them as name&key=value&.... The LinkedHashMap keeps
 * insertion order, and putting a key again replaces its value in place. Only strings are
 * URL-encoded; numbers are decimal, booleans 1 or 0, cells x,y, and arrays are joined with commas
 * or semicolons. expectsResponse and fresh are only carried for the sender.
 */
package unnamed;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

// a named request with named values; sent as the text name&key=value&... (UTF-8)
public class ServerRequest {
	public final String name;
	public final boolean expectsResponse;
	public final boolean fresh;
	private final Map values = new LinkedHashMap();

	public ServerRequest(String name) {
		this(name, true, false);
	}

	// fresh: open a new connection before sending (a login again after a network error)
	public ServerRequest(String name, boolean expectsResponse, boolean fresh) {
		this.name = name;
		this.expectsResponse = expectsResponse;
		this.fresh = fresh;
	}

	public final void put(String key, String value) {
		// Form encoding turns a space into + and & into %26, so a value cannot break the & and =
		// separators.
		values.put(key, URLEncoder.encode(value, StandardCharsets.UTF_8));
	}

	public final void put(String key, int value) {
		values.put(key, String.valueOf(value));
	}

	public final void put(String key, boolean value) {
		values.put(key, value ? "1" : "0");
	}

	public final void put(String key, Cell value) {
		values.put(key, value.x + "," + value.y);
	}

	public final void put(String key, Cell[] value) {
		String text = "";
		for (int i = 0; i < value.length; i++) {
			// Cells become x,y pairs joined by ';', so (1,2),(3,4) gives 1,2;3,4, and an empty
			// array gives an empty value.
			text = text + (i > 0 ? ";" : "") + value[i].x + "," + value[i].y;
		}
		values.put(key, text);
	}

	public final void put(String key, int[] value) {
		values.put(key, TextUtils.joinInts(",", value));
	}

	public final void add(String key, ObjectList value) {
		values.put(key, value.join(","));
	}

	public final void addBools(String key, boolean[] value) {
		String text = "";
		for (int i = 0; i < value.length; i++) {
			// For example, {true,false,true} gives 1,0,1.
			text = text + (i > 0 ? "," : "") + (value[i] ? "1" : "0");
		}
		values.put(key, text);
	}

	/**
	 * This and the following aliases each forward to the typed put overload for their value type.
	 */
	public final void putInt(String key, int value) {
		put(key, value);
	}

	public final void setInt(String key, int value) {
		put(key, value);
	}

	public final void setNumber(String key, int value) {
		put(key, value);
	}

	public final void addParam(String key, int value) {
		put(key, value);
	}

	public final void putShort(String key, short value) {
		put(key, value);
	}

	public final void putBool(String key, boolean value) {
		put(key, value);
	}

	public final void putString(String key, String value) {
		put(key, value);
	}

	public final void putText(String key, String value) {
		put(key, value);
	}

	public final void putInput(String key, String value) {
		put(key, value);
	}

	public final void setString(String key, String value) {
		put(key, value);
	}

	public final void putInts(String key, int[] value) {
		put(key, value);
	}

	public final void addInts(String key, int[] value) {
		put(key, value);
	}

	/**
	 * A name login with nick "a b" and pin 5 gives login&nick=a+b&pin=5 as UTF-8 bytes; keys are
	 * not encoded.
	 */
	public final byte[] toBytes() {
		String text = name;
		Iterator it = values.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();
			text = text + "&" + e.getKey() + "=" + e.getValue();
		}
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
