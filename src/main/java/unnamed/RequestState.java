/*
 * Tracks progress on a request: status can be changed, and both counters start at zero.
 */
package unnamed;

public class RequestState {
    public RequestStatus status;
    public int bytesReceived = 0;
    public int expectedLength = 0;

    public RequestState(RequestStatus status) {
        this.status = status;
    }
}
