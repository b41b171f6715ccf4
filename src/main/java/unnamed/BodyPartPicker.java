/*
 * Lets the player choose body parts for an item filter, either one part by tapping a row or
 * several by checking boxes. One BodyPartOption and one checkbox ToggleComponent wrapping it are
 * built per id in BodyPartTable, and onMessage picks which of the two arrays the paged list shows.
 * Confirming writes the color ids received in the message and the chosen part ids into the
 * FilterSettings, then dispatches the stored return request. onMessage must run before any event,
 * since the filter, request and mode are only set there.
 */
package unnamed;

public class BodyPartPicker extends PagedListScreen {
   private FilterSettings filter;
   private ScreenRequest returnRequest;
   /**
    * Color ids carried in with the message and written to the filter alongside the chosen parts.
    */
   private int[] colorIds;
   private boolean multiSelect;
   private BodyPartOption[] partOptions;
   private ToggleComponent[] partToggles;

   public BodyPartPicker(GameDependencies context) {
      super(context);
      int[] ids = BodyPartTable.getBodyIds();
      this.partOptions = new BodyPartOption[ids.length];
      this.partToggles = new ToggleComponent[ids.length];

      // partOptions[i] and partToggles[i] always refer to the same id, so a list index maps to
      // either array.
      for(int i = 0; i < ids.length; ++i) {
         this.partOptions[i] = new BodyPartOption(this, ids[i]);
         this.partToggles[i] = new ToggleComponent(GameImages.checkbox, this.partOptions[i]);
      }

   }

   @Override
   public final void onMessage(short code, Object data) {
      ObjectList args = (ObjectList)data;
      // Code -1 opens in multi-select mode and -2 in single-select; arguments arrive as filter,
      // return request, color ids. Other codes are ignored.
      if (code == -1 || code == -2) {
         this.filter = (FilterSettings)args.getAt(0);
         this.returnRequest = (ScreenRequest)args.getAt(1);
         this.colorIds = (int[])args.getAt(2);
         this.multiSelect = code == -1;
         if (this.multiSelect) {
            for(int i = 0; i < this.partToggles.length; ++i) {
               int partId = this.partOptions[i].partId;
               // Checkboxes start from what the filter already allows, so reopening shows the
               // current selection.
               this.partToggles[i].toggled = this.filter.allowsBodyPart(partId);
            }
         }

         this.setItems(this.multiSelect ? this.partToggles : this.partOptions);
      }
   }

   @Override
   public final int measureHeight(Graphics canvas, LayoutInfo layout) {
      String text = this.multiSelect ? "Выберите части тела для вещей" : "Выберите часть тела для вещи";
      return this.textRenderer.drawTitle(canvas, layout, text, false);
   }

   @Override
   public final void onEvent(short code) {
      if (code == 1) {
         if (!this.multiSelect) {
            super.activateSelected();
         } else {
            BodyPartOption[] options;
            // Confirming with nothing checked shows a message instead of saving an empty filter.
            if ((options = this.getSelectedParts()).length != 0) {
               int[] ids = new int[options.length];

               for(int i = 0; i < options.length; ++i) {
                  ids[i] = options[i].partId;
               }

               this.saveSelection(ids);
            } else {
               this.messageBox.showMessage("Не выбраны части тела для вещей");
            }
         }
      } else if (code == 3) {
         BodyPartOption[] options;
         // Works as a toggle: if every box is checked, all are cleared, otherwise all are set;
         // with 6 parts and 6 checked, selectAll is false.
         boolean selectAll = (options = this.getSelectedParts()).length != this.partToggles.length;
         ToggleComponent[] toggles;
         int count = (toggles = this.partToggles).length;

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
         this.partToggles[i].toggle();
      } else {
         BodyPartOption option = this.partOptions[i];
         this.saveSelection(new int[]{option.partId});
      }
   }

   private void saveSelection(int[] ids) {
      this.filter.setColorFilter(this.colorIds);
      this.filter.setBodyPartFilter(ids);
      this.screens.dispatch(this.returnRequest);
   }

   private BodyPartOption[] getSelectedParts() {
      ObjectList list = new ObjectList();
      ToggleComponent[] toggles;
      int count = (toggles = this.partToggles).length;

      for(int index = 0; index < count; ++index) {
         ToggleComponent toggle;
         if ((toggle = toggles[index]).toggled) {
            list.add(toggle.inner);
         }
      }

      BodyPartOption[] parts = new BodyPartOption[list.size()];

      for(int i = 0; i < parts.length; ++i) {
         parts[i] = (BodyPartOption)list.getAt(i);
      }

      return parts;
   }
}
