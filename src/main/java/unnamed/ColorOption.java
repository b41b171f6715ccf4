/*
 * A list row for one color id: emit lays out its ColorTable.colorAt entry followed directly by its
 * name, with no space.
 */
package unnamed;

class ColorOption extends Component {
   public final int colorId;

   public ColorOption(ColorPicker picker, int colorId) {
      this.colorId = colorId;
   }

   @Override
   public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
      builder.add(ColorTable.colorAt(this.colorId));
      builder.add(ColorTable.colorName(this.colorId));
   }
}
