package unnamed;

// reads a message of MailboxPanel's lists: int id; str sender; byte the sender's access flags; str text
public class MailMessageFactory {
    public static MailMessage create(DataReader reader, Sprite icon) {
        int id = reader.readInt();
        String sender = reader.readString();
        int access = reader.readByte();
        return new MailMessage(id, sender, access, reader.readString(), icon);
    }
}
