/*
 * Subclasses implement send to decide how each ServerRequest passed in is handled.
 */
package unnamed;

public abstract class CommandSink {
   public abstract void send(ServerRequest request);
}
