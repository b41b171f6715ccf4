/*
 * Form for registering a payment: five rows show the fields of a TextConfig. The date is in title,
 * the wallet in subtitle, the sum in hint, the recipient nick in tooltip, and visible marks
 * immediate crediting. A code-1 message supplies the wallets and a limit. Wallet and crediting
 * choices are dispatched with return requests of type -1 and -2, and the results come back through
 * onMessage. Event 1 validates the form and, once confirmed, sends "regp"; the reply closes the
 * screen and resets the form. Changes to the form are followed by refreshRows so the rows stay
 * current.
 */
package unnamed;

public class PaymentScreen2 extends PagedListScreen {
   private TextConfig form;
   private final ValueStore sumField;
   private final ValueStore dateField;
   private LabelPair[] wallets;
   private IntBox limits;
   private final StringComponent[] rows;

   public PaymentScreen2(GameDependencies c, ValueStoreFactory f) {
      super(c);
      this.form = new TextConfig();
      this.sumField = f.createSingleStore(10, "Сумма платежа");
      this.dateField = f.createSingleStore(20, "Дата и время");
      this.rows = new StringComponent[]{new StringComponent("Дата и время", ""), new StringComponent("Кошелёк", ""), new StringComponent("Сумма платежа", ""), new StringComponent("Получатель монет", ""), new StringComponent("Зачисление монет", "")};
   }

   @Override
   public final void onMessage(short t, Object data) {
      ObjectList f1 = (ObjectList)data;
      if (t == 1) {
         // The recipient defaults to the current player only when it is empty, so a nick already
         // typed is kept when the screen is opened again.
         if (this.form.tooltip.equals("")) {
            this.form.tooltip = super.core.playerName;
         }

         this.wallets = (LabelPair[])f1.getAt(0);
         this.limits = (IntBox)f1.getAt(1);
         this.refreshRows();
         this.setItems(this.rows);
      } else {
         LabelPair m;
         if (t == -1) {
            m = (LabelPair)f1.getAt(0);
            // The chosen wallet's header and body make up the wallet text, and its highlight flag
            // allows or forbids immediate crediting. Forbidding it also switches immediate
            // crediting off.
            this.form.subtitle = m.header + " " + m.body;
            this.form.enabled = m.highlighted;
            this.form.visible = this.form.visible && this.form.enabled;
         } else {
            // A -2 message returns the crediting choice. Choosing "сразу же" requires a
            // digits-only sum, so the current sum is trimmed at once.
            if (t != -2) {
               return;
            }

            Component s = (Component)f1.getAt(0);
            this.form.visible = s.getLabel().equals("сразу же");
            if (this.form.visible) {
               this.keepDigits(this.form.hint);
            }
         }

         this.refreshRows();
      }
   }

   @Override
   public final int measureHeight(Graphics g, LayoutInfo s) {
      return super.textRenderer.drawTitle(g, s, "Зарегистрировать платеж", false);
   }

   @Override
   public final void onServerReply(DataReader d, String code) {
      if (code.equals("regp")) {
         super.messageBox.showMessage("Успешно сделано");
         super.screens.closeCurrent();
         // A fresh form resets every field. The limit is zeroed, so the crediting picker stays
         // closed until a new code-1 message brings a limit.
         this.form = new TextConfig();
         this.form.tooltip = super.core.playerName;
         this.limits.value = 0;
         this.refreshRows();
      }

   }

   @Override
   public final void onEvent(short event) {
      if (event == 1) {
         // Checks run in a fixed order, and the first failure shows its message and stops before
         // any request is sent.
         if (this.form.title.equals("")) {
            super.messageBox.showMessage("Не заполнена дата платежа");
            return;
         }

         if (this.form.subtitle.equals("")) {
            super.messageBox.showMessage("Не выбран кошелёк");
            return;
         }

         if (this.form.hint.equals("")) {
            super.messageBox.showMessage("Не заполнена сумма платежа");
            return;
         }

         if (TextUtils.isInvalidNick(this.form.tooltip)) {
            super.messageBox.showMessage("В нике допустимы только латинские буквы, тире и цифры, а также ник должен содержать от 3 до 15 символов");
            return;
         }

         if (this.form.visible) {
            int i;
            // Immediate crediting needs a sum from 20 up to the limit, inclusive; with a limit of
            // 500, 20 and 500 pass while 19 and 501 fail.
            if ((i = IntParser.parseIntOr(this.form.hint, 0)) < 20 || i > this.limits.value) {
               super.messageBox.showMessage("Доступная сумма автоплатежа: от 20 до " + this.limits.value + " рублей");
               return;
            }
         }

         String i1 = "Зарегистрировать платеж на " + this.form.hint + " от " + this.form.title + " на " + this.form.tooltip + "?";
         // The request is built only after the user confirms, and the lambda reads this.form at
         // that moment.
         super.messageBox.showMessage(i1, () -> {
            ServerRequest f1;
            (f1 = new ServerRequest("regp")).putString("sum", this.form.hint);
            f1.putString("wn", this.form.subtitle);
            f1.putString("da", this.form.title);
            f1.put("ae", this.form.visible);
            f1.putString("tar", this.form.tooltip);
            super.requestSender.send(f1);
         });
      } else {
         super.onEvent(event);
      }

   }

   @Override
   public final void onCommand(ValueStore s) {
      // Field 1 is the shared nick input. The date and sum stores belong to this screen and are
      // matched by identity; any other store is ignored without a refresh.
      if (super.input.matchesField(s, (short)1)) {
         this.form.tooltip = s.getString(0);
      } else if (s == this.dateField) {
         this.form.title = s.getString(0);
      } else {
         if (s != this.sumField) {
            return;
         }

         String i = s.getString(0);
         // With immediate crediting on, a typed "150 руб" is stored as "150"; otherwise the text
         // is stored as typed.
         if (this.form.visible) {
            this.keepDigits(i);
         } else {
            this.form.hint = i;
         }
      }

      this.refreshRows();
   }

   @Override
   public final TextSet createOverlay() {
      TextSet o;
      (o = super.createOverlay()).first = "Зарегистрировать";
      return o;
   }

   @Override
   protected final void onItemSelected(int i, String label) {
      if (label.equals("Дата и время")) {
         // Each input field is pre-filled with the current value before it gets focus.
         this.dateField.setText(0, this.form.title);
         super.inputController.setCurrent(this.dateField);
      } else {
         ObjectList f1;
         if (label.equals("Кошелёк")) {
            (f1 = new ObjectList(4)).add(this.wallets);
            f1.add(new ScreenRequest((short)65, (short)-1));
            f1.add("Выберите кошелек");
            f1.add("");
            super.screens.dispatch((short)66, (short)1, f1);
         } else if (label.equals("Сумма платежа")) {
            this.sumField.setText(0, this.form.hint);
            super.inputController.setCurrent(this.sumField);
         } else {
            if (label.equals("Получатель монет")) {
               super.inputController.setCurrent(super.input.getField((short)1));
               return;
            }

            if (label.equals("Зачисление монет")) {
               // The crediting picker opens only if the chosen wallet allows it and the limit is
               // at least 20, the smallest amount accepted at submit.
               if (!this.form.enabled || this.limits.value < 20) {
                  return;
               }

               (f1 = new ObjectList(4)).add(new Component[]{new TextComponent("сразу же"), new TextComponent("при подтверждении платежа")});
               f1.add(new ScreenRequest((short)65, (short)-2));
               f1.add("Выберите способ обработки платежа");
               f1.add("");
               super.screens.dispatch((short)66, (short)1, f1);
            }
         }
      }

   }

   private void refreshRows() {
      this.rows[0].value = this.form.title;
      this.rows[1].value = this.form.subtitle;
      this.rows[2].value = this.form.hint;
      this.rows[3].value = this.form.tooltip;
      // The row order must match the labels set in the constructor, because rows are updated by
      // position but selected by label.
      this.rows[4].value = this.form.visible ? "сразу же" : "при подтверждении платежа";
   }

   // keeps only the first run of digits in the text as the payment sum
   private void keepDigits(String str) {
      String res = "";

      // Leading non-digits are skipped, and the first non-digit after a digit ends the scan, so
      // "ab12c34" gives "12". Text with no digits gives an empty sum, which submit reports as
      // missing.
      for(int i = 0; i < str.length(); ++i) {
         char c;
         if ((c = str.charAt(i)) >= '0' && c <= '9') {
            res = res + c;
         } else if (res.length() != 0) {
            break;
         }
      }

      this.form.hint = res;
   }
}
