/*
 * Starts JavaFX and loads all images through UiStart.container, then reflects over GameImages'
 * public fields: every sprite and every non-null array entry must be opaque, and any other field
 * must be final or an int. It also checks that cellSize equals the castle's width, that each
 * registered smiley image is opaque, and that ":)" finds the same object as summons[2].
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AssetLoadTest {
    @BeforeAll
    static void startFx() {
        DrawFrameTest.startFx();
    }

    @Test
    void loadsEveryImageAndRegistersSmileys() throws Exception {
        UiStart.container();
        for (Field f : GameImages.class.getFields()) {
            // Passing null reads static fields only; an instance field here would make the call
            // throw.
            Object value = f.get(null);
            if (value instanceof Sprite sprite) {
                assertTrue(sprite.isOpaque(), f.getName());
            } else if (value instanceof Sprite[] sprites) {
                for (int i = 0; i < sprites.length; i++) {
                    assertTrue(sprites[i] == null || sprites[i].isOpaque(), f.getName() + i);
                }
            } else {
                assertTrue(Modifier.isFinal(f.getModifiers()) || f.getType() == int.class, f.getName());
            }
        }
        assertEquals(GameImages.castle.getWidth(), GameImages.cellSize);
        for (Smiley smiley : Registry.getAll()) {
            assertTrue(smiley.image.isOpaque(), smiley.aliases[0]);
        }
        assertSame(GameImages.summons[2], Registry.find(":)"));
    }
}
