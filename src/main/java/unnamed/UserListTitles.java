package unnamed;

// the titles of UserListPage's lists by list type: 1 the ignore list, 3 the senior moderators (user type 4),
// 4 the banned players, 7 the senior mentors (user type 32)
public class UserListTitles {

    public static String describe(short type) {
        switch (type) {
        case 1:
            return "В игноре";
        case 3:
            return "Старшие модераторы";
        case 4:
            return "Забаненные";
        case 7:
            return "Старшие наставники";
        }
        // Any other type gets an empty title.
        return "";
    }
}
