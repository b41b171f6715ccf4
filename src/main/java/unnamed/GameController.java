/*
 * Contract for game input and state: click delay, drags, clicks, keys, lives, score, frame
 * requests, forms and resets.
 */
package unnamed;

public interface GameController {

    void setClickDelay(int clickDelay);
    void showForm(ValueStore store);
    DragEvent getDrag();
    Coordinates getClick();
    Index getKey();
    int getLives();
    int getScore();

    void requestFrame(RenderTask task);

    void reset();
    void closeForm();
    void clearInput();
}
