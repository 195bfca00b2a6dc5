/*
 * Builds and drives the one-box search screens: the search page (layout 32001), a saved-places
 * page (32004), a history page (32008), and the popups shown over them. Widgets are built with
 * fixed ids that the handlers later look up again on the current screen, such as 10001 for the
 * search field, 10003 for the suggestion list and 20010/20011 for the tab panels, so builders and
 * handlers must agree on them. User actions arrive through the inherited hooks: isHandledLocally
 * copies typed text, picked rows and tab choices into the shared model, resolveAction turns a
 * touched or key-selected suggestion row into a follow-up command, and prepareModelData sets flags
 * before the base class goes on. The OneboxSuggestPanel behind the list is kept in the model so it
 * can be cancelled later.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.poi.PoiCategory;
import com.fenvovel.data.serverproxy.impl.SuggestionPair;
import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.location.GpsFix;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.BasicLogEntry;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ActionListener;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.frogui.widget.FrogNumericField;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextItemWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.frogui.widget.TimeoutWidget;
import com.fenvovel.util.ValueCache;

import java.util.Arrays;
import java.util.Vector;

public class OneBoxSearchController extends CommandListScreen implements OneboxParams {
    /**
     * Climbs from the child's parent upward until it reaches a ScrollableListWidget; the child
     * itself is never tested. Callers must pass a component that sits inside such a list, because
     * the loop has no other stopping point.
     */
    private Component findWidgetAncestor(Component child) {
        Component parent = child.getParent();
        while (!(parent instanceof ScrollableListWidget)) {
            parent = parent.getParent();
        }
        return parent;
    }

    public OneBoxSearchController(SizedScreen layout) {
        super(layout);
    }


    /**
     * Builds a progress popup through the widget factory, gives two of its theme slots the left
     * icon, and registers this controller as its command listener so the popup's commands come
     * back through this screen's hooks; createWidget uses it for focus id -2147451630.
     */
    private PopupWidget createOptionWidget(int focusId, String title, int styleId) {
        TimeoutWidget popup = WidgetFactory.getInstance()
                .createProgressPopup(focusId, title, styleId);
        popup.getTheme().setImage(-10000006, IconLoader.ICON_LEFT);
        popup.getTheme().setImage(-10000007, IconLoader.ICON_LEFT);
        popup.setCommandListener(this);
        return popup;
    }

    /**
     * Returns the full formatted postal address, or an empty string when the Address or its postal
     * part is null.
     */
    String resolveAddressText(Address data) {
        return data != null && data.getPostal() != null ? formatAddressText(data.getPostal()) : "";
    }

    /**
     * Picks the first non-blank of alias and name, then the formatted address, then the localized
     * string 5108. Example: alias "  " and name "Office" gives "Office"; both blank gives the
     * formatted address. The last check does not trim, so a formatted address made only of spaces
     * is returned as it is.
     */
    private String resolveAddressLabel(PostalAddress address) {
        String msg = "";
        if (address.getAlias() != null && address.getAlias().trim().length() > 0) {
            msg = address.getAlias();
        } else if (address.getName() != null && address.getName().trim().length() > 0) {
            msg = address.getName();
        }
        if (msg == null || msg.trim().length() == 0) {
            msg = formatAddressText(address);
        }

        if (msg == null || msg.length() == 0) {
            msg = ResourceManager.getInstance().getStrings().getString(5108, "common");
        }
        return msg;
    }


    /**
     * Loads the addresses stored under the name "Received Addresses" and marks only the first one
     * whose source id equals the chosen entry's as resolved; later matches keep their state.
     */
    private void markSelectedEntry(OneboxSuggestPanel panel, SearchItem entry) {
        Vector items = MiscDao.getInstance().getAddressDao().getAddressesByName("Received Addresses", false);
        for (int i = 0; i < items.size(); ++i) {
            Address addr = (Address) items.get(i);
            if (addr.getSourceId() == entry.address.getSourceId()) {
                addr.setResolved(true);
                break;
            }
        }
    }

    /**
     * Records the chosen suggestion in the model so resolveAction can map its kind to a command.
     * The index is the row component's id, read as a position in the panel's displayed
     * suggestions. Kinds 0 and 1 store a new Address around the entry's postal data, kinds 2 and 3
     * search the subtitle, kind 4 depends on the source mode, and every other kind searches its
     * label. Every valid kind also stores the label as displayText.
     */
    private void onItemSelected(Component c, int index) {
        Component owner = findWidgetAncestor(c);
        if (owner != null) {
            OneboxSuggestPanel panel = (OneboxSuggestPanel)
                    ((ScrollableListWidget) owner).getAdapter();
            Vector items = panel.getDisplayedSuggestions();
            // A stale index outside the displayed suggestions clears the stored kind, so
            // resolveAction then yields no action.
            if (index >= items.size() || index < 0) {
                model.putInt(selectedItemType, -1);
                return;
            }

            SearchItem entry = (SearchItem) items.elementAt(index);
            model.putInt(selectedItemType, entry.kind);
            switch (entry.kind) {
                case 0: {
                    // A new Address wraps the entry's postal data, so the stored selection is a
                    // different Address object than the entry's; kinds 0 and 1 differ in the byte
                    // given to the constructor and in the marking step below.
                    Address dest = new Address((byte) 3);
                    dest.setPostal(entry.address.getPostal());
                    dest.setKind(1);
                    model.put(displayText, entry.label);
                    model.put(selectedAddress, dest);
                }
                break;
                case 1: {
                    Address dest = new Address((byte) 1);
                    dest.setPostal(entry.address.getPostal());
                    dest.setKind(1);
                    model.put(displayText, entry.label);
                    model.put(selectedAddress, dest);
                    // Only kind 1 selections update the received-address store.
                    markSelectedEntry(panel, entry);
                }
                break;
                case 2:
                case 3: {
                    // For kinds 2 and 3 the subtitle, not the label, becomes the search query,
                    // while the label stays as the shown text.
                    model.put(queryText, entry.subtitle);
                    model.put(displayText, entry.label);
                }
                break;
                case 4:
                    // In source mode 3 the label itself is searched and any stored rank is
                    // dropped; otherwise the suggestion's rank is stored and the query text
                    // removed, so only one of the two keys is left for the search that follows.
                    if (model.getInt(sourceMode) == 3) {
                        model.put(queryText, entry.label);
                        model.remove(suggestionRank);
                    } else {
                        model.put(suggestionRank, entry.rank);
                        model.remove(queryText);
                    }
                    model.put(displayText, entry.label);
                    break;
                default: {
                    model.put(queryText, entry.label);
                    model.put(displayText, entry.label);
                }
            }
        }
    }

    /**
     * Shared by resolveAddressText and resolveAddressLabel, so both show an address through the
     * same converter call.
     */
    private String formatAddressText(PostalAddress obj) {
        return ResourceManager.getInstance().getConverter().formatFullAddress(obj, false);
    }

    /**
     * Adds a row of two tab buttons, 10010 sending 1033013 and 10011 sending 1033014, separated by
     * a divider. The starting images follow the location kind and are the same ones switchTab sets
     * when a tab is picked: kind 1 gives 10011 the alternate image, as switchTab(10010, 10011)
     * does for 1033013, and kind 2 the reverse.
     */
    private void buildAddressSection(final DelayedWidget list) {
        final BaseStyle strs = BaseStyle.getInstance();
        list.setPadding(strs.getSize(10));

        DelayedWidget entry = WidgetFactory.getInstance().createScrollWidget(
                0, false, 3);
        entry.getTheme().setImage(-10000000,
                ((OneboxSearchLayout) model2).titleTextSize);
        entry.getTheme().setImage(-10000001,
                ((OneboxSearchLayout) model2).strokeWidth);

        int px = strs.getSize(0);

        IconTextWidget address = createTextItem(
                10010, ResourceManager.getInstance().getStrings().getString(46006, "address"),
                        px, 1033013);

        IconTextWidget entryAddress = createTextItem(
                10011, ResourceManager.getInstance().getStrings().getString(46007, "address"),
                px, 1033014);

        MinSizeWidget divider = WidgetFactory.getInstance().createContainer(0);
        divider.getTheme().setImage(-10000000,
                ((OneboxSearchLayout) model2).shadowSize);

        entry.addChild(address);
        entry.addChild(divider);
        entry.addChild(entryAddress);

        // A stored kind of -1 is replaced by 1 and written back, so the hint chosen in
        // buildSearchPage and later reads of locationKind see the same default.
        int locKind = model.getInt(locationKind);
        if (locKind == -1) {
            model.putInt(locationKind, 1);
            locKind = 1;
        }

        if (locKind == 1) {
            entryAddress.getTheme().setImage(-10000007, IconLoader.ICON_ALT);
            address.getTheme().setImage(-10000007, IconLoader.ICON_NORMAL);
        } else {
            address.getTheme().setImage(-10000007, IconLoader.ICON_ALT);
            entryAddress.getTheme().setImage(-10000007, IconLoader.ICON_NORMAL);
        }

        list.addChild(entry);
    }

    /**
     * Builds the search page used on the "ttx" device: the menu, the location tab row, a row with
     * the search field 10001 and its buttons, and the suggestion list underneath. resolveAction,
     * isHandledLocally and onCommand find the field again by that id.
     */
    private CountdownPanel buildSearchPage(final int id) {
        CountdownPanel entry = WidgetFactory.getInstance().createSettingsPage(32001);
        // The menu starts with item 5103 sending 1033002; when saved search terms exist, that item
        // is replaced by item 30090 sending 1033008 and item 5008 (command 1001004) is added at
        // the end. onCommand repeats the same swap when terms appear later.
        final Menu2 menu = entry.getRoot().getMenu(0);
        menu.insertItem(ResourceManager.getInstance().getStrings().
                                         getString(5103, "common"), 1033002, 0);
        // 1001004 is removed first so it is present only when added back below.
        menu.removeItem(1001004);

        String pref = ResourceManager.getInstance().getStrings().getString(30090, "poi");
        if (MiscDao.getInstance().getAddressDao().getSearchTerms().size() > 0) {
            menu.removeItem(1033002);
            menu.insertItem(pref, 1033008, 0);
            menu.addItem(ResourceManager.getInstance().getStrings().
                                           getString(5008, "common"), 1001004);
        }

        // Build content page
        final Container topView = entry.getContent();
        final boolean searchMode = model.getBoolean(searchModeFlag);
        // True when the source mode is 7 or the page mode is 13; like searchMode it leaves out the
        // leading button in the search row.
        final boolean bSearching = model.getInt(sourceMode) == 7
                || model.getInt(pageMode) == 13;

        DelayedWidget content = WidgetFactory.getInstance()
                .createScrollWidget(10007, true, 3);
        content.getTheme().setImage(-10000000, model2.screenWidth);
        content.setPadding(BaseStyle.getInstance().getSize(8));
        buildAddressSection(content);

        DelayedWidget offsetView =
            WidgetFactory.getInstance().createScrollWidget(
                0, false, 3);
        offsetView.getTheme().setImage(-10000000,
                ((OneboxSearchLayout) model2).titleTextSize);
        offsetView.getTheme().setImage(-10000001,
                ((OneboxSearchLayout) model2).subtitleTextSize);
        int pd = BaseStyle.getInstance().getSize(15);
        offsetView.setPadding(pd);

        // The field's hint follows the location kind: string 5129 for kind 2 and 5128 otherwise,
        // the same strings isHandledLocally sets when commands 1033014 and 1033013 switch the
        // tabs.
        final int menuId = model.getInt(locationKind) == 2
                ? 5129
                : 5128;
        String searchTitle = ResourceManager.getInstance().getStrings().getString(menuId, "common");

        final ActionRowWidget emptySearch = WidgetFactory.getInstance()
                .createLabeledItem("", 100, 0, searchTitle,
                        10001, IconLoader.EDIT_BOX_ICON.getImage());

        // Source mode 3 puts a region button (id 10012) before the field, showing the carrier's
        // region name, which onCommand refreshes; other modes put a locate button sending 1033007
        // there.
        final boolean simpleInterface = model.getInt(sourceMode) == 3;

        // While searching, the field takes the fixed body width from the layout and no leading
        // button is added.
        if (searchMode || bSearching) {
            emptySearch.getTheme().setImage(-10000000,
                    ((OneboxSearchLayout) model2).bodyTextSize);
        } else {
            if (simpleInterface) {
                String cur = MiscDao.getInstance().getCarrierInfo().getRegionName();
                final IconTextWidget curPos = WidgetFactory.getInstance().createTextButton(10012, cur);
                curPos.getTheme().setImage(-10000007, IconLoader.ICON_PRIMARY);
                curPos.getTheme().setImage(-10000006, IconLoader.ICON_SECONDARY);
                curPos.setBounds(5, 0, 5, 0);

                Menu2 curMenu = WidgetFactory.getInstance().createMenu();
                curMenu.addItem("", 1033015);
                curPos.setMenu(curMenu, 1);
                curPos.setFont(BaseStyle.getInstance().getFont(1002));
                curPos.getTheme().setImage(-10000001,
                        ((OneboxSearchLayout) model2).buttonHeight);
                // Both widths are computed by providers built on this controller and the region
                // button, so the button's and the field's widths are tied to the same widget.
                curPos.getTheme().setImage(-10000000, new DimensionSpec(null,
                        new SearchButtonSizeProvider(this, curPos)));
                offsetView.addChild(curPos);

                emptySearch.getTheme().setImage(-10000000, new DimensionSpec(
                        ValueCache.boxInt(0),
                        new ListOffsetProvider(this, curPos)));
            } else {
                final IconTextWidget curPos = WidgetFactory.getInstance().createTextButton(
                        0, "");
                curPos.getTheme().setImage(-10000007, IconLoader.ICON_PRIMARY);
                curPos.getTheme().setImage(-10000006, IconLoader.ICON_SECONDARY);
                curPos.setBounds(0, 0, 0, 0);
                curPos.setIcons(IconLoader.LOCATE_ICON_FOCUSED.getImage(),
                        IconLoader.LOCATE_ICON_UNFOCUSED.getImage(), 17);

                Menu2 curMenu = WidgetFactory.getInstance().createMenu();
                curMenu.addItem("", 1033007);
                curPos.setMenu(curMenu, 1);
                curPos.getTheme().setImage(-10000000, ((OneboxSearchLayout) model2).buttonWidth);
                curPos.getTheme().setImage(-10000001, ((OneboxSearchLayout) model2).buttonHeight);
                offsetView.addChild(curPos);
            }
        }

        MinSizeWidget ms = WidgetFactory.getInstance().createContainer(0);
        ms.getTheme().setImage(-10000000,
                ((OneboxSearchLayout) model2).rowPaddingLarge);
        offsetView.addChild(ms);

        emptySearch.getTheme().setImage(-10000001,
                ((OneboxSearchLayout) model2).searchBoxHeight);
        emptySearch.setBounds(3, 3, 3, 3);
        emptySearch.setParent(BaseStyle.getInstance().getFont(1011));
        emptySearch.setCommandListener(this);
        emptySearch.setEventId(100);

        // The trailing search button sends 1033002, which isHandledLocally turns into a search of
        // the field's text and prepareModelData marks with needSearchFlag.
        final IconTextWidget curPos = WidgetFactory.getInstance().createTextButton(
                0, "");
        curPos.getTheme().setImage(-10000007, IconLoader.ICON_PRIMARY);
        curPos.getTheme().setImage(-10000006, IconLoader.ICON_SECONDARY);
        curPos.setBounds(0, 0, 0, 0);
        curPos.setIcons(IconLoader.SEARCH_ICON_FOCUSED.getImage(),
                IconLoader.SEARCH_ICON_UNFOCUSED.getImage(), 17);

        Menu2 clearMenu = WidgetFactory.getInstance().createMenu();
        clearMenu.addItem("", 1033002);
        curPos.setMenu(clearMenu, 1);
        curPos.getTheme().setImage(-10000000, ((OneboxSearchLayout) model2).buttonWidth);
        curPos.getTheme().setImage(-10000001, ((OneboxSearchLayout) model2).buttonHeight);

        MinSizeWidget spaceFiller = WidgetFactory.getInstance().createContainer(0);
        spaceFiller.getTheme().setImage(-10000000,
                ((OneboxSearchLayout) model2).rowPaddingLarge);
        // Children go in display order: the optional leading button, a spacer, the search field, a
        // spacer, the search button.
        offsetView.addChild((Component) emptySearch);
        offsetView.addChild(spaceFiller);
        offsetView.addChild(curPos);

        content.addChild(offsetView);
        topView.addChild(content);

        // Build suggestion list
        topView.addChild(createResultList(bSearching, emptySearch));
        // The list is built before the field is activated, so by the time the field takes focus
        // its listener is already the suggestion panel set in createResultList.
        emptySearch.activate();
        // Always give focus to text input field
        emptySearch.setFocused(true);
        return entry;
    }

    /**
     * Menu popup for focus id -2147451634 with one item, string 5001 sending 1001002.
     */
    private PopupWidget createNoticePopup() {
        LocalizedStrings strings = ResourceManager.getInstance().getStrings();
        String title = strings.getString(5021, "common");
        Menu2 menu = WidgetFactory.getInstance().createMenu();
        menu.addItem(strings.getString(5001, "common"), 1001002);
        return WidgetFactory.getInstance().createMenuPopup(-2147451634, title, menu);
    }

    /**
     * Two-item confirmation popup sending 1001001 or 1001002; a null string from the resource
     * lookup is replaced by empty text so neither the title nor an item is null.
     */
    private PopupWidget createConfirmPopup() {
        String title = ResourceManager.getInstance()
                .getStrings().getString(30091, "poi");
        String item1 = ResourceManager.getInstance()
                .getStrings().getString(5004, "common");
        String item2 = ResourceManager.getInstance()
                .getStrings().getString(5005, "common");
        Menu2 menu = WidgetFactory.getInstance().createMenu();
        if (title == null) {
            title = "";
        }
        if (item2 == null) {
            item2 = "";
        }
        if (item1 == null) {
            item1 = "";
        }
        menu.addItem(item1, 1001001);
        menu.addItem(item2, 1001002);
        return WidgetFactory.getInstance().createMenuPopup(
                -2147451636, title, menu);
    }

    /**
     * Builds the search page for every device other than "ttx", with the same menu setup as
     * buildSearchPage. When compactLayoutFlag is set, taken here through removeBoolean, it builds
     * a single search row with the list below; otherwise it builds the two tab panels from
     * buildTabs and a list that follows the first tab's visibility.
     */
    private CountdownPanel buildStandardSearchPage() {
        CountdownPanel entry = WidgetFactory.getInstance().createSettingsPage(32001);
        final Menu2 menu = entry.getRoot().getMenu(0);
        menu.insertItem(ResourceManager.getInstance().getStrings().
                                         getString(5103, "common"), 1033002, 0);
        menu.removeItem(1001004);

        String pref = ResourceManager.getInstance().getStrings().getString(30090, "poi");
        if (MiscDao.getInstance().getAddressDao().getSearchTerms().size() > 0) {
            menu.removeItem(1033002);
            menu.insertItem(pref, 1033008, 0);
            menu.addItem(ResourceManager.getInstance().getStrings().
                                           getString(5008, "common"), 1001004);
        }

        String allEntryPoints = ResourceManager.getInstance()
                .getStrings().getString(5111, "common");

        // Build content page
        final CountdownPanel rootView = entry;
        final Container topView = entry.getContent();
        final boolean searchMode = model.getBoolean(searchModeFlag);
        final boolean bSearching = model.getInt(sourceMode) == 7
                || model.getInt(pageMode) == 13;

        DelayedWidget content = WidgetFactory.getInstance()
                .createScrollWidget(10007, true, 3);
        content.getTheme().setImage(-10000000, model2.screenWidth);
        content.setPadding(BaseStyle.getInstance().getSize(8));

        if (model.removeBoolean(compactLayoutFlag)) {
            DelayedWidget offsetView = WidgetFactory.
                    getInstance().createScrollWidget(0, false, 3);
            offsetView.getTheme().setImage(-10000000, ((OneboxSearchLayout)model2).
                                                                         titleTextSize);
            offsetView.getTheme().setImage(-10000001, ((OneboxSearchLayout)model2).
                                                                              subtitleTextSize);
            int pd = BaseStyle.getInstance().getSize(15);
            offsetView.setPadding(pd);
            content.getTheme().setImage(-10000001,
                    ((OneboxSearchLayout)model2).subtitleTextSize);

            ActionRowWidget emptySearch = WidgetFactory.getInstance()
                    .createLabeledItem("", 100, 0, allEntryPoints,
                            10001, IconLoader.EDIT_BOX_ICON.getImage());

            if (searchMode || bSearching) {
                emptySearch.getTheme().setImage(-10000000,
                        ((OneboxSearchLayout) model2).bodyTextSize);
            } else {
                // Without a search in progress the field gets the elevation width and a locate
                // button (1033007) plus a spacer go before it.
                emptySearch.getTheme().setImage(-10000000,
                        ((OneboxSearchLayout) model2).elevation);
                final IconTextWidget curPos = WidgetFactory.getInstance().createTextButton(
                        0, "");
                curPos.getTheme().setImage(-10000007, IconLoader.ICON_PRIMARY);
                curPos.getTheme().setImage(-10000006, IconLoader.ICON_SECONDARY);
                curPos.setBounds(0, 0, 0, 0);
                curPos.setIcons(IconLoader.LOCATE_ICON_FOCUSED.getImage(),
                        IconLoader.LOCATE_ICON_UNFOCUSED.getImage(), 17);

                Menu2 curMenu = WidgetFactory.getInstance().createMenu();
                curMenu.addItem("", 1033007);
                curPos.setMenu(curMenu, 1);
                curPos.getTheme().setImage(-10000000, ((OneboxSearchLayout) model2).buttonWidth);
                curPos.getTheme().setImage(-10000001, ((OneboxSearchLayout) model2).buttonHeight);

                MinSizeWidget spaceFiller = WidgetFactory.getInstance().createContainer(0);

                spaceFiller.getTheme().setImage(-10000000,
                        ((OneboxSearchLayout) model2).rowPaddingLarge);
                offsetView.addChild(curPos);
                offsetView.addChild(spaceFiller);
            }

            emptySearch.getTheme().setImage(-10000001,
                    ((OneboxSearchLayout) model2).searchBoxHeight);
            emptySearch.setBounds(3, 3, 3, 3);
            emptySearch.setParent(BaseStyle.getInstance().getFont(1011));
            emptySearch.setCommandListener(this);
            emptySearch.setEventId(100);

            final IconTextWidget curPos = WidgetFactory.getInstance().createTextButton(
                    0, "");
            curPos.getTheme().setImage(-10000007, IconLoader.ICON_PRIMARY);
            curPos.getTheme().setImage(-10000006, IconLoader.ICON_SECONDARY);
            curPos.setBounds(0, 0, 0, 0);
            curPos.setIcons(IconLoader.SEARCH_ICON_FOCUSED.getImage(),
                    IconLoader.SEARCH_ICON_UNFOCUSED.getImage(), 17);

            Menu2 clearMenu = WidgetFactory.getInstance().createMenu();
            clearMenu.addItem("", 1033002);
            curPos.setMenu(clearMenu, 1);
            curPos.getTheme().setImage(-10000000, ((OneboxSearchLayout) model2).buttonWidth);
            curPos.getTheme().setImage(-10000001, ((OneboxSearchLayout) model2).buttonHeight);

            MinSizeWidget spaceFiller = WidgetFactory.getInstance().createContainer(0);
            spaceFiller.getTheme().setImage(-10000000,
                    ((OneboxSearchLayout) model2).rowPaddingLarge);
            offsetView.addChild((Component) emptySearch);
            offsetView.addChild(spaceFiller);

            offsetView.addChild(curPos);
            content.addChild(offsetView);
            topView.addChild(content);

            // Build suggestion list
            topView.addChild(createResultList(bSearching, emptySearch));
            emptySearch.activate();
            // Always give focus to text input field
            emptySearch.setFocused(true);
        } else {
            // Install search tab page
            buildTabs(content);
            topView.addChild(content);

            // Create overall list
            final ScrollableListWidget queryPanel =
                    createResultList(bSearching, (ActionRowWidget) rootView.findComponent(10001));
            // 20010 is the tab 10004 panel (10004 + 10006); the list starts visible only when that
            // panel is shown, and switchTab later shows it for tab 10004 and hides it for 10005.
            queryPanel.setVisible(rootView.findComponent(20010).isShown());
            topView.addChild(queryPanel);
        }

        topView.setPadding(BaseStyle.getInstance().getSize(0));
        return entry;
    }

    /**
     * Tries, in order, a fix with default times for kind 1, the same for kind 2, a plain location
     * for kind 1 and then for kind 2, and turns the first fix found into a PostalAddress with
     * latitude as X and longitude as Y.
     */
    private PostalAddress getCurrentLocationAddress() {
        GpsFix fix = LocationProvider3.getInstance().getLocationWithDefaultTimes(1);
        if (fix == null) {
            fix = LocationProvider3.getInstance().getLocationWithDefaultTimes(2);
        }
        if (fix == null) {
            fix = LocationProvider3.getInstance().getLocation(1);
            if (fix == null) {
                fix = LocationProvider3.getInstance().getLocation(2);
            }
            if (fix != null) {
                PostalAddress result = new PostalAddress();
                result.setXCoord(fix.getLatitude());
                result.setYCoord(fix.getLongitude());
                return result;
            }
        } else {
            PostalAddress ret_data = new PostalAddress();
            ret_data.setXCoord(fix.getLatitude());
            ret_data.setYCoord(fix.getLongitude());
            return ret_data;
        }
        // Fixed fallback position when no fix is available.
        PostalAddress SJAddr = new PostalAddress();
        SJAddr.setXCoord(3737220);
        SJAddr.setYCoord(-12200021);
        return SJAddr;
    }

    /**
     * Maps an event on the search page to a follow-up command, or -1 for none. A suggestion row
     * counts as chosen on an action event with code 1 or a key event with action 2 and key code
     * 24; its kind then picks the command: 0 and 1 give 1033001, 2 and 3 give 1033002, 4 gives
     * 1033003. Key code 31 with action 2 searches the typed text when it is not blank.
     */
    @Override
    protected int resolveAction(int focusId, UiEvent event) {
        switch (focusId) {
        case 32001:
            if (event.getSource() instanceof AddressListItem
                    && ((event.getType() == 3
                    && event.getActionEvent().getActionCode() == 1) ||
                    (event.getType() == 2 && event.getKeyEvent().getAction() == 2 &&
                            event.getKeyEvent().getKeyCode() == 24))) {
                // The pending suggestion request is cancelled before the row's id is read as an
                // index into the displayed suggestions.
                cancelPendingSearch();
                onItemSelected(event.getSource(), event.getSource().getId());
                // selectedItemType was just written by onItemSelected; a stale index stored -1,
                // which falls to the default and yields no command.
                switch (model.getInt(selectedItemType)) {
                case 0:
                case 1:
                    return 1033001;
                case 2:
                    return 1033002;
                case 3:
                    return 1033002;
                case 4:
                    return 1033003;
                default:
                    return -1;
                }
            } else if (event.getType() == 2
                    && event.getKeyEvent().getAction() == 2
                    && event.getKeyEvent().getKeyCode() == 31) {
                // The field is looked up by id 10001 on the current screen, so the event's own
                // source does not matter here.
                Component source = ((Platform)
                        Platform.getInstance()).getCurrentScreen().findComponent(10001);
                if (source instanceof ActionRowWidget) {
                    cancelPendingSearch();
                    String userInput = ((ActionRowWidget) source).getText();
                    if (userInput != null && userInput.trim().length() > 0) {
                        model.put(queryText, userInput);
                        model.put(displayText, userInput);
                        // Same flag prepareModelData sets for command 1033002, so both ways of
                        // starting a search leave the model alike.
                        model.putBoolean(needSearchFlag, true);
                        return 1033002;
                    }
                }
            }
            break;
        default:
            break;
        }
        return -1;
    }

    /**
     * Fills template 5112 with the display text, or with the query text when no display text is
     * stored, and shows it in a message popup.
     */
    protected PopupWidget createSearchingPopup() {
        String title = ResourceManager.getInstance().getStrings().getString(5112, "common");
        String query = model.getString(displayText);
        if (query == null) {
            query = model.getString(queryText);
        }
        String des = ResourceManager.getInstance().getConverter().formatTemplate(title, new String[]{query});

        return WidgetFactory.getInstance().createMessagePopup(0, des);
    }

    /**
     * Returns the popup for one of four focus ids and null for any other; the option popup's title
     * is wrapped in white tags and built with style 1.
     */
    @Override
    protected PopupWidget createWidget(int focusId) {
        PopupWidget entry = null;
        switch (focusId) {
        case -2147451645:
            entry = createSearchingPopup();
            break;
        case -2147451636:
            entry = createConfirmPopup();
            break;
        case -2147451630:
            entry = createOptionWidget(focusId,
                    ("<white>" + ResourceManager.getInstance().getStrings().
                            getString(10038, "ac") + "</white>"), 1);
            break;
        case -2147451634:
            entry = createNoticePopup();
            break;
        default:
            break;
        }
        return entry;
    }

    /**
     * Creates a tab button that sends the given command when selected.
     *
     * @param focusId       widget id
     * @param title         button text
     * @param focusedOffset width and height of the button
     * @param command       command sent by the button
     * @return the button
     */
    protected IconTextWidget createTextItem(int focusId, String title, int focusedOffset, int command) {
        final IconTextWidget item = WidgetFactory.getInstance().createTextButton(
                focusId, title);
        item.getTheme().setImage(-10000006,
                IconLoader.ICON_NORMAL);
        item.getTheme().setImage(-10000000, ((OneboxSearchLayout) model2).searchBoxWidth);
        item.getTheme().setImage(-10000001, ((OneboxSearchLayout) model2).rowHeight);
        item.setSize(focusedOffset, focusedOffset);
        item.setFont(BaseStyle.getInstance().getFont(1018));
        Menu2 menu = WidgetFactory.getInstance().createMenu();
        menu.addItem("", command);
        item.setMenu(menu, 1);
        return item;
    }

    /**
     * Creates the suggestion list (id 10003) and its OneboxSuggestPanel, makes the panel the
     * listener of the given field, stores it in the model and makes a first request with empty
     * text. The panel measures from the anchor address when the model holds an Address there, else
     * from getCurrentLocationAddress.
     */
    protected ScrollableListWidget createResultList(boolean searchMode, ActionRowWidget action) {
        ScrollableListWidget queryPanel =
                WidgetFactory.getInstance().createList(10003);
        queryPanel.setCommandListener(this);
        // a row's touch (type 3) reaches resolveAction, which takes the touched row
        queryPanel.setThirdHandler(this);
        PostalAddress curAddr = null;
        if (model.get2(anchorAddress) instanceof Address) {
            PostalAddress data = ((Address) model.get2(anchorAddress)).getPostal();
            curAddr = data;
        } else {
            curAddr = getCurrentLocationAddress();
        }

        OneboxSuggestPanel panel = new OneboxSuggestPanel(searchMode,
                action, queryPanel, curAddr, (OneboxSearchLayout) model2);
        String searchReg = System.currentTimeMillis() + ""; // Id of this search
        // The same id goes into the model and the panel; each call makes a new one from the clock,
        // and a brand pick in isHandledLocally later replaces the model's copy with the result's
        // name.
        model.put(searchId, searchReg);
        panel.setSearchRegion(searchReg);
        queryPanel.setAdapter(panel);
        action.setListener((ActionListener) panel);
        // Stored so cancelPendingSearch and onCommand can reach the panel later.
        model.put(suggestPanel, panel);

        PoiCategory old = MiscDao.getInstance().getCategoryStore().getBrowseCategories();

        if (old != null && old.getChildCount() > 0) {
            int pos = old.getChildCount();
            // Walks to the first category whose name starts with "complete"; the position is not used.
            for (int i = 0; i < pos && !old.getChild(i).getName().toLowerCase().startsWith("complete"); i++) {
            }
        }

        panel.request("");
        return queryPanel;
    }

    /**
     * Adds a row of two tab buttons, 10004 sending 1033009 and 10005 sending 1033010, then the two
     * panels 20010 and 20011 below. The starting images match what switchTab(10004, 10005) sets,
     * and panel 20011 starts hidden, so the page opens on tab 10004.
     */
    protected void buildTabs(DelayedWidget body) {
        BaseStyle style = BaseStyle.getInstance();
        body.setPadding(style.getSize(10));
        DelayedWidget pageList =
                WidgetFactory.getInstance().createScrollWidget(0, false,
                        3);

        pageList.getTheme().setImage(-10000000, ((OneboxSearchLayout) model2).
                                                                       titleTextSize);
        pageList.getTheme().setImage(-10000001, ((OneboxSearchLayout) model2).
                                                                        strokeWidth);
        int pd = style.getSize(0);

        IconTextWidget historyPage = createTextItem(10004,
            ResourceManager.getInstance().getStrings().
                                    getString(5126, "common"), pd, 1033009);

        historyPage.getTheme().setImage(-10000007,
                IconLoader.ICON_NORMAL);

        IconTextWidget bookMarkPage = createTextItem(10005,
            ResourceManager.getInstance().getStrings().
                                    getString(5127, "common"), pd, 1033010);
        bookMarkPage.getTheme().setImage(-10000007,
                IconLoader.ICON_ALT);

        // Add spliter
        MinSizeWidget divider = WidgetFactory.getInstance().createContainer(0);
        divider.getTheme().setImage(-10000000, ((OneboxSearchLayout) model2).shadowSize);

        pageList.addChild(historyPage);
        pageList.addChild(divider);
        pageList.addChild(bookMarkPage);
        body.addChild(pageList);

        buildTabPanel(body, 10004);
        buildTabPanel(body, 10005);
    }

    /**
     * Builds one tab's panel with id pageType + 10006, so 10004 gives 20010 and 10005 gives 20011,
     * the ids switchTab shows and hides. Tab 10004 holds a locate button, the search field 10001
     * and a search button; tab 10005 holds an address field 10008 and a region field 10009, each
     * with a drop-down, and a button sending 1033011. Both then get the shared field and button
     * styling at the end.
     */
    protected void buildTabPanel(DelayedWidget body, final int pageType) {
        BaseStyle style = BaseStyle.getInstance();
        DelayedWidget panel =
                WidgetFactory.getInstance().createScrollWidget(pageType + 10006,
                        true, 3);
        DelayedWidget pageList =
                WidgetFactory.getInstance().createScrollWidget(0,
                        false, 3);
        pageList.getTheme().setImage(-10000000,
                ((OneboxSearchLayout) model2).titleTextSize);
        panel.addChild(pageList);

        int pd = style.getSize(15);
        panel.setPadding(pd);
        panel.getTheme().setImage(-10000000,
                ((OneboxSearchLayout) model2).titleTextSize);
        ActionRowWidget entryPoint = null;
        MinSizeWidget divider = WidgetFactory.getInstance().createContainer(0);
        divider.getTheme().setImage(-10000000,
                ((OneboxSearchLayout) model2).rowPaddingLarge);
        IconTextWidget actionButton;
        switch (pageType) {
        case 10004: {
            // the text typed where the search was opened from, if any
            String typed = model.getString(queryText);
            entryPoint = WidgetFactory.getInstance().createLabeledItem(
                 typed == null ? "" : typed, 100, 0, ResourceManager.getInstance().getStrings().
                                                     getString(5128, "common"),
                    10001, IconLoader.EDIT_BOX_ICON.getImage());
            entryPoint.getTheme().setImage(-10000000,
                    ((OneboxSearchLayout) model2).elevation);

            actionButton =
                    WidgetFactory.getInstance().createTextButton(0, "");
            Menu2 freeMenu = WidgetFactory.getInstance().createMenu();
            freeMenu.addItem("", 1033002);
            actionButton.setMenu(freeMenu, 1);

            IconTextWidget locateButton =
                    WidgetFactory.getInstance().createTextButton(0, "");
            locateButton.getTheme().setImage(-10000007, IconLoader.ICON_PRIMARY);
            locateButton.getTheme().setImage(-10000006, IconLoader.ICON_SECONDARY);
            locateButton.setBounds(0, 0, 0, 0);
            locateButton.setIcons(IconLoader.LOCATE_ICON_FOCUSED.getImage(),
                    IconLoader.LOCATE_ICON_UNFOCUSED.getImage(), 17);

            Menu2 locateMenu = WidgetFactory.getInstance().createMenu();
            locateMenu.addItem("", 1033007);
            locateButton.setMenu(locateMenu, 1);
            locateButton.getTheme().setImage(-10000000, ((OneboxSearchLayout) model2).
                                                                         buttonWidth);
            locateButton.getTheme().setImage(-10000001, ((OneboxSearchLayout) model2).buttonHeight);

            MinSizeWidget spaceFiller = WidgetFactory.getInstance().createContainer(0);
            spaceFiller.getTheme().setImage(-10000000,
                    ((OneboxSearchLayout) model2).rowPaddingLarge);

            pageList.addChild(locateButton);
            pageList.addChild(divider);
            pageList.addChild((Component) entryPoint);
            pageList.addChild(spaceFiller);
            pageList.addChild(actionButton);
            panel.getTheme().setImage(-10000001,
                    ((OneboxSearchLayout) model2).marginMedium);

            // Only the 10004 panel's field is activated and focused, so on first show the search
            // field has focus.
            entryPoint.activate();
            entryPoint.setFocused(true);
            break;
        }
        case 10005:
        {
           // This theme with the icon padding is bound to both fields of this panel.
           Theme ts = new Theme();
           ts.set(200000,
                   ((OneboxSearchLayout) model2).iconPadding);

           // Build edit box.
           entryPoint = WidgetFactory.getInstance().createLabeledItem(
                        "", 100, 0, ResourceManager.getInstance().getStrings().
                                                            getString(10004, "sethome"),
                    10008, IconLoader.EDIT_BOX_ICON.getImage());
           entryPoint.getTheme().setImage(-10000000,
                   ((OneboxSearchLayout) model2).bodyTextSize);
           final DropDownFilter addressFilter = new DropDownFilter();
           entryPoint.bindOverrides(ts);
           // The address drop-down is filled from the model's candidate and history vectors and
           // sends 1033012 for a picked row; it is stored under addressDropDown so
           // isHandledLocally can map the row id back to an Address.
           addressFilter.setOverrides(entryPoint, model.getVector(addressCandidates),
                   model.getVector(addressHistory),
                   1033012, ((OneboxSearchLayout) model2).captionTextSize);
           addressFilter.setListWidth(((OneboxSearchLayout) model2).listOffset);
           addressFilter.setListHeight(((OneboxSearchLayout) model2).mapInset);
           addressFilter.setListener(this);
           model.put(addressDropDown, addressFilter);

           actionButton = WidgetFactory.getInstance().createTextButton(0, "");
           Menu2 menu = WidgetFactory.getInstance().createMenu();
           menu.addItem("", 1033011);
           actionButton.setMenu(menu, 1);

           pageList.addChild((Component) entryPoint);
           pageList.addChild(divider);
           pageList.addChild(actionButton);
           pageList.setBounds(0,0,0,5);

           // Build edit box.
           final ActionRowWidget saveAction = WidgetFactory.getInstance().createLabeledItem(
                        "", 100, 0, ResourceManager.getInstance().getStrings().
                                                            getString(10005, "sethome"),
                    10009, IconLoader.EDIT_BOX_ICON.getImage());
           saveAction.getTheme().setImage(-10000000,
                   ((OneboxSearchLayout) model2).bodyTextSize);
           saveAction.getTheme().setImage(-10000001,
                   ((OneboxSearchLayout) model2).searchBoxHeight);
           saveAction.setBounds(3, 3, 3, 3);
           saveAction.setParent(BaseStyle.getInstance().getFont(1011));
           saveAction.setCommandListener(this);
           saveAction.setEventId(100);

           final DropDownFilter cityFilter = new DropDownFilter();
           saveAction.bindOverrides(ts);
           // The region drop-down lists the names of the cities the server sent, has no history
           // and sends no item command (0).
           cityFilter.setOverrides(saveAction,
                   new Vector(Arrays.asList(MiscDao.getInstance().getCityDao().getCities(""))), new Vector(), 0,
                   ((OneboxSearchLayout) model2).captionTextSize);
           cityFilter.setListWidth(((OneboxSearchLayout) model2).listOffset);
           cityFilter.setListHeight(((OneboxSearchLayout) model2).mapInset);

           DelayedWidget saveWidget = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
           saveWidget.getTheme().setImage(-10000000, ((OneboxSearchLayout) model2).titleTextSize);
           saveWidget.addChild((Component) saveAction);

           MinSizeWidget saveButStart = WidgetFactory.getInstance().createContainer(0);
           saveButStart.getTheme().setImage(-10000000, ((OneboxSearchLayout) model2).rowPaddingSmall);
           saveWidget.addChild(saveButStart);

           // two rows: the street and the city
           panel.getTheme().setImage(-10000001, ((OneboxSearchLayout) model2).buttonPadding);
           panel.addChild(saveWidget);
           // Hidden at start; switchTab(10005, 10004) shows it when command 1033010 arrives.
           panel.setVisible(false);
        }
        break;
        default:
            actionButton = null;
            break;
        }

        // Shared styling for whichever field and button the switch above chose.
        entryPoint.getTheme().setImage(-10000001,
                ((OneboxSearchLayout) model2).searchBoxHeight);
        entryPoint.setBounds(3, 3, 3, 3);
        entryPoint.setParent(BaseStyle.getInstance().getFont(1011));
        entryPoint.setCommandListener(this);
        entryPoint.setEventId(100);

        actionButton.getTheme().setImage(-10000007, IconLoader.ICON_PRIMARY);
        actionButton.getTheme().setImage(-10000006, IconLoader.ICON_SECONDARY);
        actionButton.setIcons(IconLoader.SEARCH_ICON_FOCUSED.getImage(),
                IconLoader.SEARCH_ICON_UNFOCUSED.getImage(), 17);
        actionButton.getTheme().setImage(-10000000, ((OneboxSearchLayout) model2).buttonWidth);
        actionButton.getTheme().setImage(-10000001, ((OneboxSearchLayout) model2).buttonHeight);
        actionButton.setBounds(0, 0, 0, 0);

        body.addChild(panel);
    }

    /**
     * Before the base class handles a command on page 32001, sets needSearchFlag for 1033002 and
     * stores location kind 1 for 1033013 and 2 for 1033014, the values buildAddressSection reads
     * to pick its images and buildSearchPage its hint. The base class result is always returned.
     */
    @Override
    public boolean prepareModelData(int commandId, int eventId) {
       switch (commandId) {
           case 32001:
               switch (eventId) {
                   case 1033002:
                       model.putBoolean(needSearchFlag, true);
                       break;
                   case 1033013:
                       model.putInt(locationKind, 1);
                       break;
                   case 1033014:
                       model.putInt(locationKind, 2);
                       break;
                   default:
               }
               break;
               default:
       }
       return super.prepareModelData(commandId, eventId);
    }


    /**
     * Refreshes page 32001 when its command runs: the location label 10002 and the panel's
     * reference location from the anchor address, then either the menu or the typed query, and
     * finally the region button 10012. Returns false in every case.
     */
    @Override
    protected boolean onCommand(int commandId, final Screen screen) {
        switch (commandId) {
        case 32001: {
            Component availablePanel = ((CountdownPanel) screen).findComponent(10003);
            if (availablePanel instanceof ScrollableListWidget) {
                ItemProvider listData = ((ScrollableListWidget) availablePanel).getAdapter();
                if (listData instanceof OneboxSuggestPanel) {
                    // Reset location text
                    Component locView = ((CountdownPanel) screen).findComponent(10002);
                    if (locView instanceof TextWidget) {
                        // The label and the panel's location change only when an Address with
                        // postal data is stored as anchor.
                        Object current = model.get2(anchorAddress);
                        if (current instanceof Address) {
                            PostalAddress address = ((Address) current).getPostal();
                            if (address != null) {
                                String txt = resolveAddressLabel(address);
                                ((TextWidget) locView).setText(txt);
                                ((OneboxSuggestPanel) listData).setLocation(((Address) current).getPostal());
                            }
                        }
                    }

                    // Without restoreQueryFlag the menu is checked for item 1033008; with it, the
                    // field's text is requested again and the menu is put back to its first state,
                    // item 5103 sending 1033002.
                    if (!model.removeBoolean(restoreQueryFlag)) {
                        Menu2 menu = screen.getRoot().getMenu(0);

                        int cnt = menu.getItemCount();
                        boolean bFoudMenu = false;

                        for (int i = 0; i < cnt; i++) {
                            if (menu.getItem(i).getCommandId() == 1033008) {
                                bFoudMenu = true;
                                break;
                            }
                        }

                        // Add the missing menu item once the store has entries.
                        if (!bFoudMenu && MiscDao.getInstance().getAddressDao().getSearchTerms().size() > 0) {
                            menu.insertItem(ResourceManager.getInstance().getStrings().
                                                           getString(30090, "poi"),
                                1033008, 0);
                            menu.removeItem(1033002);
                            menu.addItem(ResourceManager.getInstance().getStrings().
                                                             getString(5008, "common"), 1001004);
                        }
                    } else {
                        Component query = ((CountdownPanel) screen).findComponent(10001);
                        if (query instanceof ActionRowWidget) {
                            String data = ((ActionRowWidget) query).getText();
                            ((OneboxSuggestPanel) listData).request(data);
                        }
                        Menu2 menu = screen.getRoot().getMenu(0);
                        menu.removeItem(1033008);
                        menu.insertItem(ResourceManager.getInstance().getStrings().
                                                         getString(5103, "common"), 1033002, 0);
                        menu.removeItem(1001004);
                    }
                }
            }

            Component regionView = screen.findComponent(10012);
            if (regionView instanceof IconTextWidget) {
                ((IconTextWidget) regionView).setText(
                        MiscDao.getInstance().getCarrierInfo().getRegionName());
            }
        }
        break;
        default: {
        }
        }

        return false;
    }

    /**
     * Returns false for every popup; nothing extra is done when a popup gets focus.
     */
    @Override
    protected boolean onViewFocused(int focusId, PopupWidget view) {
        return false;
    }

    /**
     * Handles command events (type 1) by command id, mostly by copying widget text or picked items
     * into the model, then passes the event to the base class. Only two cases return true before
     * that: a blank search field for 1033002 and both address fields blank for 1033011.
     */
    @Override
    protected boolean isHandledLocally(UiEvent event) {
        switch (event.getType()) {
        case 1: {
            switch (event.getCommandEvent().getCommandId()) {
            // A numeric field's text becomes the query and the field is cleared.
            case 1001014: {
                Component c = event.getSource();

                if (c != null &&
                        c instanceof FrogNumericField) {
                    FrogNumericField control = (FrogNumericField) c;
                    String answer = control.getText();
                    model.put(queryText, answer);
                    control.setText("");
                }
            }
            break;
            case 1033002: {
                cancelPendingSearch();
                // The current screen is cast to CountdownPanel and field 10001 is read from it,
                // not from the event source.
                Component source = ((CountdownPanel) ((Platform) Platform.getInstance())
                        .getCurrentScreen()).findComponent(10001);
                if (source instanceof ActionRowWidget) {
                    String userInput = ((ActionRowWidget) source).getText();
                    if (userInput == null || userInput.trim().length() == 0) {
                        return true;
                    }
                    model.put(queryText, userInput);
                    model.put(displayText, userInput);
                    model.putBoolean(needSearchFlag, true);
                }
            }
            break;
            // The row's id indexes the model's brandList, and an id outside it is ignored. The
            // pair's query string becomes the query and its display label the shown text; log
            // entry 614 is written only when the log timer contains that id.
            case 1033004: {
                Component source = event.getSource();
                if (source instanceof TextItemWidget) {
                    int idx = source.getId();
                    Vector items = model.getVector(brandList);
                    if (items != null && idx >= 0 && idx < items.size()) {
                        SuggestionPair selected = (SuggestionPair) items.
                                elementAt(idx);
                        String category = selected.queryStr;
                        String brand = selected.displayLabel;
                        model.put(queryText, category);
                        model.put(displayText, brand);

                        PoiSearchResult qrsp = (PoiSearchResult)
                                model.get2(poiSearchResult);
                        // A PoiSearchResult must already be stored under poiSearchResult; its name
                        // replaces the clock-based search id from createResultList, and
                        // syncSearchFlag is set with it.
                        model.put(searchId, qrsp.getName());
                        model.putBoolean(syncSearchFlag, true);

                        MisLogManager mgr = MisLogManager.getInstance();
                        if (mgr.getTimer().contains(614)) {
                            BasicLogEntry entry = mgr.getHelper().createLog614();
                            entry.setSummary(selected.queryStr);
                            entry.setTimestamp(System.currentTimeMillis());
                            entry.setNote(qrsp.getName());
                            entry.setState(0);
                            entry.setCount(idx);
                            Logger.log(0, getClass().getName(), "process_mis_log", new Object[]{entry});
                        }
                    }
                }
            }
            break;
            // Stores the row's id as selectedIndex; when log 611 is enabled the entry records the
            // row text and the X and Y coordinates of that result's address in its latency and
            // duration fields.
            case 1033005: {
                Component source = event.getSource();
                if (source instanceof TextItemWidget) {
                    int idx = source.getId(); // focused index.
                    MisLogManager mgr = MisLogManager.getInstance();
                    if (mgr.getTimer().contains(611)) {
                        BasicLogEntry entry = mgr.getHelper().createLog611();
                        PoiSearchResult qrsp = (PoiSearchResult) model.get2(poiSearchResult);
                        Address addr = qrsp.getAddressAt(idx);
                        if (addr.getPostal() != null) {
                            entry.setLatency((long) addr.getPostal().getXCoord());
                            entry.setDuration((long) addr.getPostal().getYCoord());
                        }

                        entry.setMessage(((TextItemWidget) source).getText());
                        entry.setTimestamp(System.currentTimeMillis());
                        entry.setNote(qrsp.getName());
                        entry.setState(0);
                        entry.setCount(idx);
                        Logger.log(0, getClass().getName(), "process_mis_log", new Object[]{entry});
                    }
                    model.putInt(selectedIndex, idx);
                }
            }
            break;
            case 1033006:
                model.put(queryText, "");
                model.put(displayText, "");
                break;
            case 1033009: {
                switchTab(10004, 10005);
                break;
            }
            case 1033010: {
                switchTab(10005, 10004);
                break;
            }
            case 1033011: {
                // Stay on the page when both fields are blank.
                CountdownPanel rootView = ((CountdownPanel) ((Platform) Platform.getInstance()).getCurrentScreen());
                // Both fields are found by id on the current screen and cast directly, so this
                // command expects the tab 10005 panel with fields 10008 and 10009 to be on screen.
                ActionRowWidget addressField = ((ActionRowWidget) rootView.findComponent(10008));
                ActionRowWidget regionField = ((ActionRowWidget) rootView.findComponent(10009));
                String addressText = addressField.getText();
                String regionText = regionField.getText();
                if ((addressText == null || addressText.trim().length() == 0) &&
                        (regionText == null || regionText.trim().length() == 0)) {
                    return true;
                } else {
                    model.put(addressInputText, addressText);
                    model.put(regionInputText, regionText);
                }
                break;
            }
            // The picked row's id indexes the drop-down's item list, and that Address's postal
            // part is stored as pickedLocation.
            case 1033012: {
                AddressListItem c = (AddressListItem) event.getSource();
                Object obj = model.get2(addressDropDown);
                if (obj instanceof DropDownFilter) {
                    Address target = (Address) ((DropDownFilter) obj).getItems().elementAt(c.getId());
                    model.put(pickedLocation, target.getPostal());
                }
            }
            break;

            // switchTab only swaps the images for 10010 and 10011, since no panel is tied to them;
            // the hint set here, 5128 and 5129 for the reverse, matches the one buildSearchPage
            // chose for the same location kind.
            case 1033013: {
                switchTab(10010, 10011);
                Component source = ((CountdownPanel) ((Platform) Platform.getInstance())
                        .getCurrentScreen()).findComponent(10001);
                if (source instanceof ActionRowWidget) {
                    // Set hint
                    String allEntryPoints = ResourceManager.getInstance().getStrings().getString(
                            5128, "common");
                    ((ActionRowWidget) source).setSubtitle(allEntryPoints);
                }
            }
            break;
            case 1033014: {
                switchTab(10011, 10010);
                Component source = ((CountdownPanel) ((Platform) Platform.getInstance())
                        .getCurrentScreen()).findComponent(10001);
                if (source instanceof ActionRowWidget) {
                    // Set hint
                    String allEntryPoints = ResourceManager.getInstance().getStrings().getString(
                            5129, "common");
                    ((ActionRowWidget) source).setSubtitle(allEntryPoints);
                }
            }
            break;
            default:
                break;
            }
        }
        break;
        default: {
        }
        }

        // Let base class handle rest of events
        return super.isHandledLocally(event);
    }

    /**
     * Builds the screen for a layout id: 32001 gives buildSearchPage on the "ttx" device and
     * buildStandardSearchPage elsewhere, 32004 the saved-places page, 32008 the history page, and
     * any other id null.
     */
    @Override
    protected Screen createTemplate(int layoutId) {
        CountdownPanel entry = null;
        switch (layoutId) {
        case 32001: {
            // The device name is compared literally; any other name, including null, takes the
            // standard page.
            if ("ttx".equals(ScreenInfo.deviceName)) {
                entry = buildSearchPage(layoutId);
            } else {
                entry = buildStandardSearchPage();
            }
            break;
        }
        case 32004:
            entry = buildSavedPlacesPage();
            break;
        case 32008:
            entry = buildHistoryPage();
            break;
        default:
            break;
        }
        return entry;
    }

    /**
     * A header row with title 30073 above a list backed by a SearchResultAdapter built on this
     * controller.
     */
    protected CountdownPanel buildHistoryPage() {
        CountdownPanel entry = WidgetFactory.getInstance().createSettingsPage(32008);

        // Add header first
        DelayedWidget titleView = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
        entry.getContent().addChild(titleView);

        titleView.setPadding(BaseStyle.getInstance().getSize(8));
        titleView.getTheme().setImage(-10000000, model2.screenWidth);
        titleView.getTheme().setImage(-10000001, ((OneboxSearchLayout) model2).headerHeight);

        String title = ResourceManager.getInstance().getStrings().getString(30073, "poi");
        TextWidget titleField = WidgetFactory.getInstance().createLabel(0, title);
        titleField.setFont(BaseStyle.getInstance().getFont(1005));
        titleField.setSize(BaseStyle.getInstance().getSize(0), BaseStyle.getInstance().getSize(0));
        titleView.addChild(titleField);

        Container screen = entry.getContent();
        screen.setPadding(BaseStyle.getInstance().getSize(0));

        ScrollableListWidget entryList = WidgetFactory.getInstance().createList(0);
        screen.addChild(entryList);
        entryList.setAdapter(new SearchResultAdapter(this));
        return entry;
    }

    /**
     * Gives index2 the alternate image and index1 the normal one. For 10004 and 10005 it also
     * shows panel index1 + 10006, hides panel index2 + 10006, and shows the suggestion list 10003
     * only for 10004. Example: switchTab(10005, 10004) shows 20011, hides 20010 and hides the
     * list. Other ids change only the images.
     */
    protected void switchTab(int index1, int index2) {
        CountdownPanel rootView = ((CountdownPanel) ((Platform) Platform.getInstance()).getCurrentScreen());

        // Change focus indicator
        final Component tab2Icon = rootView.findComponent(index2);
        tab2Icon.getTheme().setImage(-10000007, IconLoader.ICON_ALT);
        tab2Icon.invalidate();

        final Component tab1Icon = rootView.findComponent(index1);
        tab1Icon.getTheme().setImage(-10000007, IconLoader.ICON_NORMAL);
        tab1Icon.invalidate();
        switch (index1) {
        case 10004:
        {
            // Despite the names, tab2 is index1's panel and is the one shown.
            final Component tab2 = rootView.findComponent(index1 + 10006);
            final Component tab1 = rootView.findComponent(index2 + 10006);
            tab2.setVisible(true);
            tab1.setVisible(false);
            rootView.findComponent(10003).setVisible(true);
        }
        break;
        case 10005:
        {
            Component tab2 = rootView.findComponent(index1 + 10006);
            Component tab1 = rootView.findComponent(index2 + 10006);
            tab2.setVisible(true);
            tab1.setVisible(false);
            rootView.findComponent(10003).setVisible(false);
        }
        break;
        default:
            break;
        }
    }

    /**
     * Same header and title as buildHistoryPage, but the list is backed by a ResultListAdapter.
     */
    protected CountdownPanel buildSavedPlacesPage() {
        CountdownPanel entry = WidgetFactory.getInstance().createSettingsPage(32004);

        // Add header first
        DelayedWidget titleView = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
        entry.getContent().addChild(titleView);

        titleView.setPadding(BaseStyle.getInstance().getSize(8));
        titleView.getTheme().setImage(-10000000, model2.screenWidth);
        titleView.getTheme().setImage(-10000001, ((OneboxSearchLayout) model2).headerHeight);

        String title = ResourceManager.getInstance().getStrings().getString(30073, "poi");
        TextWidget titleField = WidgetFactory.getInstance().createLabel(0, title);
        titleField.setSize(BaseStyle.getInstance().getSize(0), BaseStyle.getInstance().getSize(0));
        titleField.setFont(BaseStyle.getInstance().getFont(1005));
        titleView.addChild(titleField);

        Container screen = entry.getContent();
        screen.setPadding(BaseStyle.getInstance().getSize(0));

        ScrollableListWidget entryList = WidgetFactory.getInstance().createList(0);
        screen.addChild(entryList);
        entryList.setAdapter(new ResultListAdapter(this));
        return entry;
    }

    /**
     * Cancels the suggestion panel stored by createResultList; does nothing when none is stored.
     */
    protected void cancelPendingSearch() {
        Object panel = model.get2(suggestPanel);
        if (panel instanceof OneboxSuggestPanel) {
            ((OneboxSuggestPanel) panel).cancel();
        }
    }
}
