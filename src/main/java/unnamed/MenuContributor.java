package unnamed;

// adds the common items to the "Меню" of BattleScreen; nothing in the program names any, so it adds none
public class MenuContributor {
    public final void addItems(ActionMenu menu) {
    }
}
