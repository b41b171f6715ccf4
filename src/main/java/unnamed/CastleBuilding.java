package unnamed;

// a building of the castle (CastleScreen, gcin): its level, the value it gives now and at the next level,
// the X coordinate its upgrade requires and the upgrade's cost (LockUpgradePanel)
public class CastleBuilding extends Component {
   public final int kind;
   public final String name;
   public int level;
   public int currentValue;
   public int nextValue;
   public int requiredX;
   public int upgradeCost;

   public CastleBuilding(GameState core, int kind, int level, int currentValue, int nextValue, int requiredX, int upgradeCost) {
      this.kind = kind;
      // kind indexes buildingNames, so it must be in range of that array.
      this.name = ClanConstants.buildingNames[kind];
      this.level = level;
      this.currentValue = currentValue;
      this.nextValue = nextValue;
      this.requiredX = requiredX;
      this.upgradeCost = upgradeCost;
   }

   @Override
   public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
      builder.addWords(name);
      builder.addSpace();
      builder.addNumber(level);
      builder.addIcon(GameImages.levelIcon);
      builder.addSpace();
      renderValue(builder, false);
   }

   // the value the building gives now, or at the next level
   public final void renderValue(Emitter builder, boolean next) {
      builder.addNumber(next ? nextValue : currentValue);
      // Only kind 2 gets the gold icon. Other kinds show the bare number.
      if (kind == 2) {
         builder.addIcon(GameImages.goldIcon);
      }
   }
}
