/*
 * Troop hiring screen built on the unit list. Event 1 sends "gbu". The reply gives, for each unit,
 * an offer with its required level and cost plus base stats, which become placeholder units at
 * Cell.ORIGIN for setUnits. Confirming the hire checks gold, buildingLevels[1] and three unit
 * limits before sending "bu" with the selected type. The "bu" reply charges the offer at
 * currentIndex, adds the new unit to the core, reads area data around the spawn, and offers to
 * open the unit.
 */
package unnamed;

public class TroopHireScreen extends UnitListScreen {
    private UnitStats unit;
    /**
     * Kept parallel to the unit list by index: offer i belongs to unit i and is looked up through
     * currentIndex.
     */
    private TroopOffer[] troopOffers = new TroopOffer[0];

    public TroopHireScreen(GameDependencies deps, Factory unitFactory) {
        super(deps, unitFactory);
    }

    @Override
    public final void onMessage(short event, Object payload) {
        if (event == 1) {
            this.ownerName = this.core.playerName;
            this.requestSender.send("gbu");
        }

    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layoutInfo) {
        return this.textRenderer.drawTitle(canvas, layoutInfo, "Наем войск", true);
    }

    @Override
    public final void onServerReply(DataReader stream, String msg) {
        if (msg.equals("gbu")) {
            UnitTurn[] units = new UnitTurn[stream.readCount()];
            this.troopOffers = new TroopOffer[units.length];

            for (int i = 0; i < units.length; ++i) {
                // Read order matters: required level, then cost, then the unit's type, level,
                // attack, defense and hp.
                this.troopOffers[i] = new TroopOffer((short) stream.readCount(), stream.readInt());
                UnitStats unit = new UnitStats();
                unit.position = Cell.ORIGIN;
                short typeId;
                UnitType unitType = UnitTypeRegistry.getUnitType(typeId = stream.readShort());
                unit.typeId = typeId;
                unit.level = (short) stream.readInt();
                // XP is derived from the level, and maxHp copies hp so the unit starts at full
                // health.
                unit.xp = CombatMath.getXpForLevel(unit.level);
                unit.attack = (short) stream.readInt();
                unit.defense = (short) stream.readInt();
                unit.hp = stream.readInt();
                unit.maxHp = unit.hp;
                unit.moves = unitType.moves;
                unit.items = new UnitItem[0];
                units[i] = new UnitTurn(unit);
            }

            this.setUnits(units);
        } else if (msg.equals("bu")) {
            // Uses currentIndex at reply time, so the charge assumes the selection has not changed
            // since the request was sent.
            final TroopOffer offer = this.troopOffers[this.currentIndex];
            // Cost is deducted locally from counterA, the same counter the gold check compares
            // against.
            this.core.counterA -= offer.cost;
            this.unit = UnitStatsReader.readUnit(stream);
            UnitIndex.addUnit(this.core, this.unit);
            ++this.core.unitCount;
            // Area data follows the unit in the same stream, so it must be read after readUnit.
            this.mapLoader.readArea(stream, this.core.spawn);
            this.messageBox.showMessage("Перейти к юниту?", () -> {
                final ObjectList list;
                (list = new ObjectList(1)).add(this.unit);
                this.screens.dispatch((short) 100, (short) 12, list);
            });
        }
    }

    @Override
    public final TextSet createOverlay() {
        final TextSet set = new TextSet();
        if (troopOffers.length > 0) {
            TroopOffer offer = this.troopOffers[this.currentIndex];
            // The hire soft key appears only when buildingLevels[1] meets the requirement; gold is
            // checked later, on confirmation.
            if (super.core.buildingLevels[1] >= offer.requiredLevel) {
                set.first = "Нанять";
            }
        }
        set.third = "Назад";
        return set;
    }

    @Override
    public final ButtonSet getScreen() {
        return null;
    }

    @Override
    protected final void showContextMenu() {
        this.messageBox.showMessage("Нанять?", () -> {
            TroopOffer offer = this.troopOffers[this.currentIndex];
            if (this.core.counterA < offer.cost) {
                this.messageBox.showMessage("Недостаточно золота");
            } else if (this.core.buildingLevels[1] < offer.requiredLevel) {
                this.messageBox.showMessage("Требуется уровень казарм: " + offer.requiredLevel);
            } else {
                ObjectList list = this.core.cellAt(0);
                int aliveUnits = 0;
                int sameLockId = 0;
                // Counts living units, and among them those on the spawn cell. For example, 4
                // alive with 2 at spawn gives aliveUnits 4 and sameLockId 2.
                for (int i = 0; i < list.size(); ++i) {
                    UnitStats unitStats;
                    if ((unitStats = (UnitStats) list.getAt(i)).hp > 0) {
                        ++aliveUnits;
                        if (unitStats.position.equals(this.core.spawn)) {
                            ++sameLockId;
                        }
                    }
                }

                // Three limits are checked in order: living units against itemCount, at most 5
                // units on the spawn cell, and unitCount against tileCount. The first limit hit is
                // reported and nothing is sent.
                if (aliveUnits >= this.core.itemCount) {
                    this.messageBox.showMessage("Максимальное количество живых юнитов на аккаунте - " + this.core.itemCount);
                } else if (sameLockId >= 5) {
                    this.messageBox.showMessage("Максимальное кол-во юнитов в замке");
                } else if (this.core.unitCount >= this.core.tileCount) {
                    this.messageBox.showMessage("Максимальное количество юнитов в казармах");
                } else {
                    ServerRequest request;
                    (request = new ServerRequest("bu")).put("ty", this.selectedUnit.unit.typeId);
                    this.requestSender.send(request);
                }
            }
        });
    }

    @Override
    protected final void onMenuBuilt(ObjectList contextMenu) {
        TroopOffer offer = this.troopOffers[this.currentIndex];
        LayoutBuilder text;
        // The requirement line is added only while it is unmet; the cost line is always added.
        if (this.core.buildingLevels[1] < offer.requiredLevel) {
            (text = new LayoutBuilder()).addKeyValue("Необходимо", ClanConstants.buildingNames[1]);
            text.addSpace();
            text.addNumber(offer.requiredLevel);
            text.addIcon(GameImages.ICON_LEVEL);
            contextMenu.add(new KeyComponent("", text));
        }

        (text = new LayoutBuilder()).addKeyNumber("Стоимость", offer.cost);
        text.addIcon(GameImages.ICON_GOLD);
        contextMenu.add(new KeyComponent("", text));
    }
}
