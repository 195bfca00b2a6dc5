/*
 * Builds and refreshes the favorites screens: a main list of categories and addresses (state
 * 8002), the addresses of one category (8009), and two variants built with isSearch true (8020 and
 * 8021). createTemplate picks a page builder by state id, and each builder lays out a title bar, a
 * search field, a list with an adapter and a footer container with id 7006. onCommand later
 * reloads a page's list from the model, and for 8002 and 8009 it also swaps the footer through
 * updateContent. The items vector mirrors the rows being shown, categories first and addresses
 * after, so a row id or a packed menu index maps back to its object; prepareModelData and
 * isHandledLocally copy that object into model keys before the base class acts, and both go
 * straight to the base class while the sync flag is set. Search text comes in through onAction,
 * which stores it under queryKey and raises event 1009010.
 */
package com.fenvovel.module.adjuggler.favorite;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.AddressExtra;
import com.fenvovel.data.datatypes.poi.Poi;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.ActionListener;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.RefreshScheduler;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.DotCircleAnimation;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;

import java.util.Vector;

/**
 * Controller for the favorites pages. It makes itself the first handler of every button and row it
 * configures and the text listener of every search field it builds, so their events come back to
 * this object.
 */
class FavoritePage extends CommandListScreen implements FavoriteEvents, ActionListener {
    
    /**
     * Flat copy of the rows in the current list adapter: categories at the front, then addresses.
     * fillItems rebuilds it on every reload. Row ids and packed menu indexes are looked up here,
     * so it must be refilled each time an adapter is replaced, or a selection would resolve
     * against the previous list.
     */
    private Vector items = new Vector();
    
    public FavoritePage(SizedScreen screen) {
        super(screen);
    }
    
    /**
     * Footer content for the category search page: one minimize-icon button that raises command
     * 1009011, then a separator. buildFavoritePage is its only caller; buildSelectionMenu builds
     * the same button with id 7013 next to a list button.
     */
    private Component isActive() {
        DelayedWidget bb = WidgetFactory.getInstance().createScrollWidget(0, false, 2);
        IconTextWidget bwCancel = WidgetFactory.getInstance().createTextButton(0, "");
        bwCancel.getTheme().setCachedX(-10000000,  ((FavoriteLayoutSpec) model2).thumbSize);
        bwCancel
                .setIcons(IconLoader.minimizeIcon.get(), IconLoader.minimizeIconFocused.get(), 16);
        Menu2 menuMin = WidgetFactory.getInstance().createCommandList();
        // A menu with one unlabeled entry makes the button a trigger for command 1009011. Buttons
        // and the rows' primary action attach their menus with 1, and the rows' context menus use
        // 3.
        menuMin.addItem("", 1009011);
        bwCancel.setMenu(menuMin, 1);
        bwCancel.setFirstHandler(this);
        bb.addChild(bwCancel);
        bb.addChild(createSeparator());
        return bb;
    }
    
    /**
     * Looks up a component by id on a page built by this class. Casting a null screen gives null
     * without error, so the null check still guards the lookup. Apart from the 7008 and 7009
     * lookups in onCommand, callers use the result directly, so the ids they ask for must exist on
     * the page passed in.
     */
    private Component findChildPanel(Screen screen, int id) {
        CountdownPanel page = (CountdownPanel) screen;
        return screen != null ? page.findComponent(id) : null;
    }
    
    /* build a menu for poi item */
    Menu2 buildPoiMenu(int index, Poi poi) {
        Menu2 contextMenu = WidgetFactory.getInstance().createCommandList();
        contextMenu
                .addItem(
                        ResourceManager.getInstance().getStrings().lookupString(
                                5101, "common"),
                        encodeCommand(index, 1009015));
        
        // The brand entry (command 1001033) comes second, and only when the Poi has a location
        // whose brand is non-null and not blank after trimming; a brand of "  " trims to length 0
        // and adds nothing. When this command arrives, isHandledLocally stores the brand under
        // selectedNameKey.
        if (poi.getLocation() != null) {
            String name = poi.getLocation().getBrand();
            if (name != null && name.trim().length() > 0) {
                contextMenu.addItem(
                        ResourceManager.getInstance().getStrings().lookupString(
                                5015, "common")
                                + " " + name, encodeCommand(index, 1001033));
            }
        }
        
        contextMenu
                .addItem(
                        ResourceManager.getInstance().getStrings().lookupString(5102,
                                "common"), encodeCommand(index, 1009016));
        contextMenu.addItem(
                ResourceManager.getInstance().getStrings().lookupString(5014, "common"),
                encodeCommand(index, 1001032));
        contextMenu.addItem(
                ResourceManager.getInstance().getStrings().lookupString(5006, "common"),
                encodeCommand(index, 1001017));
        contextMenu.addItem(
                ResourceManager.getInstance().getStrings().lookupString(5114, "common"),
                encodeCommand(index, 1001015));
        return contextMenu;
    }
    
    /**
     * Replaces the children of footer container 7006 on a built page. When the sync flag is false,
     * the footer becomes a separator and the cancel button (command 1009009). When it is true, the
     * footer becomes buildTabBar's separator, animated dot and recent header. clearChildren runs
     * first in both branches so repeated refreshes never stack footers, and all four page builders
     * add a 7006 container to the secondary widget searched here.
     */
    private void updateContent(Screen screen) {
        Component dependOn;
        if (!model.getBoolean(syncFlagKey)) {
            dependOn = (DelayedWidget) (((CountdownPanel) screen)
                    .getSecondaryWidget()).findById(7006);
            ((DelayedWidget) dependOn).clearChildren();
            DelayedWidget bb = WidgetFactory.getInstance().createScrollWidget(0, false, 2);
            bb.addChild(createSeparator());
            bb.addChild(buildCancelButton());
            ((DelayedWidget) dependOn).addChild(bb);
        } else {
            dependOn = (DelayedWidget) (((CountdownPanel) screen)
                    .getSecondaryWidget()).findById(7006);
            ((DelayedWidget) dependOn).clearChildren();
            DelayedWidget bb = buildTabBar();
            ((DelayedWidget) dependOn).addChild(bb);
        }
    }
    
    /**
     * Builds the list for one category: a container holding list 7004, filled with what the
     * address DAO returns for that category name. fillItems runs before the adapter is set, so
     * items already matches the rows, with no categories in front, when rows are created. The
     * container is appended to the page's secondary widget, so callers set its position by when
     * they call this.
     */
    private void loadFavorites(CountdownPanel jmap, String category,
            boolean isSearch) {
        DelayedWidget jvp = WidgetFactory.getInstance().createScrollWidget(0, true, 1);
        jvp.getTheme().setCachedX(-10000001,
        		 ((FavoriteLayoutSpec) model2).rightOffset);
        ScrollableListWidget favoriteList = WidgetFactory.getInstance()
                .createSpinner(7004);
        Vector addresses = MiscDao.getInstance().getAddressDao().getAddressesByName(
                category, false);
        fillItems(null, addresses);
        jvp.addChild(favoriteList);
        (jmap).getSecondaryWidget().addChild(jvp);
        setFavoriteListAdapter(favoriteList, addresses, isSearch);
    }
    
    /**
     * Wraps both vectors in a CategoryAndFavoriteListAdapter. They are the same vectors just
     * passed to fillItems, so the adapter and items read the same objects at the same row indexes.
     */
    private void setCategoryAndFavoriteAdapter(ScrollableListWidget categoryList,
            Vector categorys, Vector addresses, boolean isSearch) {
        CategoryAndFavoriteListAdapter adapter = new CategoryAndFavoriteListAdapter(this, categorys,
                addresses, isSearch);
        categoryList.setAdapter(adapter);
    }
    
    /**
     * Wraps the addresses alone in a FavoriteListAdapter and passes isSearch through to it.
     */
    private void setFavoriteListAdapter(ScrollableListWidget categoryList,
            Vector addresses, boolean isSearch) {
        
        FavoriteListAdapter adapter = new FavoriteListAdapter(this, addresses,
                isSearch);
        categoryList.setAdapter(adapter);
    }
    
    /**
     * Reloads the mixed category and address list from the model. queryKey must hold a non-null
     * string, because equals is called on it.
     */
    private void loadSyncedAddresses(ScrollableListWidget categoryList,
            boolean isSearch) {
        Vector categorys = null;
        Vector addresses = null;
        
        // An empty query selects the full lists under categoryListKey and addressListKey. Any
        // other text, for example "home", selects the results stored under searchCategoryKey and
        // searchAddressKey.
        if (model.getString(queryKey).equals("")) {
            categorys = model.getVector(categoryListKey);
            addresses = model.getVector(addressListKey);
        } else {
            categorys = model.getVector(searchCategoryKey);
            addresses = model.getVector(searchAddressKey);
        }
        fillItems(categorys, addresses);
        setCategoryAndFavoriteAdapter(categoryList, categorys, addresses, isSearch);
    }
    
    /**
     * Same choice as loadSyncedAddresses, but for addresses only: the selected category's entries
     * or the search result addresses.
     */
    private void loadCategoryFavorites(String category,
            ScrollableListWidget categoryList, boolean isSearch) {
        
        Vector addresses = null;
        // Unlike loadFavorites, this reads the category's addresses from the model under
        // categoryFavoritesKey instead of asking the DAO. With a query it shows searchAddressKey,
        // the same address results that loadSyncedAddresses uses.
        if (model.getString(queryKey).equals("")) {
            addresses = model.getVector(categoryFavoritesKey);
            
        } else {
            addresses = model.getVector(searchAddressKey);
        }
        fillItems(null, addresses);
        setFavoriteListAdapter(categoryList, addresses, isSearch);
    }
    
    /**
     * Replaces items with the categories followed by the addresses. Either vector may be null and
     * is then skipped. Example: 2 categories and 3 addresses give 5 entries, with the categories at
     * 0–1 and the addresses at 2–4.
     */
    private void fillItems(Vector categorys, Vector addresses) {
        // Cleared first so a reload never appends to the rows of the previous list.
        items.removeAllElements();
        if (categorys != null) {
            int count = categorys.size();
            for (int i = 0; i < count; i++) {
                items.addElement(categorys.elementAt(i));
            }
        }
        
        if (addresses != null) {
            int count = addresses.size();
            for (int i = 0; i < count; i++) {
                items.addElement(addresses.elementAt(i));
            }
        }
    }

    /**
     * Footer content of the search page 8020: a list button (id 7012, command 1009006) and a
     * minimize button (id 7013, command 1009011), each followed by a separator. Both buttons
     * report to this class as first handler.
     */
    private Component buildSelectionMenu() {
    	
    	DelayedWidget bb = WidgetFactory.getInstance().createScrollWidget(0, false, 2);
        IconTextWidget itmListButton = WidgetFactory.getInstance().createTextButton(7012, "");
        itmListButton.getTheme().setCachedX(-10000000,  ((FavoriteLayoutSpec) model2).thumbSize);
        itmListButton.setIcons(
                IconLoader.listIcon.get(),
                IconLoader.listIconFocused.get(), 16);
        Menu2 menuMin = WidgetFactory.getInstance().createCommandList();
        menuMin.addItem("",
        		1009006);
        itmListButton.setMenu(menuMin, 1);
        itmListButton.setFirstHandler(this);
        
        IconTextWidget bwCancel = WidgetFactory.getInstance().createTextButton(7013, "");
        bwCancel.getTheme().setCachedX(-10000000,  ((FavoriteLayoutSpec) model2).thumbSize);
        bwCancel
                .setIcons(IconLoader.minimizeIcon.get(), IconLoader.minimizeIconFocused.get(), 16);
        Menu2 menuMin1 = WidgetFactory.getInstance().createCommandList();
        menuMin1.addItem("", 1009011);
        bwCancel.setMenu(menuMin1, 1);
        bwCancel.setFirstHandler(this);
        bb.addChild(itmListButton);
        bb.addChild(createSeparator());
        bb.addChild(bwCancel);
        bb.addChild(createSeparator());
        return bb;
    }

    /**
     * Cancel button with id 7011 that raises command 1009009. It takes buttonWidth for both size
     * keys and IconLoader's primary and secondary colors. updateContent builds a new one on each
     * refresh in the non-sync state, after clearing the old footer.
     */
    private IconTextWidget buildCancelButton() {
        IconTextWidget itmListButton = WidgetFactory.getInstance().createTextButton(7011, "");
        itmListButton.getTheme().setCachedX(-10000001, ((FavoriteLayoutSpec) model2).buttonWidth);
        itmListButton.getTheme().setCachedX(-10000000,  ((FavoriteLayoutSpec) model2).buttonWidth);
        itmListButton.getTheme().setCachedX(-10000007, IconLoader.primaryColor);
        itmListButton.getTheme().setCachedX(-10000006,  IconLoader.secondaryColor);
        itmListButton.setBounds(0,0,0,0);
        itmListButton.setIcons(
                IconLoader.cancelIcon.get(),
                IconLoader.cancelIconFocused.get(), 16);
        Menu2 menuMin = WidgetFactory.getInstance().createCommandList();
        menuMin.addItem("",
        		1009009);
        itmListButton.setMenu(menuMin, 1);
        itmListButton.setFirstHandler(this);
		return itmListButton;
    }
    
    /**
     * Bold label showing string 60007 from the "recent" table, on color 0 with graphic 1001 as
     * highlight font. It is the last child of buildTabBar.
     */
    private TextWidget buildRecentHeader(){
        TextWidget header = WidgetFactory.getInstance().createLabel(0, "<bold>"
                + ResourceManager.getInstance().getStrings().lookupString(60007, "recent")
                + "</bold>");
        header.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        header.setHighlightFont(BaseStyle.getInstance().getGraphic(1001));
        
        
        return header;
    }
    
    /**
     * Title panel for createWidget's only handled id, showing string 35004 from the "favorite"
     * table.
     */
    private PopupWidget createTitleWidget(int id) {
		return WidgetFactory.getInstance().createDefaultScrollPanel(id,
        		ResourceManager.getInstance().getStrings().lookupString(35004, "favorite"));
	}
    
    /**
     * Search results page for one category (state 8021). selectedCategoryKey must hold an
     * AddressExtra, whose tag selects the entries listed.
     */
    private Screen buildFavoritePage(int id) {
        
        CountdownPanel addressPage = WidgetFactory.getInstance().createCountdownPanel(id);
        AddressExtra searchItem = (AddressExtra) model
                .getObject(selectedCategoryKey);
        

        DelayedWidget addressTitle = (DelayedWidget) addressPage
                .getPrimaryWidget();
        addressTitle.getTheme().setCachedX(-10000001,
                ((FavoriteLayoutSpec) model2).rowHeight);
        addressTitle.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        
        String title = "<bold>"
            + ResourceManager.getInstance().getStrings().lookupString(35007, "favorite")
            + "</bold>";
        TextWidget titleLable = WidgetFactory.getInstance().createLabel(0, title);
        titleLable.getTheme().setCachedX(-10000000, ((FavoriteLayoutSpec) model2).wideMargin);
        titleLable.getTheme().setCachedX(-10000001, ((FavoriteLayoutSpec) model2).iconSize);
        titleLable.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        titleLable.setHighlightFont(BaseStyle.getInstance().getGraphic(1000));
        titleLable.setAlignment(4);
        titleLable.setBounds(0,0,0,0);

        DelayedWidget buttonGroup = WidgetFactory.getInstance().createScrollWidget(0, false,10);
        buttonGroup.getTheme().setCachedX(-10000000, ((FavoriteLayoutSpec) model2).innerPadding);
        IconTextWidget addButton = WidgetFactory.getInstance().createTextButton(0,
        		ResourceManager.getInstance().getStrings().lookupString(35009, "favorite"));
        addButton.getTheme().setCachedX(-10000000, ((FavoriteLayoutSpec) model2).thumbSize);
        addButton.getTheme().setCachedX(-10000001,( (FavoriteLayoutSpec) model2).dialogMaxSize);
        addButton.getTheme().setCachedX(-10000007, IconLoader.primaryColor);
        addButton.getTheme().setCachedX(-10000006,  IconLoader.secondaryColor);
        addButton
                .setFont(BaseStyle.getInstance().getGraphic(1002));
        addButton.setBounds(0,0,0,0);
        
        // The add button on this page raises 1009018, as on the 8020 page; the address and main
        // pages raise 1009017 instead.
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("",
        		1009018);
        addButton.setMenu(menu, 1);
        addButton.setFirstHandler(this);
        buttonGroup.addChild(addButton);
        addressTitle.addChild(titleLable);
        addressTitle.addChild(buttonGroup);
        

        DelayedWidget searchPanel = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        searchPanel.getTheme().setCachedX(-10000001,
                ((FavoriteLayoutSpec) model2).itemHeight);
        searchPanel.setBackgroundColor(BaseStyle.getInstance().getColor(
                10));
        searchPanel.getTheme().setCachedX(-10000000,  model2.screenWidth);
        searchPanel.getTheme().setCachedX(-10000009,
                IconLoader.searchBarBackground);

        String searchString =  model
                .getString(queryKey);

        // Search field 7001 starts with the stored query, so coming back to this page keeps the
        // text. Submitting it reaches onAction through the listener set below.
        ActionRowWidget searchWidget = WidgetFactory.getInstance().createLabeledItem(searchString,
                100, 0, ResourceManager.getInstance().getStrings().lookupString(35002, "favorite"),
                7001,  IconLoader.searchIcon
                        .get());
        searchWidget.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        searchWidget.getTheme().setCachedX(-10000000, ((FavoriteLayoutSpec) model2).contentWidth);
        searchWidget.getTheme().setCachedX(-10000001, ((FavoriteLayoutSpec) model2).labelHeight);
        searchWidget.setHintTextColor(BaseStyle.getInstance().getColor(24));
        searchWidget.setTextActionListener(this);
        // Fixed insets of 5 on each side, where the other pages use half of getCachedIndex().
        searchWidget.setBounds(5,5,5,5);
        searchPanel.addChild(searchWidget);

        addressPage.getSecondaryWidget().addChild(
                searchPanel);

        addressPage.getSecondaryWidget()
                .setBackgroundColor(BaseStyle.getInstance().getColor(0));

        // Called after the search panel is added and before the footer, so the list container
        // falls between them among the secondary widget's children.
        loadFavorites(addressPage, searchItem.getTag(),
                true);
        
        // Footer container 7006, which updateContent finds by this id when it replaces the footer.
        DelayedWidget bb = WidgetFactory.getInstance().createScrollWidget(
                7006, false, 10);
        bb.setBackgroundColor(BaseStyle.getInstance().getColor(7));
        bb.getTheme().setCachedX(-10000000,  model2.screenWidth);
        bb.getTheme().setCachedX(-10000001,  ((FavoriteLayoutSpec) model2).lineSpacing);
        bb.addChild(isActive());
        addressPage.getSecondaryWidget().addChild(bb);
        
        
        return addressPage;
    }

    /**
     * Builds the search page for the mixed list (state 8020). It has the same title bar and search
     * field layout as the other pages, a title joining strings 35007 and 35008, a holder with list
     * 7003 filled by loadSyncedAddresses with isSearch true, and a footer 7006 holding
     * buildSelectionMenu's two buttons.
     */
    private Screen buildSyncPage(int id) {
        
        CountdownPanel addressPage = WidgetFactory.getInstance().createCountdownPanel(id);

        DelayedWidget addressTitle = (DelayedWidget) addressPage
                .getPrimaryWidget();
        addressTitle.getTheme()
                .setCachedX(-10000001, ((FavoriteLayoutSpec) model2).rowHeight);
        addressTitle.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        
        String title = "<bold>"
            + ResourceManager.getInstance().getStrings().lookupString(35007, "favorite") + " "
            + ResourceManager.getInstance().getStrings().lookupString(35008, "favorite") + "</bold>";
        TextWidget titleLable = WidgetFactory.getInstance().createLabel(0, title);
        titleLable.getTheme().setCachedX(-10000000, ((FavoriteLayoutSpec) model2).wideMargin);
        titleLable.getTheme().setCachedX(-10000001, ((FavoriteLayoutSpec) model2).iconSize);
        titleLable.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        titleLable.setHighlightFont(BaseStyle.getInstance().getGraphic(1000));
        titleLable.setAlignment(4);
        titleLable.setBounds(0,0,0,0);

        DelayedWidget buttonGroup = WidgetFactory.getInstance().createScrollWidget(0, false,10);
        buttonGroup.getTheme().setCachedX(-10000000, ((FavoriteLayoutSpec) model2).innerPadding);
        IconTextWidget addButton = WidgetFactory.getInstance().createTextButton(0,
                ResourceManager.getInstance().getStrings().lookupString(35009, "favorite"));
        addButton.getTheme().setCachedX(-10000000, ((FavoriteLayoutSpec) model2).thumbSize);
        addButton.getTheme().setCachedX(-10000001,( (FavoriteLayoutSpec) model2).dialogMaxSize);
        addButton.getTheme().setCachedX(-10000007, IconLoader.primaryColor);
        addButton.getTheme().setCachedX(-10000006,  IconLoader.secondaryColor);
        addButton
                .setFont(BaseStyle.getInstance().getGraphic(1002));
        addButton.setBounds(0,0,0,0);
        
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("",
        		1009018);
        addButton.setMenu(menu, 1);
        addButton.setFirstHandler(this);
        buttonGroup.addChild(addButton);
        addressTitle.addChild(titleLable);
        addressTitle.addChild(buttonGroup);
        

        DelayedWidget searchPanel = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        searchPanel.getTheme().setCachedX(-10000001,
                ((FavoriteLayoutSpec) model2).itemHeight);
        searchPanel.setBackgroundColor(BaseStyle.getInstance().getColor(
                10));
        searchPanel.getTheme().setCachedX(-10000000,  model2.screenWidth);
        searchPanel.getTheme().setCachedX(-10000009,
                IconLoader.searchBarBackground);

        String searchString =  model
                .getString(queryKey);

        ActionRowWidget searchWidget = WidgetFactory.getInstance().createLabeledItem(searchString,
                100, 0, ResourceManager.getInstance().getStrings().lookupString(35002, "favorite"),
                7001,  IconLoader.searchIcon
                        .get());
        searchWidget.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        searchWidget.getTheme().setCachedX(-10000000, ((FavoriteLayoutSpec) model2).contentWidth);
        searchWidget.getTheme().setCachedX(-10000001, ((FavoriteLayoutSpec) model2).labelHeight);
        searchWidget.setHintTextColor(BaseStyle.getInstance().getColor(24));
        searchWidget.setTextActionListener(this);
        // Insets are half of getCachedIndex() with integer division, so a value of 9 gives 4 on
        // each side.
        int margin = WidgetFactory.getInstance().getCachedIndex()/2;
        searchWidget.setBounds(margin,margin,margin,margin);
        searchPanel.addChild(searchWidget);

        addressPage.getSecondaryWidget().addChild(
                searchPanel);

        addressPage.getSecondaryWidget()
                .setBackgroundColor(BaseStyle.getInstance().getColor(0));
        // Unlike the main page's holder, this one has id 0 and never receives the empty-state
        // label.
        DelayedWidget holder = WidgetFactory.getInstance().createListHolder(0,
                true);
        holder.getTheme().setCachedX(-10000001, ((FavoriteLayoutSpec) model2).rightOffset);

        ScrollableListWidget categoryList = WidgetFactory.getInstance()
                .createSpinner(7003);

        // isSearch true goes to the adapter. When it reaches createCategoryItem or
        // createFavoriteItem, it selects the go icons and search commands and leaves out the
        // context menus.
        loadSyncedAddresses(categoryList, true);
        holder.addChild(categoryList);
        addressPage.getSecondaryWidget().addChild(holder);
        DelayedWidget bb = WidgetFactory.getInstance().createScrollWidget(
                7006, false, 10);
        bb.setBackgroundColor(BaseStyle.getInstance().getColor(7));
        bb.getTheme().setCachedX(-10000000,  model2.screenWidth);
        bb.getTheme().setCachedX(-10000001,  ((FavoriteLayoutSpec) model2).lineSpacing);
        bb.addChild(buildSelectionMenu());
        addressPage.getSecondaryWidget().addChild(bb);
        
        return addressPage;
    }
    
    /**
     * Footer content placed by buildAddressPage and buildMainPage when they build, and by
     * updateContent while the sync flag is set: a separator, buildListFooter's animated dot, then
     * the recent header. Each call builds new widgets, including a new dot passed to
     * RefreshScheduler.
     */
    private DelayedWidget buildTabBar(){
    	DelayedWidget bb = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
        bb	.addChild(createSeparator());
        bb.addChild(buildListFooter());
        bb.addChild(buildRecentHeader());
        return bb;
    }
    
    /**
     * Page listing the entries of one category (state 8009). selectedCategoryKey must hold an
     * AddressExtra; its tag is both the title and the query passed to loadFavorites.
     */
    private Screen buildAddressPage(int id) {
        
        CountdownPanel addressPage = WidgetFactory.getInstance().createCountdownPanel(id);
        AddressExtra categoryItem = (AddressExtra) model
                .getObject(selectedCategoryKey);

        DelayedWidget addressTitle = (DelayedWidget) addressPage
                .getPrimaryWidget();
        addressTitle.getTheme().setCachedX(-10000001,
                ((FavoriteLayoutSpec) model2).rowHeight);
        addressTitle.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        
        String title = "<bold>"
            + categoryItem.getTag() + "</bold>";
        TextWidget titleLable = WidgetFactory.getInstance().createLabel(0, title);
        titleLable.getTheme().setCachedX(-10000000, ((FavoriteLayoutSpec) model2).wideMargin);
        titleLable.getTheme().setCachedX(-10000001, ((FavoriteLayoutSpec) model2).iconSize);
        titleLable.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        titleLable.setHighlightFont(BaseStyle.getInstance().getGraphic(1000));
        titleLable.setAlignment(4);
        titleLable.setBounds(0,0,0,0);

        DelayedWidget buttonGroup = WidgetFactory.getInstance().createScrollWidget(0, false,10);
        buttonGroup.getTheme().setCachedX(-10000000, ((FavoriteLayoutSpec) model2).innerPadding);
        // The add button here shows string 35013 and raises 1009017, like the main page's add
        // button.
        IconTextWidget addButton = WidgetFactory.getInstance().createTextButton(0,
                ResourceManager.getInstance().getStrings().lookupString(35013, "favorite"));
        addButton.getTheme().setCachedX(-10000007, IconLoader.primaryColor);
        addButton.getTheme().setCachedX(-10000006,  IconLoader.secondaryColor);
        addButton.getTheme().setCachedX(-10000000, ((FavoriteLayoutSpec) model2).thumbSize);
        addButton.getTheme().setCachedX(-10000001,( (FavoriteLayoutSpec) model2).dialogMaxSize);
        addButton.setBounds(0,0,0,0);
        addButton
                .setFont(BaseStyle.getInstance().getGraphic(1002));
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("",
        		1009017);
        addButton.setMenu(menu, 1);
        addButton.setFirstHandler(this);
        buttonGroup.addChild(addButton);
        addressTitle.addChild(titleLable);
        addressTitle.addChild(buttonGroup);
        // Clears the query before the edit field is created, so opening a category always starts
        // with an empty field and an empty query. loadCategoryFavorites and onCommand's 8009
        // branch read the same key later.
        model.put(queryKey, "");

        String searchString =  model
                .getString(queryKey);

        // Field id 7002, which onCommand's 8009 branch finds to clear and refill. The main and
        // search pages use 7001.
        ActionRowWidget edtWidget = WidgetFactory.getInstance().createLabeledItem(searchString, 50,
                0, ResourceManager.getInstance().getStrings().lookupString(35002, "favorite"),
                7002,IconLoader.searchIcon.get()
                        );
        edtWidget.getTheme().setCachedX(-10000001,
                ((FavoriteLayoutSpec) model2).labelHeight);
        edtWidget.getTheme().setCachedX(-10000000, ((FavoriteLayoutSpec) model2).contentWidth);
        edtWidget.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        int margin = WidgetFactory.getInstance().getCachedIndex()/2;
        edtWidget.setBounds(margin,margin,margin,margin);
        edtWidget.setHintTextColor(BaseStyle.getInstance().getColor(24));
        edtWidget.setTextActionListener(this);

        DelayedWidget componentBackgroup = WidgetFactory.getInstance().createScrollWidget(0, true,3);
        componentBackgroup.getTheme().setCachedX(-10000000,  model2.screenWidth);
        componentBackgroup.getTheme().setCachedX(-10000001,
                ((FavoriteLayoutSpec) model2).itemHeight);
        componentBackgroup.setBackgroundColor(BaseStyle.getInstance().getColor(
                10));
        componentBackgroup.addChild(edtWidget);
        componentBackgroup.getTheme().setCachedX(-10000009,
                IconLoader.searchBarBackground);
        addressPage.getSecondaryWidget().addChild(
                componentBackgroup);

        addressPage.getSecondaryWidget()
                .setBackgroundColor(BaseStyle.getInstance().getColor(0));

        // isSearch false, so address rows get context menus from buildItemMenu or buildPoiMenu.
        loadFavorites(addressPage, categoryItem.getTag(),
                false);

        DelayedWidget bb = WidgetFactory.getInstance().createScrollWidget(
                7006, false, 2);
        bb.setBackgroundColor(BaseStyle.getInstance().getColor(7));
        bb.getTheme().setCachedX(-10000001,  ((FavoriteLayoutSpec) model2).lineSpacing);
        bb.addChild(buildTabBar());
        addressPage.getSecondaryWidget().addChild(bb);
        
        return addressPage;
    }
    
    /**
     * Builds the main favorites page (state 8002): title string 35001, an add button with id 7010
     * raising 1009017, search field 7001, holder 7008 for list 7003 and, when there is nothing to
     * list, empty label 7009, then footer 7006 with buildTabBar. onCommand's 8002 branch finds
     * 7001, 7003, 7008 and 7009 by these ids.
     */
    private Screen buildMainPage(int id) {
        
        CountdownPanel addressPage = WidgetFactory.getInstance().createCountdownPanel(id);

        DelayedWidget addressTitle = (DelayedWidget) addressPage
                .getPrimaryWidget();
        addressTitle.getTheme().setCachedX(-10000001,
                ((FavoriteLayoutSpec) model2).rowHeight);
        addressTitle.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        
        String title = "<bold>"
            + ResourceManager.getInstance().getStrings().lookupString(35001, "favorite") + "</bold>";
        TextWidget titleLable = WidgetFactory.getInstance().createLabel(0, title);
        titleLable.setBounds(0,0,0,0);
        titleLable.getTheme().setCachedX(-10000000, ((FavoriteLayoutSpec) model2).wideMargin);
        titleLable.getTheme().setCachedX(-10000001, ((FavoriteLayoutSpec) model2).iconSize);
        titleLable.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        titleLable.setHighlightFont(BaseStyle.getInstance().getGraphic(1000));
        titleLable.setAlignment(4);

        DelayedWidget buttonGroup = WidgetFactory.getInstance().createScrollWidget(0, false,10);
        buttonGroup.getTheme().setCachedX(-10000000, ((FavoriteLayoutSpec) model2).innerPadding);
        IconTextWidget addButton = WidgetFactory.getInstance().createTextButton(
                7010,
                ResourceManager.getInstance().getStrings().lookupString(35013, "favorite"));
        addButton.getTheme().setCachedX(-10000000, ((FavoriteLayoutSpec) model2).thumbSize);
        addButton.getTheme().setCachedX(-10000001,( (FavoriteLayoutSpec) model2).dialogMaxSize);
        addButton.getTheme().setCachedX(-10000007, IconLoader.primaryColor);
        addButton.getTheme().setCachedX(-10000006,  IconLoader.secondaryColor);
        addButton
                .setFont(BaseStyle.getInstance().getGraphic(1002));
        addButton.setBounds(0,0,0,0);
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("",1009017);
        addButton.setMenu(menu, 1);
        addButton.setFirstHandler(this);
        buttonGroup.addChild(addButton);
        addressTitle.addChild(titleLable);
        addressTitle.addChild(buttonGroup);
        DelayedWidget searchPanel = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        searchPanel.getTheme().setCachedX(-10000001,
                ((FavoriteLayoutSpec) model2).itemHeight);
        searchPanel.setBackgroundColor(BaseStyle.getInstance().getColor(
                10));
        searchPanel.getTheme().setCachedX(-10000000,  model2.screenWidth);
        searchPanel.getTheme().setCachedX(-10000009,
                IconLoader.searchBarBackground);

        // The field starts empty whatever queryKey holds; onCommand's 8002 branch later sets its
        // text from the model.
        String searchString = "";

        ActionRowWidget searchWidget = WidgetFactory.getInstance().createLabeledItem(searchString,
                100, 0, ResourceManager.getInstance().getStrings().lookupString(35002, "favorite"),
                7001, IconLoader.searchIcon
                        .get());
        searchWidget.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        searchWidget.getTheme().setCachedX(-10000000, ((FavoriteLayoutSpec) model2).contentWidth);
        searchWidget.getTheme().setCachedX(-10000001, ((FavoriteLayoutSpec) model2).labelHeight);
        searchWidget.setHintTextColor(BaseStyle.getInstance().getColor(24));
        searchWidget.setParent(BaseStyle.getInstance().getGraphic(1011));
        searchWidget.setTextActionListener(this);
        int margin = WidgetFactory.getInstance().getCachedIndex()/2;
        searchWidget.setBounds(margin,margin,margin,margin);
        searchPanel.addChild(searchWidget);
        
        addressPage.getSecondaryWidget().addChild(searchPanel);

        addressPage.getSecondaryWidget()
                .setBackgroundColor(BaseStyle.getInstance().getColor(0));
        DelayedWidget holder = WidgetFactory.getInstance().createListHolder(
                7008, true);
        holder.getTheme().setCachedX(-10000001, ((FavoriteLayoutSpec) model2).rightOffset);

        ScrollableListWidget categoryList = WidgetFactory.getInstance()
                .createSpinner(7003);

        Vector categorys = model
                .getVector(categoryListKey);
        Vector addresses = model
                .getVector(addressListKey);
        // Adds the empty-state label only when both full lists are null or empty. For example, a
        // null category vector and an empty address vector add it, while one address and no
        // categories do not.
        if ((categorys == null || categorys.size() == 0)
                && (addresses == null || addresses.size() == 0)) {
        	TextWidget label = WidgetFactory.getInstance().createLabel(7009,
                ResourceManager.getInstance().getStrings().lookupString(35014, "favorite"));
            label.getTheme().setCachedX(-10000000,  model2.screenWidth);
            label.setAlignment(1);
            holder.addChild(label);
        }
        // The label, if any, is added to the holder before the list.
        loadSyncedAddresses(categoryList, false);
        holder.addChild(categoryList);
        addressPage.getSecondaryWidget().addChild(holder);
        DelayedWidget bb = WidgetFactory.getInstance().createScrollWidget(
                7006, false, 2);
        bb.setBackgroundColor(BaseStyle.getInstance().getColor(7));
        bb.getTheme().setCachedX(-10000001,  ((FavoriteLayoutSpec) model2).lineSpacing);
        bb.addChild(buildTabBar());
        addressPage.getSecondaryWidget().addChild(bb);
        
        return addressPage;
    }

    /**
     * Spacer: an empty container with shadowSize under theme key -10000000, placed next to footer
     * buttons and groups.
     */
    private MinSizeWidget createSeparator() {
       MinSizeWidget separator = WidgetFactory.getInstance().createContainer(0);
        separator.getTheme().setCachedX(-10000000,   ((FavoriteLayoutSpec) model2).shadowSize);
        return separator;
    }

    /**
     * Context menu for an address row without a Poi: five entries, each packing the row index with
     * its command through encodeCommand. It is buildPoiMenu without the brand entry.
     */
    final Menu2 buildItemMenu(int index/* item index */) {
        Menu2 contextMenu = WidgetFactory.getInstance().createCommandList();
        contextMenu
                .addItem(
                        ResourceManager.getInstance().getStrings().lookupString(
                                5101, "common"),
                        encodeCommand(index, 1009015));
        contextMenu
                .addItem(
                        ResourceManager.getInstance().getStrings().lookupString(5102,
                                "common"), encodeCommand(index, 1009016));
        contextMenu.addItem(
                ResourceManager.getInstance().getStrings().lookupString(5014, "common"),
                encodeCommand(index, 1001032));
        contextMenu.addItem(
                ResourceManager.getInstance().getStrings().lookupString(5006, "common"),
                encodeCommand(index, 1001017));
        contextMenu.addItem(
                ResourceManager.getInstance().getStrings().lookupString(5114, "common"),
                encodeCommand(index, 1001015));
        return contextMenu;
    }

    /**
     * Animated busy indicator: a container holding a DotCircleAnimation with smallPadding under
     * both size keys, and the primary color under keys -10000006 and -10000007.
     */
    private DelayedWidget buildListFooter(){
    	DelayedWidget bb = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
    	bb.setBounds(3, 3, 3, 3);
    	bb.getTheme().setCachedX(-10000000,  ((FavoriteLayoutSpec) model2).buttonWidth);
    	bb.getTheme().setCachedX(-10000001,   ((FavoriteLayoutSpec) model2).buttonWidth);
    	bb.getTheme().setCachedX(-10000006, IconLoader.primaryColor);
    	bb.getTheme().setCachedX(-10000007, IconLoader.primaryColor);
    	bb.setPeerEnabled(false);
    	DotCircleAnimation dot = WidgetFactory.getInstance().createPanel(0, true);
    	dot.getTheme().setCachedX(-10000001,   ((FavoriteLayoutSpec) model2).smallPadding);
    	dot.getTheme().setCachedX(-10000000,   ((FavoriteLayoutSpec) model2).smallPadding);
	
    	bb.addChild(dot);
	
    	// The dot is handed to RefreshScheduler with interval 150 before the footer is returned,
    	// and each call passes a new dot to scheduleEvery.
    	RefreshScheduler.getInstance().scheduleEvery(dot, 150);
    	return bb;
    }
    
    /**
     * Context menu for a category row. It uses the labels 5014 and 5006 from the address menus,
     * but with commands 1009013 and 1009014, each packed with the row index.
     */
    private Menu2 buildCategoryMenu(int index/* item index */) {
        Menu2 contextMenu = WidgetFactory.getInstance().createCommandList();

        contextMenu.addItem(ResourceManager.getInstance().getStrings().lookupString(5014,
                "common"), encodeCommand(index, 1009013));
        contextMenu.addItem(ResourceManager.getInstance().getStrings().lookupString(
                5006, "common"), encodeCommand(index, 1009014));
        return contextMenu;
    }
    
    /**
     * Returns -1 for every action and event.
     */
    @Override
    protected int resolveAction(int action, UiEvent event) {
        return -1;
    }
    
    /**
     * Builds or reuses the row for an address. Row indexes count categories first, so the address
     * vector is read at index minus the category count: with 2 categories, row 3 reads
     * addresses[1], and a negative result is clamped to 0. categorys must not be null, and an
     * empty addresses vector throws.
     */
    protected Component createFavoriteItem(int index, Component item,
            Component holder, Vector categorys, Vector addresses,
            boolean isSearch) {
        
        if (addresses.size() == 0) {
            throw new RuntimeException(
                    "the count of favorites is not syncronized with list!!!");
        }
        
        // address rows are listed after the category rows
        int adjust = index - categorys.size();
        Address addr = (Address) addresses.elementAt(adjust < 0 ? 0 : adjust);
        
        String title = addr.getDisplayName();
        AddressListItem addressItem;
        if (item == null) {
            addressItem = WidgetFactory.getInstance().createToggleItem(index);
        } else {
            addressItem = (AddressListItem) item;
            // A reused row gets the new index as its id, because isHandledLocally stores that id
            // under selectedIndexKey and prepareModelData indexes items with it.
            addressItem.setId(index);
        }
        
        // The context menu is left out in search mode; otherwise it is titled with the display
        // name and attached with 3.
        if (!isSearch) {
        	Menu2 menu;
            if (addr.getPoi() == null) {
                menu = buildItemMenu(index);
            } else {
                menu = buildPoiMenu(index, addr.getPoi());
            }
            menu.setTitle(title);
            addressItem.setMenu(menu, 3);
        }

        configureFavoriteItem(addressItem, isSearch);
        addressItem.setTitle2(title);
        // Clears the share info that category rows use for their count, so a reused row shows
        // none.
        addressItem.setShareInfo((String) null);
        addressItem.setSubtitle(ResourceManager.getInstance().getConverter().formatFullAddress(addr.getPostal(),
                false));
        
        return addressItem;
        
    }
    
    /**
     * Only id -2147475634 produces a widget here, the title panel; every other id returns null.
     */
    @Override
    protected PopupWidget createWidget(int id) {
        PopupWidget retVal = null;
        switch (id) {
        
            case -2147475634: {
                retVal = createTitleWidget(id);
                break;
            }
        
            default:
                break;
        } // End switch(id)
        
        return retVal;
    }

    /**
     * Stores the submitted text before raising 1009010, so the handling of that event already
     * reads the new query from queryKey.
     */
    @Override
    public void onAction(Component comp, String contents) {
        model.put(queryKey, contents);
        handleViewEvent(1009010);
    }
    
    /**
     * Styles a category row. Outside search, the trailing icons are the navigate pair and the
     * primary action is 1009001. In search, the row gets the go pair, the primary and secondary
     * colors, hintHeight and command 1009008, which is also passed to setSpacing. In states 8002
     * and 8020, prepareModelData turns either command into selectedCategoryKey.
     */
    protected void configureCategoryItem(AddressListItem item,
            boolean isSearching) {
        item.setColumnWidths(5,0);
        item.getTheme().setCachedX(10002,  IconLoader.categoryIcon);
        item.getTheme().setCachedX(10001,  IconLoader.categoryIconFocused);
        item.setTitleColors(BaseStyle.getInstance().getColor(0),
                BaseStyle.getInstance().getColor(8));
        item.setAddressColors(BaseStyle.getInstance().getColor(0),
                BaseStyle.getInstance().getColor(8));
        item.setSubtitleColors(BaseStyle.getInstance().getColor(0),
                BaseStyle.getInstance().getColor(7));
        item.setHighlightFont(BaseStyle.getInstance().getGraphic(1005));
        item.setHighlightFont(BaseStyle.getInstance().getGraphic(48));
        // Subtitle and second address are cleared, so a row reused from an address keeps no postal
        // line.
        item.setSubtitle((String)null);

        item.setAddress2((String)null);
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        if (!isSearching) {
            item.getTheme().setCachedX(10006, IconLoader.navigateIcon);
            item.getTheme().setCachedX(10005, IconLoader.navigateIconFocused);
            menu.addItem("",1009001);
        } else {
            item.getTheme().setCachedX(10004,  IconLoader.primaryColor);
            item.getTheme().setCachedX(10003,  IconLoader.secondaryColor);
            item.getTheme().setCachedX(10006,
                    IconLoader.goIcon);
            item.getTheme().setCachedX(10005,
                    IconLoader.goIconFocused);
            item.getTheme().setCachedX(10000, ((FavoriteLayoutSpec) model2).hintHeight);
            menu.addItem("",1009008);
            item.setSpacing(1009008);
        }
        
        item.setMenu(menu, 1);
        item.setFirstHandler(this);
    }

    /**
     * While a sync runs, every command goes straight to the base class. Otherwise the
     * selected row is copied into the model first and the base class runs second, so whatever it
     * triggers sees the new selection.
     */
    @Override
    public boolean prepareModelData(int state, int command) {
        boolean retVal = false;
        if (model.getBoolean(syncFlagKey)) {
            retVal = super.prepareModelData(state, command);
        } else {
            switch (command) {
                case 1009001:
                case 1009008: {
                    switch (state) {
                    
                        case 8002:
                        case 8020: {
                            // selectedIndexKey holds the clicked row's id, stored by
                            // isHandledLocally. 1009001 and 1009008 are attached only by
                            // configureCategoryItem, so items holds an AddressExtra there: with
                            // items [catA, catB, addr1], index 1 selects catB.
                            int index = model
                                    .getInt(selectedIndexKey);
                            
                            AddressExtra addressItem = (AddressExtra) items
                                    .elementAt(index);
                            model.put(
                                    selectedCategoryKey,
                                    addressItem);
                            break;
                        }
                        default: {
                            break;
                        }
                    } // End switch(state)
                    break;
                }
                case 1009002:
                case 1009007: {
                    switch (state) {
                        
                        case 8002:
                        case 8009:
                        case 8020:
                        case 8021: {
                            int index = model
                                    .getInt(selectedIndexKey);
                            // 1009002 and 1009007 are attached only by configureFavoriteItem. A
                            // row's id counts the categories in front of it, just as items does,
                            // so with 2 categories the row with id 3 maps to items[3], the second
                            // address.
                            Address addressItem = (Address) items
                                    .elementAt(index);
                            
                            model.put(
                                    selectedFavoriteKey,
                                    addressItem);
                            break;
                            
                        }
                        default: {
                            break;
                        }
                    } // End switch(state)
                    break;
                }
                default:
                    break;
            }
            
            // The base class runs after the model is updated, so whatever it triggers sees the new
            // selection.
            retVal = super.prepareModelData(state, command);
        }
        return retVal;
    }
    
    /**
     * Refreshes the built page for the given state id, using the ids set by the page builders.
     * Returns true for the four page states and false otherwise.
     */
    @Override
    protected boolean onCommand(int action, Screen screen) {
        boolean retValue = false;

        switch (action) {
            case 8002: {
                if (model.getCurrentState() == 8009
                        || "".equals(model.getString(queryKey))) {
                    ((ActionRowWidget) findChildPanel(screen,
                            7001)).setText("");
                }
                // When the current state is 8009, the sync flag is cleared and the "SyncNewStops"
                // request on the primary connection is cancelled before updateContent, so the
                // footer is rebuilt in its non-sync form with the cancel button.
                if (model.getCurrentState() == 8009) {
                    model.putBoolean(syncFlagKey, false);
                    ServerConfig.getInstance().getPrimaryComm().cancelRequest("SyncNewStops");
                }
                
                updateContent(screen);
        
                ScrollableListWidget categoryList = (ScrollableListWidget) findChildPanel(
                        screen, 7003);
                // The reload refills items before the empty check below relies on it.
                loadSyncedAddresses(categoryList, false);
                ((ActionRowWidget) findChildPanel(screen,
                        7001)).setText(model
                        .getString(queryKey));
                DelayedWidget holder = (DelayedWidget) findChildPanel(screen, 
                		7008);
                TextWidget label = (TextWidget) findChildPanel(screen,
                        7009);
                // With no rows, label 7009 is added to holder 7008 unless it is already there.
                // With at least one row, an existing label is removed. For example, a search that
                // matches nothing shows the label, and clearing the query so favorites reappear
                // removes it.
                if ((items == null || items.size() == 0)) {
                    if (label == null && holder != null) {
                        label = WidgetFactory.getInstance()
                                .createLabel(
                                        7009,
                                        ResourceManager.getInstance().getStrings().lookupString(35014,
                                                "favorite"));
                        label.getTheme().setCachedX(-10000000,  model2.screenWidth);
                        label.setAlignment(1);
                        holder.addChild(label);
                    }
                } else {
                    if (label != null && holder != null) {
                        holder.removeChild(label);
                    }
                }
                // Each page state returns true here directly; only other ids reach the false
                // result at the end.
                return true;

            }
            case 8009: {
                
                if ("".equals(model.getString(queryKey))) {
                    ((ActionRowWidget) findChildPanel(screen,
                            7002)).setText("");
                }
                // The category name comes from selectedCategoryKey, which prepareModelData sets
                // when a category row's command arrives in state 8002 or 8020.
                updateContent(screen);
                String categoryName = ((AddressExtra) model
                        .getObject(selectedCategoryKey)).getTag();
                
                ScrollableListWidget categoryList = (ScrollableListWidget) findChildPanel(
                        screen, 7004);
                loadCategoryFavorites(categoryName, categoryList, false);
                ((ActionRowWidget) findChildPanel(screen,
                        7002)).setText(model
                        .getString(queryKey));
                return true;
            }
            
            // The search pages only reload their lists; their footers are left as built.
            case 8020: {
                ScrollableListWidget categoryList = (ScrollableListWidget) findChildPanel(
                        screen, 7003);
                loadSyncedAddresses(categoryList, true);
                return true;
            }
            
            // Same as 8009 but in search mode, on list 7004 of the category search page.
            case 8021: {
                
                String categoryName = ((AddressExtra) model
                        .getObject(selectedCategoryKey)).getTag();
                ScrollableListWidget categoryList = (ScrollableListWidget) findChildPanel(
                        screen, 7004);
                loadCategoryFavorites(categoryName, categoryList, true);
                return true;
                
            }
            default:
                break;
        }
        
        return retValue;
    }
    
    @Override
    protected boolean onViewFocused(int action, PopupWidget widget) {
        return false;
    }
    /**
     * Events of type 1 are examined here. All other events, and every event that arrives while a
     * sync runs, go to the base class.
     */
    @Override
    protected boolean isHandledLocally(UiEvent event) {
        if (model.getBoolean(syncFlagKey)) {
            return super.isHandledLocally(event);
        }

        switch (event.getType()) {
            case 1: {
                
                Component target = event.getTarget();
                // A row click only records the row's id and falls through to the base class, so
                // the base class and then prepareModelData handle the click with the index already
                // stored.
                if (target instanceof AddressListItem) {
                    int factor = ((AddressListItem) target)
                            .getId();
                    model.putInt(selectedIndexKey,
                            factor);
                    break;
                }
                // Key events count only when their target is the focused component of the current
                // screen, which must be a CountdownPanel for the cast to hold. A command value of
                // 1001004 is left to the base class.
                if (target instanceof DelayedWidget
                        && target == ((CountdownPanel) ((Platform) Platform
                                .getInstance()).getCurrentScreen())
                                .getFocusedComponent()
                        && event.getKeyEvent() != null) {
                    int keyEvent = event.getKeyEvent().getKeyCode();
                    if (extractCommandValue(keyEvent) != 1001004) {
                        // The key code carries a packed menu value: its command part is the event
                        // to raise and its group part indexes items, matching what encodeCommand
                        // packed for the row's menu.
                        int commandId = extractCommandValue(keyEvent);
                        int index = extractCommandGroup(keyEvent);
                        // With an empty items list no model key is updated, but the command is
                        // still raised and the event counts as handled.
                        if (items != null && items.size() != 0) {
                            Object address = items.elementAt(index);
                            if (address instanceof Address) {
                                Address mAddress = ((Address) address);
                                model.put(
                                        selectedFavoriteKey,
                                        mAddress);
                                // For 1001015 the Address itself is also stored under
                                // selectedPoiKey, alongside selectedFavoriteKey.
                                if (commandId == 1001015) {
                                    model.put(selectedPoiKey,
                                            mAddress);
                                } else if (commandId == 1001033) {
                                    // The brand is stored only when both the Poi and its location
                                    // exist; otherwise selectedNameKey keeps its earlier value.
                                    Poi poi = mAddress.getPoi();
                                    if (poi != null && poi.getLocation() != null) {
                                        model.put(
                                                selectedNameKey, poi
                                                        .getLocation().getBrand());
                                    }
                                }
                            } else if (address instanceof AddressExtra) {
                                // A category row's command stores the category, so its handling
                                // can read selectedCategoryKey.
                                AddressExtra mAddress = ((AddressExtra) address);
                                model.put(
                                        selectedCategoryKey,
                                        mAddress);
                            }
                            // Returning true keeps the base class from seeing an event already
                            // turned into a command.
                            handleViewEvent(commandId);
                            return true;
                        }
                        handleViewEvent(commandId);
                        return true;
                    }
                }
                
                // Type 1 events that are neither row clicks nor accepted key events go on to the
                // base class.
                break;
            }
            default: {
                break;
            }
        } // End switch(event.getType())
        
        return super.isHandledLocally(event);
    }

    /**
     * Builds a row for one category, or reuses the given one. categories must not be empty, and
     * index must lie within it.
     */
    protected Component createCategoryItem(int index, Component item,
            Component holder, Vector categories, Vector addresses,
            boolean byCategory) {
        
        if (categories.size() == 0) {
            throw new RuntimeException(
                    "the count of categories is not syncronized with list!!!");
        }
        AddressExtra categoryItem = (AddressExtra) categories
                .elementAt(index);
        
        AddressListItem addressItem;
        if (item == null) {
            addressItem = WidgetFactory.getInstance().createToggleItem(index);
        } else {
            addressItem = (AddressListItem) item;
            addressItem.setId(index);
        }
        
        // When byCategory is false, the row gets buildCategoryMenu titled with the tag, attached
        // with 3. The same flag then picks configureCategoryItem's search styling.
        if (!byCategory) {
            Menu2 menu = buildCategoryMenu(index);
            menu.setTitle(categoryItem.getTag());
            addressItem.setMenu(menu, 3);
        }
        configureCategoryItem(addressItem, byCategory);
        addressItem.setTitle2(categoryItem.getTag());
        // The count is queried from the DAO each time a row is built, not taken from the model
        // vectors. A tag for which the DAO returns 3 addresses shows " (3)".
        String count = " ("
                + MiscDao.getInstance().getAddressDao()
                        .getAddressesByName(categoryItem.getTag(), false).size() + ")";
        
        addressItem.setShareInfo(count);
        
        return addressItem;
    }
    
    /**
     * Maps state ids to page builders: 8002 main, 8009 address, 8020 sync, 8021 favorite search.
     * Unknown ids return null.
     */
    @Override
    protected Screen createTemplate(int id) {
        Screen retVal = null;
        switch (id) {
            
            case 8002: {
                retVal = buildMainPage(id);
                break;
            }
            
            case 8009: {
                retVal = buildAddressPage(id);
                break;
            }
            case 8020: {
                retVal = buildSyncPage(id);
                break;
            }
            
            case 8021: {
                retVal = buildFavoritePage(id);
                break;
            }
            
            default:
                break;
        }
        return retVal;
    }

    /**
     * Styles an address row with the favorite icons and colors and sets its primary action:
     * 1009007 in search mode and 1009002 otherwise. In states that prepareModelData lists, both
     * commands store the row's Address under selectedFavoriteKey.
     */
    protected void configureFavoriteItem(AddressListItem item,
            boolean isSearching) {
    	item.setColumnWidths(5,0);
        item.setAddressColors(BaseStyle.getInstance().getColor(0),
                BaseStyle.getInstance().getColor(20));
        item.getTheme().setCachedX(10002,  IconLoader.favoriteIcon);
        item.getTheme().setCachedX(10001,  IconLoader.favoriteIconFocused);
        item.setTitleColors(BaseStyle.getInstance().getColor(0),
                BaseStyle.getInstance().getColor(8));
        item.setHighlightFont(BaseStyle.getInstance().getGraphic(1006));
        item.setHighlightFont(BaseStyle.getInstance().getGraphic(1007));
        Menu2 menu = WidgetFactory.getInstance().createCommandList();

        // Search mode adds the go icons, the primary and secondary colors and hintHeight, and
        // passes 1009007 to setSpacing as configureCategoryItem does with 1009008.
        if (isSearching) {
            item.getTheme().setCachedX(10004,  IconLoader.primaryColor);
            item.getTheme().setCachedX(10003,  IconLoader.secondaryColor);
            item.getTheme().setCachedX(10006,
                    IconLoader.goIcon);
            item.getTheme().setCachedX(10005,
                    IconLoader.goIconFocused);
            item.getTheme().setCachedX(10000, ((FavoriteLayoutSpec) model2).hintHeight);
            item.setSpacing(1009007);
            menu.addItem("",1009007);
        } else {
            // Removing keys 10006 and 10005 drops any trailing icons a reused row kept from an
            // earlier configuration.
            item.getTheme().removeCachedX(10006);
            item.getTheme().removeCachedX(10005);
            menu.addItem("", 1009002);
        }
        item.setMenu(menu, 1);
        item.setFirstHandler(this);
    }
   
}
