package unnamed;

// sends what the message form (InputValidator form 3: "Кому", "Текст") holds as a private message (sme)
public class InputHandler {
    private final GraphicsContext graphics;

    public InputHandler(GraphicsContext graphics) {
        this.graphics = graphics;
    }

    public final void handleCommand(ValueStore store) {
        ServerRequest request = new ServerRequest("sme");
        request.putText("tar", store.getString(0));
        request.putText("mes", store.getString(1));
        graphics.send(request);
    }
}
