/*
 * Mutable public text settings; strings start empty and both flags start false.
 */
package unnamed;

public class TextConfig {
    public String title = "";
    public String subtitle = "";
    public String hint = "";
    public String tooltip = "";
    public boolean enabled = false;
    public boolean visible = false;
}
