package unnamed;

// reads a row of the dialogs list: str partner; str last message
public class DialogItems {
    public static DialogItem parse(DataReader reader) {
        String name = reader.readString();
        return new DialogItem(name, reader.readString());
    }
}
