package unnamed;

import org.junit.jupiter.api.AfterEach;

// a test that plays the program through Play: the programs it started stop after it
abstract class PlayTest {

    @AfterEach
    void stopPrograms() {
        Play.stopAll();
    }
}
