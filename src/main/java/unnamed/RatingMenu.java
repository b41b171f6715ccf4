package unnamed;

// adds the rating items to the "Меню" of Wte2ArmyScreen; it adds none
public class RatingMenu {
    /**
     * Adds nothing, so the menu stays as it was.
     */
    public final void attach(ActionMenu menu) {
    }
}
