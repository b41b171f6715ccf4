package unnamed;

import java.util.List;

// one unit of a WTE 2 battle (CharacterReader): id (the group id sent in "2mcib" and matched by the battle groups and
// by the upgrade effects' label), ownerId (the owner's player id: own units are those of the player whose turn it is;
// 0 shows no mana), unitType (UnitTypeTable), flags (ability bits), then its stats: hp 0 = gone, mana 10 allows an
// attack with mana
public class CharacterInfo {
    public int id;
    public int ownerId;
    public int unitType;
    public int flags;
    public int attack;
    public int defense;
    public int hp;
    public int hpRegen;
    public int manaRegen;
    public int mana;
    public int resistance;
    public List bonuses;
}
