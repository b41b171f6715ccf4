/*
 * Turns one CharacterInfo into a column of display components and hands them to the MessageBox in
 * order: the unit type name, paired stat rows, mana, one row per stat bonus, and one row per
 * ability flag present.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CharacterSheetBuilder {
  private final MessageBox screen;

  public CharacterSheetBuilder(MessageBox screen) {
    this.screen = screen;
  }

  public final void buildCharacterItems(CharacterInfo info) {
    List list = new ArrayList();
    // The numeric unit type is looked up in UnitTypeTable to get the name that is displayed.
    Wte2UnitType unitType = UnitTypeTable.getUnitType(info.unitType);
    list.add(new TextComponent(unitType.name));
    list.add(new DualIconEffect(GameImages.attackIcon, info.attack, GameImages.defenseIcon, info.defense));
    list.add(new DualIconEffect(GameImages.hpIcon, info.hp, GameImages.hpRegenIcon, info.hpRegen));
    list.add(new IconEffect("", GameImages.manaIcon, info.mana));
    list.add(new DualIconEffect(GameImages.manaRegenIcon, info.manaRegen, GameImages.resistanceIcon, info.resistance));
    for (StatBonus bonus : (List<StatBonus>)info.bonuses) {
      list.add(new BonusView(bonus));
    }
    int[] ids;
    int length = (ids = AbilityIds.ids).length;
    // Every id in AbilityIds.ids is tested against the character's flags, so only abilities the
    // character has get a row, in table order.
    for (int i = 0; i < length; i++) {
      int abilityId = ids[i];
      if (MathUtil.hasFlag(info.flags, abilityId)) {
        list.add(new ValueDisplay(abilityId));
      }
    }
    this.screen.showComponents((Component[]) list.toArray(new Component[0]));
  }
}
