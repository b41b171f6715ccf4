package unnamed;

// adds the market items to the "Меню" of Wte2ArmyScreen; it adds none
public class MarketMenu {
    public final void attach(ActionMenu menu) {
    }
}
