package unnamed;

/** Request to open a screen, used by the navigation service. */
public class ScreenRequest {
    public final short screenId, argument;
    public final ObjectList payload;

    public ScreenRequest(short screenId, short argument) {
        // Without a payload an empty list is supplied, so this constructor never leaves payload
        // null.
        this(screenId, argument, new ObjectList());
    }

    public ScreenRequest(short screenId, short argument, ObjectList payload) {
        this.screenId = screenId;
        this.argument = argument;
        this.payload = payload;
    }
}
