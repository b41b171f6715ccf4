package unnamed;

import java.util.List;

// one unit of a WTE 2 battle (CharacterReader; BattleScreen's BattleUnit, UpgradeWizard's UpgradeRecord): id (the
// group id sent in "2mcib" and matched by the [BATTLE] groups and by the upgrade effects' label), level (the owner's
// player id: own units are those of the player whose turn it is; 0 shows no mana), unitType (UnitTypeTable), flags
// (ability bits), first..seventh: attack, defence, hp (0 = gone), hp regen, mana regen, mana (10 allows an attack with
// mana), resistance
public class CharacterInfo {
    public int id;
    public int level;
    public int unitType;
    public int flags;
    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public int fourthValue;
    public int fifthValue;
    public int sixthValue;
    public int seventhValue;
    public List bonuses;
}
