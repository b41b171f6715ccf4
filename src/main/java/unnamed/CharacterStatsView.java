package unnamed;

public class CharacterStatsView extends Component {
  private final CharacterInfo data;

  public CharacterStatsView(CharacterInfo data) {
    this.data = data;
  }

  @Override
  public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
    builder.addStyle(TextStyle.normal);
    builder.addIcon(Sprites.firstStatIcon);
    builder.addGap();
    builder.addNumber(data.attack);
    builder.addSpace();
    builder.addIcon(Sprites.secondStatIcon);
    builder.addGap();
    builder.addNumber(data.defense);
    builder.addSpace();
    builder.addIcon(Sprites.thirdStatIcon);
    builder.addGap();
    builder.addNumber(data.hp);
    builder.addSpace();
    builder.addIcon(Sprites.fourthStatIcon);
    builder.addGap();
    builder.addNumber(data.hpRegen);
  }
}
