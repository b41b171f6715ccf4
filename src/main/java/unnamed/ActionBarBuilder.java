package unnamed;

// the last contributor to the map's main menu (CityScreen): it presents the menu
public interface ActionBarBuilder {
    void fill(ActionMenu menu);
}
