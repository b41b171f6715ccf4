package unnamed;

public class OutcomeCodes {
    public static int SHOW_DETAILS = 1;
    public static int HIDE_DETAILS = 2;
}
