/*
 * Screen for changing a unit's type. A message with dt 1 supplies the unit and sends a "grut"
 * request, and the reply to it fills the paged list with the offered types. Choosing a type asks
 * for confirmation of a cost of 15 plus one per ten levels, checks counterC, then sends "reed".
 * The "reed" reply subtracts the cost locally, swaps the unit in UnitIndex for the one read from
 * the reply, closes the screen and reports success.
 */
package unnamed;

public class UnitTypeMenu extends PagedListScreen {
    private UnitStats unit;
    private UnitTypeOption[] types = new UnitTypeOption[0];

    public UnitTypeMenu(GameDependencies gr) {
        super(gr);
    }

    @Override
    public final void onMessage(short dt, Object args) {
        // args is cast before dt is checked, so every message must be an ObjectList or null.
        ObjectList list = (ObjectList) args;

        if (dt == 1) {
            // The unit must be set here first, because onItemSelected and the "reed" reply read
            // its id and level.
            unit = (UnitStats) list.getAt(0);
            ServerRequest req = new ServerRequest("grut");
            req.put("uid", unit.id);
            requestSender.send(req);
        }
    }

    @Override
    public final int measureHeight(Graphics c, LayoutInfo ly) {
        String title = "Выберите тип юнита";
        return textRenderer.drawTitle(c, ly, title, true);
    }

    @Override
    public final void onServerReply(DataReader data, String type) {
        if (type.equals("grut")) {
            // Each offered type is a short id resolved through UnitTypeRegistry to get its display
            // name.
            int count = data.readByte();
            types = new UnitTypeOption[count];

            for (int i = 0; i < types.length; i++) {
                short id = data.readShort();
                UnitType ut = UnitTypeRegistry.getUnitType(id);
                String uname = ut.name;
                types[i] = new UnitTypeOption(id, uname);
            }

            setItems(types);
        } else if (type.equals("reed")) {
            // The cost uses the old unit's level with integer division; level 27 gives 15 + 2 =
            // 17.
            int penalty = 15 + unit.level / 10;
            // The balance is not read from the reply; the cost is subtracted locally.
            core.counterC -= penalty;
            // The old entry is removed before the new stats are read from the reply and added.
            UnitIndex.removeUnit(core, unit);
            UnitStats u = UnitStatsReader.readUnit(data);
            UnitIndex.addUnit(core, u);
            screens.closeCurrent();
            String msg = "Успешно сделано";
            messageBox.showMessage(msg);
        }
    }

    @Override
    protected final void onItemSelected(int index, String name) {
        // The lambda captures opt and penalty, so both must stay unchanged.
        final UnitTypeOption opt = types[index];
        int penalty = 15 + unit.level / 10;
        String msg = "Изменить тип юнита на "
                + opt.typeName + " за "
                + penalty + " ";
        msg += ":east ?";

        messageBox.showMessage(msg, () -> {
                    // The balance is checked only after the player confirms, against counterC at
                    // that moment.
                    if (core.counterC < penalty) {
                        String err = "Недостаточно монет Востока";
                        messageBox.showMessage(err);
                        return;
                    }

                    ServerRequest req = new ServerRequest("reed");
                    req.put("uid", unit.id);
                    req.put("utid", opt.typeId);
                    requestSender.send(req);
                }
        );
    }
}
