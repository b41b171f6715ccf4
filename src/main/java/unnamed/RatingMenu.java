package unnamed;

// adds the rating items to the "Меню" of Wte2ArmyScreen; nothing in the program names any, so it adds none
public class RatingMenu {
    public final void attach(ActionMenu menu) {
    }
}
