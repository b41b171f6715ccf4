/*
 * Sends byte requests to one configured host and port over a reused TCP connection, handled in
 * order by a background worker thread. enqueue files each request under the next id with state
 * WAITING_EXECUTION and starts the worker if none is alive; run takes ids in order, writes the
 * data followed by two zero bytes and, when a reply is expected, reads a 255 255 marker, a 16-bit
 * size and then the body into responses. Callers poll getState and getResponse with the id and
 * call remove when done. send writes on the same connection outside the queue, holding the same
 * client lock the worker holds while it handles a request, and stop ends the worker loop.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class SocketClient {
    private final Logger errorHandler;
    private final String host;
    private final int port;
    private final int timeout;

    private InputStream input = null;
    private OutputStream output = null;
    private Socket socket = null;
    private Thread thread = null;

    /**
     * Request states, received replies and pending requests, each keyed by the id enqueue returns.
     */
    private final Map states;
    private final Map responses;

    /**
     * queued is the last id handed out and processed the last id the worker finished; the worker
     * has work while processed is less than queued.
     */
    private volatile int queued = 0;
    private volatile int processed = 0;

    private final Map requests;
    private volatile boolean running;

    public SocketClient(Logger errorHandler, ConnectionConfig config) {
        this.states = new HashMap<>();
        this.responses = new HashMap<>();
        this.requests = new HashMap<>();

        this.errorHandler = errorHandler;

        this.host = config.host;
        this.port = config.port;
        this.timeout = config.timeout;
    }

    // queues a request for the worker thread and returns its id
    public final int enqueue(Request data) {
        // Set before the thread starts, so a worker created after stop does not leave its loop at
        // once.
        running = true;

        // try to create the thread if it does not exist or was already stopped
        if (!isWorkerAlive()) {
            thread = new Thread(this::run);
            thread.start();
        }

        // Ids start at 1 and rise by one per call; the third request gets id 3.
        var id = queued + 1;
        synchronized (requests) {
            requests.put(id, data);
        }
        synchronized (states) {
            states.put(id, new RequestState(RequestStatus.WAITING_EXECUTION));
        }
        // Raised only after the request and its state are stored, since the worker starts on an id
        // as soon as queued reaches it.
        queued = id;
        return id;
    }

    // waits while the worker holds the connection for a request and its reply
    public final synchronized void send(byte[] data) {
        try {
            // The state passed here is a throwaway and no reply is read; a connection is opened
            // only if none is open.
            connectAndWrite(data, new RequestState(RequestStatus.WAITING_EXECUTION), false);
        } catch (Exception e) {
            errorHandler.reportError(e);
            closeConnection();
        }
    }

    public final RequestState getState(int id) {
        // null for an id never issued or already removed.
        return (RequestState) states.get(id);
    }

    public final byte[] getResponse(int id) {
        return (byte[]) responses.get(id);
    }

    public final void remove(int id) {
        if (responses.containsKey(id))
        {
            synchronized (responses) {
                responses.remove(id);
            }
        }
        synchronized (states) {
            states.remove(id);
        }
    }

    // must be called to stop the thread because it can not be stopped otherwise
    public final void stop() {
        // A live worker closes the connection itself when its loop ends; otherwise it is closed
        // here.
        running = false;
        if (!isWorkerAlive()) {
            closeConnection();
        }
    }

    // worker loop: processes queued requests in order until stopped
    private void run() {
        while (running) {
            // check if there is any data that has not been processed yet
            if (processed < queued) synchronized (this)
            {
                // process requests one after another
                var index = processed + 1;
                // The request entry is dropped once taken, while its state stays until remove is
                // called.
                var request = (Request) requests.get(index);
                synchronized (requests) {
                    requests.remove(index);
                }
                var state = (RequestState) states.get(index);
                try {
                    connectAndWrite(request.data, state, request.closeAfter);

                    if (request.expectsResponse)
                    {
                        // change to receiving the response data
                        state.status = RequestStatus.WAITING_RESPONSE;

                        // allocated when the response size is known
                        byte[] response = null;
                        final int bufferSize = 256;
                        var buffer = new byte[bufferSize];

                        var loop = true;
                        // The timeout counts from here across the whole reply and is checked only
                        // while no bytes are waiting.
                        var start = Clock.currentMillis();
                        var headerPos = 0;
                        var prefixPos = 0;
                        var responseSize = 0;
                        var header = new int[2];
                        var pos = 0;

                        // marker that precedes the response header
                        int[] prefix = {255, 255};

                        // order: prefix, header, data

                        while (loop && running)
                        {
                            var size = input.available();
                            if (size > 0)
                            {
                                if (prefixPos < prefix.length)
                                {
                                    var read = input.read();
                                    // Any non-matching byte restarts the marker search, so bytes
                                    // before the reply are skipped: in 0x12 0xFF 0xFF 0x01 0x02
                                    // the marker ends at the third byte and the two size bytes
                                    // give 258.
                                    if (read == prefix[prefixPos])
                                    {
                                        prefixPos++;
                                    }
                                    // continue from the beginning
                                    else {
                                        prefixPos = 0;
                                    }
                                }
                                // read the size of the response
                                else if (headerPos < header.length)
                                {
                                    var read = input.read();
                                    header[headerPos] = read;
                                    headerPos++;

                                    // calculate size and allocate memory
                                    if (headerPos == header.length) {

                                        // unsigned big-endian 16-bit size
                                        responseSize = ((header[0] & 0xFF) << 8) | (header[1] & 0xFF);
                                        response = new byte[responseSize];
                                        state.expectedLength = responseSize;

                                        // update state
                                        state.status = RequestStatus.RECEIVING_DATA;
                                        // A size of 0 ends the wait at once with an empty body,
                                        // which counts as DONE.
                                        loop = responseSize > 0;
                                    }

                                }
                                // read data
                                else if (response != null)
                                {
                                    var read = input.read(buffer);
                                    for (var i = 0; i < read; i++) {
                                        // Bytes beyond the announced size in the last read are
                                        // dropped.
                                        if (pos < responseSize) {
                                            response[pos] = buffer[i];
                                            pos++;
                                        }
                                    }
                                    state.bytesReceived = pos;

                                    if (pos == responseSize) {
                                        loop = false;
                                    }
                                }
                            }

                            else {
                                var now = Clock.currentMillis();
                                if (now - start > timeout) {
                                    loop = false;
                                    response = null;
                                } else {
                                    Sleeper.sleepQuietly(50L);
                                }
                            }
                        }

                        if (response != null) {
                            synchronized (responses) {
                                responses.put(index, response);
                            }
                            state.status = RequestStatus.DONE;
                        } else
                        {
                           // Reached when the wait timed out, or when the client stopped before a
                           // size was read.
                           state.status = RequestStatus.FAILED;
                        }
                    }
                    // no response expected
                    else
                    {
                        state.status = RequestStatus.DONE;
                    }
                }

                catch (Exception e)
                {
                    // closeConnection sets socket to null, so the next request opens a new
                    // connection.
                    errorHandler.reportError(e);
                    state.status = RequestStatus.FAILED;
                    // the next request connects again
                    closeConnection();
                }

                // Advanced even on failure, so one failed request does not hold up the ones after
                // it.
                processed = index;
            } else {
                Sleeper.sleepQuietly(50L);
            }
        }

        closeConnection();
    }

    // checks if the worker has been originally created and was not stopped before
    private boolean isWorkerAlive() {
        if (thread != null && thread.isAlive()) {
            return true;
        }
        return false;
    }

    private void connectAndWrite(byte[] data, RequestState state, boolean closeAfter) throws IOException {
        // A new connection is opened when none is open or the request sets closeAfter; any old one
        // is closed first.
        if (socket == null || closeAfter)
        {
            state.status = RequestStatus.CONNECTING_TO_SERVER;
            closeConnection();
            socket = new Socket(host, port);
            output = socket.getOutputStream();
            input = socket.getInputStream();
        }
        // to read the response, it is important to consume the current input
        else
        {
            if (input != null) {
                try {
                    // Leftover bytes from an earlier reply are discarded so they are not taken for
                    // this reply's marker or size.
                    while (input.available() > 0) {
                        input.read();
                    }
                } catch (Exception ignored) { }
            }
        }

        state.status = RequestStatus.SENDING_REQUEST;
        write(data);
    }

    // writes a byte array to the stream
    private void write(byte[] data) throws IOException {
        output.write(data);

        // two zero bytes terminate the request
        output.write(0);
        output.write(0);
        // flush sends the data and its terminator now instead of leaving them buffered.
        output.flush();
    }

    private void closeConnection() {
        try {
            if (input != null)
            {
                input.close();
            }
            if (output != null)
            {
                output.close();
            }
            if (socket != null)
            {
                socket.close();
            }
        } catch (Exception ignored) { }
        // Only socket is reset; connectAndWrite checks it to decide whether to reconnect.
        socket = null;
    }
}
