/*
 * Contract for one screen: it measures and draws itself and receives buttons, touches, drags,
 * commands and messages.
 */
package unnamed;

public interface Page {
    boolean isActive();

    int measureHeight(Graphics canvas, LayoutInfo layoutInfo);

    void draw(Graphics canvas, LayoutInfo layoutInfo, PageArea point);

    void onButton(Index index);

    void onTouch(Coordinates coordinates);

    void onDrag(DragEvent dragEvent);

    ButtonSet getScreen();

    void onCommand(ValueStore valueStore);

    void onMessage(short type, Object data);
}
