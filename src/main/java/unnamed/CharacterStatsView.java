package unnamed;

public class CharacterStatsView extends Component {
  private final CharacterInfo data;

  public CharacterStatsView(CharacterInfo data) {
    this.data = data;
  }

  @Override
  public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
    builder.addStyle(TextStyle.baseColor);
    builder.addIcon(Sprites.firstStatIcon);
    builder.addGap();
    builder.addNumber(data.firstValue);
    builder.addSpace();
    builder.addIcon(Sprites.secondStatIcon);
    builder.addGap();
    builder.addNumber(data.secondValue);
    builder.addSpace();
    builder.addIcon(Sprites.thirdStatIcon);
    builder.addGap();
    builder.addNumber(data.thirdValue);
    builder.addSpace();
    builder.addIcon(Sprites.fourthStatIcon);
    builder.addGap();
    builder.addNumber(data.fourthValue);
  }
}
