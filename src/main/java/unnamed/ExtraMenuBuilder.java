package unnamed;

// adds the extra items to the "Меню" of BattleScreen; it adds none
public class ExtraMenuBuilder {
    /**
     * Leaves the menu exactly as it was passed in.
     */
    public final void addItems(ActionMenu menu) {
    }
}
