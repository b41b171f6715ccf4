package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static javafx.scene.input.KeyCode.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

// the army screen and the battle of WTE 2 as a user plays them from the map's "WTE 2" (issue 9, jobs 1-3), against
// the stand-in: 3 units, 1000 gold, upgrades for 100 gold that cost 10 more each time, a level-1 battle of 10 waves
// of one monster that the first unit kills at a blow
class BattleTest extends PlayTest {

    // a logged-in player on the army screen
    private static Play army(String nick) throws Exception {
        Play play = Play.login(nick);
        play.keys(F1);
        play.pick("WTE 2");
        Play.waitFor(() -> play.page() instanceof Wte2ArmyScreen);
        return play;
    }

    private static ServerGameState state(Play play) {
        return play.get(GameStateHolder.class).getState();
    }

    // the attack row of the army screen (selected when it opens) upgraded: yes, then the answer
    private static void upgradeAttack(Play play) throws Exception {
        play.keys(ENTER);
        play.yes();
    }

    // 1. "WTE 2": the army, its gold; "Обновить" asks for the state again; "WTE 1" goes back to the map
    @Test
    void armyOpensFromTheMapAndGoesBack() throws Exception {
        Play play = army("wtearmy");
        ServerGameState first = state(play);
        assertEquals(1000, first.stats.gold);
        assertEquals(3, first.stats.units.size());
        play.keys(F1);
        play.pick("Обновить");
        // The state is compared by identity, so this waits for a new state object, not a change
        // inside the old one.
        Play.waitFor(() -> state(play) != first);
        assertTrue(play.page() instanceof Wte2ArmyScreen);
        play.keys(F1);
        play.pick("WTE 1");
        Play.waitFor(() -> play.page() instanceof CityScreen);
    }

    // 2. an upgrade for gold, the rating, an item put on and taken off again, "В бой"
    @Test
    void armyUpgradesRatesUnequipsAndStartsABattle() throws Exception {
        Play play = army("wteupgrade");
        upgradeAttack(play);
        PlayerStats stats = state(play).stats;
        // One attack upgrade: gold 1000 - 100 = 900, the next price 100 + 10 = 110, the first
        // unit's attack 11.
        assertEquals(900, stats.gold);
        assertEquals(110, stats.attackPrice);
        assertEquals(11, ((ArmyUnit) stats.units.get(0)).attack);
        play.keys(F1);
        play.pick("Рейтинг");
        play.pick("Сила армии");
        Play.waitFor(() -> play.page() instanceof ArmyScreen);
        play.keys(F3);
        Play.waitFor(() -> play.page() instanceof Wte2ArmyScreen);

        play.keys(F1);
        play.pick("Вещи");
        Play.waitFor(() -> play.page() instanceof InventoryScreen);
        play.keys(ENTER);
        play.pick("Надеть");
        Play.waitFor(() -> play.page() instanceof Wte2ArmyScreen);
        play.keys(F1);
        Play.waitFor(() -> play.page() instanceof InventoryScreen);
        play.keys(F3);
        Play.waitFor(() -> play.page() instanceof Wte2ArmyScreen);
        ArmyUnit unit = (ArmyUnit) state(play).stats.units.get(1);
        assertEquals(1, unit.gear.size());
        // Seven rows below the attack row, the item put on the second unit is taken off.
        play.keys(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, ENTER);
        play.yes();
        assertEquals(0, ((ArmyUnit) state(play).stats.units.get(1)).gear.size());

        play.keys(F2);
        Play.waitFor(() -> play.page() instanceof BattleScreen);
        assertEquals(1, state(play).battle.info.battleLevel);
    }

    // 3. the battle: attack (once with mana) and upgrade wave by wave until the result; a raid left by its menu
    @Test
    void battleIsFoughtToTheResult() throws Exception {
        Play play = army("wtebattle");
        play.keys(F2);
        Play.waitFor(() -> play.page() instanceof BattleScreen);
        play.keys(ENTER, F2, ENTER, F2);
        Play.waitFor(() -> state(play).battle.info.wave == 2);
        // The first unit's mana after the first wave: 20, less 10 for the attack with mana, plus
        // 5, gives 15.
        assertEquals(20 - 10 + 5, ((CharacterInfo) state(play).battle.units.get(0)).mana);
        // The battle becomes null once it is over, which ends the loop.
        while (state(play).battle != null) {
            play.keys(F2);
            Play.waitFor(() -> play.page() instanceof UpgradeWizard);
            // Each of the 3 units gets an upgrade picked four rows down.
            for (int unit = 0; unit < 3; unit++) {
                play.keys(DOWN, DOWN, DOWN, DOWN, ENTER);
            }
            play.yes();
            Play.waitFor(() -> play.page() instanceof BattleScreen);
            int wave = state(play).battle.info.wave;
            play.keys(ENTER, ENTER, F2);
            // Waiting for either the end of the battle or a later wave, so the last wave does not
            // stall the loop.
            Play.waitFor(() -> state(play).battle == null || state(play).battle.info.wave > wave);
        }
        Play.waitFor(() -> play.page() instanceof Wte2ArmyScreen);
        Play.waitFor(play.get(MessageBox.class)::isVisible);
        // The won battle adds 50 gold to the 1000.
        assertEquals(1050, state(play).stats.gold);
        assertEquals(1, state(play).stats.maxBattleLevel);
        // Closes the result box before the menu opens.
        play.keys(F1);

        play.keys(F1);
        play.pick("Рейды");
        Play.waitFor(() -> play.page() instanceof RaidRoomListScreen);
        play.keys(F1);
        play.pick("Создать комнату");
        Play.waitFor(() -> play.page() instanceof RaidRoomScreen);
        play.keys(F2);
        play.yes();
        Play.waitFor(() -> play.page() instanceof BattleScreen);
        play.keys(F1);
        play.pick("Покинуть рейд");
        play.yes();
        Play.waitFor(() -> play.page() instanceof Wte2ArmyScreen);
    }

    // the code's checks: a target before an own unit, an upgrade the gold does not cover
    @Test
    void targetWithoutUnitAndUpgradeWithoutGoldAreRefused() throws Exception {
        Play play = army("wtemistake");
        // Seven upgrades at 100, 110, ... 160 cost 910 together, leaving 1000 - 910 = 90, short of
        // the next price of 170.
        for (int i = 0; i < 7; i++) {
            upgradeAttack(play);
        }
        assertEquals(90, state(play).stats.gold);
        play.keys(ENTER);
        play.yes();
        assertEquals("Недостаточно золота", play.boxText());
        play.keys(F1);
        // The refused upgrade leaves the gold as it was.
        assertEquals(90, state(play).stats.gold);

        play.keys(F2);
        Play.waitFor(() -> play.page() instanceof BattleScreen);
        // The screen is left to settle before its enemy rectangles are read.
        play.idle();
        // The enemy rectangles are read by reflection to click the first enemy.
        Field rects = BattleScreen.class.getDeclaredField("enemyRects");
        rects.setAccessible(true);
        Rect enemy = ((Rect[]) rects.get(play.page()))[0];
        // One pixel inside the first enemy, with no own unit selected.
        play.click(enemy.x + 1, enemy.y + 1);
        assertEquals("Сначала выберите своего юнита", play.boxText());
    }
}
