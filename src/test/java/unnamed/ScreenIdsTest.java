package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

// every screen id (issue 18) through DefaultScreenFactory as the program binds it: each of the 58 ids makes its page
class ScreenIdsTest {

    @Test
    void everyScreenIdMakesItsPage() {
        ScreenFactory factory = (ScreenFactory) UiStart.container().getInstance(ScreenFactory.class);
        List<Short> opened = new ArrayList<>();
        // Every id from 1 to 102 is tried. A null from create means that id makes no page.
        for (short id = 1; id <= 102; id++) {
            if (factory.create(id) != null) {
                opened.add(id);
            }
        }
        // This count must change whenever an id gains or loses a page. The message lists the ids
        // so a mismatch can be traced.
        assertEquals(58, opened.size(), "ids that make a page: " + opened);
        assertTrue(factory.create((short) 1) instanceof LoginMenu);
    }
}
