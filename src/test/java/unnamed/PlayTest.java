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
        // Runs even when the test failed, so no program outlives it.
        Play.stopAll();
    }

    // closes the open message boxes
    static void ok(Play play) throws Exception {
        MessageBox box = play.get(MessageBox.class);
        // Pressed again while a box is still visible, since closing one can show the next.
        while (box.isVisible()) {
            play.keys(F1);
        }
    }

    // the list row at this index, picked by keys from the top
    static void select(Play play, int index) throws Exception {
        // HOME first, so the count starts at row 0 whatever was selected.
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

    // the first row of this kind in a unit list's details
    static Component detail(UnitListScreen page, Class<?> kind) throws Exception {
        Field panel = UnitListScreen.class.getDeclaredField("detailPanel");
        Field items = ListView.class.getDeclaredField("items");
        panel.setAccessible(true);
        items.setAccessible(true);
        // Rows of the details panel, read from ListView's private items.
        for (Component row : (Component[]) items.get(panel.get(page))) {
            if (kind.isInstance(row)) {
                return row;
            }
        }
        // null when no row of this kind is in the details.
        return null;
    }

    // the words a row shows
    static List<String> words(Component row) throws Exception {
        LayoutBuilder builder = new LayoutBuilder();
        // Emitting into a fresh LayoutBuilder lays the row out without drawing it; its
        // WordElements hold the words.
        row.emit(builder, null, null);
        Field text = WordElement.class.getDeclaredField("text");
        text.setAccessible(true);
        List<String> words = new ArrayList<>();
        for (Element element : builder.toArray()) {
            if (element instanceof WordElement) {
                words.add((String) text.get(element));
            }
        }
        return words;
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
