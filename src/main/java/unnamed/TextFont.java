/*
 * Sets font scale factors and reports the resulting line heights.
 */
package unnamed;

public interface TextFont {

    void setScale(double scale);

    void setHeightScale(double scale);

    int getLineHeight();

    int getScaledHeight();
}
