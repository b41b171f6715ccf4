/*
 * Shows one record of an array at a time as two side-by-side halves, with a page counter and the
 * record's date above them. A type 1 message supplies the array, the starting index and the title.
 * draw renders the current record and also recomputes the touch thresholds that onTouch reads
 * later. Buttons, events and touches either move the index through shiftPage, which clamps it, or
 * open a one-item menu whose choice dispatches the position of the record's second half.
 */
package unnamed;

/**
 * Экран просмотра сдвоенной страницы.
 */
public class PageViewScreen extends BaseScreen {

    /**
     * onTextInput compares its source against this reference to recognise the choice from this
     * menu.
     */
    private final MenuEntry mapMenu =
            menuState.createMenu(new String[] { "Показать на карте" });

    /**
     * Список страниц.
     */
    private AttackRecord[] pages;
    /**
     * Номер текущей страницы.
     */
    private int pageIndex;

    private String title;

    /**
     * Touch thresholds at one quarter and three quarters of the width, rewritten on every draw;
     * for example, a width of 240 gives 60 and 180.
     */
    private int swipeLeftBound;
    private int swipeRightBound;

    public PageViewScreen(GameDependencies gameContext) {
        super(gameContext);
    }

    @Override
    public final void onMessage(short type, Object data) {
        // Type 1 payload layout: element 0 is the record array, element 1 the starting index and
        // element 2 the title.
        ObjectList list = (ObjectList) data;
        if (type == 1) {
            pages = (AttackRecord[]) list.getAt(0);
            pageIndex = list.getInt(1);
            title = (String) list.getAt(2);
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        return textRenderer.drawTitle(canvas, layout, title, false);
    }

    @Override
    public final void draw(Graphics canvas, LayoutInfo layout, PageArea area) {
        int titleHeight = area.top;
        int screenWidth = layout.width;
        int actionHeight = area.height;
        canvas.setColor(TextStyle.detail);
        // Each arrow appears only when there is a neighbour in that direction, centred vertically
        // within the area height.
        if (pageIndex > 0) {
            canvas.drawText("<", layout.margin, (actionHeight - layout.lineHeight) / 2);
        }
        if (pageIndex < pages.length - 1) {
            canvas.drawText(">", screenWidth - layout.margin - canvas.measureText(">"),
                    (actionHeight - layout.lineHeight) / 2);
        }
        swipeLeftBound = screenWidth / 4;
        swipeRightBound = 3 * screenWidth / 4;
        // The counter is one-based, so index 2 of five records reads 3/5.
        canvas.setColor(TextStyle.highlight);
        // Выводим нумерацию страниц вверху.
        canvas.drawTextCentered((pageIndex + 1) + "/" + pages.length, screenWidth,
                titleHeight);
        int topY = titleHeight + layout.rowHeight;
        // Выводим заголовок страницы.
        AttackRecord page = pages[pageIndex];
        canvas.drawTextCentered(page.date, screenWidth, topY);
        topY += layout.rowHeight;
        // Выводим левую и правую половины страницы.
        int halfWidth = screenWidth / 2 - layout.margin - canvas.measureText("<");
        // Both halves get the same width, half the screen minus the margin and the width of "<".
        // The left half starts after the margin and "<", and the right half starts at the centre.
        int titleX = layout.margin + canvas.measureText("<");
        page.first.draw(canvas, layout, titleX, topY, halfWidth);
        page.second.draw(canvas, layout, screenWidth / 2, topY, halfWidth);
    }

    @Override
    public final void onButton(Index buttonId) {
        // Button 1 steps back, button 0 opens the menu and button 3 steps forward; any other id
        // does nothing.
        switch (buttonId.value) {
            case 1 -> shiftPage(-1);
            case 0 -> openMenu();
            case 3 -> shiftPage(1);
            default -> { }
        }
    }

    @Override
    public final void onEvent(short eventId) {
        if (eventId == 1) {
            openMenu();
        } else if (eventId == 2) {
            screens.closeCurrent();
        }
    }

    @Override
    public final void onTouch(Coordinates coords) {
        // The left quarter steps back, the right quarter steps forward and the middle opens the
        // menu, using the bounds from the last draw.
        if (coords.column < swipeLeftBound) {
            shiftPage(-1);
        } else if (coords.column > swipeRightBound) {
            shiftPage(1);
        } else {
            openMenu();
        }
    }

    @Override
    public final void onTextInput(MenuEntry source, String selected) {
        if (source == mapMenu) {
            if (selected.equals("Показать на карте")) {
                ObjectList list = new ObjectList(1);
                list.add(pages[pageIndex].second.position);
                // Sends the position of the current record's second half under codes 100 and 11.
                screens.dispatch((short) 100, (short) 11, list);
            }
        }
    }

    @Override
    public final ButtonSet getScreen() {
        return null;
    }

    @Override
    public final TextSet createOverlay() {
        TextSet textSet = new TextSet();
        textSet.first = "Меню";
        textSet.third = "Назад";
        return textSet;
    }

    private void openMenu() {
        menuState.showMenu(mapMenu);
    }

    private void shiftPage(int delta) {
        pageIndex += delta;
        // The index is clamped and does not wrap: with 5 records, index 4 plus 1 becomes 5 and is
        // set back to 4.
        if (pageIndex < 0) {
            pageIndex = 0;
        } else if (pageIndex >= pages.length) {
            pageIndex = pages.length - 1;
        }
    }
}
