package unnamed;

public class LineLayout {
   private final Element[] elements;
   private final Graphics canvas;
   private final LayoutInfo metrics;

   public LineLayout(Element[] set, Graphics canvas,
                     LayoutInfo metrics) {
      this.elements = set;
      this.canvas = canvas;
      this.metrics = metrics;
   }

   public final LayoutResult wrapLines(int maxWidth) {
      int maxLine = 0;
      int lineWidth = 0;
      int width;
      int lines = 1;

      for (Element element : elements) {
         Flags flags = element.getFlags();
         width = element.measure(canvas, metrics);
         boolean accum = true;

         if (maxWidth != 0 && lineWidth != 0) {
            if (lineWidth + width > maxWidth) {
               if (flags.dropAtWrap) {
                  accum = false;
               }

               maxLine = MathUtil.max(maxLine, lineWidth);
               lineWidth = 0;
               lines++;
            }
         }

         if (accum) {
            lineWidth += width;
         }

         if (flags.endsLine) {
            maxLine = MathUtil.max(maxLine, lineWidth);
            lineWidth = 0;
            lines++;
         }
      }

      if (lineWidth > 0) {
         maxLine = MathUtil.max(maxLine, lineWidth);
      }

      return new LayoutResult(maxLine, lines);
   }

   public final int placeRows(int x, final int y,
                              int maxWidth, int cellsIn) {
      int yOffset = y;
      final int lines = wrapLines(maxWidth).lines;

      for (int i = 0; i < lines; i++) {
         placeRow(i, maxWidth, x, yOffset);
         yOffset += cellsIn;
      }

      return yOffset;
   }

   public final void placeRow(int row, int maxWidth, int x, int y) {
      drawLine(row, maxWidth, 0, maxWidth, x, y);
   }

   public final void placeRange(int row, int length, int x, int cellsIn, int y) {
      drawLine(row, 0, length, length + x, cellsIn, y);
   }

   /**
    * Draws the elements of the given row that overlap the horizontal range
    * [offset, maxWidth), shifted left by offset. Elements flagged alwaysDraw
    * are drawn regardless of row and range. A width of 0 disables wrapping.
    */
   private void drawLine(
         int row, int width, int offset, int maxWidth, int x, int y) {
      int line = 0;
      int accum = 0;

      for (Element element : elements) {
         Flags flags = element.getFlags();
         int local_width = element.measure(canvas, metrics);
         boolean accum_global = true;

         if (width != 0 && accum != 0) {
            if (accum + local_width > width) {
               if (flags.dropAtWrap) {
                  accum_global = false;
               }
               line++;
               accum = 0;
            }
         }

         if (accum_global) {
            if (flags.alwaysDraw || (
                  line == row && accum + local_width > offset && accum < maxWidth
            )) {
               element.draw(canvas, x + accum - offset, y);
            }

            accum += local_width;
         }

         if (flags.endsLine) {
            line++;
            accum = 0;
         }
      }
   }

}
