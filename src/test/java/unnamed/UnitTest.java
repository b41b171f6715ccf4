/*
 * Logs in a fresh account per test and works the troop screens with key presses, menu picks and
 * confirmations. It asserts on the shared GameState: the current cell's units, the units at the
 * spawn cell, and counterA and counterC. Where the server changes data, the test logs in again to
 * see what was kept. Screens are reached through ownUnits, and a message box shown after an action
 * is closed by the next F1.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static javafx.scene.input.KeyCode.*;

import org.junit.jupiter.api.Test;

// the player's troops as a user handles them (issue 10, jobs 1-6), against the stand-in: every account starts with a
// warrior (wearing a helmet), a healer and a shaman at the castle, and an archer that fell
class UnitTest extends PlayTest {

    // 1. "Ваши войска": the player's units with their stats; "Показать" moves the map to the unit; "Войска на клетке"
    @Test
    void unitListsShowTheUnitsAndTheMapMovesToOne() throws Exception {
        Play play = Play.login("unitone");
        CityScreen map = (CityScreen) play.page();
        GameState core = play.get(GameState.class);
        UnitScreen units = ownUnits(play);
        // currentCell holds all four units, the fallen archer included.
        assertEquals(4, core.currentCell().size());
        // The middle unit selected on entry is of type 16, the healer the later tests pick.
        assertEquals(16, units.selectedUnit.unit.typeId);
        // Two steps left reach the warrior, of type 2.
        play.keys(LEFT, LEFT);
        UnitStats warrior = units.selectedUnit.unit;
        assertEquals(2, warrior.typeId);
        play.keys(F1);
        play.pick("Показать");
        assertSame(map, play.page());
        assertSame(warrior, map.selectedUnit);
        assertEquals(warrior.position, map.center);
        // F3 leaves the map and F2 reopens the same UnitScreen instance. It now shows the first
        // unit at the spawn cell.
        play.keys(F3, F2);
        assertSame(units, play.page());
        assertSame(core.unitPositions.get(core.layer, core.spawn).getUnit(0), units.selectedUnit.unit);
        assertEquals(core.playerName, units.ownerName);
        // No render failures happened while these screens were drawn.
        assertEquals(0, play.get(RenderTask.class).failures);
    }

    // 2. a unit's menu: the rename needs East coins; the mastery costs crystals, the second time too many
    @Test
    void unitIsRenamedAndItsMasteryRises() throws Exception {
        Play play = Play.login("unittwo");
        GameState core = play.get(GameState.class);
        ownUnits(play);
        play.keys(F1);
        play.pick("Переименовать");
        play.fill("Богатырь");
        // With no coins the rename is refused. After crediting 5, a new login is needed for the
        // client to see the balance.
        play.yes();
        assertEquals("Недостаточно монет Востока", play.boxText());
        Play.server.creditCoins("unittwo", 5);
        play = Play.login("unittwo");
        UnitScreen units = ownUnits(play);
        UnitStats healer = units.selectedUnit.unit;
        play.keys(F1);
        play.pick("Переименовать");
        play.fill("Богатырь");
        play.yes();
        assertEquals("Успешно сделано", play.boxText());
        assertEquals("Богатырь", healer.title);
        // counterC ends at 0, so the rename used all five credited coins.
        assertEquals(0, play.get(GameState.class).counterC);
        // The first F1 closes the success box and the second opens the unit's menu.
        play.keys(F1, F1);
        play.pick("Повысить мастерство");
        play.yes();
        assertEquals("Успешно сделано", play.boxText());
        // One rise takes mastery to 2 and attack to 8.
        assertEquals(2, healer.mastery);
        assertEquals(8, healer.attack);
        play.keys(F1, F1);
        play.pick("Повысить мастерство");
        play.yes();
        assertEquals("Недостаточно кристаллов", play.boxText());
        play = Play.login("unittwo");
        // After a new login the name is still on the unit at index 2 of the current cell, so the
        // rename was kept by the server.
        assertEquals("Богатырь", ((UnitStats) play.get(GameState.class).currentCell().getAt(2)).title);
    }

    // 2. the fallen archer comes back at the castle; a unit is dismissed when its level is typed right
    @Test
    void unitIsResurrectedAndDismissed() throws Exception {
        Play play = Play.login("unitthree");
        GameState core = play.get(GameState.class);
        UnitScreen units = ownUnits(play);
        play.keys(LEFT);
        // One step left from the middle reaches the archer, whose hp is 0.
        UnitStats archer = units.selectedUnit.unit;
        assertEquals(0, archer.hp);
        play.keys(F1);
        play.pick("Воскресить");
        play.yes();
        play.idle();
        assertTrue(archer.hp > 0);
        // Once resurrected, the archer is back among the units at the spawn cell.
        assertSame(archer, core.unitPositions.get(core.layer, core.spawn).getUnitById(archer.id));
        int gold = core.counterA;
        play.keys(F1);
        play.pick("Уволить");
        play.yes();
        play.fill("2");
        // Typing the wrong level, 2, refuses the dismissal. Typing 1 refunds 10 to counterA and
        // removes the unit, so the cell drops from four to three and the map shows again.
        assertEquals("Неверный уровень юнита", play.boxText());
        play.keys(F1, F1);
        play.pick("Уволить");
        play.yes();
        play.fill("1");
        assertEquals("Возвращено 10 :gold", play.boxText());
        assertEquals(gold + 10, core.counterA);
        assertEquals(3, core.currentCell().size());
        assertTrue(play.page() instanceof CityScreen);
    }

    // 2. another player's unit: "Написать" and "Профиль игрока"
    @Test
    void anotherPlayersUnitOffersMessageAndProfile() throws Exception {
        Play play = Play.login("unitfour");
        GameState core = play.get(GameState.class);
        // Moves the map cursor onto a cell holding another player's unit, and F2 opens the units
        // there.
        play.keys(LEFT, LEFT, UP, UP, UP, F2);
        UnitScreen units = (UnitScreen) play.page();
        String owner = units.ownerName;
        // The screen's owner is the label of the player with the unit's ownerId, and that player
        // is not the one logged in.
        assertEquals(core.players.get(units.selectedUnit.unit.ownerId).label, owner);
        assertNotEquals(core.playerName, owner);
        play.keys(F1);
        play.pick("Написать");
        play.fill(owner, "Привет");
        assertEquals("Успешно сделано", play.boxText());
        play.keys(F1, F1);
        play.pick("Профиль игрока");
        assertTrue(play.page() instanceof PlayerProfilePanel);
    }

    // 3. "Наем войск": the offers with their level and cost; a hire, then the map at the new unit; the barracks'
    // level is checked
    @Test
    void troopsAreHired() throws Exception {
        Play play = Play.login("unitfive");
        CityScreen map = (CityScreen) play.page();
        GameState core = play.get(GameState.class);
        play.keys(F1);
        play.pick("Войска");
        play.pick("Наем войск");
        TroopHireScreen hire = (TroopHireScreen) play.page();
        play.idle();
        // The first offer is type 16, and hiring it costs 25 of counterA.
        assertEquals(16, hire.selectedUnit.unit.typeId);
        int gold = core.counterA;
        play.keys(F1);
        play.yes();
        assertEquals(gold - 25, core.counterA);
        // The spawn cell had three units, since the archer fell elsewhere, so the hire makes four.
        assertEquals(4, core.unitPositions.get(core.layer, core.spawn).getUnitCount());
        assertEquals("Перейти к юниту?", play.boxText());
        play.yes();
        assertSame(map, play.page());
        assertEquals(16, map.selectedUnit.typeId);
        // Answering yes to the jump centres the map on the spawn cell, with the new unit selected.
        assertEquals(core.spawn, map.center);
        play.keys(F3, F1);
        play.pick("Войска");
        play.pick("Наем войск");
        // The second offer needs barracks level 2, which a fresh account lacks.
        play.keys(RIGHT, ENTER);
        play.yes();
        assertEquals("Требуется уровень казарм: 2", play.boxText());
    }

    // 4. a heal picks its target: the picked unit reaches the heal
    @Test
    void unitsArePickedForAnAction() throws Exception {
        Play play = Play.login("unitsix");
        CityScreen map = (CityScreen) play.page();
        GameState core = play.get(GameState.class);
        // Presses Enter until the map's selected unit is of type 16, closing with F1 any message
        // box this raises.
        while (map.selectedUnit == null || map.selectedUnit.typeId != 16) {
            play.keys(ENTER);
            while (play.get(MessageBox.class).isVisible()) {
                play.keys(F1);
            }
        }
        UnitStats healer = map.selectedUnit;
        play.keys(F1);
        play.pick("Лечение");
        assertTrue(play.page() instanceof UnitSelectMenu);
        // The castle holds three units to pick from, since the archer is not there.
        assertEquals(3, core.unitPositions.get(core.layer, core.spawn).getUnitCount());
        play.keys(ENTER);
        play.yes();
        // Waits for the heal's animation to end, which map.animationIndex marks by going below
        // zero.
        Play.waitFor(() -> map.animationIndex < 0);
        play.idle();
        assertSame(map, play.page());
        // The healer's refreshed copy, found by id through own, has one move fewer than its type
        // allows.
        assertEquals(UnitTypeRegistry.getUnitType(16).moves - 1, own(core, healer.id).moves);
    }

    // 5. "Переобучение": the allowed types; the change costs East coins
    @Test
    void unitIsRetrained() throws Exception {
        Play play = Play.login("unitseven");
        ownUnits(play);
        play.keys(F1);
        play.pick("Переобучение");
        assertTrue(play.page() instanceof UnitTypeMenu);
        play.idle();
        play.keys(ENTER);
        play.yes();
        // The first retrain is refused for lack of coins. After crediting 15 and logging in again,
        // the first allowed type, 1, is taken and counterC ends at 0.
        assertEquals("Недостаточно монет Востока", play.boxText());
        Play.server.creditCoins("unitseven", 15);
        play = Play.login("unitseven");
        UnitScreen units = ownUnits(play);
        play.keys(F1);
        play.pick("Переобучение");
        play.idle();
        play.keys(ENTER);
        play.yes();
        assertEquals("Успешно сделано", play.boxText());
        assertSame(units, play.page());
        assertEquals(1, units.selectedUnit.unit.typeId);
        assertEquals(0, play.get(GameState.class).counterC);
    }

    // 6. "Вещи юнита": the warrior's helmet is taken off at the castle, and its bonuses with it
    @Test
    void itemIsTakenOffAUnit() throws Exception {
        Play play = Play.login("uniteight");
        UnitScreen units = ownUnits(play);
        play.keys(LEFT, LEFT);
        UnitStats warrior = units.selectedUnit.unit;
        // The warrior starts with one item, the helmet.
        assertEquals(1, warrior.items.length);
        int attack = warrior.attack;
        play.keys(F1);
        play.pick("Вещи юнита");
        assertTrue(play.page() instanceof UnitItemsMenu);
        play.keys(ENTER);
        play.pick("Снять");
        play.yes();
        play.idle();
        assertEquals(0, warrior.items.length);
        // Taking the helmet off lowers attack by exactly one. A new login shows the warrior, at
        // index 0 of the current cell, still without the item and with the lower attack.
        assertEquals(attack - 1, warrior.attack);
        play = Play.login("uniteight");
        UnitStats again = (UnitStats) play.get(GameState.class).currentCell().getAt(0);
        assertEquals(0, again.items.length);
        assertEquals(attack - 1, again.attack);
    }

    /**
     * Finds a unit in the current cell by id, or returns null when none matches.
     */
    private static UnitStats own(GameState core, int id) {
        ObjectList own = core.currentCell();
        for (int i = 0; i < own.size(); i++) {
            if (((UnitStats) own.getAt(i)).id == id) {
                return (UnitStats) own.getAt(i);
            }
        }
        return null;
    }

    // "Ваши войска" from the map's menu: the own units, the middle one selected
    private static UnitScreen ownUnits(Play play) throws Exception {
        play.keys(F1);
        play.pick("Войска");
        play.pick("Ваши войска");
        return (UnitScreen) play.page();
    }
}
