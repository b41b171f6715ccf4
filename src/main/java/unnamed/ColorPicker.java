/*
 * Lets the player choose item colors for a filter, one by tapping a row or several by checking
 * boxes. One ColorOption and one checkbox ToggleComponent wrapping it are built per id in
 * ColorTable, and onMessage chooses which array the paged list shows. Confirming does not change
 * the filter here: it forwards the filter, return request and chosen ids to screen 91 in the same
 * mode, which is the argument order and mode codes BodyPartPicker.onMessage reads. onMessage must
 * run first, since it sets the filter, request and mode.
 */
package unnamed;

public class ColorPicker extends PagedListScreen {
   private ScreenRequest returnRequest;
   private FilterSettings filter;
   private boolean multiSelect;
   private ColorOption[] colorOptions;
   private ToggleComponent[] colorToggles;

   public ColorPicker(GameDependencies context) {
      super(context);
      int[] ids = ColorTable.getColorIds();
      this.colorOptions = new ColorOption[ids.length];
      this.colorToggles = new ToggleComponent[ids.length];

      for(int i = 0; i < ids.length; ++i) {
         this.colorOptions[i] = new ColorOption(this, ids[i]);
         this.colorToggles[i] = new ToggleComponent(GameImages.checkbox, this.colorOptions[i]);
      }

   }

   @Override
   public final void onMessage(short code, Object data) {
      ObjectList args = (ObjectList)data;
      // Code -1 opens in multi-select mode and -2 in single-select; arguments arrive as return
      // request then filter, the reverse of the order saveSelection sends on.
      if (code == -1 || code == -2) {
         this.returnRequest = (ScreenRequest)args.getAt(0);
         this.filter = (FilterSettings)args.getAt(1);
         this.multiSelect = code == -1;
         if (this.multiSelect) {
            for(int i = 0; i < this.colorToggles.length; ++i) {
               int colorId = this.colorOptions[i].colorId;
               // Checkboxes start from the colors the filter already allows.
               this.colorToggles[i].toggled = this.filter.allowsColor(colorId);
            }
         }

         this.setItems(this.multiSelect ? this.colorToggles : this.colorOptions);
      }
   }

   @Override
   public final int measureHeight(Graphics canvas, LayoutInfo layout) {
      String text = this.multiSelect ? "Выберите цвета вещей" : "Выберите цвет вещи";
      return this.textRenderer.drawTitle(canvas, layout, text, false);
   }

   @Override
   public final void onEvent(short code) {
      if (code == 1) {
         if (!this.multiSelect) {
            super.activateSelected();
         } else {
            ColorOption[] options;
            // An empty selection shows a message and nothing is forwarded.
            if ((options = this.getSelectedColors()).length != 0) {
               int[] ids = new int[options.length];

               for(int i = 0; i < options.length; ++i) {
                  ids[i] = options[i].colorId;
               }

               this.saveSelection(ids);
            } else {
               this.messageBox.showMessage("Не выбраны цвета вещей");
            }
         }
      } else if (code == 3) {
         ColorOption[] options;
         // If every box is already checked, all are cleared; otherwise all are set, so with 12
         // colors and 5 checked, all 12 become checked.
         boolean selectAll = (options = this.getSelectedColors()).length != this.colorToggles.length;
         ToggleComponent[] toggles;
         int count = (toggles = this.colorToggles).length;

         for(int index = 0; index < count; ++index) {
            ToggleComponent toggle;
            (toggle = toggles[index]).toggled = selectAll;
         }
      } else {
         super.onEvent(code);
      }
   }

   @Override
   public final TextSet createOverlay() {
      TextSet overlay;
      (overlay = super.createOverlay()).first = "Подтвердить";
      if (this.multiSelect) {
         overlay.second = "Выделить все";
      }

      return overlay;
   }

   @Override
   protected final void onItemSelected(int i, String label) {
      if (this.multiSelect) {
         this.colorToggles[i].toggle();
      } else {
         ColorOption option = this.colorOptions[i];
         this.saveSelection(new int[]{option.colorId});
      }
   }

   private void saveSelection(int[] ids) {
      ObjectList args;
      (args = new ObjectList(3)).add(this.filter);
      args.add(this.returnRequest);
      args.add(ids);
      // The current mode is passed on so the next screen opens single- or multi-select to match.
      int mode = this.multiSelect ? -1 : -2;
      this.screens.dispatch((short)91, (short)mode, args);
   }

   private ColorOption[] getSelectedColors() {
      ObjectList list = new ObjectList();
      ToggleComponent[] toggles;
      int count = (toggles = this.colorToggles).length;

      for(int index = 0; index < count; ++index) {
         ToggleComponent toggle;
         // Selected colors come back in list order, as the options wrapped by checked toggles.
         if ((toggle = toggles[index]).toggled) {
            list.add(toggle.inner);
         }
      }

      ColorOption[] colors = new ColorOption[list.size()];

      for(int i = 0; i < colors.length; ++i) {
         colors[i] = (ColorOption)list.getAt(i);
      }

      return colors;
   }
}
