/*
 * Bar of up to three labelled buttons along the bottom edge: left, centred middle and right. apply
 * copies the labels and actions from a ButtonSet. layout measures each label, records its bounds
 * and draws it. The key and click handlers run the action of the first visible button that
 * matches. A button whose text is empty is hidden and ignores input.
 */
package unnamed;

public class ChoiceBar {
   private final LabelWidget left;
   private final LabelWidget middle;
   private final LabelWidget right;
   /**
    * Label fixed to one character and only ever measured for height, so the bar reserves the same
    * height even when every button is blank.
    */
   private final LabelWidget probe;

   private Rect leftBounds;
   private Rect middleBounds;
   private Rect rightBounds;

   private Runnable leftAction;
   private Runnable middleAction;
   private Runnable rightAction;

   /**
    * Each label gets its own frame layout, so each can be sized to its own text.
    */
   public ChoiceBar(ElementSpec spec, Factory factory) {
      FrameLayout leftFrame = new FrameLayout(factory, spec.frame);
      left = new LabelWidget(leftFrame, spec.textColor, spec.scale);

      FrameLayout middleFrame = new FrameLayout(factory, spec.frame);
      middle = new LabelWidget(middleFrame, spec.textColor, spec.scale);

      FrameLayout rightFrame = new FrameLayout(factory, spec.frame);
      right = new LabelWidget(rightFrame, spec.textColor, spec.scale);

      FrameLayout probeFrame = new FrameLayout(factory, spec.frame);
      probe = new LabelWidget(probeFrame, spec.textColor, spec.scale);
      probe.setText("X");
   }

   public final void layout(Graphics canvas, LayoutInfo metrics) {
      int w = metrics.width;
      int h = metrics.height;

      int leftWidth = left.measureWidth(canvas, metrics);
      int leftHeight = left.measureHeight(canvas, metrics);
      // Bottom-aligned: with height 240 and a label 30 tall, y = 210; a hidden label measures 0
      // wide and 0 tall.
      leftBounds = new Rect(0, h - leftHeight, leftWidth, leftHeight);

      int middleWidth = middle.measureWidth(canvas, metrics);
      int middleHeight = middle.measureHeight(canvas, metrics);
      // Centred horizontally: with width 240 and a label 60 wide, x = 90.
      middleBounds = new Rect(
            (w - middleWidth) / 2,
            h - middleHeight,
            middleWidth,
            middleHeight);

      int rightWidth = right.measureWidth(canvas, metrics);
      int rightHeight = right.measureHeight(canvas, metrics);
      rightBounds = new Rect(w - rightWidth, h - rightHeight,
            rightWidth, rightHeight);

      left.draw(canvas, metrics, leftBounds.x, leftBounds.y);
      middle.draw(canvas, metrics, middleBounds.x, middleBounds.y);
      right.draw(canvas, metrics, rightBounds.x, rightBounds.y);
   }

   public final void apply(ButtonSet set) {
      left.setText(set.leftButton.label);
      leftAction = set.leftButton.action;

      middle.setText(set.middleButton.label);
      middleAction = set.middleButton.action;

      right.setText(set.rightButton.label);
      rightAction = set.rightButton.action;
   }

   public final boolean handleKeyEvent(Index event) {
      // Keys are checked in left, middle, right order and only the first match runs; a hidden
      // button never fires, even if its action is set.
      if (isVisible(left) && event.value == 9) {
         leftAction.run();
         return true;
      } else if (isVisible(middle) && event.value == 11) {
         middleAction.run();
         return true;
      } else if (isVisible(right) && event.value == 10) {
         rightAction.run();
         return true;
      }
      return false;
   }

   public final boolean handleClickEvent(Coordinates event) {
      // Bounds come from the last layout call, so layout must have run first; if bounds overlap,
      // the leftmost button wins.
      if (isVisible(left) && leftBounds.containsPoint(event)) {
         leftAction.run();
         return true;
      } else if (isVisible(middle) && middleBounds.containsPoint(event)) {
         middleAction.run();
         return true;
      } else if (isVisible(right) && rightBounds.containsPoint(event)) {
         rightAction.run();
         return true;
      }
      return false;
   }

   public final int measureHeight(Graphics canvas, LayoutInfo metrics) {
      // Height comes from the probe, so it does not depend on what the buttons currently show.
      return probe.measureHeight(canvas, metrics);
   }

   private static boolean isVisible(LabelWidget label) {
      // Visibility is derived from the text, so a null or empty label counts as an absent button.
      return !TextUtils.isNullOrEmpty(label.getText());
   }
}
