/*
 * Wraps a fixed sequence of elements into rows and draws chosen rows. wrapLines makes a counting
 * pass that returns the widest row and the row count. placeRows calls it, then draws each row
 * through drawLine, which repeats the same wrapping rule and draws only the elements of the wanted
 * row. Both passes must apply identical rules, or the row numbers would stop lining up.
 */
package unnamed;

public class LineLayout {
   private final Element[] elements;
   private final Graphics canvas;
   private final LayoutInfo metrics;

   public LineLayout(Element[] elements, Graphics canvas,
                     LayoutInfo metrics) {
      this.elements = elements;
      this.canvas = canvas;
      this.metrics = metrics;
   }

   public final LayoutResult wrapLines(int maxWidth) {
      int maxLine = 0;
      int lineWidth = 0;
      int width;
      // Starts at one row, so an empty element list still reports one row.
      int lines = 1;

      for (Element element : elements) {
         Flags flags = element.getFlags();
         width = element.measure(canvas, metrics);
         boolean accum = true;

         // Wraps only when a limit is set and the row is not empty, so an element wider than the
         // limit stays alone on its row instead of looping.
         if (maxWidth != 0 && lineWidth != 0) {
            if (lineWidth + width > maxWidth) {
               // An element flagged dropAtWrap that triggers the wrap adds no width to the new
               // row.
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

         // endsLine starts a new row after this element, so [word, break] counts 2 rows, the
         // second one empty.
         if (flags.endsLine) {
            maxLine = MathUtil.max(maxLine, lineWidth);
            lineWidth = 0;
            lines++;
         }
      }

      // Example with limit 100 and unflagged widths 60, 10 and 50: 60 + 10 = 70, then 70 + 50 >
      // 100 wraps, giving width 70 and 2 rows.
      if (lineWidth > 0) {
         maxLine = MathUtil.max(maxLine, lineWidth);
      }

      return new LayoutResult(maxLine, lines);
   }

   public final int placeRows(int x, final int y,
                              int maxWidth, int lineHeight) {
      int lineY = y;
      // The row count comes from the counting pass; each row then costs another full scan in
      // placeRow.
      final int lines = wrapLines(maxWidth).lines;

      for (int i = 0; i < lines; i++) {
         placeRow(i, maxWidth, x, lineY);
         lineY += lineHeight;
      }

      // Returns y plus rows times lineHeight, the y just below the last row.
      return lineY;
   }

   public final void placeRow(int row, int maxWidth, int x, int y) {
      drawLine(row, maxWidth, 0, maxWidth, x, y);
   }

   public final void placeRange(int row, int offset, int width, int x, int y) {
      // Width 0 turns wrapping off, so rows split only at endsLine elements; elements overlapping
      // [offset, offset + width) are drawn, shifted left by offset.
      drawLine(row, 0, offset, offset + width, x, y);
   }

   /**
    * Draws the elements of the given row that overlap the horizontal range
    * [offset, maxWidth), shifted left by offset. Elements flagged alwaysDraw
    * are drawn regardless of row and range. A width of 0 disables wrapping.
    */
   private void drawLine(
         int row, int width, int offset, int maxWidth, int x, int y) {
      int line = 0;
      int lineWidth = 0;

      for (Element element : elements) {
         Flags flags = element.getFlags();
         int elementWidth = element.measure(canvas, metrics);
         boolean counted = true;

         if (width != 0 && lineWidth != 0) {
            if (lineWidth + elementWidth > width) {
               if (flags.dropAtWrap) {
                  counted = false;
               }
               line++;
               lineWidth = 0;
            }
         }

         if (counted) {
            // alwaysDraw elements draw on every call whatever the row, at their position in the
            // current row; others need the wanted row and some overlap with the range.
            if (flags.alwaysDraw || (
                  line == row && lineWidth + elementWidth > offset && lineWidth < maxWidth
            )) {
               element.draw(canvas, x + lineWidth - offset, y);
            }

            lineWidth += elementWidth;
         }

         if (flags.endsLine) {
            line++;
            lineWidth = 0;
         }
      }
   }

}
