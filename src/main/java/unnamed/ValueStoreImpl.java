package unnamed;

// The fields of one text-input form. Per field: a caption, a length limit, the text put in before editing
// (getText/setText) and the string (getString/setString): a hint before editing, the typed text after it.
// The form (GameController.showForm) sets the flags: 0 when it opens, 1 = confirmed, 2 = cancelled.
public class ValueStoreImpl implements ValueStore {
   private final int[] maxLengths;
   private final String[] labels;
   private final String[] texts;
   private final String[] strings;
   /**
    * volatile so that a flag written on one thread is seen by another thread reading getFlags.
    */
   private volatile short flags = 0;

   public ValueStoreImpl(int[] maxLengths, String[] labels) {
      // Both arrays are kept as given. size() comes from labels, so maxLengths needs at least as
      // many entries for getMaxLength to work on every index.
      this.maxLengths = maxLengths;
      this.labels = labels;
      texts = new String[labels.length];
      strings = new String[labels.length];
      // Every text and string starts as "", and flags as 0.
      reset();
   }

   public final int size() {
      return labels.length;
   }

   public final String getLabel(int index) {
      return labels[index];
   }

   public final int getMaxLength(int index) {
      return maxLengths[index];
   }

   @Override
   public final String getString(int index) {
      return strings[index];
   }

   @Override
   public final String getText(int index) {
      return texts[index];
   }

   @Override
   public final short getFlags() {
      return flags;
   }

   public final void setFlags(short flags) {
      this.flags = flags;
   }

   @Override
   public final void setString(int index, String value) {
      strings[index] = value;
   }

   @Override
   public final void setText(int index, String value) {
      texts[index] = value;
   }

   // the typed strings become the texts the next edit starts with
   @Override
   public final void save() {
      // Example: after "abc" is typed in field 0, save makes texts[0] "abc" too, so the next edit
      // opens with it.
      for (int i = 0; i < texts.length; i++) {
         texts[i] = strings[i];
      }
   }

   public final void reset() {
      for (int i = 0; i < texts.length; i++) {
         texts[i] = "";
         strings[i] = "";
      }
      // Flag 0 is the same state the form sets when it opens.
      flags = 0;
   }
}
