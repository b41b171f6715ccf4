package unnamed;

class RestrictionItem extends Component {
   public final int rightId;
   private String label;
   public boolean enabled;

   public RestrictionItem(DeputyRestrictionsScreen screen, int rightId, String label, boolean enabled) {
      this.rightId = rightId;
      this.label = label;
      this.enabled = enabled;
   }

   @Override
   public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
      builder.addIconOrBlank(GameImages.checkbox, this.enabled);
      builder.addGap();
      builder.addWords(this.label);
   }
}
