package unnamed;

public class RankBonusList extends Component {
   public final int level;
   public final UpgradeStat[] upgrades;
   public final String title;

   public RankBonusList(int level, UpgradeStat[] upgrades) {
      this.level = level;
      this.upgrades = upgrades;
      this.title = UnitTypeRegistry.getUnitType(level).name;
   }

   @Override
   public final void emit(LayoutBuilder layout, Graphics canvas, LayoutInfo info) {
      layout.addWords(this.title);

      for(int i = 0; i < this.upgrades.length; ++i) {
         UpgradeStat stat;
         if ((stat = this.upgrades[i]).bonusAfter > 0) {
            layout.addSpace();
            layout.addWords("+" + stat.bonusAfter);
            layout.addIcon(stat.getIcon());
         }
      }

   }
}
