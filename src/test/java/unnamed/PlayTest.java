package unnamed;

import static javafx.scene.input.KeyCode.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;

// a test that plays the program through Play: the programs it started stop after it; the steps the tests share
abstract class PlayTest {

    @AfterEach
    void stopPrograms() {
        Play.stopAll();
    }

    // closes the open message boxes
    static void ok(Play play) throws Exception {
        PageLayout box = play.get(PageLayout.class);
        while (box.isVisible()) {
            play.keys(F1);
        }
    }

    // the list row at this index, picked by keys from the top
    static void select(Play play, int index) throws Exception {
        play.keys(HOME);
        for (int i = 0; i < index; i++) {
            play.keys(DOWN);
        }
        play.keys(ENTER);
    }

    static Component[] items(PagedListScreen page) throws Exception {
        Field items = PagedListScreen.class.getDeclaredField("items");
        items.setAccessible(true);
        return (Component[]) items.get(page);
    }

    static List<String> labels(Component[] items) {
        List<String> labels = new ArrayList<>();
        for (Component item : items) {
            labels.add(item.getLabel());
        }
        return labels;
    }

    static List<String> labels(MenuEntry menu) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            labels.add(menu.getAt(i));
        }
        return labels;
    }
}
