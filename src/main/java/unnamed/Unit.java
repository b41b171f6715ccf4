package unnamed;

// a unit read from a reply (UnitReader2); the map and unit lists name UnitStats so
public class Unit extends UnitStats {
}
