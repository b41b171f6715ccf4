package unnamed;

// adds the rating items to the "Меню" of BattleScreen2; it adds none
public class RatingMenu {
    public final void attach(ActionMenu menu) {
    }
}
