package unnamed;

public class HelpGroups {

    public static int city = 1;
    public static int battle = 2;
}
