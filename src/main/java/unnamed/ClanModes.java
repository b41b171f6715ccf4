package unnamed;

// the rating lists of ClanScreen by mode (the gr request's ty): 1 players, 5 clans, 6 the armies of one clan, 9 armies;
// the other numbers name no list
public class ClanModes {
    /**
     * Indexed by mode, so names and icons must stay ten long. The empty slots are unused.
     */
    public static final String[] names = {"", "Рейтинг игроков", "", "", "", "Рейтинг кланов", "Рейтинг армий в клане", "", "", "Рейтинг армий"};

    // the menu that picks a list (mode 6 is reached from a clan's row)
    public static final String[] menuItems = {"Рейтинг игроков", "Рейтинг кланов", "Рейтинг армий", "Назад"};

    // the sprite drawn over each list
    public static final Sprite[] icons = {null, GameImages.levelIcon, null, null, null, GameImages.castleIcon, GameImages.attackIcon, null, null, GameImages.attackIcon};
}
