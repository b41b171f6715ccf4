/*
 * Edits which deputy actions are forbidden as a bitmask. Message code 1 supplies the current mask
 * plus a reply action code and subcode, and four checkbox rows are built with bit values 1, 2, 4
 * and 8, each pre-checked from its bit. Selecting a row flips its forbidden flag. Event 1 sums the
 * bits of the checked rows and dispatches that mask to the stored action, and event 2 closes the
 * screen.
 */
package unnamed;

import java.util.Arrays;

public class DeputyRestrictionsScreen extends PagedListScreen {
   private short actionCode;
   private short actionSubcode;
   /**
    * Backs both the displayed list and the mask sum, so a row's index always matches the index
    * that onItemSelected toggles.
    */
   private RestrictionItem[] rights;

   public DeputyRestrictionsScreen(GameDependencies dependencies) {
      super(dependencies);
   }

   @Override
   public final void onMessage(short code, Object data) {
      ObjectList args = (ObjectList)data;
      if (code == 1) {
         int flags = args.getInt(0);
         // The action code and subcode are remembered only so that confirming can dispatch the
         // result back to whoever opened the screen.
         this.actionCode = args.getShort(1);
         this.actionSubcode = args.getShort(2);
         // The bit values are distinct powers of two, so the sum at confirm time equals a bitwise
         // OR; for example, forbidding the first and last rights gives 1 + 8 = 9.
         this.rights = new RestrictionItem[]{this.createRight(1, "Клановые действия", flags), this.createRight(2, "Чтение личных сообщений", flags), this.createRight(4, "Отправка/удаление сообщений", flags), this.createRight(8, "Наем/увольнение юнитов", flags)};
         this.setItems(this.rights);
      }

   }

   @Override
   public final int measureHeight(Graphics canvas, LayoutInfo layout) {
      return this.textRenderer.drawTitle(canvas, layout, "Запрещённые действия", false);
   }

   @Override
   public final void onEvent(short event) {
      if (event == 1) {
         ObjectList result;
         (result = new ObjectList(1)).addInt(Arrays.stream(this.rights).filter((right) -> {
            return right.forbidden;
         }).mapToInt((right) -> {
            return right.rightId;
         }).sum());
         this.screens.dispatch(this.actionCode, this.actionSubcode, result);
      } else if (event == 2) {
         this.screens.closeCurrent();
      }

   }

   @Override
   public final TextSet createOverlay() {
      TextSet overlay;
      (overlay = super.createOverlay()).first = "Подтвердить";
      return overlay;
   }

   @Override
   protected final void onItemSelected(int index, String label) {
      // The toggle only changes local state; nothing is sent until event 1 confirms.
      this.rights[index].forbidden = !this.rights[index].forbidden;
   }

   private RestrictionItem createRight(int rightId, String label, int flags) {
      // The row starts checked when MathUtil.hasFlag reports that bit set in the incoming mask.
      return new RestrictionItem(this, rightId, label, MathUtil.hasFlag(flags, rightId));
   }
}
