package unnamed;

public interface MessageHandler {
    void handle(SoundPlayer fxSound);
}
