package unnamed;

class Attack {
    Attack(BattleUnit attacker) {
        this.attacker = attacker;
    }

    public final BattleUnit attacker;
    public boolean useMana;
    public BattleUnit target;
}
