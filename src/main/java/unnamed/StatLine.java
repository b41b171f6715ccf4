package unnamed;

// a building of the castle (LockInfoPanel, gcin): its level, the value it gives now and at the next level,
// the X coordinate its upgrade requires and the upgrade's cost (LockUpgradePanel)
public class StatLine extends Component {
   public final int kind;
   public final String name;
   public int amount;
   public int baseValue;
   public int altValue;
   public int maxValue;
   public int minValue;

   public StatLine(GameState core, int kind, int amount, int baseValue, int altValue, int maxValue, int minValue) {
      this.kind = kind;
      this.name = ClanConstants.buildingNames[kind];
      this.amount = amount;
      this.baseValue = baseValue;
      this.altValue = altValue;
      this.maxValue = maxValue;
      this.minValue = minValue;
   }

   @Override
   public final void emit(LayoutBuilder builder, Graphics canvas2, LayoutInfo metrics) {
      builder.addWords(name);
      builder.addSpace();
      builder.addNumber(amount);
      builder.addIcon(GameImages.levelIcon);
      builder.addSpace();
      renderValue(builder, false);
   }

   // the value the building gives now, or at the next level
   public final void renderValue(Emitter builder, boolean next) {
      builder.addNumber(next ? altValue : baseValue);
      if (kind == 2) {
         builder.addIcon(GameImages.goldIcon);
      }
   }
}
