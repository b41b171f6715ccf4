package unnamed;

public class ChargeKinds {
    public static int PRIMARY = 1;
    public static int SECONDARY = 2;
}
