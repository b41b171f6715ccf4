/*
 * Holds one upgrade's level, price and bonuses, and renders them as two lines. The first shows the
 * next step, or its requirement at the cap; the second shows the current level and bonus.
 */
package unnamed;

public class UpgradeStat extends Component {
   public int level;
   public int price;
   public int currentBonus;
   public int nextBonus;
   public int kind;
   public int maxLevel;

   @Override
   public final void emit(LayoutBuilder layout, Graphics canvas, LayoutInfo info) {
      Sprite icon = this.getIcon();
      // At or above maxLevel the first line names building 5 at level+1 (level 3, max 3 asks for
      // 4); below it, level 2 offers level 3 for price with +nextBonus.
      if (this.maxLevel <= this.level) {
         layout.addWords("Необходимо:");
         layout.addSpace();
         layout.addWords(ClanConstants.buildingNames[5]);
         layout.addSpace();
         layout.addNumber(this.level + 1);
         layout.addIcon(GameImages.LEVEL_ICON);
      } else {
         layout.addWords("Улучшить до");
         layout.addSpace();
         layout.addNumber(this.level + 1);
         layout.addIcon(GameImages.LEVEL_ICON);
         layout.addSpace();
         layout.addNumber(this.price);
         layout.addIcon(GameImages.COIN_ICON);
         layout.addSpace();
         layout.addWords("+" + this.nextBonus);
         layout.addIcon(icon);
      }

      layout.addNewline();
      layout.addIcon(icon);
      layout.addSpace();
      layout.addNumber(this.level);
      layout.addIcon(GameImages.LEVEL_ICON);
      layout.addSpace();
      layout.addWords("+" + this.currentBonus);
      layout.addIcon(icon);
      layout.addNewline();
   }

   public final Sprite getIcon() {
      // Kinds 0 and 1 have their own icons; any other kind uses the third.
      if (this.kind == 0) {
         return GameImages.KIND_ICON_0;
      } else {
         return this.kind == 1 ? GameImages.KIND_ICON_1 : GameImages.KIND_ICON_2;
      }
   }
}
