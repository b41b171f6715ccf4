/*
 * Lets the player set three channel values from 0 to 255, previews their Brush, and asks the
 * server to apply them for a price. Message 1 stores the price and shows the menu. Picking a
 * channel row opens a numeric input, and onCommand clamps the result and rebuilds the preview.
 * Confirming the purchase checks the local counter against the price and sends the three values as
 * action "chnc". The reply then replaces that counter.
 */
package unnamed;

public class ColorShopScreen extends PagedListScreen {
    private final ColorChannelOption redOption, greenOption, blueOption;
    private final Component[] menuItems;
    private final StyledTextComponent resultItem;
    private final ValueStore amountInput;
    private ColorChannelOption selectedColor;
    private int price;

    public ColorShopScreen(GameDependencies deps, ValueStoreFactory values) {
        super(deps);
        // A single-field store shared by all three channels. onItemSelected writes the chosen
        // channel's label and value into it before opening it.
        this.amountInput = values.createSingleStore(3, "");
        this.redOption = new ColorChannelOption(this, "\u041a\u0440\u0430\u0441\u043d\u044b\u0439");
        this.greenOption = new ColorChannelOption(this, "\u0417\u0435\u043b\u0451\u043d\u044b\u0439");
        this.blueOption = new ColorChannelOption(this, "\u0421\u0438\u043d\u0438\u0439");
        // The preview starts from the options' initial values and is rebuilt each time onCommand
        // changes a channel.
        this.resultItem = new StyledTextComponent(
                "\u0418\u0442\u043e\u0433\u043e\u0432\u044b\u0439 \u0446\u0432\u0435\u0442",
                new Brush(this.redOption.value, this.greenOption.value,
                          this.blueOption.value));
        // Row order matters because onItemSelected indexes this array with the list index. Rows 0
        // to 2 are the channel options, row 3 is the purchase action and row 4 is the preview.
        this.menuItems = new Component[] {this.redOption, this.greenOption,
                                          this.blueOption,
                                          new StyledTextComponent(
                                                  "\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u0446\u0432\u0435\u0442 \u043d\u0438\u043a\u0430",
                                                  TextStyle.highlight),
                                          this.resultItem};
    }

    @Override
    public final void onMessage(short type, Object data) {
        var list = (ObjectList) data;
        if (type == 1) {
            // The price is the first payload element. It is both shown in the purchase dialog and
            // checked against the counter.
            this.price = list.getInt(0);
            super.setItems(this.menuItems);
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        return super.textRenderer.drawTitle(canvas, layout, "\u041b\u0430\u0432\u043a\u0430 \u0412\u043e\u0441\u0442\u043e\u043a\u0430", true);
    }

    @Override
    public final void onServerReply(DataReader reader, String action) {
        if (action.equals("chnc")) {
            // The reply carries the new counter value as a long. It replaces the local value that
            // the purchase check reads.
            super.core.counterC = (int) reader.readLong();
            super.messageBox.showMessage("\u0423\u0441\u043f\u0435\u0448\u043d\u043e \u0441\u0434\u0435\u043b\u0430\u043d\u043e");
        }
    }

    @Override
    public final void onCommand(ValueStore store) {
        if (store == this.amountInput) {
            int amount = this.amountInput.getInt(0);
            // Clamps to 0 to 255: for example, 300 becomes 255 and -5 becomes 0.
            if (amount < 0) {
                amount = 0;
            } else if (amount > 255) {
                amount = 255;
            }
            // Writes to whichever channel option opened the input, then recomputes the preview
            // from all three values.
            this.selectedColor.value = amount;
            this.resultItem.style = new Brush(this.redOption.value,
                                              this.greenOption.value,
                                              this.blueOption.value);
        }
    }

    @Override
    protected final void onItemSelected(int index, String item) {
        var option = this.menuItems[index];
        var label = option.getLabel();
        // Rows are told apart by label text. These strings must match the ones given to the option
        // and row constructors exactly.
        if (label.equals("\u041a\u0440\u0430\u0441\u043d\u044b\u0439") || label.equals("\u0417\u0435\u043b\u0451\u043d\u044b\u0439") ||
            label.equals("\u0421\u0438\u043d\u0438\u0439")) {
            this.selectedColor = (ColorChannelOption) option;
            // Prefills the input with the channel's label and current value, so editing starts
            // from the present setting.
            this.amountInput.setString(0, label);
            this.amountInput.setInt(0, this.selectedColor.value);
            super.inputController.setCurrent(this.amountInput);
        } else if (label.equals("\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u0446\u0432\u0435\u0442 \u043d\u0438\u043a\u0430")) {
            var message = "\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u0446\u0432\u0435\u0442 \u043d\u0438\u043a\u0430 \u043d\u0430 " + this.redOption.value +
                          "," + this.greenOption.value + "," +
                          this.blueOption.value + " \u0437\u0430 " + this.price +
                          " :east ?";
            super.messageBox.showMessage(message, () -> {
                // The price check runs only after the player confirms, and it uses the locally
                // held counter. The server reply to "chnc" then sets the new counter.
                if (super.core.counterC < this.price) {
                    super.messageBox.showMessage("\u041d\u0435\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u043c\u043e\u043d\u0435\u0442 \u0412\u043e\u0441\u0442\u043e\u043a\u0430");
                    return;
                }
                var request = new ServerRequest("chnc");
                // The three encoded values are joined without a separator into the single "c"
                // parameter.
                var code = RomanNumerals.encode(this.redOption.value) +
                        RomanNumerals.encode(this.greenOption.value) +
                        RomanNumerals.encode(this.blueOption.value);
                request.put("c", code);
                super.requestSender.send(request);
            });
        }
    }
}
