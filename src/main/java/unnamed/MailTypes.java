package unnamed;

// the titles of MailboxPanel's modes (7, a dialog, is titled by the partner)
public class MailTypes {
    private static final String[] names = {"", "Общий чат", "Входящие", "Исходящие", "Чат клана", "Уведомления", "Торговля"};

    public static String typeName(short mode) {
        return mode > 0 && mode < names.length ? names[mode] : "";
    }
}
