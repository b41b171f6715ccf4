/*
 * Builds stores from matching type and identifier arrays; the default method wraps one pair as
 * one-element arrays.
 */
package unnamed;

public interface ValueStoreFactory {
    ValueStoreImpl createStore(int[] types, String[] identifiers);

    default ValueStore createSingleStore(int type, String identifier) {
        return createStore(new int[] { type }, new String[] { identifier });
    }
}
