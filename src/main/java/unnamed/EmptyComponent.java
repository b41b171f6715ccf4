package unnamed;

/**
 * Emits nothing, but measure still returns a line height, so layoutAt advances y by one row.
 */
public class EmptyComponent extends Component {

   @Override
   public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
      // this method is empty
   }
}
