/*
 * Builds and drives the POI search result screen (state and screen id 10002) and a feedback web
 * page (screen id 10019). createTemplate and createWidget are the factories the superclass calls
 * for screens and popups. resolveAction turns touches and keys into command ids, isHandledLocally
 * writes the user's picks into the shared model before handing each event on, and onCommand
 * refreshes the built screen when command 10002 arrives. All widgets read their sizes from the
 * layout held in model2, cast to PoiResultLayout, and search state from model keys. Several parts
 * find each other by fixed component ids: 10000 sort bar, 10001 result list, 10002 banner, 10003
 * text row, 10005 search button, 10006 top bar, 10007 separator and 10010 search bar.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.citizen.OptionGroupWidget;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.citizen.CitizenUrlImage;
import com.fenvovel.ui.citizen.CitizenWidget;
import com.fenvovel.ui.frogui.widget.FrogNumericField;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.frogui.widget.TextItemWidget;
import com.fenvovel.ui.frogui.widget.TimeoutWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;

/**
 * Acts as its own ActionListener and event handler, so the text row, sort bar and result list
 * created below route their callbacks back into onAction, resolveAction and isHandledLocally of
 * this same instance.
 */
class PoiResultController extends com.fenvovel.mvc.CommandListScreen
implements ResultKeys, com.fenvovel.tnui.core.ActionListener{
    /**
     * Holds the web view of the most recent feedback page; createFeedbackPage replaces it every
     * time screen 10019 is built.
     */
    CitizenWidget webView;
    protected LoadingTextTicker loadingTicker;
    public PoiResultController(com.fenvovel.mvc.SizedScreen model) {
        super(model);
    }

    /**
     * Handles only pointer events (type 3) and key events (type 2); anything unmatched returns -1.
     * For pointers the checks run in order: banner image, then the sort bar with id 10000, then
     * the numeric field. Only pointer action 1 produces a command.
     */
    @Override
    protected int resolveAction(int key, UiEvent evt) {
        switch (evt.getType()) {
        case 3:
            if ((evt.getSource() instanceof CitizenUrlImage)
                && (evt.getPointerEvent().getAction() == 1)) {
                return 1010006;
            }
            if (((evt.getSource() instanceof com.fenvovel.ui.frogui.widget.IconTextWidget) || (evt.getSource() instanceof TextWidget))
                    && (evt.getSource().getId() == 10000)
                    && (evt.getPointerEvent().getAction() == 1)) {
                return 1010015;
            }
            if ((evt.getSource() instanceof FrogNumericField)
                    && (evt.getPointerEvent().getAction() == 1)) {
                // Touching the numeric field clears KEY_TEXT_SEARCH_FLAG as a side effect before
                // command 1001014 is returned, so the flag is already false when that command is
                // processed.
                model.putBoolean(KEY_TEXT_SEARCH_FLAG, false);
                return 1001014;
            }
            break;
        // For keys, only action 2 with key code 24 on the sort bar (id 10000) counts, giving the
        // same command 1010015 as touching the bar.
        case 2:
            if (((evt.getSource() instanceof com.fenvovel.ui.frogui.widget.IconTextWidget) || (evt.getSource() instanceof TextWidget))
            		&& (evt.getSource().getId() == 10000)
            		&& (evt.getKeyEvent().getAction() == 2)
                    && (evt.getKeyEvent().getKeyCode() == 24)) {
                return 1010015;
            }
            break;
        default:
            break;
        }
        return -1;
    }

     /**
      * Builds the sort options popup from the same three string ids the sort bar uses (30069,
      * 30070, 30071), with commands 1010017 to 1010019 that persistSelection later turns into sort
      * types. The popup id -2147473642 matches the case in createWidget that calls this method.
      * With three entries, createCommandList shows the title (string 30086).
      */
     private com.fenvovel.tnui.widget.PopupWidget buildOptionsMenu()
    {
        String sBtnSort = com.fenvovel.res.ResourceManager.getInstance().getStrings().getString(30069, "poi");
        String sBtnRecom = com.fenvovel.res.ResourceManager.getInstance().getStrings().getString(30070, "poi");
        String sBtnDistance = com.fenvovel.res.ResourceManager.getInstance().getStrings().getString(30071, "poi");
        String sBtnMore = com.fenvovel.res.ResourceManager.getInstance().getStrings().getString(30086, "poi");
        com.fenvovel.tnui.core.Menu2 menu = com.fenvovel.ui.WidgetFactory.getInstance().createCommandList();
        menu.add(sBtnSort, 1010017);
        menu.add(sBtnRecom, 1010018);
        menu.add(sBtnDistance, 1010019);
        return createCommandList(-2147473642, sBtnMore, menu);
    }

    /**
     * Builds screen 10019 whatever argument it gets. It takes the cached feedback web view,
     * attaches a fresh FeedbackListener, and appends the search context to the page URL as query
     * parameters before loading it: category name, keyword, location, client info and screen size.
     */
    private Screen createFeedbackPage(int dtyp) {
        CountdownPanel screen = com.fenvovel.ui.WidgetFactory.getInstance().createScreen(10019);
        screen.getRootContainer().setBackgroundColor(BaseStyle.getInstance().getColor(0));
        com.fenvovel.tnui.core.Container content = screen.getContentContainer();
        
        // The web view is fetched from ScreenCache under a fixed key rather than constructed, and
        // it gets a new listener bound to this controller on every build.
        webView = com.fenvovel.data.cache.ScreenCache.getInstance().getScreenAndShow("poisearch_feedback_webview", 0, true);
        webView.setScrollbarVisible(true);
        webView.setListener(new FeedbackListener(this));
        
        String returnjsp = "/poi_service/html/goToJsp.do?jsp=poiListFeedback";
        String urlNew = new com.fenvovel.data.datatypes.browser.BrowserUrl("GetAboutPage", returnjsp).buildUrl();
        String url = urlNew;
        // The keyword is encoded once and used for both searchCatName and searchKeyword. A missing
        // search text becomes the word "null" before encoding, because encodeParam goes through
        // String.valueOf.
        String keyword = encodeParam(model.getString(NavMessageIds.KEY_SEARCH_TEXT));
        // the category name is sent only when the result does not come from a keyword search
        url += "&searchCatName=" + ((model.getInt(NavMessageIds.KEY_CATEGORY_ID) != -2)?keyword:"");
        url += "&searchKeyword=" + keyword;
        // The search address is preferred; the current address is used only when no search address
        // is stored. If both are absent, searchLocation is sent empty.
        com.fenvovel.data.datatypes.address.Address searchlocation = (com.fenvovel.data.datatypes.address.Address)model.getObject(NavMessageIds.KEY_SEARCH_ADDRESS);
        if (searchlocation == null) {
            searchlocation = (com.fenvovel.data.datatypes.address.Address)model.getObject(NavMessageIds.KEY_CURRENT_ADDRESS);
        }
        // The address is serialized by the JSON address serializer and the resulting bytes are
        // turned into a String with the platform default charset.
        String strLocation = (searchlocation != null) ? (new String(com.fenvovel.data.serializable.json.JsonSerializationFactory.getInstance().getAddressSerializer().serializeAddress(searchlocation))) : "";
        url += "&searchLocation=" + strLocation;
        url += "&clientInfo=" + com.fenvovel.module.browsersdk.BrowserSdkModel.getClientInfo();
        
        // Width always gets the shorter screen side and height the longer, so the page sees the
        // same numbers in either orientation. On an 800 by 480 screen both orientations send
        // width=480 and height=800.
        url += "&width=" + Math.min(com.fenvovel.module.ScreenInfo.getScreenWidth(),com.fenvovel.module.ScreenInfo.getScreenHeight());
        url += "&height=" + Math.max(com.fenvovel.module.ScreenInfo.getScreenWidth(),com.fenvovel.module.ScreenInfo.getScreenHeight());
        webView.loadUrl(url);
        webView.getStyle().set(-10000000, model2.screenWidth);
        webView.getStyle().set(-10000001, model2.primaryWidth);
        content.add(webView);
        
        return screen;
    }

    /**
     * URL-encodes a value as UTF-8. URLEncoder turns spaces into plus signs, so "coffee shop"
     * becomes "coffee+shop". If the UTF-8 encoding were unavailable, the raw text is returned
     * unencoded; a null value is turned into "null" in both cases.
     */
    private static String encodeParam(String value) {
        try {
            return java.net.URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Builds the message popup with id -2147473644. String 5112 is a template filled with the
     * search text, or with KEY_INPUT_TEXT when no search text is stored.
     */
    private com.fenvovel.tnui.widget.PopupWidget createConfirmDialog() {
        String sPrompt = com.fenvovel.res.ResourceManager.getInstance().getStrings().getString(5112, "common");
        String strKeyWord = model.getString(NavMessageIds.KEY_SEARCH_TEXT);
        strKeyWord = ((strKeyWord == null) ? model.getString(NavMessageIds.KEY_INPUT_TEXT) : strKeyWord);
        sPrompt = com.fenvovel.res.ResourceManager.getInstance().getConverter().formatTemplate(sPrompt, new String[] {strKeyWord});
        com.fenvovel.tnui.widget.PopupWidget dialog = com.fenvovel.ui.WidgetFactory.getInstance().createMessagePopup(0, sPrompt);
        return dialog;
    }

    /**
     * Builds the sort bar (component id 10000) that resolveAction, onCommand and the top bar refer
     * to. Its labels and values are parallel arrays, and the initial selection is found by mapping
     * KEY_SORT_TYPE back to an index.
     */
    private com.fenvovel.ui.citizen.ChoiceRowWidget createSortPanel() {
        com.fenvovel.ui.citizen.ChoiceRowWidget sortField = com.fenvovel.ui.WidgetFactory.getInstance().createHighlightItem(10000);
        int selectedColor = BaseStyle.getInstance().getColor(8);
        sortField.setLabelPosition(BaseStyle.getInstance().getColor(0),selectedColor);
        sortField.getValueBounds().set(-10000006, com.fenvovel.ui.IconLoader.BUTTON_UNFOCUSED_BG);
        sortField.setListeners(com.fenvovel.ui.IconLoader.SORT_TAB_BACKGROUND, com.fenvovel.ui.IconLoader.SORT_TAB_BACKGROUND);
        int[] sortID = new int[3];
        String[] sortDesc = new String[3];
        sortDesc[0] = com.fenvovel.res.ResourceManager.getInstance().getStrings().getString(30069, "poi");
        sortDesc[1] = com.fenvovel.res.ResourceManager.getInstance().getStrings().getString(30070, "poi");
        sortDesc[2] = com.fenvovel.res.ResourceManager.getInstance().getStrings().getString(30071, "poi");
        // Index i of sortID is the sort type for label i: index 0 is type 3, index 1 is type 0 and
        // index 2 is type 1. persistSelection uses the same mapping for the menu commands.
        sortID[0] = 3;
        sortID[1] = 0;
        sortID[2] = 1;
        sortField.setLabels(sortDesc);
        sortField.setValues(sortID);

        sortField.getLabelBounds().set(-10000001, ((PoiResultLayout)model2).scrollHeight);
        sortField.getLabelBounds().set(-10000000, ((PoiResultLayout)model2).headerHeight);
        sortField.getLabelBounds().set(-10000007, com.fenvovel.ui.IconLoader.SORT_TITLE_BG);
        sortField.getLabelBounds().set(-10000006, com.fenvovel.ui.IconLoader.SORT_TITLE_BG);
        sortField.setCommandListener(this);
        // a touch on the bar reaches resolveAction, which opens the sort choices (1010015)
        sortField.setThirdHandler(this);
        // Inverse of sortID: sort type 0 selects index 1, type 1 selects index 2, and type 3 or
        // any unknown type selects index 0. For example, KEY_SORT_TYPE 1 shows label 30071 as
        // selected.
        switch (model.getInt(NavMessageIds.KEY_SORT_TYPE)) {
        case 0:
            sortField.setSelectedIndex(1);
            break;
        case 1:
            sortField.setSelectedIndex(2);
            break;
        case 3:
            sortField.setSelectedIndex(0);
            break;
        default:
            sortField.setSelectedIndex(0);
            break;
        }
        sortField.setLabelFont(BaseStyle.getInstance().getFont( 1013));
        Theme style = sortField.getStyle();
        style.set(-10000001, ((PoiResultLayout)model2).scrollHeight);
        style.set(-10000000, ((PoiResultLayout)model2).labelWidth);
        style = sortField.getValueBounds();
        style.set(-10000000, ((PoiResultLayout)model2).scrollWidth);
        style.set(-10000001, ((PoiResultLayout)model2).scrollHeight);
        style = sortField.getArrowBounds();
        style.set(-10000000, ((PoiResultLayout)model2).badgeSize);
        style.set(-10000001, ((PoiResultLayout)model2).scrollHeight);
        return sortField;
    }
    /**
     * Returns a fixed title for the five special codes 702, 703, 704, 705 and 50500, and an empty
     * string for any other code. The empty result makes createSearchBar fall back to the search
     * text. The same five codes are the ones for which onCommand and createTopBar show no sort
     * bar.
     */
    protected static String getLabelForCode(int configCode) {
        String confTitle = "";
        switch (configCode) {
        case 702:
            confTitle = com.fenvovel.res.ResourceManager.getInstance().getStrings().getString(30098, "poi");
            break;
        case 703:
            confTitle = com.fenvovel.res.ResourceManager.getInstance().getStrings().getString(30095, "poi");
            break;
        case 704:
            confTitle = com.fenvovel.res.ResourceManager.getInstance().getStrings().getString(30096, "poi");
            break;
        case 705:
            confTitle = com.fenvovel.res.ResourceManager.getInstance().getStrings().getString(30097, "poi");
            break;
        case 50500:
            confTitle = com.fenvovel.res.ResourceManager.getInstance().getStrings().getString(30094, "poi");
            break;
        default:
            break;
        }
        return confTitle;
    }

    /**
     * Reacts to text changes from the numeric field, and only while the current state is 10002.
     * First it enables or disables search button 10005 depending on whether the text is blank;
     * text of only spaces counts as blank. Then, for non-blank text, it may start a one-box
     * search.
     */
    @Override
    public void onAction(com.fenvovel.tnui.core.Component source, String evt) {
        if (model.getCurrentState() == 10002) {
            if (source instanceof FrogNumericField) {
                // The button is looked up on the platform's current screen by id 10005, which is
                // the button createSearchBar makes; any other component type found under that id
                // is left alone.
                com.fenvovel.tnui.core.Component searchButton = ((com.fenvovel.tnui.core.Platform) com.fenvovel.tnui.core.Platform.getInstance()).getCurrentScreen().findComponent(10005);
                if (searchButton instanceof com.fenvovel.ui.frogui.widget.IconTextWidget) {
                    if ((evt == null) || (evt.trim().length() == 0)) {
                        ((com.fenvovel.ui.frogui.widget.IconTextWidget) searchButton).setIcons(com.fenvovel.ui.IconLoader.SEARCH_ICON_DISABLED.getImage(), com.fenvovel.ui.IconLoader.SEARCH_ICON_DISABLED.getImage(),17);
                        ((com.fenvovel.ui.frogui.widget.IconTextWidget) searchButton).setPeerEnabled(false);
                    }else {
                        ((com.fenvovel.ui.frogui.widget.IconTextWidget) searchButton).setPeerEnabled(true);
                        ((com.fenvovel.ui.frogui.widget.IconTextWidget) searchButton).setIcons(com.fenvovel.ui.IconLoader.SEARCH_ICON.getImage(), com.fenvovel.ui.IconLoader.SEARCH_ICON.getImage(), 17);
                    }
                }
                if ((evt != null) && (evt.trim().length() > 0)) {
                    FrogNumericField ta = (FrogNumericField) source;
                    com.fenvovel.tnui.core.Component parent = ta.getParent();
                    // The search starts only when the field's parent is not an ActionRowWidget, or
                    // is one whose text is not marked as edited.
                    if ((!(parent instanceof ActionRowWidget))
                            || (!((ActionRowWidget) parent).isTextEdited())) {
                        // the text goes to the one-box search that 1001014 opens
                        model.put(NavMessageIds.messageId22, evt);
                        // A synthetic command event with key code 1001014 is pushed through
                        // handleEvent, the same command resolveAction returns when the field is
                        // touched. The hint is cleared only after that dispatch.
                        UiEvent ev = new UiEvent(1,source);
                        ev.setKeyEvent(new com.fenvovel.tnui.core.KeyCode(1001014));
                        handleEvent(ev);
                        ((FrogNumericField) source).setHint("");
                    }
                }
            }
        }
    }

    /**
     * Builds the search bar as nested containers: sbar1 (id 10010) holds bbar (10008), and bbar
     * holds the row sbar (10009). The row holds the text row 10003, a spacer and button 10005.
     * What goes below the row depends on the search kind: nothing for favorites, a gas option pair
     * for search type 7, otherwise an address line when one can be shown. onCommand calls this
     * again to replace the bar.
     */
    protected com.fenvovel.tnui.core.Container createSearchBar() {
        com.fenvovel.tnui.widget.DelayedWidget sbar1 = com.fenvovel.ui.WidgetFactory.getInstance().createContainer(10010, true, 3);
        sbar1.getStyle().set(-10000000, model2.screenWidth);
        int barColor = BaseStyle.getInstance().getColor(8);
        sbar1.setBackgroundColor(barColor);
        com.fenvovel.tnui.widget.DelayedWidget bbar = com.fenvovel.ui.WidgetFactory.getInstance().createContainer(10008, true, 3);
        com.fenvovel.tnui.widget.DelayedWidget sbar = com.fenvovel.ui.WidgetFactory.getInstance().createContainer(10009, false, 3);
        sbar.getStyle().set(-10000000, ((PoiResultLayout)model2).topMargin);
        bbar.add(sbar);
        bbar.setBackgroundColor(barColor);
        bbar.getStyle().set(-10000000, model2.screenWidth);
        bbar.getStyle().set(-10000001, ((PoiResultLayout)model2).cardSpacing);
        // Both outer containers first get cardSpacing as their height. Every branch that adds no
        // second row then overrides this with dividerHeight, so the order of these writes matters.
        sbar1.getStyle().set(-10000001, ((PoiResultLayout)model2).cardSpacing);
        boolean bFavoritesType = model.getBoolean(NavMessageIds.KEY_IS_FAVORITES);
        // A fixed category title wins; otherwise the search text is shown. That text may be null,
        // which later makes the search icon the disabled one.
        String conftitle = getLabelForCode(model.getInt(NavMessageIds.KEY_CATEGORY_ID));
        if ((conftitle == null) || (conftitle.trim().length() == 0)) {
            conftitle = model.getString(NavMessageIds.KEY_SEARCH_TEXT);
        }
        String caption = com.fenvovel.res.ResourceManager.getInstance().getStrings().getString(5111, "common");
        ActionRowWidget hBanner = com.fenvovel.ui.WidgetFactory.getInstance().createLabeledItem(conftitle, 100, 0, caption, 10003, null);
        hBanner.setTextActionListener(this);
        hBanner.getStyle().set(-10000000, ((PoiResultLayout)model2).listWidth);
        // KEY_FILTER_TEXT is seeded with the displayed title on every build. isHandledLocally
        // later replaces it with the row's current text, or removes it, when command 1010022
        // arrives.
        model.put(NavMessageIds.KEY_FILTER_TEXT, conftitle);
        if (bFavoritesType) {
            bbar.getStyle().set(-10000001, ((PoiResultLayout)model2).dividerHeight);
            sbar1.getStyle().set(-10000001, ((PoiResultLayout)model2).dividerHeight);
        } else {
            int nSearchType = model.getInt(NavMessageIds.KEY_SEARCH_TYPE);
            // Search type 7 gets the radio pair. cb11 carries command 1010008 and cb21 carries
            // 1010007, which isHandledLocally turns into KEY_NEW_GAS_OPTION 0 and 1. The
            // preselection follows KEY_GAS_OPTION; any value other than 0 or 1 leaves neither item
            // selected.
            if (nSearchType == 7) {
                // two radio buttons choosing the gas option
                OptionGroupWidget bah = com.fenvovel.ui.WidgetFactory.getInstance().createOptionGroup(0, false, 3);
                String cb1_desc = com.fenvovel.res.ResourceManager.getInstance().getString(30076, "poi");
                com.fenvovel.ui.citizen.SelectableOptionWidget cb11 = com.fenvovel.ui.WidgetFactory.getInstance().createSearchField(0, cb1_desc);
                com.fenvovel.tnui.core.Menu2 cmds = com.fenvovel.ui.WidgetFactory.getInstance().createCommandList();
                cmds.add("", 1010008);
                cb11.setCommands(cmds, 1);
                cb11.getStyle().set(-10000007, com.fenvovel.ui.IconLoader.RADIO_LEFT_FOCUSED_BG);
                cb11.getStyle().set(-10000006, com.fenvovel.ui.IconLoader.RADIO_LEFT_UNFOCUSED_BG);
                String cb2_desc = com.fenvovel.res.ResourceManager.getInstance().getString(30077, "poi");
                com.fenvovel.ui.citizen.SelectableOptionWidget cb21 = com.fenvovel.ui.WidgetFactory.getInstance().createSearchField(0, cb2_desc);
                cb21.getStyle().set(-10000007, com.fenvovel.ui.IconLoader.RADIO_RIGHT_FOCUSED_BG);
                cb21.getStyle().set(-10000006, com.fenvovel.ui.IconLoader.RADIO_RIGHT_UNFOCUSED_BG);
                cmds = com.fenvovel.ui.WidgetFactory.getInstance().createCommandList();
                cmds.add("", 1010007);
                cb21.setCommands(cmds, 1);
                bah.addItem(cb11);
                bah.addItem(cb21);
                cb11.getStyle().set(-10000001, ((PoiResultLayout)model2).rowHeight);
                cb11.getStyle().set(-10000000, ((PoiResultLayout)model2).addressMargin);
                cb21.getStyle().set(-10000001, ((PoiResultLayout)model2).rowHeight);
                cb21.getStyle().set(-10000000, ((PoiResultLayout)model2).addressMargin);
                if (model.getInt(NavMessageIds.KEY_GAS_OPTION) == 0) {
                    bah.selectItem(0);
                }else {
					if (model.getInt(NavMessageIds.KEY_GAS_OPTION) == 1) {
						bah.selectItem(1);
					}
				}
                MinSizeWidget separatorh = com.fenvovel.ui.WidgetFactory.getInstance().createSpacer(0);
                separatorh.getStyle().set(-10000001, ((PoiResultLayout)model2).badgeMargin);
                bbar.add(separatorh);
                sbar.setPadding(0, 0, 0, 5);
                bbar.add(bah);
            }else {
				com.fenvovel.data.datatypes.address.Address poiAddr = (com.fenvovel.data.datatypes.address.Address)model.getObject(NavMessageIds.KEY_SEARCH_ADDRESS);
				// The address line needs three things: a stored result whose radius is not 3, a
				// stored search address, and a postal part. If any is missing, the bar collapses
				// to dividerHeight.
				com.fenvovel.module.poi.PoiSearchResult searchResult = (com.fenvovel.module.poi.PoiSearchResult)model.getObject(NavMessageIds.KEY_POI_RESULT);
                if ((searchResult.getRadius() != 3) && (poiAddr != null) &&
                		(poiAddr.getPostal() != null)) {
					String address = formatAddress(poiAddr.getPostal());
	                // A postal type of 6, or a formatted address that is null or blank, also gives
	                // no address line.
	                if ((poiAddr.getPostal().getType() != 6) && (address != null) && (address.trim().length() != 0)) {
		                String description =  address;
		                String codeLabel = com.fenvovel.res.ResourceManager.getInstance().getStrings().getString(30101, "poi");
		                // The address line is string 30101, a single space, then the formatted
		                // address.
		                description = codeLabel + " " + description;
		                TextWidget address_0 = com.fenvovel.ui.WidgetFactory.getInstance().createLabel(10004, description);
		                address_0.setFocusable(true);
		                address_0.setFont(BaseStyle.getInstance().getFont(1011));
		                address_0.getStyle().set(-10000000, ((PoiResultLayout)model2).topMargin);
		                address_0.getStyle().set(-10000001, ((PoiResultLayout)model2).rowHeight);
		                address_0.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor( 7));
		                address_0.setAlignment(3);
		                MinSizeWidget separatorh = com.fenvovel.ui.WidgetFactory.getInstance().createSpacer(0);
		                separatorh.getStyle().set(-10000001, ((PoiResultLayout)model2).badgeMargin);
		                bbar.add(separatorh);
		                sbar.setPadding(0, 0, 0, 5);
		                bbar.add(address_0);
					}else {
	                	sbar1.getStyle().set(-10000001, ((PoiResultLayout)model2).dividerHeight);
	                	bbar.getStyle().set(-10000001, ((PoiResultLayout)model2).dividerHeight);
					}
				}else {
                	sbar1.getStyle().set(-10000001, ((PoiResultLayout)model2).dividerHeight);
                	bbar.getStyle().set(-10000001, ((PoiResultLayout)model2).dividerHeight);
				}
                // Outside the favorites and gas cases, the row and the text row get other widths:
                // the text row's listWidth from above is overwritten with ratingHeight. A favorite
                // button with command 1010021 is placed at the start of the row, before the text
                // row added at the end of this method.
                sbar.getStyle().set(-10000000, ((PoiResultLayout)model2).addressHeight);
                hBanner.getStyle().set(-10000000, ((PoiResultLayout)model2).ratingHeight);
                com.fenvovel.ui.frogui.widget.IconTextWidget favBtn = com.fenvovel.ui.WidgetFactory.getInstance().createButton(0, "");
                favBtn.getStyle().set(-10000007, com.fenvovel.ui.IconLoader.BUTTON_FOCUSED_BG);
                favBtn.getStyle().set(-10000006, com.fenvovel.ui.IconLoader.BUTTON_UNFOCUSED_BG);
                favBtn.setPadding(0, 0, 0, 0);
                favBtn.setIcons(com.fenvovel.ui.IconLoader.FAVORITE_ICON.getImage(), com.fenvovel.ui.IconLoader.FAVORITE_ICON_FOCUSED.getImage(), 17);
                com.fenvovel.tnui.core.Menu2 cmds = com.fenvovel.ui.WidgetFactory.getInstance().createCommandList();
                cmds.add("", 1010021);
                favBtn.setCommands(cmds, 1);
                favBtn.getStyle().set(-10000000, ((PoiResultLayout)model2).textMargin);
                favBtn.getStyle().set(-10000001, ((PoiResultLayout)model2).subtitleSize);
                MinSizeWidget separatorh = com.fenvovel.ui.WidgetFactory.getInstance().createSpacer(0);
                separatorh.getStyle().set(-10000000, ((PoiResultLayout)model2).textSize);
                sbar.add(favBtn);
                sbar.add(separatorh);
            }
        }
        // These settings apply to the text row in every branch; setEventHandler and
        // setCommandListener make its events reach this controller.
        hBanner.getStyle().set(-10000001, ((PoiResultLayout)model2).rowHeight);
        hBanner.getStyle().set(10000, ((PoiResultLayout)model2).rowHeight);
        hBanner.setPadding(3, 3, 3, 3);
        hBanner.setParent(BaseStyle.getInstance().getFont(1011));
        hBanner.setEventHandler(this);
        hBanner.setCommandListener(this);
        hBanner.setFocusable(true);
        
        // Button 10005 sends command 1010022, which isHandledLocally turns into a filter text
        // update. Its icon starts disabled when the title is blank, and onAction switches it as
        // the text changes.
        com.fenvovel.ui.frogui.widget.IconTextWidget feedbButton = com.fenvovel.ui.WidgetFactory.getInstance().createButton(10005, "");
        DimensionSpec searchIcon = com.fenvovel.ui.IconLoader.SEARCH_ICON;
        if ((conftitle == null) || (conftitle.trim().length() == 0)) {
            searchIcon = com.fenvovel.ui.IconLoader.SEARCH_ICON_DISABLED;
        }
        feedbButton.setPadding(0, 0, 0, 0);
        feedbButton.setIcons(searchIcon.getImage(), searchIcon.getImage(),17);
        com.fenvovel.tnui.core.Menu2 cmds = com.fenvovel.ui.WidgetFactory.getInstance().createCommandList();
        cmds.add("", 1010022);
        feedbButton.setCommands(cmds, 1);
        feedbButton.getStyle().set(-10000000, ((PoiResultLayout)model2).textMargin);
        feedbButton.getStyle().set(-10000001, ((PoiResultLayout)model2).subtitleSize);
        feedbButton.getStyle().set(-10000007, com.fenvovel.ui.IconLoader.BUTTON_FOCUSED_BG);
        feedbButton.getStyle().set(-10000006, com.fenvovel.ui.IconLoader.BUTTON_UNFOCUSED_BG);
        MinSizeWidget separatorh = com.fenvovel.ui.WidgetFactory.getInstance().createSpacer(0);
        separatorh.getStyle().set(-10000000, ((PoiResultLayout)model2).textSize);
        // The text row, spacer and button go in last, so any favorite button added above comes
        // first in the row.
        sbar.add(hBanner);
        sbar.add(separatorh);
        sbar.add(feedbButton);
        sbar1.add(bbar);
        return sbar1;
    }

    /**
     * Formats a postal address with the converter, passing false as its flag; a null or blank
     * result makes createSearchBar skip the address line.
     */
    protected String formatAddress(com.fenvovel.data.datatypes.address.PostalAddress address) {
        return com.fenvovel.res.ResourceManager.getInstance().getConverter().formatFullAddress(address, false);
    }

    /**
     * Only screen ids 10002 and 10019 are built; any other id returns null.
     */
    @Override
    protected Screen createTemplate(int screenID) {
        Screen desiredScreen = null;
        switch (screenID) {
        case 10002: {
            desiredScreen = createMainView();
            break;
        }
        case 10019: {
            desiredScreen = createFeedbackPage(screenID);
            break;
        }
        default:
            break;
        }
        return desiredScreen;
    }

    /**
     * Only the two popup ids are built: -2147473644 gives the confirm dialog and -2147473642 gives
     * the sort menu. Any other id returns null.
     */
    @Override
    protected com.fenvovel.tnui.widget.PopupWidget createWidget(int id) {
        com.fenvovel.tnui.widget.PopupWidget widget = null;
        switch (id) {
        case -2147473644: {
            widget = createConfirmDialog();
            break;
        }
        case -2147473642: {
            widget = buildOptionsMenu();
            break;
        }
        default:
            break;
        }
        return widget;
    }

    /**
     * Turns a command list into a page of buttons; a null or empty list throws
     * IllegalArgumentException. The title is shown only when there are more than two commands, so
     * the three-entry sort menu shows its title and a two-entry list would not.
     */
    protected TimeoutWidget createCommandList(int id, String title,
            com.fenvovel.tnui.core.Menu2 cmds) {
        if ((cmds == null) || (cmds.size() <= 0)) {
            throw new IllegalArgumentException("Should have 1 cmd at least");
        }
        boolean hasTitle = cmds.size() > 2;
        int count = cmds.size();
        com.fenvovel.ui.citizen.CitizenPage page = new com.fenvovel.ui.citizen.CitizenPage(id, title, hasTitle);
        page.setTitleFont(BaseStyle.getInstance().getFont( 1003));
        // the page's size above its choices: a quarter of the width in landscape, two fifths in
        // portrait (two thirds of the shorter side left the last choice no room in a landscape window)
        page.getStyle().set(10000, ((PoiResultLayout)model2).thumbSize);
        // Each button gets its own one-entry command list with an empty label and the original
        // command id, so pressing it emits that id. The visible text comes from the button label.
        for (int i = 0; i < count; i++) {
            com.fenvovel.tnui.core.MenuItem2 acmd = cmds.getItem(i);
            com.fenvovel.ui.frogui.widget.IconTextWidget item = com.fenvovel.ui.WidgetFactory.getInstance().createButton(0, acmd.getLabel());
            item.getStyle().set(-10000000, ((PoiResultLayout)model2).subtitleMargin);
            com.fenvovel.tnui.core.Menu2 mcmd = com.fenvovel.ui.WidgetFactory.getInstance().createCommandList();
            mcmd.add("", acmd.getId());
            item.setCommands(mcmd, 1);
            page.addItem(item);
        }
        return page;
    }

    /**
     * Consumes only command 10002 and returns false for any other id. For 10002 it refreshes the
     * list while keeping its scroll position, updates the banner text, adds or removes the sort
     * bar to match the category, and replaces the search bar. Finally it gives the list a new
     * height calculator.
     */
    @Override
    protected boolean onCommand(int id, Screen sm) {
        boolean consumed = true;
        switch (id) {
        case 10002: {
            com.fenvovel.module.poi.PoiSearchResult searchResult = (com.fenvovel.module.poi.PoiSearchResult) model.getObject(NavMessageIds.KEY_POI_RESULT);
            if (searchResult.isLoaded()) {
                com.fenvovel.tnui.core.Component resultListA = sm.findComponent(10001);
                if (resultListA instanceof SelectionRangeTracker) {
                    SelectionRangeTracker resultList = (SelectionRangeTracker) resultListA;
                    // The scroll top is read before the adapter is set again, because resetting
                    // the adapter reloads the rows. It is passed back through selectRange unless
                    // KEY_SKIP_SCROLL_RESTORE is present in the model, whatever that key's value.
                    int y = resultList.getScrollTop();
                    resultList.setAdapter(resultList.getAdapter());
                    if (!model.containsKey(NavMessageIds.KEY_SKIP_SCROLL_RESTORE)) {
                        resultList.selectRange(0, y);
                    }
                }
            }
            com.fenvovel.tnui.core.Component bannerComponent = sm.findComponent(10002);
            if (bannerComponent instanceof CitizenUrlImage) {
                CitizenUrlImage hBanner = (CitizenUrlImage) bannerComponent;
                com.fenvovel.data.datatypes.poi.PoiAnnotation poiCon = (com.fenvovel.data.datatypes.poi.PoiAnnotation) model.getObject(POI_REQUEST_CODE_5);
                if ((poiCon != null)
                        && (poiCon.getNote() != null)
                        && (poiCon.getNote().trim().length() != 0)) {
                    // The banner text is replaced only when it differs ignoring case, so a change
                    // that only alters letter case is not applied.
                    if ((hBanner.getText() == null)
                            || (!hBanner.getText().equalsIgnoreCase(poiCon.getNote()))) {
                        hBanner.setText(poiCon.getNote());
                    }
                }
            }
            com.fenvovel.tnui.core.Component sortControl = sm.findComponent(10000);
            if (sortControl instanceof com.fenvovel.ui.citizen.ChoiceRowWidget) {
                int categoryId = model.getInt(NavMessageIds.KEY_CATEGORY_ID);
                // When the sort control exists, only category -1 and positive ids without a fixed
                // title keep it, synced to the current sort type. Other categories get separator
                // 10007 in its place.
                if (((categoryId == -1) || (categoryId > 0)) && categoryId != 50500 && categoryId != 705 &&
                        categoryId != 703 && categoryId != 704 && categoryId != 702) {
                    int sortType = model.getInt(NavMessageIds.KEY_SORT_TYPE);
                    int sortIndex = ((com.fenvovel.ui.citizen.ChoiceRowWidget) sortControl).indexOfValue(sortType);
                    ((com.fenvovel.ui.citizen.ChoiceRowWidget) sortControl).setSelectedIndex(sortIndex);
                }else {
					// no sorting for this category: the sort bar gives way to a separator
					if (sortControl.getParent() instanceof com.fenvovel.tnui.core.Container) {
						com.fenvovel.tnui.core.Container parent = (com.fenvovel.tnui.core.Container)sortControl.getParent();
						parent.remove(sortControl);
						MinSizeWidget sep = com.fenvovel.ui.WidgetFactory.getInstance().createSpacer(10007);
			            sep.getStyle().set( -10000001, ((PoiResultLayout)model2).scrollHeight);
			            sep.getStyle().set( -10000000, ((PoiResultLayout)model2).labelWidth);
			            parent.add(sep);
					}
				}
            }else {
				// When no sort bar exists yet and the category now allows sorting, separator 10007
				// is taken out of top bar 10006 and a fresh sort panel is appended. This reverses
				// what the branch above does.
				int categoryId = model.getInt(NavMessageIds.KEY_CATEGORY_ID);
				if (((categoryId == -1) || (categoryId > 0)) && categoryId != 50500 && categoryId != 705 &&
						categoryId != 703 && categoryId != 704 && categoryId != 702) {
                    com.fenvovel.tnui.core.Component tf = sm.findComponent(10006);
                    com.fenvovel.tnui.core.Component sep = sm.findComponent(10007);
                    if (tf instanceof com.fenvovel.tnui.core.Container) {
                        com.fenvovel.tnui.core.Container topBar = (com.fenvovel.tnui.core.Container) tf;
                        if (sep instanceof MinSizeWidget) {
                            topBar.remove(sep);
                        }
                        topBar.add(createSortPanel());
                    }
				}
            }
            // The bar is removed and rebuilt, then inserted at index 0 so it stays the first child
            // of the content. The list's height spec is replaced because the calculator made in
            // createMainView was given the old bar. The new one receives the screen and the banner
            // instead.
            com.fenvovel.tnui.core.Container screenBar = (com.fenvovel.tnui.core.Container) sm.findComponent(10010);
            if (screenBar != null) {
                // rebuild the search bar and recompute the list height
                ((CountdownPanel)sm).getContentContainer().remove(screenBar);
                screenBar = createSearchBar();
                ((CountdownPanel)sm).getContentContainer().insert(screenBar, 0);
                SelectionRangeTracker resultList = (SelectionRangeTracker) sm.findComponent(10001);
                DimensionSpec lhc = new DimensionSpec(com.fenvovel.util.ValueCache.boxInt( 0),
                        new ListHeightCalculatorWithHeaders(this, sm,
                                bannerComponent));
                resultList.getStyle().set( -10000001, lhc);
            }
            break;
        }
        default:
            consumed = false;
        }
        return consumed;
    }

    /**
     * Never claims a focus change and leaves it to the default handling.
     */
    @Override
    protected boolean onViewFocused(int id, com.fenvovel.tnui.widget.PopupWidget widget) {
        return false;
    }

    /**
     * In state 10002, a command event 1010020 coming from the result list is consumed here: the
     * list's selection start and end are logged through PoiLogHelper. Every other event goes to
     * the superclass.
     */
    @Override
    public boolean handleEvent(UiEvent evt) {
        boolean ret;
        switch (model.getCurrentState()) {
        case 10002:
            if ((evt.getType() == 1)
                && (evt.getCommand() != null)
                && (evt.getCommand().getId() == 1010020)
                && ((evt.getSource() instanceof SelectionRangeTracker))) {
                SelectionRangeTracker nl = (SelectionRangeTracker) evt.getSource();
                com.fenvovel.log.mis.helper.PoiLogHelper.getInstance().logPoiRange(nl.getSelectionStart(),nl.getSelectionEnd());
                ret = true;
            }else {
				ret = super.handleEvent(evt);
			}
            break;
        default:
            ret = super.handleEvent(evt);
        }
        return ret;
    }

    /**
     * Runs in two phases. In state 10002 it first writes the user's pick into the model: the
     * selected index, the action type or the new gas option. Then, for every command event, it
     * updates the filter text or the sort request. Every path ends by returning
     * super.isHandledLocally, so the consumed decision always belongs to the superclass.
     */
    @Override
    protected boolean isHandledLocally(UiEvent evt) {
        switch (model.getCurrentState()) {
        case 10002:
            if (evt.getType() == 1) {
                com.fenvovel.tnui.core.Component source = evt.getSource();
                // A list item's component id serves as the selected row index.
                if (source instanceof com.fenvovel.ui.citizen.PoiListItem) {
                    com.fenvovel.ui.citizen.PoiListItem tabs = (com.fenvovel.ui.citizen.PoiListItem) source;
                    int selected = tabs.getId();
                    model.put(NavMessageIds.KEY_SELECTED_INDEX, selected);
                } else {
                    if (source instanceof com.fenvovel.ui.frogui.widget.IconTextWidget) {
                        switch (evt.getCommand().getId()) {
                        // Command 1010002 is the top bar's search button. It sets action type 1
                        // and selects row 0, or row 1 when there are at least two results and the
                        // first POI has type 127. For example, five results whose first POI has
                        // type 127 give index 1. With no results no index is written.
                        case 1010002:
                        {
                            com.fenvovel.module.poi.PoiSearchResult searchResult = (com.fenvovel.module.poi.PoiSearchResult) model.getObject(KEY_POI_RESULT);
                            model.put(NavMessageIds.KEY_ACTION_TYPE, 1);
                            int psize = searchResult.getSize();
                            if (psize > 0) {
                                com.fenvovel.data.datatypes.address.Address poi = searchResult.getAddressAt(0);
                                if ((psize > 1) && (poi.getPoi() != null) && (poi.getPoi().getType() == 127)) {
                                    model.put(NavMessageIds.KEY_SELECTED_INDEX, 1);
                                } else {
                                    model.put(NavMessageIds.KEY_SELECTED_INDEX, 0);
                                }
                            }
                            break;
                        }
                        case 1010007:
                            model.put(NavMessageIds.KEY_NEW_GAS_OPTION, 1);
                            break;
                        case 1010008:
                            model.put(NavMessageIds.KEY_NEW_GAS_OPTION, 0);
                            break;
                        default:
                            break;
                        }
                    } else {
                        // Command 1010011 from a container sets action type 12.
                        if ((evt.getSource() instanceof com.fenvovel.tnui.core.Container)
                                && (evt.getCommand().getId() == 1010011)) {
                            model.put(NavMessageIds.KEY_ACTION_TYPE, 12);
                        }
                    }
                }
            } else {
                // A pointer down (action 0) on a text item records its id as the selected index;
                // this happens before resolveAction's checks, which react only to action 1.
                if (evt.getType() == 3) {
                    if ((evt.getSource() instanceof TextItemWidget)
                            && (evt.getPointerEvent().getAction() == 0)) {
                        int index = evt.getSource().getId();
                        model.put(NavMessageIds.KEY_SELECTED_INDEX, index);
                    }
                }
            }
            break;
        default:
            break;
        }
        switch (evt.getType()) {
        case 1:
        	{
	            switch (evt.getCommand().getId()) {
	            case 1010022: {
	                // Reads the text row 10003 from the current screen. Non-blank text becomes
	                // KEY_FILTER_TEXT, and blank or whitespace text removes the key, so no stale
	                // filter remains.
	                com.fenvovel.tnui.core.Component fb_feedbackMessage = ((com.fenvovel.tnui.core.Platform) com.fenvovel.tnui.core.Platform.getInstance()).getCurrentScreen()
	                    .findComponent(10003);
	                if (fb_feedbackMessage instanceof ActionRowWidget) {
	                    String feedbackMessage = ((ActionRowWidget) fb_feedbackMessage)
	                        .getText();
	                    if ((feedbackMessage != null)
	                        && (feedbackMessage.trim().length() != 0)) {
	                        model.put(
	                            NavMessageIds.KEY_FILTER_TEXT, feedbackMessage);
	                    } else {
	                        model.remove(
	                            NavMessageIds.KEY_FILTER_TEXT);
	                    }
	                }
	            }
	            return super.isHandledLocally(evt);
	            // Command 1010023 drops any filter text.
	            case 1010023: {
	                model.remove(
	                    NavMessageIds.KEY_FILTER_TEXT);
	            }
	            return super.isHandledLocally(evt);
	            default:{
	                // Every other command goes through persistSelection, which stores something
	                // only for the three sort menu commands.
	                persistSelection(evt);
	            }
	            return super.isHandledLocally(evt);
	        }
        }
        default:
            break;
        }
        return super.isHandledLocally(evt);
    }

    /**
     * Stores the sort type picked from the options menu in POI_REQUEST_CODE_3, where the presenter
     * takes it for the new search, and leaves KEY_SORT_TYPE as it is. The mapping is 1010017 to 3,
     * 1010018 to 0 and 1010019 to 1, which follows the label order of the sort bar. Other commands
     * store nothing.
     */
    protected void persistSelection(UiEvent evt) {
        int option = model.getInt(NavMessageIds.KEY_SORT_TYPE);
        boolean isSelection = false;
        switch (evt.getCommand().getId()) {
        case 1010017: {
            option = 3;
            isSelection = true;
            break;
        }
        case 1010018: {
            option = 0;
            isSelection = true;
            break;
        }
        case 1010019: {
            option = 1;
            isSelection = true;
            break;
        }
        default:
            break;
        }
        if (isSelection) {
            model.put(
                POI_REQUEST_CODE_3, option);
        }
    }

    /**
     * Builds top bar 10006: a search button sending 1010002, a spacer, label 30065, then either
     * the sort panel or separator 10007. onCommand later swaps between those two by component id.
     */
    protected com.fenvovel.tnui.core.Container createTopBar() {
        com.fenvovel.tnui.core.Container bb = com.fenvovel.ui.WidgetFactory.getInstance().createContainer(10006, false, 3);
        String allLabel = com.fenvovel.res.ResourceManager.getInstance().getStrings().getString(30065, "poi");
        TextWidget allLabel_0 = com.fenvovel.ui.WidgetFactory.getInstance().createLabel(2, allLabel);
        allLabel_0.setPadding(0, 0, 0, 0);
        allLabel_0.setColors(BaseStyle.getInstance().getColor( 8), BaseStyle.getInstance().getColor( 8));
        allLabel_0.getStyle().set(-10000000, ((PoiResultLayout)model2).labelHeight);
        allLabel_0.setFont(BaseStyle.getInstance().getFont( 1012));
        com.fenvovel.ui.frogui.widget.IconTextWidget search = com.fenvovel.ui.WidgetFactory.getInstance().createButton(0, "");
        search.setPadding(0, 0, 0, 0);
        search.setIcons(com.fenvovel.ui.IconLoader.SEARCH_BUTTON_ICON.getImage(), com.fenvovel.ui.IconLoader.SEARCH_BUTTON_ICON_FOCUSED.getImage(), 3);
        search.getStyle().set(-10000000, ((PoiResultLayout)model2).buttonWidth);
        search.getStyle().set(-10000001, ((PoiResultLayout)model2).buttonHeight);
        com.fenvovel.tnui.core.Menu2 cmds = com.fenvovel.ui.WidgetFactory.getInstance().createCommandList();
        cmds.add("", 1010002);
        search.setCommands(cmds, 1);
        search.getStyle().set(-10000007, com.fenvovel.ui.IconLoader.BUTTON_FOCUSED_BG);
        search.getStyle().set(-10000006, com.fenvovel.ui.IconLoader.BUTTON_UNFOCUSED_BG);
        MinSizeWidget separator3 = com.fenvovel.ui.WidgetFactory.getInstance().createSpacer(0);
        separator3.getStyle().set(-10000000, ((PoiResultLayout)model2).iconSize);
        bb.add(search);
        bb.add(separator3);
        bb.add(allLabel_0);
        bb.setFocusable(true);
        bb.setBackgroundColor(BaseStyle.getInstance().getColor( 26));
        bb.getStyle().set(-10000001, ((PoiResultLayout)model2).thumbMargin);
        // The sort panel is always built but added only when sorting applies. The test here reads
        // searchResult.getLimit(), while onCommand applies the same conditions to KEY_CATEGORY_ID.
        // A missing result gives the separator.
        com.fenvovel.ui.citizen.ChoiceRowWidget tsf = createSortPanel();
        com.fenvovel.module.poi.PoiSearchResult searchResult = (com.fenvovel.module.poi.PoiSearchResult) model.getObject(NavMessageIds.KEY_POI_RESULT);
        if ((searchResult != null) && ((searchResult.getLimit() == -1) || (searchResult.getLimit() > 0))
        		&& searchResult.getLimit() != 50500 && searchResult.getLimit() != 705 &&
        		searchResult.getLimit() != 703 && searchResult.getLimit() != 704 && searchResult.getLimit() != 702) {
        	bb.add(tsf);
		}else {
			MinSizeWidget sep = com.fenvovel.ui.WidgetFactory.getInstance().createSpacer(10007);
	        sep.getStyle().set( -10000001, ((PoiResultLayout)model2).scrollHeight);
	        sep.getStyle().set( -10000000, ((PoiResultLayout)model2).labelWidth);
	        bb.add(sep);
		}
        return bb;
    }

    /**
     * Builds screen 10002 with its content in order: search bar, top bar, result list 10001, and a
     * filter bar holding banner 10002. onCommand depends on these ids and on the search bar being
     * first. The list's height is a DimensionSpec computed by ListHeightCalculator from the other
     * parts. The banner's on-show action refreshes the list.
     */
    protected com.fenvovel.ui.frogui.FrogRoot createMainView() {
        CountdownPanel screen = com.fenvovel.ui.WidgetFactory.getInstance().createScreen(10002);
        com.fenvovel.tnui.core.Container content = screen.getContentContainer();
        content.setBackgroundColor(BaseStyle.getInstance().getColor( 0));
        com.fenvovel.tnui.core.Container screenbar = createSearchBar();
        content.add(screenbar);
        com.fenvovel.tnui.core.Container topBar = createTopBar();
        content.add(topBar);
        CitizenUrlImage hBanner = new CitizenUrlImage(10002, null);
        // The list is built with this controller and id 10001; the first handler also routes its
        // events here.
        SelectionRangeTracker resultList = new SelectionRangeTracker(this, 10001);
        resultList.setFirstHandler(this);
        // a row touched records its index (isHandledLocally), which its menu's commands act on
        resultList.setThirdHandler(this);
        resultList.setAdapter(new PoiResultListAdapter(this));
        resultList.getStyle().set(-10000000, model2.screenWidth);
        DimensionSpec lhc = new DimensionSpec(com.fenvovel.util.ValueCache.boxInt( 0),
            new ListHeightCalculator(this, screenbar, topBar, hBanner));
        resultList.getStyle().set( -10000001, lhc);
        hBanner.setOnShowAction(new RefreshOnShowAction(this,resultList));
        content.add(resultList);
        com.fenvovel.tnui.core.Container filterBar = com.fenvovel.ui.WidgetFactory.getInstance().createContainer(0, true, 3);
        filterBar.getStyle().set(-10000000, model2.screenWidth);
        filterBar.getStyle().set( -10000001, ((PoiResultLayout)model2).phoneHeight);
        filterBar.getStyle().set( -10000008, com.fenvovel.ui.IconLoader.FILTER_BAR_SHADOW);
        // The filter bar's top padding equals the shadow image height, so the banner is laid out
        // below the shadow drawn under key -10000008.
        filterBar.setPadding(0, com.fenvovel.ui.IconLoader.FILTER_BAR_SHADOW.getImage().getHeight(), 0, 0);
        hBanner.getStyle().set(-10000000, ((PoiResultLayout)model2).footerHeight);
        hBanner.getStyle().set(-10000001, ((PoiResultLayout)model2).footerMargin);
        hBanner.setSynchronous(true);
        filterBar.add(hBanner);
        content.add(filterBar);
        hBanner.setCommandListener(this);
        return screen;
    }


}
