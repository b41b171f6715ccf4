package unnamed;

public class CharacterStatsView extends Component {
  private final CharacterInfo data;

  public CharacterStatsView(CharacterInfo data) {
    this.data = data;
  }

  @Override
  public final void emit(LayoutBuilder builder, Canvas2 canvas, LayoutInfo layout) {
    builder.addStyle(TextStyle.normal);
    builder.addTranslatable(Sprites.firstStatIcon);
    builder.addGap();
    builder.addNumber(data.attack);
    builder.addSpace();
    builder.addTranslatable(Sprites.secondStatIcon);
    builder.addGap();
    builder.addNumber(data.defense);
    builder.addSpace();
    builder.addTranslatable(Sprites.thirdStatIcon);
    builder.addGap();
    builder.addNumber(data.hp);
    builder.addSpace();
    builder.addTranslatable(Sprites.fourthStatIcon);
    builder.addGap();
    builder.addNumber(data.hpRegen);
  }
}
