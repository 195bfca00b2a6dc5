/*
 * Builds and drives the recent-addresses screen. Template 14002 holds a title, a text filter, the
 * address list or an empty hint, and a bottom bar; createWidget makes the address card, action
 * menu and header popups on demand. AddressItemProvider supplies the list rows and calls back into
 * buildMenu and buildPoiMenu. Row menu entries pack the row index and an action code with
 * encodeCommand; isHandledLocally unpacks them with extractCommandValue and extractCommandGroup.
 * Model keys carry state between steps: taps and commands store the row index under headerId and
 * the chosen Address under addressKey, which buildAddressCard later reads. onCommand for 14002
 * rebuilds the bottom bar, the empty hint, the delete button and the list adapter from the current
 * model.
 */
package com.fenvovel.module.autocomplete.recent;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.poi.Poi;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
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
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;

import java.util.Vector;

/**
 * Screen listing the recently used addresses, including received addresses,
 * together with the detail card of a selected address.
 */
class RecentAddressScreen extends CommandListScreen implements RecentConstants {

    /**
     * Creates a new recent address screen.
     */
    public RecentAddressScreen(SizedScreen frame) {
        super(frame);
    }

    /**
     * Creates the command menu for an address that has a POI.
     *
     * @param selectedIndex The selected address index for commands
     * @param poi The POI to build the menu for
     * @return A Menu2 containing POI-specific commands
     */
    Menu2 buildPoiMenu(int selectedIndex, Poi poi) {
        // Each entry's command is encodeCommand(selectedIndex, code), so one token carries both
        // the row and the action back to isHandledLocally. The entries match buildMenu, with the
        // call entry second when a phone exists.
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        
        menu.addItem(ResourceManager.getInstance().getStrings().lookupString(5101, "common"),
            encodeCommand(selectedIndex, 1015006));
            
        // getLocation() must be non-null here. A null or empty location phone leaves the call entry
        // out.
        if (poi.getLocation().getPhone() != null && !"".equals(poi.getLocation().getPhone())) {
            // The label is string 5015, a space, then the phone number.
            menu.addItem(ResourceManager.getInstance().getStrings().lookupString(5015, "common") + " "
                + poi.getLocation().getPhone(),
                encodeCommand(selectedIndex, 1001033));
        }
        
        menu.addItem(ResourceManager.getInstance().getStrings().lookupString(5102, "common"),
            encodeCommand(selectedIndex, 1015007));
        menu.addItem(ResourceManager.getInstance().getStrings().lookupString(5123, "common"),
            encodeCommand(selectedIndex, 1001025));
        menu.addItem(ResourceManager.getInstance().getStrings().lookupString(5006, "common"),
            encodeCommand(selectedIndex, 1001017));
        menu.addItem(ResourceManager.getInstance().getStrings().lookupString(5114, "common"),
            encodeCommand(selectedIndex, 1001015));
        return menu;
    }

    /**
     * Creates the bold title label with its icon.
     *
     * @return A TextWidget containing the title
     */
    private TextWidget buildTitleBar() {
        // The looked-up string is wrapped in bold markup before being handed to the label.
        TextWidget panel = WidgetFactory.getInstance().createLabel(0,
            "<bold>" + ResourceManager.getInstance().getStrings().lookupString(60007, "recent") + "</bold>");
        panel.setPadding(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
        panel.setFont(BaseStyle.getInstance().getGraphic(1001));
        return panel;
    }

    /**
     * Populates the address list with entries from the provided vector.
     *
     * @param canvasList The list widget to populate
     * @param addresses Vector of Address objects to display
     */
    private void populateList(ScrollableListWidget canvasList, Vector addresses) {
        // A fresh provider is installed each time, capturing the vector's current size as the row
        // count.
        int size = addresses.size();
        canvasList.setAdapter(new AddressItemProvider(this, size, addresses));
    }

    /**
     * Builds the panel holding the animated indicator.
     *
     * @return A DelayedWidget containing the animation
     */
    private DelayedWidget buildCommandBar() {
        // Animated indicator bar. onCommand places it, together with the title bar, in container
        // 13004 while syncFlagId is true.
        DelayedWidget panel = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        panel.setBounds(3, 3, 3, 3);
        // model2 must be a RecentSizeValues here and in the other builders, or the cast throws
        // ClassCastException.
        panel.getTheme().setColor(-10000000, ((RecentSizeValues) model2).shadowSize);
        panel.getTheme().setColor(-10000001, ((RecentSizeValues) model2).shadowSize);
        panel.getTheme().setColor(-10000006, IconLoader.panelBackground);
        panel.getTheme().setColor(-10000007, IconLoader.panelBackground);
        panel.setPeerEnabled(false);

        DotCircleAnimation anim = WidgetFactory.getInstance().createPanel(0, true);
        anim.getTheme().setColor(-10000001, ((RecentSizeValues) model2).footerHeight);
        anim.getTheme().setColor(-10000000, ((RecentSizeValues) model2).footerHeight);
        panel.addChild(anim);
        // The animation is registered with the refresh scheduler at interval 150 each time this
        // method runs.
        RefreshScheduler.getInstance().scheduleEvery(anim, 150);
        return panel;
    }

    /**
     * Builds the refresh button.
     *
     * @return An IconTextWidget containing the refresh button
     */
    private IconTextWidget buildContextMenu() {
        // Refresh button with the single command 1015003. onCommand shows it in container 13004,
        // in place of the indicator and title, while syncFlagId is false.
        IconTextWidget panel = WidgetFactory.getInstance().createTextButton(0, "");
        panel.getTheme().setColor(-10000001, ((RecentSizeValues) model2).arrowSize);
        panel.getTheme().setColor(-10000000, ((RecentSizeValues) model2).arrowSize);
        panel.getTheme().setColor(-10000007, IconLoader.panelBackground);
        panel.getTheme().setColor(-10000006, IconLoader.alternateBackground);
        panel.setBounds(0, 0, 0, 0);
        panel.setIcons(IconLoader.buttoniconRefreshFocused.asImage(), IconLoader.buttoniconRefreshUnfocused
            .asImage(), 16);
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("", 1015003);
        panel.setMenu(menu, 1);
        panel.setFirstHandler(this);
        return panel;
    }

    /**
     * Builds the empty list indicator text.
     *
     * @return A TextWidget containing the empty list message
     */
    private TextWidget buildEmptyHint() {
        // Id 13002 is how onCommand finds this hint to add or remove it, so no other component on
        // the screen may use that id.
        TextWidget textWidget = WidgetFactory.getInstance().createLabel(13002,
            ResourceManager.getInstance().getStrings().lookupString(60006, "recent"));
        textWidget.getTheme().setColor(-10000000, model2.primaryWidth);
        textWidget.setAlignment(1);
        return textWidget;
    }

    /**
     * Builds the stepper panel showing address details.
     *
     * @param id The widget id
     * @return A PopupWidget containing the address stepper
     */
    private PopupWidget buildAddressCard(int id) {
        // Detail card for the address stored under addressKey. That value must be set
        // first, as resolveAction, handleCommand and isHandledLocally do, or the card fails on a
        // null address.
        PopupWidget stepPanel = WidgetFactory.getInstance().createStepper(id);
        DelayedWidget widget = WidgetFactory.getInstance().createWidget(0, true);
        if (ScreenInfo.isSmallScreen()) {
            widget.getTheme().setColor(-10000000, ((RecentSizeValues) model2).titleTextSize);
        }
        DelayedWidget scollable = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        // Margins scale with the larger screen side against a 480 base using integer division. For
        // example, on 800x480, max is 800, so left, top and right are 16000/480 = 33 and bottom is
        // 8000/480 = 16.
        int max = Math.max(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight());
        int left = max * 20 / 480;
        int top = max * 20 / 480;
        int right = max * 20 / 480;
        int bottom = max * 10 / 480;
        scollable.setBounds(left, top, right, bottom);
        scollable.getTheme().setColor(-10000006, IconLoader.cardBackground);
        scollable.getTheme().setColor(-10000007, IconLoader.cardBackground);

        // The cast assumes the model holds an Address under addressKey.
        Address address = (Address) model.getObject(addressKey);
        RichTextWidget tw = WidgetFactory.getInstance().createHeaderLabel(0,
            ResourceManager.getInstance().getStrings().lookupString(60009, "recent"));
        tw.getTheme().setColor(-10000000, ((RecentSizeValues) model2).panelWidth);
        tw.getTheme().setColor(-10000001, ((RecentSizeValues) model2).gapSize);
        tw.setFont(BaseStyle.getInstance().getGraphic(1014));
        tw.setAlignment((byte) 1);
        tw.setTextColor(BaseStyle.getInstance().getColor(8));
        scollable.addChild(tw);

        MinSizeWidget selectPanel = WidgetFactory.getInstance().createContainer(0);
        selectPanel.getTheme().setColor(-10000001, ((RecentSizeValues) model2).strokeWidth);
        scollable.addChild(selectPanel);

        AddressListItem addressItem = WidgetFactory.getInstance().createToggleItem(0);
        // The toggle item's y position and height are doubled; x and width are kept.
        addressItem.setBounds(addressItem.getX(), addressItem.getY() * 2,
            addressItem.getWidth(), addressItem.getHeight() * 2);
        addressItem.setAddressColors(BaseStyle.getInstance().getColor(20), BaseStyle.getInstance().getColor(20));
        addressItem.setColumnWidths(5, 0);
        addressItem.getTheme().setColor(-10000001, ((RecentSizeValues) model2).rightInset);

        // Determine address type
        boolean received = false;
        // Unlike the list row, this check ignores isResolved, so a received address keeps the
        // received icons on the card even after it was tapped.
        Vector candidates = address.getCandidates();
        if (candidates != null) {
            for (int i = 0; i < candidates.size(); i++) {
                String cand = (String) candidates.elementAt(i);
                if (cand.equals("Received Addresses")) {
                    received = true;
                    break;
                }
            }
        }

        if (received) {
            addressItem.getTheme().setColor(10002, IconLoader.listReceivedIconUnfocused);
            addressItem.getTheme().setColor(10001, IconLoader.listReceivedIconFocused);
        } else {
            addressItem.getTheme().setColor(10002, IconLoader.listHistoryIconUnfocused);
            addressItem.getTheme().setColor(10001, IconLoader.listHistoryIconFocused);
        }

        addressItem.setSubtitleColors(BaseStyle.getInstance().getColor(8), BaseStyle.getInstance().getColor(8));

        PostalAddress home = MiscDao.getInstance().getAddressDao().getHomeLocation();
        PostalAddress work = MiscDao.getInstance().getLocationDao().getWorkLocation();
        String contactsHome = ResourceManager.getInstance().getStrings().lookupString(10002, "ac");
        String contactsWork = ResourceManager.getInstance().getStrings().lookupString(10024, "ac");
        // Title priority matches the list row: home, then work, then a non-blank label, then the
        // formatted address.
        if (address.getPostal().matchesAddress(home)) {
            addressItem.setTitle2(contactsHome);
        } else if (address.getPostal().matchesAddress(work)) {
            addressItem.setTitle2(contactsWork);
        } else if (address.getLabel() != null && !"".equals(address.getLabel().trim())) {
            addressItem.setTitle2(address.getLabel());
        } else {
            String title = ResourceManager.getInstance().getConverter().formatFullAddress(address.getPostal(), false);
            addressItem.setTitle2(title);
        }
        // If either the formatted text or the name is non-blank, both are shown as they stand. For
        // example, formatted null and name "Cafe" gives a null subtitle and "Cafe" as the second
        // address line. Only when both are blank is the full formatted address used as the
        // subtitle.
        if ((address.getPostal().getFormatted() != null && address.getPostal().getFormatted().trim().length() != 0)
            || (address.getPostal().getName() != null && address.getPostal().getName().trim().length() != 0)) {
            addressItem.setSubtitle(address.getPostal().getFormatted());
            addressItem.setAddress2(address.getPostal().getName());
        } else {
            String sub = ResourceManager.getInstance().getConverter().formatFullAddress(address.getPostal(), false);
            addressItem.setSubtitle(sub);
        }
        addressItem.setTitleColors(BaseStyle.getInstance().getColor(8), BaseStyle.getInstance().getColor(8));

        addressItem.getTheme().setColor(-10000006, IconLoader.cardItemBackground);
        addressItem.getTheme().setColor(-10000007, IconLoader.cardItemBackground);

        addressItem.setIconImage(BaseStyle.getInstance().getGraphic(1007));
        addressItem.setHighlightFont(BaseStyle.getInstance().getGraphic(1006));
        scollable.addChild(addressItem);

        // The footer buttons carry commands 1001001 and 1001003, the same raw codes as the two
        // buildActionMenu entries, and this screen is their first handler.
        DelayedWidget bottomPanel = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
        bottomPanel.getTheme().setColor(-10000007, IconLoader.cardFooterBackground);
        bottomPanel.getTheme().setColor(-10000006, IconLoader.cardFooterBackground);
        bottomPanel.getTheme().setColor(-10000001, ((RecentSizeValues) model2).marginLarge);
        bottomPanel.setBounds(0, 8, 0, 18);

        IconTextWidget title = WidgetFactory.getInstance().createTextButton(0,
            ResourceManager.getInstance().getStrings().lookupString(70009, "editcategory"));
        title.getTheme().setColor(-10000000, ((RecentSizeValues) model2).thumbSize);
        title.getTheme().setColor(-10000001, ((RecentSizeValues) model2).leftInset);
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("", 1001001);
        title.setMenu(menu, 1);
        title.setFirstHandler(this);

        MinSizeWidget separator = WidgetFactory.getInstance().createContainer(0);
        separator.getTheme().setColor(-10000000, ((RecentSizeValues) model2).rowSpacing);

        IconTextWidget temp = WidgetFactory.getInstance().createTextButton(0,
            ResourceManager.getInstance().getStrings().lookupString(70010, "editcategory"));
        temp.getTheme().setColor(-10000000, ((RecentSizeValues) model2).thumbSize);
        temp.getTheme().setColor(-10000001, ((RecentSizeValues) model2).leftInset);
        Menu2 menu2 = WidgetFactory.getInstance().createCommandList();
        menu2.addItem("", 1001003);
        temp.setMenu(menu2, 1);
        temp.setFirstHandler(this);

        bottomPanel.addChild(title);
        bottomPanel.addChild(separator);
        bottomPanel.addChild(temp);

        widget.addChild(scollable);
        widget.addChild(bottomPanel);
        stepPanel.setChild(widget);

        return stepPanel;
    }

    /**
     * Creates a popup menu with actions on the recent address items.
     *
     * @param id The menu ID
     * @return A PopupWidget containing the action menu
     */
    private PopupWidget buildActionMenu(int id) {
        // These commands are raw codes with no row index packed in, unlike the entries of
        // buildMenu and buildPoiMenu.
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem(ResourceManager.getInstance().getStrings().lookupString(60004, "recent"), 1001001);
        menu.addItem(ResourceManager.getInstance().getStrings().lookupString(60005, "recent"), 1001003);
        String label = ResourceManager.getInstance().getStrings().lookupString(60003, "recent");
        return WidgetFactory.getInstance().createCommandMenu(id, label, menu);
    }

    /**
     * Builds the header title widget.
     *
     * @param id The widget id
     * @return A PopupWidget containing the header title
     */
    private PopupWidget buildHeaderTitle(int id) {
        // Uses the same string (60007, "recent") as buildTitleBar.
        return WidgetFactory.getInstance().createDefaultScrollPanel(id, ResourceManager.getInstance().getStrings()
            .lookupString(60007, "recent"));
    }

    /**
     * Builds the delete menu IconTextWidget.
     *
     * @return An IconTextWidget containing the delete menu button
     */
    private IconTextWidget buildDeleteMenu() {
        // Id 13003 lets onCommand find and remove this button when the list becomes empty; its
        // only command is 1015005.
        IconTextWidget widget = WidgetFactory.getInstance().createTextButton(13003, ResourceManager
            .getInstance().getStrings().lookupString(60008, "recent"));
        widget.getTheme().setColor(-10000000, ((RecentSizeValues) model2).listWidth);
        widget.getTheme().setColor(-10000007, IconLoader.panelBackground);
        widget.getTheme().setColor(-10000006, IconLoader.alternateBackground);

        widget.setBounds(0, 0, 0, 0);
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("", 1015005);
        widget.setMenu(menu, 1);
        widget.setFirstHandler(this);
        return widget;
    }

    /**
     * Builds the main screen.
     *
     * @param id The screen ID
     * @return The screen containing the recent address list
     */
    private Screen buildContent(int id) {
        // The primary widget holds the page title. The secondary widget holds the filter panel,
        // list container 13006 and bottom panel 13005, in that order.
        CountdownPanel settingsPage = WidgetFactory.getInstance().createSettingsPage(id);
        DelayedWidget panelS = (DelayedWidget) settingsPage.getPrimaryWidget();
        panelS.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        // the title's height is a share of the page's height (id 1); iconWidth (id 3) is 78% of
        // its width, which filled the page and left the list below the window
        panelS.getTheme().setColor(-10000001, ((RecentSizeValues) model2).buttonWidth);
        TextWidget titleBar = WidgetFactory.getInstance().createLabel(0,
            ResourceManager.getInstance().getStrings().lookupString(60001, "recent"));
        titleBar.setPadding(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
        titleBar.setFont(BaseStyle.getInstance().getGraphic(1000));
        titleBar.getTheme().setColor(-10000000, model2.primaryWidth);
        titleBar.setAlignment(1);
        titleBar.getTheme().setColor(-10000001, ((RecentSizeValues) model2).buttonWidth);
        panelS.addChild(titleBar);
        DelayedWidget panelC = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        panelC.setBackgroundColor(BaseStyle.getInstance().getColor(10));
        panelC.getTheme().setColor(-10000001, ((RecentSizeValues) model2).sectionHeight);
        panelC.getTheme().setColor(-10000000, model2.primaryWidth);
        panelC.getTheme().setColor(-10000009, IconLoader.shadowBottomUnfocused);
        String ttt = ResourceManager.getInstance().getStrings().lookupString(60002, "recent");
        ActionRowWidget filter = WidgetFactory.getInstance().createLabeledItem("", 100, 0,
            ttt, 0, IconLoader.searchboxIconClearUnfocused.asImage());
        filter.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        filter.getTheme().setColor(-10000001, ((RecentSizeValues) model2).iconInset);
        filter.getTheme().setColor(-10000000, ((RecentSizeValues) model2).buttonHeight);
        filter.setHintTextColor(BaseStyle.getInstance().getColor(24));
        filter.setParent(BaseStyle.getInstance().getGraphic(1011));
        // Text entered in the filter goes through SaveNameListener, which stores it under
        // statusTextId and fires 1015001.
        filter.setListener(new SaveNameListener(this));
        filter.setBounds(3, 3, 3, 3);
        filter.setFirstHandler(this);

        panelC.addChild((Component) filter);
        settingsPage.getSecondaryWidget().addChild(panelC);

        settingsPage.getSecondaryWidget().setBackgroundColor(BaseStyle.getInstance().getColor(0));
        DelayedWidget mapDialog = WidgetFactory.getInstance().createWidget(13006, true);
        mapDialog.getTheme().setColor(-10000001, ((RecentSizeValues) model2).topMargin);
        settingsPage.getSecondaryWidget().addChild(mapDialog);

        // The list vector must be non-null. Its size decides whether the empty hint and the delete
        // button are added at build time.
        Vector data = model.getVector(listId);
        if (data.size() == 0) {
            mapDialog.addChild(buildEmptyHint());
        }

        // Id 13001 is how onCommand finds the list to reinstall its provider.
        ScrollableListWidget canvasList = WidgetFactory.getInstance().createSpinner(13001);
        populateList(canvasList, data);
        mapDialog.addChild(canvasList);

        DelayedWidget bottomPanel = WidgetFactory.getInstance().createScrollWidget(13005, false, 3);
        bottomPanel.getTheme().setColor(-10000001, ((RecentSizeValues) model2).bottomMargin);
        // Container 13004 starts with the indicator bar and title bar. onCommand compares its
        // child count with 2 to decide whether to rebuild them.
        DelayedWidget background = WidgetFactory.getInstance().createScrollWidget(13004, false, 2);
        background.getTheme().setColor(-10000000, ((RecentSizeValues) model2).headerHeight);
        bottomPanel.setBackgroundColor(BaseStyle.getInstance().getColor(7));
        background.addChild(buildCommandBar());
        background.addChild(buildTitleBar());
        bottomPanel.addChild(background);
        // Container 13007 holds only the delete button, so onCommand treats an empty 13007 as
        // "button missing".
        DelayedWidget panelB = WidgetFactory.getInstance().createScrollWidget(13007, true, 3);
        panelB.getTheme().setColor(-10000000, ((RecentSizeValues) model2).listWidth);

        bottomPanel.addChild(panelB);
        // At build time the delete button appears only when the address list has rows. onCommand
        // later adds or removes it depending on whether the address list is empty.
        if (data.size() > 0) {
            panelB.addChild(buildDeleteMenu());
        }
        settingsPage.getSecondaryWidget().addChild(bottomPanel);

        return settingsPage;
    }
    /**
     * Builds a context menu for an address item with common commands.
     *
     * @param selectedIndex The selected address index for commands
     * @return A Menu2 containing the address context menu
     */
    final Menu2 buildMenu(int selectedIndex) {
        // Same entries and packing as buildPoiMenu, without the call entry.
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem(ResourceManager.getInstance().getStrings().lookupString(5101, "common"),
            encodeCommand(selectedIndex, 1015006));
        menu.addItem(ResourceManager.getInstance().getStrings().lookupString(5102, "common"),
            encodeCommand(selectedIndex, 1015007));
        menu.addItem(ResourceManager.getInstance().getStrings().lookupString(5123, "common"),
            encodeCommand(selectedIndex, 1001025));
        menu.addItem(ResourceManager.getInstance().getStrings().lookupString(5006, "common"),
            encodeCommand(selectedIndex, 1001017));
        menu.addItem(ResourceManager.getInstance().getStrings().lookupString(5114, "common"),
            encodeCommand(selectedIndex, 1001015));
        return menu;
    }

    @Override
    protected int resolveAction(final int id, final UiEvent evt) {
        // -1 means the id or event maps to no action.
        int ret = -1;
        switch (id) {
            // This id always maps to 1015004, whatever the event.
            case -2147483637:
                ret = 1015004;
                break;
            case 14002:
                // Only a menu event of type 2 with action 2 and code 30 on an AddressListItem
                // qualifies. The row's id is used directly as the list index, so it must lie
                // within the list. The address is stored under addressKey before 1001017 is
                // returned, so buildAddressCard has its data.
                if (evt.getType() == 2 && evt.getMenuEvent().getAction() == 2
                    && evt.getMenuEvent().getCode() == 30 && evt.getTarget() instanceof AddressListItem) {
                    int index = evt.getTarget().getId();
                    model.put(addressKey, model.getVector(listId).elementAt(index));
                    ret = 1001017;
                }
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    protected PopupWidget createWidget(final int id) {
        // Ids other than the three cases give null.
        PopupWidget widget = null;
        switch (id) {
            case -2147469638:
                widget = buildAddressCard(id);
                break;

            case -2147469642:
                widget = buildActionMenu(id);
                break;
            case -2147469644:
                widget = buildHeaderTitle(id);
                break;
            default:
                break;
        }

        return widget;
    }

    @Override
    public boolean prepareModelData(final int id, final int command) {
        boolean ret;
        // Only when the model is active does command 1015002, the slot-1 entry on every list row,
        // copy the row at headerId into addressKey. headerId is written by isHandledLocally when a
        // row is tapped. The superclass runs in both branches.
        if (model.isActive()) {
            switch (command) {
                case 1015002:
                    Vector v = model.getVector(listId);
                    int selectedIndex = model.getInt(headerId);
                    Address a = (Address) v.elementAt(selectedIndex);
                    model.put(addressKey, a);
                    break;
                default:
                    break;
            }
            ret = super.prepareModelData(id, command);

        } else {
            ret = super.prepareModelData(id, command);
        }

        return ret;
    }

    @Override
    protected boolean onViewFocused(final int viewId, final PopupWidget widget) {
        return false;
    }

    @Override
    protected boolean onCommand(final int id, final Screen screen) {
        // Refresh of the main template: it updates the bottom bar, the empty hint, the delete
        // button and the list.
        switch (id) {
            case 14002:
                Vector addresses = model.getVector(listId);
                // When syncFlagId is false, container 13004 shows only the refresh button. When it
                // is true, the indicator and title are restored unless 13004 already has exactly
                // two children. For example, after showing the refresh button 13004 has one child,
                // so the next sync rebuilds both.
                if (!model.getBoolean(syncFlagId)) {
                    DelayedWidget widget = (DelayedWidget) ((CountdownPanel) screen).getSecondaryWidget().findById(
                        13004);
                    widget.clearChildren();
                    widget.addChild(buildContextMenu());
                } else {
                    DelayedWidget widget = (DelayedWidget) ((CountdownPanel) screen).getSecondaryWidget().findById(
                        13004);
                    if (widget.size() != 2) {
                        widget.clearChildren();
                        widget.addChild(buildCommandBar());
                        widget.addChild(buildTitleBar());
                    }
                }

                // For an empty list, the hint is added if absent and the delete button removed if
                // present. Otherwise the delete button is added if 13007 is empty and the hint
                // removed if present.
                if (addresses.size() == 0) {
                    if ((TextWidget) screen.findComponent(13002) == null) {
                        ((DelayedWidget) screen.findComponent(13006)).addChild(buildEmptyHint());
                    }
                    IconTextWidget deleteWidget = (IconTextWidget) ((CountdownPanel) screen).getSecondaryWidget()
                        .findById(13003);
                    DelayedWidget panelB = (DelayedWidget) ((CountdownPanel) screen).findComponent(13007);
                    if (deleteWidget != null) {
                        panelB.removeChild(deleteWidget);
                    }
                } else {
                    DelayedWidget panelB = (DelayedWidget) ((CountdownPanel) screen).findComponent(13007);
                    if (panelB.size() == 0) {
                        panelB.addChild(buildDeleteMenu());
                    }
                    TextWidget temp = (TextWidget) screen.findComponent(13002);
                    if (temp != null) {
                        ((DelayedWidget) screen.findComponent(13006)).removeChild(temp);
                    }
                }
                // The provider is replaced so its captured count follows the current vector size.
                populateList((ScrollableListWidget) screen.findComponent(13001), addresses);
                return true;

            default:
                break;
        }
        // Other command ids are not handled here.
        return false;
    }

    @Override
    protected boolean isHandledLocally(final UiEvent evt) {
        switch (evt.getType()) {

            // Type 1 covers a tap on a list row and a key event on the current screen's primary
            // widget.
            case 1:
                Component c = evt.getTarget();
                if (c instanceof AddressListItem) {
                    AddressListItem item = (AddressListItem) c;
                    int id = item.getId();

                    // headerId is written before the bounds check, so it holds the tapped id even
                    // when that id is outside the list.
                    model.putInt(headerId, id);
                    Vector v = model.getVector(listId);
                    if (v != null && id >= 0 && id < v.size()) {
                        Object o = v.elementAt(id);
                        if (o instanceof Address) {
                            ((Address) o).setResolved(true);
                            MiscDao.getInstance().getAddressDao().save();
                        }
                    }
                } else if (c instanceof DelayedWidget
                    && c == ((CountdownPanel) ((Platform) Platform.getInstance()).getCurrentScreen()).getPrimaryWidget()
                    && evt.getKeyEvent() != null) {
                    // The key code is the packed command token from an entry of buildMenu or
                    // buildPoiMenu.
                    int token = evt.getKeyEvent().getKeyCode();
                    // Command 1001004 is passed to the superclass before any model change.
                    if (extractCommandValue(token) == 1001004) {
                        return super.isHandledLocally(evt);
                    }

                    int com = extractCommandValue(token);
                    // The code treats the group as the row index and the value as the action. For
                    // example, the token from encodeCommand(2, 1001015) in buildMenu(2) is
                    // expected to yield action 1001015 for row 2.
                    int selec = extractCommandGroup(token);
                    Vector resultVector = model.getVector(listId);
                    // With rows present, the group indexes the list without a bounds check, so it
                    // must be a valid row. A route command (1001015) also stores the address under
                    // messageId44. A call command (1001033) stores the POI location phone under
                    // callActionId when a location exists.
                    if (resultVector != null && resultVector.size() != 0) {
                        Object object = resultVector.elementAt(selec);
                        if (object instanceof Address) {
                            Address address = (Address) object;
                            model.put(addressKey, address);
                            if (com == 1001015) {
                                model.put(messageId44, address);
                            } else if (com == 1001033) {
                                Poi poi = address.getPoi();
                                if (poi != null && poi.getLocation() != null) {
                                    model.put(callActionId, poi.getLocation().getPhone());
                                }
                            }
                        }
                        // Both paths dispatch the action through handleViewEvent and report the
                        // event as handled. With an empty or null list, the model is left
                        // untouched.
                        handleViewEvent(com);
                        return true;

                    }
                    handleViewEvent(com);
                    return true;
                }

                break;
            default:
                break;
        }
        // Other event types, and type-1 events on other components, go to the superclass.
        return super.isHandledLocally(evt);
    }

    @Override
    protected Screen createTemplate(final int id) {
        // Only id 14002 has a template; any other id gives null.
        Screen screen = null;
        switch (id) {
            case 14002:
                screen = buildContent(id);
                break;
            default:
                break;
        }

        return screen;
    }

}
