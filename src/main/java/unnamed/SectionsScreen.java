/*
 * Shows the help sections of one group page by page and, for users allowed to create, lets them be
 * created, renamed and deleted. onMessage sets the group and reloads. ghp fetches a page, and the
 * chp and dhp requests carry the same group and paging fields, so their replies also return a full
 * page that rebuilds sections. Renaming sends ehph and, on reply, applies the remembered newTitle
 * to selectedSection. Users without permission skip the action menu and open the chosen section at
 * once, passing it along with the permission flag.
 */
package unnamed;

//класс окна-списка разделов, доступных в шпаргалке
public class SectionsScreen extends PagedMenu
{
    private int groupId;//текущая выбранная группа шпаргалки
    
    private HelpSection[] sections = new HelpSection[0];//все разделы справки в текущей группе, что уже загружены
    private final MenuEntry menu;//меню действий
    private final ValueStore titleField;//поле для ввода названия раздела
    private HelpSection selectedSection;//текущий выделенный редактируемый раздел
    private boolean renaming;//переименовываем раздел?
    private String newTitle;//новое название раздела
    
    public SectionsScreen(GameDependencies deps, ValueStoreFactory stores)
    {
        super(deps);
        
        menu = menuState.createMenu(new String[]{"Перейти", "Изменить заголовок", "Удалить раздел"});
        titleField = stores.createSingleStore(30, "Название раздела");
    }
    
    @Override
    public final void onMessage(short id, Object data)
    {
        // data must be an int group id; the page range label is hidden before reloading.
        groupId = (int)data;
        pageInfo.showsRange = false;
        
        refresh();
    }
    
    @Override
    public final int measureHeight(Graphics gr, LayoutInfo layout)
    {
        return textRenderer.drawTitle(gr, layout, "Справка", false);
    }
    
    @Override
    public final void onServerReply(DataReader reader, String action)
    {
        if (action.equals("ghp") || action.equals("chp") ||
            action.equals("dhp"))
        {
            page = currentPage;
            // The page count and the number of sections are both single bytes.
            pageCount = reader.readByte();
            
            sections = new HelpSection[reader.readByte()];
            
            for (int i = 0; i < sections.length; ++i)
                sections[i] = new HelpSection(reader.readByte(), reader.readString());
            
            setItems(sections);
        }
        else if (action.equals("ehph"))
            selectedSection.label = newTitle;
    }
    
    @Override
    public final void onCommand(ValueStore source)
    {
        if (source == titleField)
        {
            String text = source.getString(0);
            
            if (text.length() == 0)
            {
                messageBox.showMessage("Недопустимое значение");
                return;
            }
            
            // renaming decides whether the text makes a new section or renames selectedSection.
            if (!renaming)
            {
                ServerRequest req = new ServerRequest("chp");
                req.putText("h", text);
                // Passing page keeps the current page, which the chp reply then fills; for example
                // on page 2 with size 10 it sends pl 2 and c 10.
                addSectionParams(page, pageInfo.pageSize, req);
                requestSender.send(req);
            }
            else
            {
                // Stored for the ehph reply, whose handler reads nothing from the response.
                newTitle = text;
                ServerRequest req = new ServerRequest("ehph");
                req.put("pid", selectedSection.index);
                req.putText("nh", text);
                requestSender.send(req);
            }
        }
        else
            super.onCommand(source);
    }
    
    @Override
    public final void onTextInput(MenuEntry current, String text)
    {
        if (current == super.pager)
        {
            if (text.equals("Создать раздел"))
            {
                renaming = false;
                titleField.reset();
                inputController.setCurrent(titleField);
            }
            else
                super.onTextInput(current, text);
        }
        else if (current == menu)
        {
            if (text.equals("Перейти"))
                openSection();
            else if (text.equals("Изменить заголовок"))
            {
                renaming = true;
                titleField.setText(0, selectedSection.label);
                inputController.setCurrent(titleField);
            }
            else if (text.equals("Удалить раздел"))
            {
                messageBox.showMessage("Удалить раздел?", () ->
                {
                    ServerRequest req = new ServerRequest("dhp");
                    req.put("pid", selectedSection.index);
                    addSectionParams(page, pageInfo.pageSize, req);
                    requestSender.send(req);
                });
            }
        }
    }
    
    @Override
    protected final void onItemSelected(int index, String name)
    {
        selectedSection = sections[index];
        
        // Without permission, a tap opens the section directly.
        if (canCreateSection())
            buildMenu(menu);
        else
            openSection();
    }
    
    @Override
    protected final void buildMenu(MenuEntry current)
    {
        if (current == super.pager)
        {
            ObjectList entries = new ObjectList();
            super.addNavItems(entries);
            
            // Creation is offered only with permission.
            if (canCreateSection())
                entries.add("Создать раздел");
            
            super.pager.setEntries(entries);
        }
        
        menuState.showMenu(current);
    }
    
    @Override
    protected final void loadPage(int page, int pageSize)
    {
        ServerRequest req = new ServerRequest("ghp");
        addSectionParams(page, pageSize, req);
        requestSender.send(req);
    }
    
    private boolean canCreateSection()
    {
        // Permission comes from core flag 2 and is checked again on each call.
        return core.hasFlag(2);
    }
    
    private void openSection()
    {
        ObjectList args = new ObjectList(2);
        args.add(selectedSection);
        // Passes the section and the permission as a two-item list.
        args.addBool(canCreateSection());
        screens.dispatch((short)57, (short)1, args);
    }
    
    private void addSectionParams(int page, int pageSize, ServerRequest req)
    {
        // Setting currentPage here lets the reply's page = currentPage commit the page that was
        // requested.
        super.currentPage = page;
        req.put("gid", groupId);
        req.put("pl", page);
        req.put("c", pageSize);
    }
}
