package unnamed;

public interface TileScene {
   void visitMetrics(SceneTile metrics);

   void visitFrame(FrameTile metrics, int time);

   void visitSize(int size);

   void visitBox(int width, int height, int firstAttachment, int secondAttachment);
}
