/*
 * A list row for one body-part id: emit lays out the part's BodyPartTable entry, a space, then the
 * part's name.
 */
package unnamed;

class BodyPartOption extends Component {
   public final int partId;

   public BodyPartOption(BodyPartPicker picker, int partId) {
      this.partId = partId;
   }

   @Override
   public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
      builder.add(BodyPartTable.bodyPart(this.partId));
      builder.addSpace();
      builder.add(BodyPartTable.bodyName(this.partId));
   }
}
