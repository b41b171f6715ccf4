package unnamed;

// adds items to the map's main menu (CityScreen), after "Войска"
public interface MenuFiller {
    void fill(ActionMenu menu);
}
