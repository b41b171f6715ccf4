/*
 * List row that names a unit type and then shows each upgrade whose current bonus is positive as
 * "+bonus" with that upgrade's icon.
 */
package unnamed;

public class UnitTypeUpgrades extends Component {
   public final int unitType;
   public final UpgradeStat[] upgrades;
   public final String title;

   public UnitTypeUpgrades(int unitType, UpgradeStat[] upgrades) {
      this.unitType = unitType;
      this.upgrades = upgrades;
      // The title is fixed at construction from the registry entry for unitType.
      this.title = UnitTypeRegistry.getUnitType(unitType).name;
   }

   @Override
   public final void emit(LayoutBuilder layout, Graphics canvas, LayoutInfo info) {
      layout.addWords(this.title);

      for(int i = 0; i < this.upgrades.length; ++i) {
         UpgradeStat stat;
         if ((stat = this.upgrades[i]).currentBonus > 0) {
            layout.addSpace();
            layout.addWords("+" + stat.currentBonus);
            layout.addIcon(stat.getIcon());
         }
      }

   }
}
