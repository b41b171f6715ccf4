package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;

/**
 * A simple dependency injection container that looks for the single public constructor of a given class.
 * <p>
 * Classes may be bound to implementations or to prebuilt instances; any other class is constructed
 * on demand together with its dependencies.
 */

public class DiContainer {

    // Known instances
    private final HashMap instances = new HashMap();
    // Instance classes
    private final HashMap implementations = new HashMap();

    /**
     * Constructs or retrieves an instance of given type. May be called multiple times, in this case an existing
     * instance is returned, since every instance is registered after its first construction.
     *
     * @param type the class to instantiate
     * @return a class instance
     * @throws DependencyException if the class could not be instantiated
     */

    @SneakyThrows
    public final synchronized Object getInstance(Class type) {
        ArrayList lineage = new ArrayList();

        try {
            return resolve(type, lineage);
        } catch (InstantiationException |
                IllegalAccessException |
                IllegalArgumentException |
                InvocationTargetException e
        ) {
            String message = e.getMessage();
            throw new DependencyException(
                formatError(lineage, e.getClass().getSimpleName() + (message != null ? " " + message : ""))
            );
        }
    }

    /**
     * Registers an implementation that would be resolved for given class.
     *
     * @param type the base class
     * @param implementation derived class, instance of which will be constructed
     */

    @SneakyThrows
    public final synchronized void bind(Class type, Class implementation) {
        if (implementations.containsKey(type)) {
            throw new DependencyException("Implementation for " + type.getName() + " was already registered");
        }

        implementations.put(type, implementation);
    }

    /**
     * Registers an instance that would be used as an implementation of given class.
     *
     * @param type the base class
     * @param instance a prebuilt instance
     */

    @SneakyThrows
    public final synchronized void registerInstance(Class type, Object instance) {
        if (instances.containsKey(type)) {
            throw new DependencyException("Instance for " + type.getName() + " was already created or registered");
        }

        instances.put(type, instance);
    }

    /**
     * Resolves an implementation of given type and any possible dependencies it has.
     */

    private Object resolve(Class type, List lineage)
        throws IllegalAccessException, InstantiationException, InvocationTargetException, DependencyException {
        // May be a bound implementation

        final Class implementation = implementations.containsKey(type) ? (Class) implementations.get(type) : type;
        final String name = implementation.getName();

        if (lineage.contains(name)) {
            throw new DependencyException(formatError(lineage, "Cyclic dependency: " + name));
        }

        lineage.add(name);

        Object instance;

        if (implementation.equals(this.getClass())) {
            instance = this;
        } else if (instances.containsKey(implementation)) {
            instance = instances.get(implementation);
        } else {
            Constructor[] constructors = implementation.getConstructors();

            if (constructors.length == 0) {
                throw new DependencyException(formatError(lineage, "No public constructors found"));
            } else if (constructors.length != 1) {
                throw new DependencyException(formatError(lineage, "Multiple public constructors found"));
            }

            Constructor constructor = constructors[0];
            Class[] params = constructor.getParameterTypes();
            Object[] references = new Object[params.length];

            for (int i = 0; i < params.length; i++) {
                references[i] = resolve(params[i], lineage);
            }

            instance = constructor.newInstance(references);
            instances.put(implementation, instance);
        }

        lineage.remove(lineage.size() - 1);

        return instance;
    }

    /**
     * Formats an error message.
     */

    private static String formatError(List lineage, String error) {
        return "[" + String.join(" -> ", lineage) + "] " + error;
    }
}
