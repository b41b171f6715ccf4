package unnamed;

public class Codes {

    public static int firstCode = 1;
    public static int secondCode = 2;
}
