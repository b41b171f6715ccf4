package unnamed;

public class CharacterStatsView extends Component {
  private final CharacterInfo data;

  public CharacterStatsView(CharacterInfo data) {
    this.data = data;
  }

  @Override
  public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
    builder.addStyle(TextStyle.baseColor);
    builder.addTranslatable(Sprites.firstStatIcon);
    builder.addGap();
    builder.addNumber(data.firstValue);
    builder.addSpace();
    builder.addTranslatable(Sprites.secondStatIcon);
    builder.addGap();
    builder.addNumber(data.secondValue);
    builder.addSpace();
    builder.addTranslatable(Sprites.thirdStatIcon);
    builder.addGap();
    builder.addNumber(data.thirdValue);
    builder.addSpace();
    builder.addTranslatable(Sprites.fourthStatIcon);
    builder.addGap();
    builder.addNumber(data.fourthValue);
  }
}
