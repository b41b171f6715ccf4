package unnamed;

public interface GameController {

    void setSpeed(int speed);
    void setStore(ValueStore store);
    DragEvent getStatus();
    Coordinates getPlayer();
    Index getBoard();
    int getLives();
    int getScore();

    void handleInput(RenderTask task);

    void reset();
    void tick();
    void pause();
}
