/*
 * Renders one restriction as a checkbox row followed by its label. rightId is the bit value that
 * DeputyRestrictionsScreen sums into its mask, and forbidden is the toggled state.
 */
package unnamed;

class RestrictionItem extends Component {
   public final int rightId;
   private String label;
   public boolean forbidden;

   public RestrictionItem(DeputyRestrictionsScreen screen, int rightId, String label, boolean forbidden) {
      this.rightId = rightId;
      this.label = label;
      this.forbidden = forbidden;
   }

   @Override
   public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
      // The forbidden flag is passed in so the row shows the checkbox image according to the
      // current state.
      builder.addIconOrBlank(GameImages.checkbox, this.forbidden);
      builder.addGap();
      builder.addWords(this.label);
   }
}
