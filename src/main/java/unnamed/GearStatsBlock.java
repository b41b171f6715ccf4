/*
 * Renders one gear item on a single line. The slot name comes first, in a color chosen by grade,
 * and is followed by each nonzero stat as an icon and number in the given tint. Stats are emitted
 * in a fixed order.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.function.ToIntFunction;

public class GearStatsBlock extends Component {

    /**
     * Colors for the name by grade; any grade not in the map falls back to the normal text style.
     */
    private static final Map colors;

    static {
        Map m = colors = new HashMap();
        m.put(1, new Brush(0, 200, 0));
        m.put(2, new Brush(0, 0, 200));
        m.put(3, new Brush(150, 0, 170));
        m.put(4, new Brush(200, 0, 0));
        m.put(5, new Brush(200, 200, 0));
    }

    private final GearStats gear;
    private final Brush tint;
    /**
     * Empty unless set through the second constructor; getLabel returns it so list screens can
     * tell rows apart.
     */
    private final String label;

    public GearStatsBlock(GearStats gear, Brush tint) {
        this.gear = gear;
        this.tint = tint;
        label = "";
    }

    public GearStatsBlock(GearStats gear, Brush tint, String label) {
        this.gear = gear;
        this.tint = tint;
        this.label = label;
    }

    @Override
    public final void emit(LayoutBuilder em, Graphics ctx, LayoutInfo info) {
        em.addStyle((Brush)colors.getOrDefault(Integer.valueOf(gear.grade), TextStyle.normal));
        em.addWords(EquipmentNames.nameOf(gear.slot));
        em.addStyle(tint);
        drawStatBonus(em, (ToIntFunction<GearStats>) s -> s.attack, GameImages.attackIcon);
        drawStatBonus(em, (ToIntFunction<GearStats>) s -> s.defense, GameImages.defenseIcon);
        drawStatBonus(em, (ToIntFunction<GearStats>) s -> s.health, GameImages.healthIcon);
        drawStatBonus(em, (ToIntFunction<GearStats>) s -> s.flatBonus, GameImages.flatBonusIcon);
        drawStatBonus(em, (ToIntFunction<GearStats>) s -> s.scalingBonus, GameImages.scalingBonusIcon);
        drawStatBonus(em, (ToIntFunction<GearStats>) s -> s.slowScalingBonus, GameImages.slowScalingBonusIcon);
    }

    @Override
    public final String getLabel() {
        return label;
    }

    private void drawStatBonus(Emitter em, ToIntFunction extractor, Sprite icon) {
        int val = extractor.applyAsInt(gear);
        // A zero stat emits nothing at all: no space, icon or number.
        if (val == 0) return;
        em.addSpace();
        em.addIcon(icon);
        em.addGap();
        em.addNumber(val);
    }
}
