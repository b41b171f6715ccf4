/*
 * Passes names to a shared UniqueNameTracker, but both methods return at once while the GameState
 * reports flag 128.
 */
package unnamed;

public class TextSender {

        private final UniqueNameTracker names;
        private final GameState gameState;

        public TextSender(UniqueNameTracker names, GameState gameState) {
                this.names = names;
                this.gameState = gameState;
        }

        public final void send(String name) {

                if (gameState.hasFlag(128))
                        return;

                names.addIfAbsent(name);
        }

        public final void sendAll(String[] tags) {

                if (gameState.hasFlag(128))
                        return;

                boolean done = false;
                // The loop ends right after the first addIfAbsent that returns true, so with five
                // tags and a true result on the second, the last three are never passed.
                for (int i = 0; i < tags.length && !done; i++)
                        done = names.addIfAbsent(tags[i]);

        }
}
