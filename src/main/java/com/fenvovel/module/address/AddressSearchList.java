/*
 * Filters saved addresses and saved search names by typed text for a scrollable list, and renders
 * the matching rows. A filter request goes through doFilter, which fills allItems from the address
 * dao or from the cached historyItems. publish then copies allItems into visibleItems under lock
 * and schedules ListUpdateTask to set this object as the list widget's adapter. getCount and
 * getItemView serve the widget from visibleItems only, so rows change only after publish.
 */
package com.fenvovel.module.address;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.ActionListener;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.FilterRequest;
import com.fenvovel.ui.frogui.widget.FilterResult;
import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextFilter;

import java.util.Vector;

public class AddressSearchList extends TextFilter
        implements
        ActionListener,
        ItemProvider {

    protected String filterText = "";

    protected Vector allItems;

    protected Vector visibleItems;

    protected Vector historyItems;

    /**
     * This is the list widget that shows the rows; ListUpdateTask sets this object as its adapter.
     */
    protected final ScrollableListWidget listener;

    /**
     * Guards the rebuild and the reads of visibleItems, and the clearing in reset.
     */
    protected Object lock = new Object();

    protected ActionRowWidget citizenView;

    protected boolean searchDisabled = false;

    /**
     * Set on the first non-blank search. While true, later searches filter historyItems rather
     * than asking the dao again, unless historyItems is empty.
     */
    protected boolean historyLoaded = false;

    /**
     * Passed to the dao's getNames to choose which saved names are listed.
     */
    protected boolean queryType = false;

    public AddressSearchList(boolean searchDisabled,
            ActionRowWidget citizenView, ScrollableListWidget listener,
            boolean queryType) {
        super();
        this.listener = listener;
        this.setDelay(800);
        this.citizenView = citizenView;
        this.searchDisabled = searchDisabled;
        this.queryType = queryType;
        // The three vectors must exist before any filter or render call, since no method checks
        // them for null.
        initLists();
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemWidth(int i) {
        return 0;
    }

    @Override
    public Component getItemView(int index, Component v, Component parent) {
        AddressListItem item = null;
        // Past the end of visibleItems there is no row, and null is returned.
        if (index >= visibleItems.size()) {
            return item;
        }
        // A recycled AddressListItem is reused; anything else gets a new toggle item with font
        // graphic 1005.
        if (v != null && v instanceof AddressListItem) {
            item = (AddressListItem) v;
        } else {
            item = WidgetFactory.getInstance()
                    .createToggleItem(index);
            item.setFont(BaseStyle.getInstance().getGraphic(1005));
            item.setHighlightFont(BaseStyle.getInstance().getGraphic(1005));
        }

        // Get next element
        Object crtItem = null;
        // The index is checked again under the lock because visibleItems may be rebuilt between
        // the first check and this read.
        synchronized (lock) {
            if (index < visibleItems.size()) {
                crtItem = visibleItems.elementAt(index);
            }
        }
        if (crtItem instanceof AddressSearchItem) {
            String currentText = ((AddressSearchItem) crtItem).text;
            String filterText2 = filterText.toLowerCase();
            // Matching ignores case, but the substring is taken from the original text so the tag
            // search uses its real case. Example: text "Main <bold>St</bold> 5" with filter "st"
            // gives "St", finds "<bold>St</bold>" at 5, and the title becomes "Main  5". A filter
            // of "old" matches inside "bold" and leaves the text unchanged.
            int index2 = currentText.toLowerCase().indexOf(filterText2);

            if (index2 != -1 && currentText.length() >= (index2 + filterText2
                    .length())) {
                String filtertext2Temp = currentText.substring(index2, index2
                        + filterText2.length());

                int boldIndex = currentText.indexOf("<bold>" + filtertext2Temp
                        + "</bold>");
                if (boldIndex != -1) {
                    String prefix = currentText.substring(0, boldIndex);
                    String suffix = currentText.substring(boldIndex + ("<bold>"
                            + filtertext2Temp + "</bold>").length());
                    currentText = prefix + suffix;
                }
            }
            item.setTitle2(currentText);
            // Type 0 always gets the favorites icons. Type 1 gets the received icons when its
            // address lists "Received Addresses" among its candidates and is unresolved, the
            // history icons otherwise, and no icons without an address. Other types, such as 2 for
            // names, get no icons.
            switch (((AddressSearchItem) crtItem).type) {
                case 0:
                    item.getTheme().setIcon(10002,
                            IconLoader.listFavoritesIconUnfocused);

                    item.getTheme().setIcon(10001,
                            IconLoader.listFavoritesIconFocused);
                    break;
                case 1:
                    Address crtAddress = ((AddressSearchItem) crtItem).address;
                    if (crtAddress != null) {
                        if (crtAddress.getCandidates() != null && crtAddress
                                .getCandidates().contains("Received Addresses")
                                && !crtAddress.isResolved()) {
                            item.getTheme().setIcon(10002,
                                    IconLoader.listReceivedIconUnfocused);
                            item.getTheme().setIcon(10001,
                                    IconLoader.listReceivedIconFocused);
                        } else {
                            item.getTheme().setIcon(10002,
                                    IconLoader.listHistoryIconUnfocused);
                            item.getTheme().setIcon(10001,
                                    IconLoader.listHistoryIconFocused);
                        }
                    } else {
                        item.getTheme().removeIcon(10002);
                        item.getTheme().removeIcon(10001);
                    }
                    break;
                default:
                    item.getTheme().removeIcon(10002);
                    item.getTheme().removeIcon(10001);
                    break;
            }
        }
        // Colors are set on every returned item, including ones whose row is not an
        // AddressSearchItem.
        item.setTextColors(BaseStyle.getInstance().getColor(0),BaseStyle.getInstance().getColor(8));
        return item;
    }

    @Override
    protected FilterResult doFilter(FilterRequest request) {
        // A null request or null text yields no result.
        if (request == null || request.text == null) {
            return null;
        }
        // Empty text clears allItems and filterText, then lists every saved name instead of
        // searching.
        if (request.text.length() == 0) {
            reset();
        }

        return (request.text == null || request.text.length() == 0)
                ? loadCategoryResults(request.text)
                : searchAddresses(request.text);
    }

    @Override
    public void onAction(Component citizen, String actionCommand) {
        request(actionCommand);
    }

    @Override
    protected void publish(FilterResult results) {
        // visibleItems is filled before the update is scheduled, so the widget gets the new rows
        // when ListUpdateTask runs.
        syncVisibleItems(results.text);
        refreshFilter(results.text);
    }

    protected void refreshFilter(String filterText) {
        // Blank text leaves the last non-blank filterText in place for tag removal; only reset
        // clears it.
        if (filterText != null && filterText.trim().length() != 0) {
            this.filterText = filterText;
        }
        ((Platform) Platform.getInstance()).runLater(new ListUpdateTask(this));
    }

    protected void setQueryType(boolean queryType) {
        this.queryType = queryType;
    }

    protected FilterResult loadCategoryResults(String text) {
        clearResults();

        FilterResult result = new FilterResult();
        // Every saved name becomes a type 2 row with no address; a non-String entry gives an empty
        // name.
        Vector vCatNames = MiscDao.getInstance().getAddressDao().getNames(queryType);
        for (int i = 0; i < vCatNames.size(); i++) {
            Object cat = vCatNames.elementAt(i);
            String catName = "";
            if (cat instanceof String) {
                catName = (String) cat;
            }
            AddressSearchItem item = new AddressSearchItem(
                    2, catName, catName, null,
                    -100);
            allItems.addElement(item);
        }
        result.count = allItems.size();
        // result.data is allItems itself, so the next clearResults empties it too.
        result.data = allItems;
        result.text = text;
        return result;
    }

    protected void initLists() {
        allItems = new Vector();
        visibleItems = new Vector();
        historyItems = new Vector();
    }

    protected FilterResult searchAddresses(String filterText) {
        clearResults();
        performSearch(filterText);
        FilterResult result = new FilterResult();
        result.count = allItems.size();
        result.data = allItems;
        result.text = filterText;
        return result;
    }

    public Vector getVisibleItems() {
        return visibleItems;
    }

    public void reset() {
        synchronized (lock) {
            allItems.removeAllElements();
            filterText = "";
        }
    }

    /**
     * Only non-blank text searches; otherwise allItems stays empty.
     */
    protected void performSearch(String text) {
        if ((text != null) && text.trim().length() > 0) {
            // searchDisabled skips the address sources but not the saved names.
            if (!searchDisabled) {
                // searchFavorites and searchReceived read the dao once and gather addresses in
                // historyItems; later searches match against that cache in searchRecent. Their
                // rows enter allItems before the name rows.
                if (!historyLoaded || historyItems.size() == 0) {
                    historyLoaded = true;
                    if (historyItems.size() > 0) {
                        historyItems.removeAllElements();
                    }
                    searchFavorites(text);
                    searchReceived(text);
                } else {
                    searchRecent(text);
                }
            }
            searchCategories(text);
        }
    }

    protected void clearResults() {
        allItems.removeAllElements();
    }

    protected void searchRecent(String addressSearchString) {
        for (int i = 0; i < historyItems.size(); i++) {
            Address address = (Address) historyItems.elementAt(i);
            int addrSourceType;
            // Here the row type comes from the address kind, not from which dao list the address
            // came from.
            int kind = address.getKind();

            // kinds 0, 1 and 4 are listed with the favorites icon
            switch (kind) {
                case 0:
                case 1:
                case 4:
                    addrSourceType = 0;
                    break;
                default:
                    addrSourceType = 1;
                    break;
            }

            // A row needs a non-empty label that contains the text, ignoring case, and a postal
            // address.
            String addressLabel = address.getLabel();
            PostalAddress postalAddress = address.getPostal();
            if (addressLabel != null && addressLabel.length() > 0 && addressLabel
                    .toLowerCase().indexOf(addressSearchString
                    .toLowerCase()) != -1 && postalAddress != null) {
                AddressSearchItem item = new AddressSearchItem(addrSourceType,
                        addressLabel, addressLabel, address,
                        -100);
                allItems.addElement(item);
            }
        }
    }

    protected void searchFavorites(String addressSearchString) {
        // Every Address from getRecents is added to historyItems whether or not it matches; the
        // matching ones become type 1 rows.
        Vector vFavs = MiscDao.getInstance().getAddressDao().getRecents();
        for (int i = 0; i < vFavs.size(); i++) {
            Object favoriteAddress = vFavs.elementAt(i);
            String addressLabel = "";
            Address address = null;
            PostalAddress postalAddress = null;
            if (favoriteAddress instanceof Address) {
                address = (Address) favoriteAddress;
                addressLabel = address.getLabel();
                postalAddress = address.getPostal();
                historyItems.addElement(address);
            }

            if (addressLabel != null && addressLabel.length() > 0 && addressLabel
                    .toLowerCase().indexOf(addressSearchString
                    .toLowerCase()) != -1 && postalAddress != null) {
                AddressSearchItem item = new AddressSearchItem(
                        1, addressLabel,
                        addressLabel, address, -100);
                allItems.addElement(item);
            }
        }
    }

    protected void searchCategories(String addressSearchString) {
        Vector vCatNames = MiscDao.getInstance().getAddressDao().getNames(queryType);
        // the outer loop ends after a single pass of the inner loop
        int j;
        for (int i = 0; i < vCatNames.size(); i = j + 1) {
            for (j = 0; j < vCatNames.size(); j++) {
                Object cat = vCatNames.elementAt(j);
                String catName = "";
                if (cat instanceof String) {
                    catName = (String) cat;
                }
                // Each name gives at most one type 2 row.
                if (catName != null && catName.length() > 0 && catName
                        .toLowerCase()
                        .indexOf(addressSearchString.toLowerCase()) != -1) {
                    AddressSearchItem item = new AddressSearchItem(
                            2, catName, catName,
                            null, -100);
                    allItems.addElement(item);
                }
            }
        }
    }

    protected void searchReceived(String addressSearchString) {
        // A received address whose label equals, ignoring case, one already in historyItems is
        // skipped entirely, so an address in both lists appears once, as the earlier row. A
        // received address with a null label is cached but gets no row.
        Vector vRecvedAdd = MiscDao.getInstance().getAddressDao().getAddressesByName("Received Addresses", false);
        for (int i = 0; i < vRecvedAdd.size(); i++) {
            Object recvedAddress = vRecvedAdd.elementAt(i);
            String addressLabel = "";
            Address address = null;
            PostalAddress postalAddress = null;
            if (recvedAddress instanceof Address) {
                address = (Address) recvedAddress;
                addressLabel = address.getLabel();
                postalAddress = address.getPostal();

                // check if this recved address exists in the history
                boolean exists = false;
                for (int k = 0; k < historyItems.size(); k++) {
                    Object findAdd = historyItems.elementAt(k);
                    if (findAdd instanceof Address && addressLabel != null && addressLabel
                            .equalsIgnoreCase(((Address) findAdd).getLabel())) {
                        exists = true;
                        break;
                    }
                }
                if (exists) {
                    continue;
                } else {
                    historyItems.addElement(address);
                }
            }

            if (addressLabel != null && addressLabel.length() > 0 && addressLabel
                    .toLowerCase().indexOf(addressSearchString
                    .toLowerCase()) != -1 && postalAddress != null) {
                // Received rows are type 0, so getItemView gives them the favorites icons.
                AddressSearchItem item = new AddressSearchItem(
                        0, addressLabel,
                        addressLabel, address, -100);
                allItems.addElement(item);
            }
        }
    }

    protected void syncVisibleItems(String filterText) {
        synchronized (lock) {
            // The list is rebuilt element by element under the lock, so getItemView's locked read
            // sees either the old list or the new one.
            visibleItems.removeAllElements();
            for (int i = 0; i < allItems.size(); i++) {
                visibleItems.addElement(allItems.elementAt(i));
            }
        }
    }
}
