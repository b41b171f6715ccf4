package unnamed;

// adds items to the map's main menu (CityScreen), after "Обновить"
public interface SideBarBuilder {
    void fill(ActionMenu menu);
}
