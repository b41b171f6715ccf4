/*
 * Records one attack: an attacker fixed at construction, plus a settable target and mana flag.
 */
package unnamed;

class Attack {
    Attack(CharacterInfo attacker) {
        this.attacker = attacker;
    }

    public final CharacterInfo attacker;
    public boolean useMana;
    public CharacterInfo target;
}
