/*
 * Pairs a byte payload with two boolean flags; the array is stored uncopied, so later changes to
 * it show through.
 */
package unnamed;

public class Request {
    public final byte[] data;
    public final boolean expectsResponse;
    public final boolean closeAfter;

    public Request(byte[] data, boolean expectsResponse, boolean closeAfter) {
        this.data = data;
        this.expectsResponse = expectsResponse;
        this.closeAfter = closeAfter;
    }
}
