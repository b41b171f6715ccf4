package unnamed;

public class Effect {
  public int effectId;
  public int label;
  public int kind;
  public int tier;
  public int amount;
}
