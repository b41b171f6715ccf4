/*
 * Checks a container that builds a class through its public constructor, filling each parameter
 * from the same container and keeping one instance per type, so later requests get the object
 * already made. A binding maps an interface to the class to build, and a registered instance is
 * returned as given. Failures come out as GameException: a constructor cycle names the class it
 * started from, while a class with only a private constructor and a second binding of one type
 * both raise DependencyException.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DiContainerTest {
    public static class Leaf {}
    public static class Node {
        final Leaf leaf;
        public Node(Leaf leaf) { this.leaf = leaf; }
    }
    public static class CycleA { public CycleA(CycleB b) {} }
    public static class CycleB { public CycleB(CycleA a) {} }
    public static class Hidden { private Hidden() {} }

    @Test
    void buildsWithDependenciesOnce() {
        DiContainer container = new DiContainer();
        Node node = (Node) container.getInstance(Node.class);
        assertSame(node, container.getInstance(Node.class));
        // The Leaf injected into Node is the same object the container hands out later, so a
        // dependency is made once and shared.
        assertSame(node.leaf, container.getInstance(Leaf.class));
    }

    @Test
    void usesBindingsAndInstances() {
        DiContainer container = new DiContainer();
        container.bind(Logger.class, NullLogger.class);
        TextHolder holder = new TextHolder("x");
        container.registerInstance(TextHolder.class, holder);
        FileStorage storage = (FileStorage) container.getInstance(FileStorage.class);
        assertNotNull(storage);
        assertTrue(container.getInstance(Logger.class) instanceof NullLogger);
        assertSame(holder, container.getInstance(TextHolder.class));
    }

    @Test
    void failsWithItsException() {
        DiContainer container = new DiContainer();
        // CycleA needs CycleB, which needs CycleA again; the message must name CycleA, the type
        // first asked for.
        GameException cycle = assertThrows(GameException.class, () -> container.getInstance(CycleA.class));
        assertTrue(cycle.getMessage().contains("Cyclic dependency: " + CycleA.class.getName()));
        GameException hidden = assertThrows(DependencyException.class, () -> container.getInstance(Hidden.class));
        assertTrue(hidden.getMessage().endsWith("No public constructors found"));
        container.bind(Logger.class, NullLogger.class);
        // A second binding of Logger is refused even though it names a different implementation
        // class.
        GameException twice = assertThrows(DependencyException.class, () -> container.bind(Logger.class, ConsoleLogger.class));
        assertEquals("Implementation for unnamed.Logger was already registered", twice.getMessage());
    }
}
