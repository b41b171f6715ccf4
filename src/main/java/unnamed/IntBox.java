package unnamed;

/** Mutable box of an integer. */
public class IntBox {
    public int value;

    public IntBox(int value) {
        this.value = value;
    }
}
