package unnamed;

// the item filter of the auction and of the items list: the colours and the body parts of the items shown
public class FilterSettings extends CommandSink {
    private int[] colors;
    private int[] bodyParts;

    /**
     * The default lets every colour and every body part from the tables through.
     */
    public static FilterSettings createDefault() {
        FilterSettings filter = new FilterSettings();
        filter.colors = ColorTable.getColorIds();
        filter.bodyParts = BodyPartTable.getBodyIds();
        return filter;
    }

    public final boolean allowsColor(int id) {
        return contains(colors, id);
    }

    public final boolean allowsBodyPart(int id) {
        return contains(bodyParts, id);
    }

    /**
     * Keeps the caller's array itself, so later changes to it change the filter. An empty array
     * lets no colour through.
     */
    public final void setColorFilter(int[] ids) {
        colors = ids;
    }

    public final void setBodyPartFilter(int[] ids) {
        bodyParts = ids;
    }

    // the filter's fields of a request: co the colours, bp the body parts
    @Override
    public final void send(ServerRequest request) {
        request.put("co", colors);
        request.put("bp", bodyParts);
    }

    /**
     * A linear scan. An empty array never matches, and a null array throws.
     */
    private static boolean contains(int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return true;
            }
        }
        return false;
    }
}
