package unnamed;

public interface Handler {
   void refresh();
   
   void reset();

   void setText(String text);

   String getText();
}
