/*
 * Integer codes for the attack and defence charge kinds.
 */
package unnamed;

public class ChargeKinds {
    public static int ATTACK = 1;
    public static int DEFENSE = 2;
}
