package unnamed;

/** Request to open a screen, used by the navigation service. */
public class ScreenRequest {
    public final short screenId, argument;
    public final ObjectList payload;

    public ScreenRequest(short screenId, short param) {
        this(screenId, param, new ObjectList());
    }

    public ScreenRequest(short screenId, short param, ObjectList payload) {
        this.screenId = screenId;
        this.argument = param;
        this.payload = payload;
    }
}
