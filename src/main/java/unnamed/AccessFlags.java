package unnamed;

// a player's roles (the access flags of the profile, gup; the player's own rights are the same bits of
// GameState.flags): 1 moderator, 2 administrator, 4 senior moderator, 8 helper, 16 mentor, 32 senior mentor
public class AccessFlags {
    private static final int[] flags = {1, 2, 4, 8, 16, 32};
    private static final String[] names = {"Модератор", "Администратор", "Старший модератор", "Помощник", "Наставник", "Старший наставник"};

    public static int[] all() {
        return flags;
    }

    public static String nameOf(int flag) {
        for (int i = 0; i < flags.length; i++) {
            if (flags[i] == flag) {
                return names[i];
            }
        }
        return "";
    }
}
