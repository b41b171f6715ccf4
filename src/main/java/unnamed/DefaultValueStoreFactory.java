package unnamed;

// Makes the text-input forms (bound as the ValueStoreFactory).
public class DefaultValueStoreFactory implements ValueStoreFactory {

   /**
    * Returns a new store on every call, built from the arguments as given.
    */
   @Override
   public final ValueStoreImpl createStore(int[] maxLengths, String[] labels) {
      return new ValueStoreImpl(maxLengths, labels);
   }
}
