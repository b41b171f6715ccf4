package unnamed;

public interface GridTile extends SceneTile {
   void setRange(int startLook, int endLook, int grow);
}
