package unnamed;

public class Registration {
   public final Sprite text;
   public final String[] aliases;

   public Registration(Sprite text, String[] aliases) {
      this.text = text;
      this.aliases = aliases;
   }
}
