package unnamed;

public class TimedActionFactory implements ListViewProvider {

    private final ScrollBarRenderer source;

    public TimedActionFactory(ScrollBarRenderer source) {
        this.source = source;
    }

    @Override
    public final ListView getListView() {
        return new ListView(source, GameImages.listMarkerIcon, 10.0);
    }
}
