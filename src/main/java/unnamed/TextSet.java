/*
 * Holds three mutable strings, each starting as empty rather than null.
 */
package unnamed;

public class TextSet {
   public String first = "";
   public String second = "";
   public String third = "";
}
