package unnamed;

public interface Visitor {
   void visitMetrics(Metrics metrics);

   void visitFrame(ShortMetrics metrics, int time);

   void visitSize(int size);

   void visitBox(int width, int height, int firstAttachment, int secondAttachment);
}
