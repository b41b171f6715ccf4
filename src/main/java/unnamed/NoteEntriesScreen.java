/*
 * Lists the entries of one help section as wrapped text and lets them be added, edited and
 * deleted. onMessage id 1 supplies the section and whether adding is allowed, then requests the
 * entries with ghpi. The reply fills entries with id and text pairs, and refreshItems rebuilds the
 * view from that list. Add and edit go through textField, with the submitted text kept in text and
 * the target in selectedEntry. The ahe, ehe and dhe replies apply these to entries locally instead
 * of reloading.
 */
package unnamed;

//класс панели отображения записей раздела шпаргалки
public class NoteEntriesScreen extends PagedListScreen
{
    private final ObjectList entries = new ObjectList();//список записей, которые мы сейчас отображаем
    private final MenuEntry menu;//меню действий над записью
    
    private boolean editing;//редактируем запись?
    private Tagged<String> selectedEntry;//выделенная запись
    private final ValueStore textField;//поле текста записи
    private String text;//редактируемый текст
    private HelpSection section;//выделенный раздел
    private boolean canAdd;//разрешено добавлять новые записи?
    
    public NoteEntriesScreen(GameDependencies deps, ValueStoreFactory stores)
    {
        super(deps);
        
        textField = stores.createSingleStore(600, "Текст");
        menu = menuState.createMenu(new String[]{"Редактировать", "Удалить"});
    }
    
    @Override
    public final void onMessage(short id, Object data)
    {
        ObjectList args = (ObjectList)data;
        
        if (id == 1)
        {
            section = (HelpSection)args.getAt(0);
            canAdd = args.getBool(1);
            // The same flag also gives the overlay its Добавить label.
            listState.enabled = canAdd;
            
            ServerRequest req = new ServerRequest("ghpi");
            req.put("pid", section.index);
            requestSender.send(req);
        }
    }
    
    @Override
    public final int measureHeight(Graphics gr, LayoutInfo layout)
    {
        return textRenderer.drawTitle(gr, layout, section.label, false);
    }
    
    @Override
    public final void onServerReply(DataReader reader, String action)
    {
        if (action.equals("ghpi"))
        {
            // A byte count, then for each entry an int id followed by its text.
            byte count = reader.readByte();
            
            // With adding allowed, an empty section is still shown so the first entry can be
            // created.
            if (count == 0 && !canAdd)
            {
                setItems(new Component[0]);
                messageBox.showMessage("Раздел ещё не заполнен");
                return;
            }
            
            entries.clearAll();
            
            for (int i = 0; i < count; ++i)
                entries.add(new Tagged<String>(reader.readInt(), reader.readString()));
            
            refreshItems();
        }
        else if (action.equals("ahe"))
        {
            // The reply gives only the new id; the text is the one kept at submit.
            entries.add(new Tagged<String>(reader.readInt(), text));
            refreshItems();
        }
        else if (action.equals("ehe"))
        {
            // selectedEntry is the same object held in entries, so changing it in place is enough
            // before redrawing.
            selectedEntry.text = text;
            refreshItems();
        }
        else if (action.equals("dhe"))
        {
            entries.removeItem(selectedEntry);
            refreshItems();
        }
    }
    
    @Override
    public final void onEvent(short id)
    {
        // Id 1 opens an empty field for a new entry; id 2 closes the screen.
        if (id == 1)
        {
            editing = false;
            textField.reset();
            inputController.setCurrent(textField);
        }
        else if (id == 2)
            screens.closeCurrent();
    }
    
    @Override
    public final void onCommand(ValueStore source)
    {
        if (source == textField)
        {
            String value = textField.getString(0);
            
            // Empty text is refused before any request is sent.
            if (value.length() == 0)
            {
                messageBox.showMessage("Недопустимое значение");
                return;
            }
            
            // Kept until the ahe or ehe reply applies it.
            text = value;
            
            // editing picks between changing selectedEntry and adding to the section.
            if (editing)
            {
                ServerRequest req = new ServerRequest("ehe");
                req.put("eid", selectedEntry.id);
                req.putText("t", text);
                requestSender.send(req);
            }
            else
            {
                ServerRequest req = new ServerRequest("ahe");
                req.put("pid", section.index);
                req.putText("t", text);
                requestSender.send(req);
            }
        }
    }
    
    @Override
    public final void onTextInput(MenuEntry current, String text)
    {
        if (current == menu)
        {
            if (text.equals("Редактировать"))
            {
                editing = true;
                textField.setText(0, selectedEntry.text);
                inputController.setCurrent(textField);
            }
            else if (text.equals("Удалить"))
            {
                messageBox.showMessage("Удалить?", () ->
                {
                    ServerRequest req = new ServerRequest("dhe");
                    req.put("eid", selectedEntry.id);
                    requestSender.send(req);
                });
            }
        }
    }
    
    @Override
    public final TextSet createOverlay()
    {
        TextSet set = super.createOverlay();
        // No label when adding is not allowed.
        set.first = canAdd ? "Добавить" : "";
        
        return set;
    }
    
    @Override
    protected final void onItemSelected(int index, String name)
    {
        // Items are built in entries order, so the index maps straight to an entry.
        selectedEntry = (Tagged<String>)entries.getAt(index);
        menuState.showMenu(menu);
    }
    
    private void refreshItems()
    {
        WrappedText[] texts = new WrappedText[entries.size()];
        
        for (int i = 0; i < entries.size(); ++i)
        {
            Tagged<String> entry = (Tagged<String>)entries.getAt(i);
            texts[i] = new WrappedText("", entry.text, true);
        }
        
        setItems(texts);
    }
}
