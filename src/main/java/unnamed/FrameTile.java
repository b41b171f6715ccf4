package unnamed;

public interface FrameTile extends SceneTile {
   void finish();

   void setCode(short value);
}
