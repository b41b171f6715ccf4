package unnamed;

// Message type whose data is a ScreenTarget to return to.
public class ActionCodes {
    /**
     * Senders and receivers must agree on the value 2 for this message type.
     */
    public static short withReturnTarget = 2;
}
