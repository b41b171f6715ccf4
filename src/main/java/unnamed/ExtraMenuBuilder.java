package unnamed;

// adds the extra items to the "Меню" of BattleScreen; nothing in the program names any, so it adds none
public class ExtraMenuBuilder {
    public final void addItems(ActionMenu menu) {
    }
}
