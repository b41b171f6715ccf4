package unnamed;

public interface TextFont {

    void setWidth(double width);

    void setHeight(double height);

    int getWidth2();

    int getHeight2();
}
