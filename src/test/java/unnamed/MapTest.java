package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static javafx.scene.input.KeyCode.*;

import org.junit.jupiter.api.Test;

// the city map, the training room and the minimap as a user plays them (issue 8, jobs 1-6), against the stand-in;
// the player's castle is at "home", the stand-in puts a neutral castle at +4,-3, a mine at -3,+3 and mobs at +3,+2
class MapTest extends PlayTest {

    // 1. log in: the city map opens around the castle with the player's units, its menus draw
    @Test
    void loginOpensTheMapAroundTheCastle() throws Exception {
        Play play = Play.login("mapone");
        CityScreen map = (CityScreen) play.page();
        GameState core = play.get(GameState.class);
        // Login centres the map on the spawn cell, which is the player's castle.
        assertEquals(core.spawn, map.center);
        UnitGroup home = core.unitPositions.get(core.layer, core.spawn);
        // Three units stand on the castle cell right after login; test 3 counts the same three
        // after moving them.
        assertEquals(3, home.getUnitCount());
        assertEquals(core.currentPlayer, home.getCommonOwnerId());
        play.keys(F1);
        assertEquals("Ваш замок", play.menu().getAt(0));
        play.keys(F3, F3);
        ok(play);
        assertEquals("Кузница", play.menu().getAt(0));
        // No draw failed while the menus were open.
        assertEquals(0, play.get(RenderTask.class).failures);
    }

    // 2. register: the training room; "Начать заново" puts the units back, the training castle leads to the map
    @Test
    void trainingRoomStartsAgainAndEnds() throws Exception {
        Play play = Play.register("maptwo");
        TrainingRoom room = (TrainingRoom) play.page();
        GameState core = play.get(GameState.class);
        // The training room's centre is where its units start; the counts below are taken on this
        // cell.
        Cell start = room.center;
        ok(play);
        play.keys(ENTER);
        ok(play);
        play.keys(RIGHT, ENTER);
        settle(play, room);
        // The move leaves the start cell empty, so the count of 2 below can only come from "Начать
        // заново".
        assertEquals(0, core.unitPositions.get(core.layer, start).getUnitCount());
        play.keys(F3, F1);
        play.pick("Начать заново");
        play.yes();
        assertEquals(2, core.unitPositions.get(core.layer, start).getUnitCount());
        play.keys(ENTER);
        ok(play);
        play.keys(RIGHT, RIGHT, RIGHT, ENTER);
        settle(play, room);
        play.keys(RIGHT, RIGHT, RIGHT, ENTER);
        // Leaving the training castle switches the page to the city map and the layer back to 0.
        play.waitFor(() -> play.page() instanceof CityScreen);
        assertEquals(0, core.layer);
    }

    // 3. scroll, go to coordinates and back to the castle, move a unit (and fail to move it too far), update
    @Test
    void unitsMoveOnTheMap() throws Exception {
        Play play = Play.login("mapthree");
        CityScreen map = (CityScreen) play.page();
        GameState core = play.get(GameState.class);
        Cell home = core.spawn;
        play.keys(RIGHT, DOWN);
        // Each arrow key scrolls the centre by one cell: RIGHT, DOWN moves it from the castle by
        // +1,+1.
        assertEquals(new Cell(home.x + 1, home.y + 1), map.center);
        play.keys(F1);
        play.pick("Карта");
        play.pick("Перейти к координатам");
        play.fill("25", "30");
        assertEquals(new Cell(25, 30), map.center);
        play.keys(F1);
        play.pick("Карта");
        play.pick("Показать ваш замок");
        assertEquals(home, map.center);
        play.keys(ENTER, LEFT, ENTER);
        settle(play, map);
        Cell moved = new Cell(home.x - 1, home.y);
        assertEquals(3, core.unitPositions.get(core.layer, moved).getUnitCount());
        // Five cells further left is out of the group's reach, so the move is refused with a
        // message and the group stays put.
        play.keys(LEFT, LEFT, LEFT, LEFT, LEFT, ENTER);
        assertEquals("Нельзя передвинуть туда", play.boxText());
        play.keys(F1, F3, F1);
        play.pick("Обновить");
        // After "Обновить" the units are still on the moved cell, so the refused move changed
        // nothing.
        assertEquals(3, core.unitPositions.get(core.layer, moved).getUnitCount());
    }

    // 4. attack the mobs, heal the group, buff a unit, teleport a unit, restore the forces at the castle
    @Test
    void unitsFightHealBuffTeleportAndRest() throws Exception {
        Play play = Play.login("mapfour");
        CityScreen map = (CityScreen) play.page();
        GameState core = play.get(GameState.class);
        Cell home = core.spawn;
        // Mobs at +3,+2 are three RIGHT and two DOWN from the castle, as in the keys below.
        Cell mobs = new Cell(home.x + 3, home.y + 2);
        // hp sums the hit points of every unit on the cell, so damage to any mob lowers it.
        int mobsHp = hp(core, mobs);
        play.keys(ENTER, RIGHT, RIGHT, RIGHT, DOWN, DOWN, ENTER);
        settle(play, map);
        assertTrue(hp(core, mobs) < mobsHp);
        // The fight must leave unit type 2 hurt, or the heal below would prove nothing.
        UnitStats warrior = unit(core, 2);
        assertTrue(warrior.hp < warrior.maxHp);
        // 16 and 41 are unit type ids; select presses Enter on the cell until that type is
        // selected.
        select(play, map, 16);
        play.keys(F1);
        play.pick("Массовое лечение");
        settle(play, map);
        assertEquals(warrior.maxHp, unit(core, 2).hp);
        select(play, map, 41);
        play.keys(F1);
        play.pick("Передвинуть одного");
        play.keys(UP, ENTER);
        settle(play, map);
        play.keys(F1);
        play.pick("Бафф атаки");
        settle(play, map);
        assertNotNull(unit(core, 41).buff);
        play.keys(F2);      // "Юниты": the buff raised the attack
        assertEquals("+3", words(detail((UnitScreen) play.page(), BuffChargesTip.class)).get(0));
        play.keys(F3, F3, F1);
        play.pick("Карта");
        play.pick("Телепорт юнита");
        // The teleport form takes the unit id and the target as "x,y", here the castle cell.
        play.fill(String.valueOf(unit(core, 41).id), home.x + "," + home.y);
        assertEquals("Успешно сделано", play.boxText());
        play.keys(F1, F1);
        play.pick("Обновить");
        play.keys(F1);
        play.pick("Карта");
        play.pick("Показать ваш замок");
        // F2 at the castle restores the forces for crystals, so counterB must drop and type 41
        // gets back its type's full moves.
        int crystals = core.counterB;
        play.keys(F2);
        assertTrue(core.counterB < crystals);
        assertEquals(UnitTypeRegistry.getUnitType(41).moves, unit(core, 41).moves);
    }

    // 5. take the mine (gold) and capture the neutral castle (crystals, tier): it becomes the home castle
    @Test
    void mineAndCastleAreTaken() throws Exception {
        Play play = Play.login("mapfive");
        CityScreen map = (CityScreen) play.page();
        GameState core = play.get(GameState.class);
        Cell home = core.spawn;
        int gold = core.counterA;
        // The mine at -3,+3 is three LEFT and three DOWN from the castle.
        play.keys(ENTER, LEFT, LEFT, LEFT, DOWN, DOWN, DOWN, ENTER);
        assertEquals("Вы получили: 500 :gold", play.boxText());
        assertEquals(gold + 500, core.counterA);
        play.keys(F1, F3, RIGHT, RIGHT, UP, UP, ENTER, RIGHT, UP, ENTER);
        settle(play, map);
        int crystals = core.counterB;
        // Capturing asks first; only after yes are crystals added and the spawn moved.
        play.keys(RIGHT, RIGHT, RIGHT, UP, UP, ENTER);
        assertEquals("Захватить замок?", play.boxText());
        play.yes();
        assertEquals("Вы получили 20 :crystal", play.boxText());
        Cell castle = new Cell(home.x + 4, home.y - 3);
        // The captured castle becomes the home castle: the spawn moves to it.
        assertEquals(castle, core.spawn);
        assertEquals(crystals + 20, core.counterB);
        assertEquals(2, core.cellOwners.get(core.layer, castle).tier);
    }

    // 6. the minimap opens at the map's centre, scrolls, and "Назад" moves the map to the picked place
    @Test
    void minimapMovesTheMap() throws Exception {
        Play play = Play.login("mapsix");
        CityScreen map = (CityScreen) play.page();
        play.keys(F1);
        play.pick("Карта");
        play.pick("Миникарта");
        MinimapView minimap = (MinimapView) play.page();
        assertEquals(map.center, minimap.center);
        play.keys(LEFT, LEFT, UP);
        Cell picked = minimap.center;
        play.keys(F3);
        // F3 returns to the same CityScreen instance, its centre moved to the minimap's.
        assertSame(map, play.page());
        assertEquals(picked, map.center);
    }

    // the results of a reply have played
    private static void settle(Play play, AbstractTacticalPhase map) throws Exception {
        // A negative animationIndex means no animation is playing.
        Play.waitFor(() -> map.animationIndex < 0);
        // idle then waits until every reply is handled, and ok closes the boxes the replies
        // opened.
        play.idle();
        ok(play);
    }

    // select (on the selected unit's cell) until the unit of this type is selected
    private static void select(Play play, AbstractTacticalPhase map, int type) throws Exception {
        // This loop has no time limit: if no unit of this type is ever selected, it does not end.
        while (map.selectedUnit == null || map.selectedUnit.typeId != type) {
            play.keys(ENTER);
            ok(play);
        }
    }

    /**
     * The first unit of this type on the player's current cell, or null when there is none.
     */
    private static UnitStats unit(GameState core, int type) {
        ObjectList own = core.currentCell();
        for (int i = 0; i < own.size(); i++) {
            if (((UnitStats) own.getAt(i)).typeId == type) {
                return (UnitStats) own.getAt(i);
            }
        }
        return null;
    }

    /**
     * Sum of hit points on the cell: units with 10 and 15 give 25.
     */
    private static int hp(GameState core, Cell cell) {
        int hp = 0;
        for (UnitStats unit : core.unitPositions.get(core.layer, cell).getUnits()) {
            hp += unit.hp;
        }
        return hp;
    }
}
