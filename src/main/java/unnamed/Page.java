package unnamed;

public interface Page {
    boolean isActive();

    int measureHeight(Graphics canvas2, LayoutInfo layoutInfo);

    void draw(Graphics canvas2, LayoutInfo layoutInfo, Point point2);

    void onButton(Index index2);

    void onTouch(Coordinates coordinates);

    void onDrag(DragEvent dragEvent);

    ButtonSet getScreen();

    void onCommand(ValueStore valueStore);

    void onMessage(short s, Object obj);
}
