package unnamed;

// a value with its id on the server (the entries of NoteEntriesScreen)
public class Tagged<T> {
    public final int id;
    public T text;

    public Tagged(int id, T text) {
        this.id = id;
        this.text = text;
    }
}
