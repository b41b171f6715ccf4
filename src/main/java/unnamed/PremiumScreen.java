/*
 * Offers premium extensions built from price and duration arrays that arrive with message 1, plus
 * a row for the benefits text and a row for the remaining premium time. Choosing a duration row
 * asks for confirmation, checks the coin balance in core and sends a purchase request. The reply
 * updates the balance and the remaining-time row in place.
 */
package unnamed;

public class PremiumScreen extends PagedListScreen {
	private short[] prices;
	private short[] durations;
	private String[] benefits;
	private StringComponent remainingPremium;
	private int selectedIndex;

    public PremiumScreen(GameDependencies deps) {
        super(deps);
    }

    @Override
    public final void onMessage(short msgType, Object args) {
    	ObjectList l = (ObjectList) args;
        switch (msgType) {
	        case 1:
	        	prices = (short[]) l.getAt(0);
	    		durations = (short[]) l.getAt(1);
	    		benefits = (String[]) l.getAt(2);
	    		int days = l.getInt(3);
	    		remainingPremium = new StringComponent("Осталось премиума", formatDuration(days));
	            ObjectList menuItems = new ObjectList();
	        	// Both arrays are indexed by i, so prices must be at least as long as durations.
	        	// With durations {30} and prices {100}, the single row reads Продлить на 30 дней
	        	// за 100 followed by the coin icon.
	        	for (int i = 0; i < durations.length; i++) {	
	        		LayoutBuilder b = new LayoutBuilder();
	        		b.addWords("Продлить на");
	        		b.addSpace();
	        		b.addNumber(durations[i]);
	        		b.addSpace();
	        		b.addWords("дней");
	        		b.addSpace();
	        		b.addWords("за");
	        		b.addSpace();
	        		b.addNumber(prices[i]);
	        		b.addIcon(GameImages.COIN_ICON);
		            menuItems.add(new KeyComponent("", b));
	        	}
		        menuItems.add(new TextComponent("Преимущества премиума"));
		        menuItems.add(remainingPremium);
	            loadItems(menuItems);
                break;
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        return textRenderer.drawTitle(canvas, layout, "Лавка Востока", true);
    }

    @Override
    public final void onServerReply(DataReader reader, String connectionId) {
        if (connectionId.equals("prpr")) {
        	core.counterC = reader.readInt();
        	remainingPremium.value = formatDuration(reader.readDuration());
			messageBox.showMessage("Успешно сделано");
        }
    }

    @Override
    protected final void onItemSelected(int selectedIndex, String selectedText) {
    	// Duration rows come first, so any index at or past durations.length is one of the two
    	// trailing rows. Both of those rows open the benefits text.
    	if (selectedIndex < durations.length) {
    		this.selectedIndex = selectedIndex;
    		messageBox.showMessage("Продлить премиум на " + durations[selectedIndex] + " дней?", () -> {
	            // The lambda reads the selectedIndex field when the player confirms, not when the
	            // dialog opened.
	            if (core.counterC < prices[this.selectedIndex]) {
	                messageBox.showMessage("Недостаточно монет Востока");
	                return;
	            }	    			
				ServerRequest request = new ServerRequest("prpr");
				request.setNumber("d", durations[this.selectedIndex]);
				requestSender.send(request);
    		});
    	}
    	else {
			ObjectList args = new ObjectList(2);
			args.add((Object) "Преимущества премиума");
			args.add((Object) benefits);
			screens.dispatch((short) 7, (short) 1, args);
    	}
    }
    
    /**
     * Zero days shows Нет instead of a formatted duration.
     */
    private static String formatDuration(int days) {
		return (days == 0) ? "Нет" : DurationFormatter.formatDuration(days, true, false);
    }
}
