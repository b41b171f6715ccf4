package unnamed;

public interface Factory {
   TileMap createRoot();

   TileGrid createLink(int x, int y, Sprite sprite, int srcX, int srcY);

   AnimatedTile createText(Sprite sprite);

   AnimatedTile createSized(Sprite sprite, int srcX, int srcY);
}
