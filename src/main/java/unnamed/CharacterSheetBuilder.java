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
    Wte2UnitType unitType = UnitTypeTable.getUnitType(info.unitType);
    list.add(new TextComponent(unitType.name));
    list.add(new DualIconEffect(Sprites.firstStatIcon, info.firstValue, Sprites.secondStatIcon, info.secondValue));
    list.add(new DualIconEffect(Sprites.thirdStatIcon, info.thirdValue, Sprites.fourthStatIcon, info.fourthValue));
    list.add(new IconEffect("", Sprites.sixthStatIcon, info.sixthValue));
    list.add(new DualIconEffect(Sprites.fifthStatIcon, info.fifthValue, Sprites.seventhStatIcon, info.seventhValue));
    for (StatBonus bonus : (List<StatBonus>)info.bonuses) {
      list.add(new BonusView(bonus));
    }
    int[] ids;
    int length = (ids = AbilityIds.ids).length;
    for (int i = 0; i < length; i++) {
      int abilityId = ids[i];
      if (MathUtil.hasFlag(info.flags, abilityId)) {
        list.add(new ValueDisplay(abilityId));
      }
    }
    this.screen.showComponents((Component[]) list.toArray(new Component[0]));
  }
}
