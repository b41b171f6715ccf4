package unnamed;

public class Modifier {
    public int type;
    public int flags;
    public int bonus;
}
