/*
 * Lays out and draws a framed popup of a character's stats beside a given rectangle. It builds
 * rows for attack and defense, hp and regeneration, abilities with optional mana, and each bonus.
 * It sizes the frame to the widest row, positions and draws it, and records its bounds. hitTest
 * reflects the most recent layoutAndRender call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.ToIntFunction;

public class ItemRowLayout {
  private static final WidgetQuad defaultInsets = new WidgetQuad(
      Sprites.frameBottomEdge, Sprites.frameRightEdge, Sprites.frameCorner, Sprites.frameFill);
  private Rect bounds;
  private final CharacterInfo data;
  private final FrameLayout frame;

  public ItemRowLayout(CharacterInfo data, Factory factory) {
    this.data = data;
    this.frame = new FrameLayout(factory, defaultInsets);
  }

  public final boolean hitTest(Coordinates coordinates) {
    return bounds.containsPoint(coordinates);
  }

  public final void layoutAndRender(Graphics canvas, LayoutInfo layout, Rect rect, boolean alignRight, boolean selected) {
    // A character with zero hit points gets an empty bounds rectangle, and nothing is drawn.
    if (data.hp == 0) {
      bounds = new Rect(0, 0, 0, 0);
      return;
    }
    List list = new ArrayList();
    DualIconEffect firstRow;
    list.add(ComponentBuilder.buildFor(firstRow = new DualIconEffect(GameImages.attackIcon,
            data.attack,
            GameImages.defenseIcon,
            data.defense), canvas, layout));
    DualIconEffect secondRow;
    list.add(ComponentBuilder.buildFor(secondRow = new DualIconEffect(GameImages.hpIcon,
            data.hp,
            GameImages.hpRegenIcon,
            data.hpRegen), canvas, layout));

    boolean highlight = selected; 
    ItemRowLayout self = this;  
    LayoutBuilder skillsRow = new LayoutBuilder();
    List icons;
    for (Iterator iterator = (icons = Wte2AbilityTable.getIcons(self.data.flags)).iterator(); iterator.hasNext(); ) {
      Sprite icon = (Sprite) iterator.next();
      skillsRow.addIcon(icon);
    }
    // Mana is shown only when ownerId is non-zero. When selected, it uses the highlight style, and
    // normal is restored afterwards so later content is not affected.
    if (self.data.ownerId != 0) {
      skillsRow.addSpace();
      skillsRow.addIcon(GameImages.manaIcon);
      skillsRow.addGap();
      if (highlight) {
        skillsRow.addStyle(TextStyle.highlight);
      }
      skillsRow.addNumber(self.data.mana);
      if (highlight) {
        skillsRow.addStyle(TextStyle.normal);
      }
    }
    list.add(skillsRow);
    for (StatBonus bonus : (List<StatBonus>) data.bonuses) {
      BonusView bonusView;
      list.add(ComponentBuilder.buildFor(bonusView = new BonusView(bonus), canvas,
            layout));
    }

    int[] widths;
    // Width is that of the widest measured row; height below is one rowHeight per row.
    int width = MathUtil.max(widths = ListUtil
            .mapToInts(list, (ToIntFunction<LayoutBuilder>)item -> item.measureAll(canvas, layout)));

    int height = layout.rowHeight * list.size();
    this.frame.setContentSize(width, height);

    // With alignRight, the frame's right edge sits at rect.x; otherwise its left edge sits at
    // rect's right side.
    int left = alignRight ? rect.x - this.frame.getTotalWidth()
        : rect.x + rect.width;
    // The frame is centred vertically on rect: with rect.y 100, rect.height 40 and frame height
    // 60, top is 100 + (40 - 60) / 2 = 90.
    int top = rect.y + (rect.height - this.frame.getTotalHeight()) / 2;
    this.frame.draw(canvas, left, top);

    this.bounds = new Rect(left, top, this.frame.getTotalWidth(), this.frame.getTotalHeight());

    int contentX = left + this.frame.getCornerWidth();
    int contentY = top + this.frame.getCornerHeight();
    canvas.setColor(TextStyle.normal);
    
    for(LayoutBuilder row : (List<LayoutBuilder>)list) {
      LayoutBuilder current; 
      (current = row).drawAll(canvas, layout, contentX, contentY);
      contentY += layout.rowHeight;
    }
  }
}
