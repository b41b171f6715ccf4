/*
 * Shows a paged list of a castle's six buildings, followed by rows for income, troop expenses, net
 * income and renaming, and handles renaming. A message of type 1 hides the list and sends "gcin".
 * The reply fills income, expenses and one CastleBuilding per entry, then buildReport rebuilds the
 * list, as onClose also does. Picking a building dispatches it elsewhere. Picking the rename row
 * opens nameField, whose confirmed value goes to castleName and is sent as "reca" after a prompt.
 * The "reca" reply spreads the new name and takes counterC from the server.
 */
package unnamed;

public class CastleScreen extends PagedListScreen {
    private int income;
    private int expenses;
    private final ValueStore nameField;
    private String castleName;
    /**
     * Starts empty, so buildReport and onItemSelected work before the first "gcin" reply; until
     * then the list holds only the four summary rows.
     */
    private CastleBuilding[] buildings = new CastleBuilding[0];

    public CastleScreen(GameDependencies dependencies, ValueStoreFactory factory) {
        super(dependencies);
        // Created once and compared by identity in onCommand to recognise the rename input.
        this.nameField = factory.createSingleStore(25, "Название замка");
    }

    @Override
    public final void onMessage(short type, Object data) {
        // Only type 1 is handled; other message types are ignored.
        if (type == 1) {
            this.listState.visible = false;
            this.requestSender.send("gcin");
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        // Gives e.g. "X:12 Y:7", or "Name X:12 Y:7" when mapTitle is non-empty.
        String text = "X:" + super.core.spawn.x + " Y:" + super.core.spawn.y;
        if (!super.core.mapTitle.equals("")) {
            text = super.core.mapTitle + " " + text;
        }
        return this.textRenderer.drawTitle(canvas, layout, text, true);
    }

    @Override
    public final void onClose() {
        this.buildReport();
    }

    @Override
    public final void onServerReply(DataReader reader, String action) {
        if (action.equals("gcin")) {
            // The reply must be read strictly in this order: two ints, two six-value blocks, then
            // an int cost per building, then a short per building; reading out of order shifts
            // every later field.
            this.income = reader.readInt();
            this.expenses = reader.readInt();
            int[] currentValues = CastleScreen.readBuildingValues(reader);
            int[] nextValues = CastleScreen.readBuildingValues(reader);
            // The count comes from readBuildingValues, so there are always six buildings.
            this.buildings = new CastleBuilding[currentValues.length];
            int[] costs = new int[this.buildings.length];
            for (int i = 0; i < costs.length; i++) {
                costs[i] = reader.readInt();
            }
            int[] requiredXs = new int[this.buildings.length];
            for (int i = 0; i < requiredXs.length; i++) {
                requiredXs[i] = reader.readShort();
            }
            for (int i = 0; i < this.buildings.length; i++) {
                // Building i takes its level from core.buildingLevels[i], so that array needs at
                // least six entries.
                this.buildings[i] = new CastleBuilding(this.core, i, this.core.buildingLevels[i], currentValues[i], nextValues[i], requiredXs[i], costs[i]);
            }
            this.buildReport();
        } else if (action.equals("reca")) {
            // castleName holds the name confirmed in onCommand, so the title and the player's site
            // both show it.
            this.core.mapTitle = this.castleName;
            // The site is renamed only if one exists at the spawn cell of the current layer.
            if (this.core.cellOwners.contains(this.core.layer, this.core.spawn)) {
                MapSite player;
                (player = this.core.cellOwners.get(this.core.layer, this.core.spawn)).customName = this.castleName;
            }
            // counterC is replaced by the server's value rather than reduced by 5 locally.
            this.core.counterC = reader.readShort();
            this.messageBox.showMessage("Успешно сделано");
        }
    }

    @Override
    public final void onCommand(ValueStore store) {
        if (store == this.nameField) {
            this.castleName = this.nameField.getString(0);
            String message = "Переименовать замок в \"" + this.castleName + "\" за 5 :east ?";
            this.messageBox.showMessage(message, () -> {
                ServerRequest request;
                (request = new ServerRequest("reca")).setString("n", this.castleName);
                this.requestSender.send(request);
            });
        }
    }

    @Override
    protected final void onItemSelected(int index, String label) {
        // Indices below the building count are buildings; the summary and rename rows come after
        // and are told apart by label.
        if (index < this.buildings.length) {
            ObjectList list;
            (list = new ObjectList(1)).add(this.buildings[index]);
            // The building is wrapped in a one-element list and dispatched with codes 4 and 1.
            this.screens.dispatch((short) 4, (short) 1, list);
            return;
        }
        if (label.equals("Переименовать замок")) {
            // Renaming costs 5, the price shown in the row and the prompt; below 5 the input never
            // opens.
            if (5 > this.core.counterC) {
                this.messageBox.showMessage("Недостаточно монет Востока");
                return;
            }
            this.nameField.setText(0, super.core.mapTitle);
            this.inputController.setCurrent(this.nameField);
        }
    }

    // Reads a value of each of the six buildings: byte, byte, short, byte, byte, byte
    private static int[] readBuildingValues(DataReader reader) {
        byte first = reader.readByte();
        byte second = reader.readByte();
        short third = reader.readShort();
        byte fourth = reader.readByte();
        byte fifth = reader.readByte();
        byte sixth = reader.readByte();
        // Values are sign-extended, so a byte sent as 200 arrives as -56.
        return new int[]{first, second, third, fourth, fifth, sixth};
    }

    private void buildReport() {
        ObjectList list = new ObjectList();
        CastleBuilding[] buildings;
        // The list is rebuilt from scratch with the buildings first in index order, so positions
        // match the indices onItemSelected checks.
        int length = (buildings = this.buildings).length;
        for (int i = 0; i < length; i++) {
            list.add(buildings[i]);
        }
        LayoutBuilder incomeLayout;
        (incomeLayout = new LayoutBuilder()).addKeyNumber("Общий доход замка", this.income);
        incomeLayout.addIcon(GameImages.coinIcon);
        list.add(new KeyComponent("Общий доход замка", incomeLayout));
        LayoutBuilder expenseLayout;
        (expenseLayout = new LayoutBuilder()).addKeyNumber("Расходы на войска", this.expenses);
        expenseLayout.addIcon(GameImages.coinIcon);
        list.add(new KeyComponent("Расходы на войска", expenseLayout));
        LayoutBuilder totalLayout = new LayoutBuilder();
        // Net income can be negative: income 100 and expenses 130 show -30.
        totalLayout.addKeyNumber("Итоговый доход", this.income - this.expenses);
        totalLayout.addIcon(GameImages.coinIcon);
        list.add(new KeyComponent("Итоговый доход", totalLayout));
        LayoutBuilder renameLayout;
        (renameLayout = new LayoutBuilder()).addWords("Переименовать замок");
        renameLayout.addSpace();
        // This displayed price must agree with the check in onItemSelected and the prompt text.
        renameLayout.addNumber(5);
        renameLayout.addIcon(GameImages.editIcon);
        list.add(new KeyComponent("Переименовать замок", renameLayout));
        this.loadItems(list);
    }
}
