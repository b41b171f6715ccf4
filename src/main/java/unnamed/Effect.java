/*
 * Plain record for one effect as decoded by EffectReader; its kind and tier drive how EffectView
 * shows it.
 */
package unnamed;

public class Effect {
  public int effectId;
  public int unitId;
  public int kind;
  public int tier;
  public int amount;
}
