/*
 * Holds three public mutable ints, flags, value and multiplier, without behavior.
 */
package unnamed;

public class StatBonus {
  public int flags;
  public int value;
  public int multiplier;
}
