package unnamed;

// adds the market items to the "Меню" of BattleScreen2; it adds none
public class MarketMenu {
    public final void attach(ActionMenu menu) {
    }
}
