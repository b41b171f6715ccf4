package unnamed;

public class LockInfoPanel extends PagedListScreen {
    private int income;
    private int expenses;
    private final ValueStore nameField;
    private String lockName;
    private CastleBuilding[] lockSlots = new CastleBuilding[0];

    public LockInfoPanel(GameDependencies core, ValueStoreFactory factory) {
        super(core);
        this.nameField = factory.createSingleStore(25, "Название замка");
    }

    @Override
    public final void onMessage(short type, Object data) {
        if (type == 1) {
            this.listState.visible = false;
            this.graphics.sendCommand("gcin");
        }
    }

    @Override
    public final int measureHeight(Canvas2 canvas, LayoutInfo layout) {
        String text = "X:" + super.core.spawn.x + " Y:" + super.core.spawn.y;
        if (!super.core.mapTitle.equals("")) {
            text = super.core.mapTitle + " " + text;
        }
        return this.localization.drawTitle(canvas, layout, text, true);
    }

    @Override
    public final void onClose() {
        this.buildReport();
    }

    @Override
    public final void onServerReply(DataReader reader, String reply) {
        if (reply.equals("gcin")) {
            DataReader data = reader;
            LockInfoPanel panel = this;
            panel.income = data.readInt();
            panel.expenses = data.readInt();
            int[] bases = LockInfoPanel.readSlotFields(data);
            int[] alts = LockInfoPanel.readSlotFields(data);
            panel.lockSlots = new CastleBuilding[bases.length];
            int[] amounts = new int[panel.lockSlots.length];
            for (int i = 0; i < amounts.length; i++) {
                amounts[i] = data.readInt();
            }
            int[] maxes = new int[panel.lockSlots.length];
            for (int i = 0; i < maxes.length; i++) {
                maxes[i] = data.readShort();
            }
            for (int i = 0; i < panel.lockSlots.length; i++) {
                panel.lockSlots[i] = new CastleBuilding(panel.core, i, panel.core.buildingLevels[i], bases[i], alts[i], maxes[i], amounts[i]);
            }
            panel.buildReport();
        } else if (reply.equals("reca")) {
            this.core.mapTitle = this.lockName;
            if (this.core.cellOwners.contains(this.core.layer, this.core.spawn)) {
                PlayerInfo player;
                (player = this.core.cellOwners.get2(this.core.layer, this.core.spawn)).customName = this.lockName;
            }
            this.core.counterC = reader.readShort();
            this.resources.show("Успешно сделано");
        }
    }

    @Override
    public final void onCommand(ValueStore store) {
        if (store == this.nameField) {
            this.lockName = this.nameField.getString(0);
            String message = "Переименовать замок в \"" + this.lockName + "\" за 5 :east ?";
            this.resources.show(message, () -> {
                ServerRequest request;
                (request = new ServerRequest("reca")).setString("n", this.lockName);
                this.graphics.sendRequest(request);
            });
        }
    }

    @Override
    protected final void onItemSelected(int index, String reply) {
        if (index < this.lockSlots.length) {
            ObjectList list;
            (list = new ObjectList(1)).add(this.lockSlots[index]);
            this.screens.dispatch((short) 4, (short) 1, list);
            return;
        }
        if (reply.equals("Переименовать замок")) {
            if (5 > this.core.counterC) {
                this.resources.show("Недостаточно монет Востока");
                return;
            }
            this.nameField.setText(0, super.core.mapTitle);
            this.audio.openDialog(this.nameField);
        }
    }

    // Reads six slot values: byte, byte, short, byte, byte, byte
    private static int[] readSlotFields(DataReader reader) {
        byte first = reader.readByte();
        byte second = reader.readByte();
        short third = reader.readShort();
        byte fourth = reader.readByte();
        byte fifth = reader.readByte();
        byte sixth = reader.readByte();
        return new int[]{first, second, third, fourth, fifth, sixth};
    }

    private void buildReport() {
        ObjectList list = new ObjectList();
        CastleBuilding[] slots;
        int length = (slots = this.lockSlots).length;
        for (int i = 0; i < length; i++) {
            list.add(slots[i]);
        }
        LayoutBuilder incomeLayout;
        (incomeLayout = new LayoutBuilder()).addKeyNumber("Общий доход замка", this.income);
        incomeLayout.add(GameImages.coinIcon);
        list.add(new KeyComponent("Общий доход замка", incomeLayout));
        LayoutBuilder expenseLayout;
        (expenseLayout = new LayoutBuilder()).addKeyNumber("Расходы на войска", this.expenses);
        expenseLayout.add(GameImages.coinIcon);
        list.add(new KeyComponent("Расходы на войска", expenseLayout));
        LayoutBuilder totalLayout = new LayoutBuilder();
        totalLayout.addKeyNumber("Итоговый доход", this.income - this.expenses);
        totalLayout.add(GameImages.coinIcon);
        list.add(new KeyComponent("Итоговый доход", totalLayout));
        LayoutBuilder renameLayout;
        (renameLayout = new LayoutBuilder()).addText("Переименовать замок");
        renameLayout.addBreak();
        renameLayout.addInt(5);
        renameLayout.add(GameImages.editIcon);
        list.add(new KeyComponent("Переименовать замок", renameLayout));
        this.loadItems(list);
    }
}
