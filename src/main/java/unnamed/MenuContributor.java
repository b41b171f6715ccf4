package unnamed;

// adds the common items to the "Меню" of BattleScreen; it adds none
public class MenuContributor {
    public final void addItems(ActionMenu menu) {
    }
}
