package unnamed;

// adds the market items to the "Меню" of Wte2ArmyScreen; nothing in the program names any, so it adds none
public class MarketMenu {
    public final void attach(ActionMenu menu) {
    }
}
