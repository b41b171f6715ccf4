package unnamed;

public interface CellStyle {
    int getWidth();

    int getHeight();

    boolean isOpaque();
}
