/*
 * A delayed text filter that gathers suggestions from local address, keyword, POI and search-term
 * stores and, for texts of three or more characters, from a server auto-suggest request; it is
 * also the list's item provider. doFilter fills suggestions and may start a request. publish and
 * the server callbacks copy suggestions plus serverSuggestions into displayedSuggestions through
 * refreshDisplayed. notifyQueryChanged then posts a SuggestUpdateTask that reinstalls this object
 * as the list adapter. Server items are cached per query text. While isLoading is set, a loading
 * row from createPanel follows at most two items. Most rewrites and reads of the displayed list
 * take lock.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.poi.PoiCategory;
import com.fenvovel.data.datatypes.poi.PoiNameValue;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.AutoSuggestApi;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.ActionListener;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.DotCircleAnimation;
import com.fenvovel.ui.frogui.widget.FilterRequest;
import com.fenvovel.ui.frogui.widget.FilterResult;
import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextFilter;
import com.fenvovel.util.ValueCache;

import java.util.Hashtable;
import java.util.Vector;

/**
 * OneboxSuggestPanel is the widget used to query and display address suggestions
 * in response to a one-box search.
 */
class OneboxSuggestPanel extends TextFilter implements
    ProxyListener, ActionListener, ItemProvider
{
  /**
   * Maps query text to that query's server SearchItems. Only non-empty results are stored, and
   * clearSuggestions empties it.
   */
  protected Hashtable suggestCache;
  /**
   * Local matches for the current text. Rebuilt by clearResults and the add*Matches methods, and
   * handed out as FilterResult.data without copying.
   */
  protected Vector suggestions;
  protected Vector displayedSuggestions; // Items on display
  /**
   * Server items from the latest response or cache hit, appended after local items when the text
   * has three or more characters.
   */
  protected Vector serverSuggestions;
  /**
   * Addresses gathered from the recent and saved stores on a first lookup, then matched directly
   * while historyLoaded is set and the list is non-empty.
   */
  protected Vector addressHistory;
  /**
   * Dot animation made by createPanel. Started when the loading row is handed out, stopped when a
   * non-row index is asked for while not loading.
   */
  protected DotCircleAnimation sideWidget;
  /**
   * Created on the first request that misses the cache, with this object as listener, and reused
   * afterwards.
   */
  protected AutoSuggestApi suggestRequest;
  /**
   * Null until set; the first request replaces null with an empty string.
   */
  protected String searchRegion = null;
  /**
   * While true, getCount reserves a row for the loading panel.
   */
  protected boolean isLoading = false;
  protected Object pendingToken = null;
  protected Object lock = new Object();
  /**
   * Set by cancel so that server callbacks do nothing until the next doFilter clears it.
   */
  protected boolean cancelled = false;
  /**
   * Last non-blank text passed to notifyQueryChanged; getItemView searches labels for it.
   */
  protected String query = ""; // Current query
  /**
   * When true, searchLocal leaves out recent and saved addresses.
   */
  protected boolean skipHistory = false;
  protected boolean historyLoaded = false;
  /**
   * The list widget on which SuggestUpdateTask installs this panel as adapter.
   */
  protected final ScrollableListWidget listener;
  protected ActionRowWidget inputPanel;

  protected PostalAddress location;
  protected OneboxSearchLayout host;

  protected Component currentView; // loading row shown while server suggestions are pending

  public OneboxSuggestPanel(boolean skipHistory, ActionRowWidget inputPanel,
                     final ScrollableListWidget listener, PostalAddress location,
                     OneboxSearchLayout host)
  {
    this.listener = listener;
    setDelay(800);
    this.inputPanel = inputPanel;
    this.location = location;
    this.host = host;
    this.skipHistory = skipHistory;
    initLists();
  }

  /**
   * Categories at level 0 or -1, or at the same level as their parent, are left out by
   * collectPoiSuggestions. Example: a level-2 child of a level-2 parent is skipped.
   */
  private boolean isUnrelatedPoi(PoiCategory cat)
  {
    int level = cat.getLevel();
    return (level == 0 || level == -1 ||
            level == cat.getParent().getLevel());
  }
  /**
   * True if the specified suggestion is in the list.
   * @param suggestion String
   * @return boolean
   */
  private boolean containsSuggestion(String suggestion)
  {
    // Case-insensitive label match, used to keep stored search terms from repeating a label
    // already added.
    for (int i=0; i<suggestions.size(); i++)
    {
      final SearchItem item = (SearchItem) suggestions.get(i);
      if (item.label.equalsIgnoreCase(suggestion))
      {
        return true;
      }
    }
    return false;
  }
  @Override
  public int getCount()
  {
    // Example: while loading with 5 displayed items the count is 3, meaning two items plus the
    // loading row. With none displayed it is 1, the loading row alone. Otherwise it is the full
    // list size.
    return (isLoading ? Math.min(displayedSuggestions.size() + 1, 3)
            : displayedSuggestions.size());
  }

  @Override
  public int getItemWidth(int index)
  {
    return 0;
  }

  @Override
  public Component getItemView(int index, Component reusable, Component details)
  {
    int sz = displayedSuggestions.size();
    Component fn = null;
    // Example: with 5 items while loading, indexes 0 and 1 are suggestion rows and index 2 is the
    // loading panel. Past the list while not loading, null is returned and the animation is
    // stopped.
    if (index < Math.min((isLoading ? 2 : sz), displayedSuggestions.size()))  // 2 items when loading
    {
      AddressListItem toggle = null;
      // Only an AddressListItem is reused; a recycled loading panel falls through to a new row.
      if ((reusable != null) && (reusable instanceof AddressListItem))
      {
        toggle = (AddressListItem) reusable;
      }
      else
      {
        toggle = WidgetFactory.getInstance().createToggleItem(index);
        toggle.setHighlightFont(BaseStyle.getInstance().getGraphic(1005));
        toggle.setFont(BaseStyle.getInstance().getGraphic(1005));
        toggle.setAddressColors( BaseStyle.getInstance().getColor(0),BaseStyle.getInstance().getColor(8));
      }
      SearchItem si = null;
      // The list can be rewritten by filter and callback work between the earlier size test and
      // this read, so the bound is checked again under lock.
      synchronized (lock)
      {
        if (index < displayedSuggestions.size())
        {
          Object obj = displayedSuggestions.elementAt(index);
          if (obj instanceof SearchItem)
          {
            si = (SearchItem) obj;
          }
        }
      }
      if (si != null)
      {
        // Items without an address get a fresh row, so that a reused row does not carry over the
        // subtitle or icons of an earlier address item.
        if ((toggle == reusable) && (si.address == null))
        {
          toggle = WidgetFactory.getInstance().createToggleItem(index);
          toggle.setHighlightFont(BaseStyle.getInstance().getGraphic(1005));
          toggle.setFont(BaseStyle.getInstance().getGraphic(1005));
          toggle.setAddressColors( BaseStyle.getInstance().getColor(0),BaseStyle.getInstance().getColor(8));
        }
        String word = si.label;
        // Finds the first case-insensitive match of the query in the label. If the label holds
        // exactly that text wrapped in bold tags, the tags are removed. Example: query "ma" and
        // label "<bold>Ma</bold>in St" give s = "Ma", found at 0, so the title becomes "Main St".
        String normalized = query.toLowerCase();
        int htmlIndex = word.toLowerCase().indexOf(normalized);
        if (htmlIndex != -1 &&
            word.length() >= (htmlIndex + normalized.length()))
        {
          String s = word.substring(htmlIndex,
                                    (htmlIndex + normalized.length()));
          String nakedHTML = "<bold>" + s + "</bold>";
          int nakedHTMLIndex = word.indexOf(nakedHTML);
          if (nakedHTMLIndex != -1)
          {
            word = word.substring(0, nakedHTMLIndex) + s +
                word.substring(
                nakedHTML.length() +
                nakedHTMLIndex);
          }
        }
        toggle.setTitle2(word);

        // Kind 0 comes from saved addresses or from history addresses of kinds 0, 1 or 4, and kind
        // 1 from recents or other history kinds. These get subtitle, fonts and icons. Kinds 2, 3
        // and 4 keep only the title.
        switch (si.kind)
        {
          case 0:
          {
            toggle.setSubtitle(ResourceManager.getInstance().getConverter().formatFullAddress(si.address.getPostal(), false));
            toggle.setHighlightFont(BaseStyle.getInstance().getGraphic(1006));
            toggle.setFont(BaseStyle.getInstance().getGraphic(1007));
            toggle.getTheme().setResource(10002, IconLoader.savedAddressIcon);
            toggle.getTheme().setResource(10001, IconLoader.savedAddressIconFocused);

          }
          break;
          case 1:
          {
            Address addr = si.address;
            if (addr != null)
            {
              toggle.setHighlightFont(BaseStyle.getInstance().getGraphic(1006));
              toggle.setFont(BaseStyle.getInstance().getGraphic(1007));
              toggle.setSubtitle(ResourceManager.getInstance().getConverter().formatFullAddress(addr.getPostal(), false));
              // Received icons only when the candidates contain "Received Addresses" and the
              // address is not resolved; all other kind-1 rows get recent icons.
              if (addr.getCandidates() != null &&
                  addr.getCandidates().contains("Received Addresses") &&
                         !addr.isResolved())
              {
                // Set friend request image:
                toggle.getTheme().setResource(10002, IconLoader.receivedAddressIcon);
                toggle.getTheme().setResource(10001, IconLoader.receivedAddressIconFocused);
              }
              else
              {
                toggle.getTheme().setResource(10002, IconLoader.recentAddressIcon);
                toggle.getTheme().setResource(10001, IconLoader.recentAddressIconFocused);
              }

            }
          }
          break;
        }
      }
      fn = toggle;
    }
    else
    {
      if (isLoading)
      {
        // A new panel and animation are built each time this index is requested, replacing
        // sideWidget.
        currentView = createPanel();
        fn = currentView;
        sideWidget.setRunning(true);
      }
      else
      {
        if (sideWidget != null)
        {
          sideWidget.setRunning(false);
        }
      }
    }
    return fn;
  }

  /**
   * Main processing of the FilterRequest is performed here. Cached server
   * suggestions are reused; otherwise, for texts of at least 3 characters, a
   * server request for up to 20 suggestions is started. The local matches are
   * returned as a FilterResult.
   * @param request FilterRequest
   * @return FilterResult
   */
  @Override
  protected FilterResult doFilter(FilterRequest request)
  {
    FilterResult result = null;
    // Both flags are reset first, so an earlier cancel does not swallow this request's responses
    // and a stale loading row is not kept.
    cancelled = false;
    isLoading = false;
    if ((request != null) && (request.text != null))
    {
      // Empty text wipes all suggestion lists and the cache, then the recent-terms branch below
      // builds the result.
      if (request.text.length() == 0)
      {
        clearSuggestions();
      }

      final int len = request.text.length();
      Vector cached = (Vector) suggestCache.get(request.text);
      // A cache hit reuses stored server items without any network request.
      if ((cached != null) && (cached.size() > 0))
      {
        updateSuggestions(request.text, cached);
      }
      else
      {
        // Created once with this object as listener. Cancel is then called on it before deciding
        // whether a new request goes out.
        if (suggestRequest == null)
        {
          suggestRequest = ServerProxyFactory.getInstance().
              createSuggestProxy(null, ServerConfig.getInstance().
                            getPrimaryComm(), this);
        }

        ((ServerProxyRequest) suggestRequest).cancel();
        if ((suggestRequest != null) && (request.text != null) && (len > 0))
        {
          // Texts of one or two characters get local matches only. Longer texts mark loading, so
          // getCount adds the loading row until a callback ends it.
          if (len >= 3)
          {
            isLoading = true;
            int lat = location.getXCoord();
            int lon = location.getYCoord();
            if (searchRegion == null)
            {
              searchRegion = "";
            }
            // Old server suggestions are dropped before the new request is sent. New ones arrive
            // through onServerResponse.
            synchronized (lock)
            {
              clearServerSuggestions();  // clear suggestions
            }
            suggestRequest.requestSuggestions(request.text, 20, lat, lon,
                searchRegion);
          }
        }
      }
      // Non-empty text gives local search matches and empty text gives stored search terms. A null
      // request or null text returns null.
      if ((request.text != null) && (request.text.length() != 0))
      {
        result = buildSearchResult(request.text);
      }
      else
      {
        result = buildRecentResult(request.text);
      }
    }

    return result;
  }

  public void setLocation(PostalAddress location)
  {
    this.location = location;
  }

  protected void collectPoiSuggestions(PoiCategory poi, String query)
  {
    // Walks the tree depth first. Only leaf categories are tested, by case-insensitive name
    // prefix, and are added as kind 4. Example: query "caf" matches a leaf "Cafe". An empty query
    // adds nothing.
    int count = poi.getChildCount();
    for (int i = 0; i < count; ++i)
    {
      PoiCategory child = poi.getChild(i);
      if (query.length() != 0)
      {
        if (child.getChildCount() == 0)
        {
          final String name = child.getName().toUpperCase();
          final boolean bGood = !isUnrelatedPoi(child);
          if (bGood && name.startsWith(query.toUpperCase()))
          {
            SearchItem poi2 = new SearchItem(4,
                                             child.getName(),
                                             child.getName(), null,
                                             child.getLevel());
            suggestions.addElement(poi2);
          }
        }
        else
        {
          collectPoiSuggestions(child, query);
        }
      }
    }
  }

  @Override
  public void onNetworkError(ServerProxyRequest request,
                              byte serviceAvailabilityStatus)
  {
    // Ends loading and posts a refresh with null text, so the last query is kept for highlighting.
    if (!cancelled)
    {
      setLoading(false, null);
    }
  }

  @Override
  public void onProgress(ServerProxyRequest request, byte percent)
  {
  }

  @Override
  public void onServerResponse(ServerProxyRequest request,
                               String response)
  {
    if (!cancelled)
    {
      // The response argument is replaced by the input the request was sent for.
      response = ((AutoSuggestApi) request).getInput();
      // Only a zero error code on a request named "AutoSuggestList" is read as suggestions;
      // anything else ends loading for that input.
      if ((request.getErrorCode() == 0) &&
          request.getRequestName().equals("AutoSuggestList"))
      {
        updateSuggestions(response, null);
      }
      else // the request failed
      {
        setLoading(false, response);
      }
    }
  }

  @Override
  public void onAction(Component c, String action)
  {
    // Passes the action text to the inherited request method.
    request(action);
  }

  @Override
  protected void publish(FilterResult result)
  {
    // Copies the latest matches into the displayed list before posting the adapter refresh.
    refreshDisplayed(result.text);
    notifyQueryChanged(result.text);
  }

  /**
   * Sets the region sent with suggestion requests.
   * @param iso3 String
   */
  public void setSearchRegion(String iso3)
  {
    searchRegion = iso3;
  }

  /**
   * With cached items, it copies them into serverSuggestions and only clears loading. Otherwise it
   * wraps the request's results as kind-3 items, caching them under key if any exist. It is
   * synchronized on this object, not on lock.
   */
  protected synchronized void updateSuggestions(String key, Vector cached)
  {
    Vector suggests;
    if (cached != null)
    {
      serverSuggestions.clear();
      serverSuggestions.addAll(cached);
    }
    else
    {
      Vector pois = suggestRequest.getSuggestions();
      suggests = new Vector();
      for (int i = 0; i < pois.size(); ++i)
      {
        PoiNameValue value = (PoiNameValue) pois.elementAt(i);
        String label = value.getName();
        SearchItem suggestion = new SearchItem(3, label,
                                               value.getValue(), null, -100);
        serverSuggestions.addElement(suggestion);
        suggests.addElement(suggestion);
      }
      if (suggests.size() > 0)
      {
        suggestCache.put(key, suggests);
      }
    }

    // Uses the input's current text, so a response arriving after the text was shortened below
    // three characters does not rebuild the display.
    if ((inputPanel.getText().length() >= 3) && (cached == null))
    {
      refreshDisplayed(key);
      setLoading(false, key);
    }
    else
    {
      isLoading = false;
    }

  }

  /**
   * Always posts a refresh, even when text is null.
   */
  protected void setLoading(boolean loading, String text)
  {
    this.isLoading = loading;
    notifyQueryChanged(text);
  }

  @Override
  public boolean onRequestStart(ServerProxyRequest request)
  {
    return true;
  }

  protected void initLists()
  {
    suggestions = new Vector();
    serverSuggestions = new Vector();
    displayedSuggestions = new Vector();
    addressHistory = new Vector();
    suggestCache = new Hashtable();
  }

  /**
   * Notification that the requests is complete
   * @param request ServerProxyRequest
   */
  @Override
  public void onTransactionError(ServerProxyRequest request)
  {
    if (!cancelled)
    {
      setLoading(false, null);
    }
  }

  protected void notifyQueryChanged(String query)
  {
    // Null or blank text leaves query unchanged, so highlighting keeps the last real text.
    if ((query != null) && (query.trim().length() != 0))
    {
      this.query = query;
    }
    ((Platform)Platform.getInstance()).runLater(new SuggestUpdateTask(this));
  }

  /**
   * Lists every stored search term as a kind-2 item. Entries that are not strings become items
   * with an empty label.
   */
  protected FilterResult buildRecentResult(String query)
  {
    clearResults();

    FilterResult fr = new FilterResult();
    Vector queries = MiscDao.getInstance().getAddressDao().getSearchTerms();
    for (int i = 0; i < queries.size(); i++)
    {
      Object value = queries.elementAt(i);
      String queryItem = "";
      if (value instanceof String)
      {
        queryItem = (String) value;
      }
      SearchItem store =
          new SearchItem(2, queryItem, queryItem, null,
                         -100);
      suggestions.addElement(store);
    }
    fr.count = suggestions.size();
    fr.data = suggestions;
    fr.text = query;
    return fr;
  }

  /**
   * Makes pending server callbacks no-ops, stops the animation, and posts a refresh without the
   * loading row.
   */
  public void cancel()
  {
    cancelled = true;
    if (sideWidget != null)
    {
      sideWidget.setRunning(false);
    }
    setLoading(false, null);
  }

  /**
   * The result's data is the suggestions Vector itself, so the next clearResults also empties what
   * was returned.
   */
  protected FilterResult buildSearchResult(String query)
  {
    clearResults();
    FilterResult fr = new FilterResult();
    searchLocal(query);

    fr.count = suggestions.size();
    fr.data = suggestions;
    fr.text = query;
    return fr;
  }

  /**
   * Returns the live list, which other methods rewrite under lock.
   */
  public Vector getDisplayedSuggestions()
  {
    return displayedSuggestions;
  }

  /**
   * displayedSuggestions is left alone here; the next refreshDisplayed rebuilds it from these
   * lists.
   */
  public void clearSuggestions()
  {
    synchronized (lock)
    {
      serverSuggestions.removeAllElements();
      suggestions.removeAllElements();
      suggestCache.clear();
      query = "";
    }
  }

  protected void searchLocal(String query)
  {
    // Order of additions: addresses first, then keywords and POIs only for texts under three
    // characters, then stored terms whose label is not already present.
    if ((query != null) && (query.trim().length() > 0))
    {
      if (!skipHistory)
      {
        // The first lookup, or any lookup while history is empty, reads the recent and saved
        // stores and refills addressHistory. Later lookups match against that copy only.
        if (historyLoaded && addressHistory.size() != 0)
        {
          addAddressHistoryMatches(query);
        }
        else
        {
          historyLoaded = true;
          if (addressHistory.size() > 0)
          {
            addressHistory.removeAllElements();
          }
          addRecentAddressMatches(query);
          addSavedAddressMatches(query);
        }
      }
      if (query.length() < 3)
      {
        addKeywordMatches(query);
        addPoiMatches(query);
      }
      addStoredQueryMatches(query);
    }
  }

  protected Component createPanel()
  {
    // Loading row with a dot animation sized from the smaller screen dimension
    DelayedWidget delayed = new DelayedWidget(0, true,
        3);
    sideWidget = WidgetFactory.getInstance().createPanel(0, true);
    // Integer arithmetic. Example: width 480 and display count 800 give minpixel 48 and size
    // 3*48/40 = 3, so dot sizes are 3 and 2.
    int minpixel = Math.min(ScreenInfo.getWidth(),
                            ((Platform) Platform.getInstance()).getDisplayCount())/10;
    int size = 3 * minpixel/40;
    sideWidget.setDotSizes(new int[]
                          {size, size - 1});
    sideWidget.getTheme().setResource(-10000000,
        new DimensionSpec(ValueCache.boxInt(0),
                          new OneEighthSizeProvider(this)));
    sideWidget.getTheme().setResource(-10000001,
        new DimensionSpec(ValueCache.boxInt(0),
                          new IconSizeProvider(this)));
    delayed.getTheme().setResource(-10000001,
        new DimensionSpec(ValueCache.boxInt(0),
                          new FifthSizeProvider(this)));
    delayed.getTheme().setResource(-10000000,
        host.primaryWidth);
    delayed.addChild(sideWidget);
    delayed.setPeerEnabled(false);
    return delayed;
  }

  /**
   * Address kinds 0, 1 and 4 become item kind 0 (saved icons) and all others kind 1. A match needs
   * a non-empty label containing the query and a postal address.
   */
  protected void addAddressHistoryMatches(String query)
  {
    Vector queries = addressHistory;
    for (int i = 0; i < queries.size(); ++i)
    {
      Object value = queries.elementAt(i);
      Address address = (Address) value;
      int currentType;
      switch (address.getKind())
      {
        case 0:
        case 1:
        case 4:
          currentType = 0;
          break;
        default:
          currentType = 1;
      }

      String addressString = address.getLabel();
      PostalAddress pa = address.getPostal();
      if ((addressString != null) && (addressString.length() > 0)
          && (addressString.toLowerCase().indexOf(query.toLowerCase()) != -1) && (pa != null))
      {
        SearchItem si = new SearchItem(currentType, addressString, addressString,
                                                address, -100);
        suggestions.addElement(si);
      }
    }
  }

  protected void clearServerSuggestions()
  {
    serverSuggestions.removeAllElements();
  }

  /**
   * Every Address entry is added to addressHistory whether or not it matches, so later lookups can
   * use the copy; other entries are skipped.
   */
  protected void addRecentAddressMatches(String query)
  {
    Vector queries = MiscDao.getInstance().getAddressDao().getRecents();
    for (int i = 0; i < queries.size(); ++i)
    {
      Object value = queries.elementAt(i);
      String addressString = "";
      PostalAddress pai = null;
      Address a = null;
      if (value instanceof Address)
      {
        a = (Address) value;
        addressString = a.getLabel();
        pai = a.getPostal();
        addressHistory.addElement(value);
      }
      if ((addressString != null) && (addressString.length() > 0)
          && (addressString.toLowerCase().indexOf(query.toLowerCase()) != -1) && (pai != null))
      {
        SearchItem searchItem =new SearchItem(1, addressString, addressString,
            a, -100);
        suggestions.addElement(searchItem);
      }
    }
  }

  protected void clearResults()
  {
    suggestions.removeAllElements();
  }

  /**
   * Runs after the address, keyword and POI matches, so containsSuggestion drops terms whose label
   * is already listed.
   */
  protected void addStoredQueryMatches(String query)
  {
    Vector queries = MiscDao.getInstance().getAddressDao().getSearchTerms();
    for (int i = 0; i < queries.size(); ++i)
    {
      Object value = queries.elementAt(i);
      String queryItem = "";
      if (value instanceof String)
      {
        queryItem = (String) value;
      }
      else
      {
        continue;
      }
      if ((queryItem != null) && (queryItem.length() > 0)
          && (queryItem.toLowerCase().indexOf(query.toLowerCase()) != -1) && !containsSuggestion(queryItem))
      {
        SearchItem si = new SearchItem(2, queryItem,
                                                queryItem, null, -100);
        suggestions.addElement(si);
      }
    }
  }

  /**
   * Saved addresses become kind-0 items, and each Address is also appended to addressHistory.
   */
  protected void addSavedAddressMatches(String query)
  {
    Vector queries = MiscDao.getInstance().getAddressDao().getUserAddresses();
    for (int i = 0; i < queries.size(); ++i)
    {
      String addressString = "";
      PostalAddress pai = null;
      Object value = queries.elementAt(i);
      Address address = null;
      if (value instanceof Address)
      {
        address = (Address) value;
        addressString = address.getLabel();
        pai = address.getPostal();
        addressHistory.addElement(value);
      }
      if ((addressString != null) && (addressString.length() > 0)
          && (addressString.toLowerCase().indexOf(query.toLowerCase()) != -1) && (pai != null))
      {
        SearchItem si = new SearchItem(0, addressString,
                                                addressString, address, -100);
        suggestions.addElement(si);
      }
    }
  }

  protected void addPoiMatches(String query)
  {
    PoiCategory root = MiscDao.getInstance().getCategoryStore().getBrowseCategories();
    if (root != null)
    {
      collectPoiSuggestions(root, query);
    }
  }

  /**
   * Case-insensitive prefix match, added as kind 2 with level -1.
   */
  protected void addKeywordMatches(String query)
  {
    StringList keywords = MiscDao.getInstance().getCategoryStore().getKeywords();
    if (keywords != null)
    {
      final int count = keywords.count();
      for (int i = 1; i < count; ++i)
      {
        String keyword = keywords.get(i);
        if (keyword.toLowerCase().startsWith(query.toLowerCase()))
        {
          SearchItem si = new SearchItem(2, keyword, keyword,
                                                  null, -1);
          suggestions.addElement(si);
        }
      }
    }
  }

  /**
   * Rebuilt under lock. For texts of three or more characters, local items that are not kind 0 or
   * 1 are removed when a server item has the same label ignoring case, and then all server items
   * are appended. Example: a local "Pizza" and a server "pizza" leave only the server entry.
   * Walking backwards keeps the indexes still to be visited valid after a removal.
   */
  protected void refreshDisplayed(String text)
  {
    synchronized (lock)
    {
      displayedSuggestions.removeAllElements();
      displayedSuggestions.addAll(suggestions);
      boolean bServerMatch = text.length() >= 3;
      if (bServerMatch)
      {
        // Drop local non-address items that the server also suggested
        for (int i = displayedSuggestions.size() - 1; i >= 0; --i)
        {
          SearchItem si = (SearchItem) displayedSuggestions.get(i);
          String s = si.label;
          if (si.kind != 0 && si.kind != 1)
          {
            boolean bFound = false;
            for (int j = 0; j < serverSuggestions.size(); j++)
            {
              si = (SearchItem) serverSuggestions.get(j);
              if (s != null && s.equalsIgnoreCase(si.label))
              {
                bFound = true;
              }
              if (bFound)
              {
                displayedSuggestions.remove(i);
                break;
              }
            }
          }
        }
        displayedSuggestions.addAll(serverSuggestions);
      }
    }
  }


}
