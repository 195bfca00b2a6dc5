/*
 * Builds the rows of the result list from the presenter held in the controller's model.
 * getItemView turns each Address of kind 2 into a PoiListItem, reusing the passed header when it
 * already is one. It fills in the row's number or ad icon, address, distance, title and a command
 * menu whose entries depend on which POI data is present. In multi-select mode the last index
 * instead gets a loading footer. Its dot animation and text ticker are stopped once a POI row is
 * built with multi-select off. Every row sends its commands to the controller.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.poi.Poi;
import com.fenvovel.data.datatypes.preference.PreferenceItem;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.ScreenSizeHelper;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.RefreshScheduler;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.DotCircleAnimation;
import com.fenvovel.ui.citizen.PoiListItem;
import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.util.ValueCache;

/**
 * Supplies list rows from ResultPresenter. When the model isMultiSelect, the last index is a loading
 * footer rather than a POI.
 */
class PoiResultListAdapter implements ItemProvider {
    /**
     * The controller whose model, model2, loadingTicker and formatAddress this adapter uses.
     */
    final PoiResultController poiResult;

    public PoiResultListAdapter(PoiResultController poiResultController) {
        poiResult = poiResultController;

    }

    @Override
    public int getCount() {
        ResultPresenter result = (ResultPresenter) poiResult.model;
        // getItemView treats the last index of this count as the footer when multi-select is on.
        return result.getPoiIndex();
    }

    @Override
    public int getItemWidth(int index) {
        return 0;
    }

    /**
     * The dots of the latest footer, kept so getItemView can stop them once loading ends. This
     * stays null until the first footer is built.
     */
    private DotCircleAnimation loadingDots;
    private Component lastFooter;

    /**
     * Builds a new footer on every call, replacing loadingDots and poiResult.loadingTicker. The
     * ticker is already running when the footer is returned.
     */
    protected Component buildFooter() {
        DelayedWidget footer = new DelayedWidget(0, false, 6);
        loadingDots = WidgetFactory.getInstance().createPanel(0, true);
        // The dot size is a hundredth of the smaller of the screen width and the display count. A
        // width of 480 gives 4, so the dot sizes are 4 and 3.
        int dotSize = Math.min(ScreenInfo.getScreenWidth(), ((Platform) Platform.getInstance()).getDisplayCount()) / 10 / 10;
        loadingDots.setDotSizes(new int[]{dotSize, dotSize - 1});
        // The dots' -10000000 entry resolves through ListSizeProvider (48 for a width of 480), and
        // the -10000001 entry resolves through SizeProvider90.
        loadingDots.getLayoutParams().set(-10000000, new DimensionSpec(ValueCache.boxInt(0), new ListSizeProvider(this)));
        loadingDots.getLayoutParams().set(-10000001, new DimensionSpec(ValueCache.boxInt(0), new SizeProvider90(this)));

        footer.getLayoutParams().set(-10000001, new DimensionSpec(ValueCache.boxInt(0), new SizeProvider118(this)));
        footer.getLayoutParams().set(-10000000, new DimensionSpec(ValueCache.boxInt(0), new ScreenWidthProvider(this)));
        footer.getLayoutParams().set(-10000000, poiResult.model2.screenWidth);

        // The load-more text is string 30085 from the "poi" table, drawn in colour 8 in both
        // states with font 1006.
        String loadMore = ResourceManager.getInstance().getStrings().lookupString(30085, "poi");
        TextWidget tickerWidget = WidgetFactory.getInstance().createLabel(0, loadMore);
        tickerWidget.setTextColors(BaseStyle.getInstance().getColor(8), BaseStyle.getInstance().getColor(8));
        tickerWidget.setFont(BaseStyle.getInstance().getGraphic(1006));

        // The previous ticker is stopped before it is replaced. Without this, rebuilding the
        // footer on every request would leave older tickers running.
        if (poiResult.loadingTicker != null) {
            poiResult.loadingTicker.stop();
        }
        poiResult.loadingTicker = new LoadingTextTicker();
        poiResult.loadingTicker.setView(tickerWidget);
        poiResult.loadingTicker.start();

        footer.addChild(loadingDots);
        footer.addChild(tickerWidget);
        footer.setFocusable(false);

        return footer;
    }

    @Override
    public Component getItemView(int index, Component header, Component pooledView) {
        Component template = null;
        ResultPresenter result = (ResultPresenter) poiResult.model;
        // Only the last index in multi-select mode becomes the footer, and a fresh footer is built
        // each time that index is requested.
        if (index == getCount() - 1 && result.isMultiSelect()) {
            lastFooter = buildFooter();
            lastFooter.setBounds(15, 0, 0, 0);
            // The dots are started here, after buildFooter has already started the text ticker.
            loadingDots.setRunning(true);
            template = lastFooter;
        } else {
            // A row whose address is null or not of kind 2 leaves template null, so null is
            // returned for it.
            Address address = result.getAddressAt(index, this);
            if (address != null && address.getKind() == 2) {
                // With multi-select off there is no footer any more. Its dots are taken off the
                // refresh scheduler and stopped together with the ticker. This repeats for every
                // such row while loadingDots stays set.
                if (result.isMultiSelect() == false) {
                    if (loadingDots != null) {
                        RefreshScheduler.getInstance().unschedule(loadingDots);
                        loadingDots.setRunning(false);
                        if (poiResult.loadingTicker != null) {
                            poiResult.loadingTicker.stop();
                        }
                    }
                }

                PoiListItem item;
                Poi poi = address.getPoi();
                PostalAddress postalAddress = poi.getAddressDetails();

                // A passed PoiListItem is reused, with its id moved to this index. Only a newly
                // created item gets the icons, fonts, colours and one-entry menu set below.
                if (header instanceof PoiListItem) {
                    header.setId(index);
                    item = (PoiListItem) header;
                } else {
                    item = WidgetFactory.getInstance().createInfoCard(index);
                    item.setIcons(IconLoader.vacancyMediumStarIconUnfocused.getImage(), IconLoader.fullMediumStarIconUnfocused.getImage());
                    item.setTitleFont(BaseStyle.getInstance().getGraphic(1007));
                    item.setAddressFont(BaseStyle.getInstance().getGraphic(1009));
                    item.setHighlightFont(BaseStyle.getInstance().getGraphic(1006));
                    item.setIcons(IconLoader.fullMediumStarIconUnfocused.getImage(), IconLoader.vacancyMediumStarIconUnfocused.getImage());
                    item.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(9));
                    item.setAccessoryIcon(IconLoader.listAdSignUnfocused.getImage());
                    Menu2 menu = WidgetFactory.getInstance().createCommandList();
                    menu.addItem("", 1010001);
                    item.setMenu(menu, 1);
                }
                item.setPadding(poi.getRank());
                // Type 127 rows get the ad icon and AD_COLOR and show no number. All other rows
                // are numbered by their place in the search result.
                if (poi.getType() == 127) {
                    item.setHasAccessory(true);
                    Image titleImage = IconLoader.searchResultsAdIconUnfocused.getImage();
                    if (ScreenInfo.isLargeScreen() || ScreenSizeHelper.getScreenSizeTier() == "vast") {
                        titleImage = IconLoader.scale(titleImage);
                    }
                    item.setDetailIcon(titleImage);
                    item.getLayoutParams().set(-10000007, IconLoader.AD_COLOR);
                } else {
                    item.setHasAccessory(false);
                    // Adding 1 makes a returned index of 0 show as 1.
                    int pos = PoiSearchResult.getPoiIndex(address) + 1;
                    item.setNumber(pos);

                    // From 100 up, the number gets the ellipse icon in place of the plain number
                    // icon.
                    if (pos >= 100) {
                        item.setDetailIcon(IconLoader.searchResultsNumberEllipseIconUnfocused.getImage());
                    } else {
                        Image titleImage = IconLoader.searchResultsNumberIconUnfocused.getImage();
                        // The number icon is scaled on large screens and in the "vast" size tier,
                        // the same as the ad icon above.
                        if (ScreenInfo.isLargeScreen() || ScreenSizeHelper.getScreenSizeTier() == "vast") {
                            titleImage = IconLoader.scale(titleImage);
                        }
                        item.setDetailIcon(titleImage);
                    }

                    item.getLayoutParams().set(-10000007, IconLoader.TITLE_COLOR);
                }
                // The summary is null when the POI has no info.
                item.setShareInfo(poi.getInfo() != null ? poi.getInfo().getSummary() : null);
                item.setDetailColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(21));
                // The deals icon needs both a valid POI and a non-null coupon list. Otherwise the
                // arrow is set to null, so a reused item does not keep an earlier row's icon. The
                // right arrow works the same way.
                if (poi.isValid() && (poi.getCoupons() != null)) {
                    item.setLeftArrow(IconLoader.searchResultsDealsIconUnfocused.getImage());
                } else {
                    item.setLeftArrow((Image) null);
                }
                if (poi.isFeatured()) {
                    item.setRightArrow(IconLoader.searchResultsMenuIconUnfocused.getImage());
                } else {
                    item.setRightArrow((Image) null);
                }
                item.setFont(BaseStyle.getInstance().getGraphic(44));
                // A new command menu is built for every row. Entries go in the order 1010009,
                // 1010010, 1010011, 1010012, 1010014, and each is added only when its data is
                // present.
                Menu2 menu = WidgetFactory.getInstance().createCommandList();
                if (postalAddress != null && address.isResolved()) {
                    String address2 = poiResult.formatAddress(postalAddress);
                    // A null or blank formatted address is shown as an empty string.
                    if (address2 != null && address2.trim().length() > 0) {
                        item.setAddress(address2);
                    } else {
                        item.setAddress("");
                    }
                    menu.addItem(ResourceManager.getInstance().getStrings().lookupString(30079, "poi"), 1010009);
                } else {
                    item.setAddress("");
                }
                // The category name, distance tag, call entry and title all need a location.
                if (poi.getLocation() != null) {
                    PoiSearchResult results = (PoiSearchResult) poiResult.model.getObject(NavMessageIds.KEY_POI_RESULT);
                    // The category name is shown only when the search result's limit is one
                    // of these codes.
                    int errorCode = results.getLimit();
                    if (errorCode == 50500 ||
                        errorCode == 703 ||
                        errorCode == 704 ||
                        errorCode == 705 ||
                        errorCode == 702) {
                        item.setTrailingText(poi.getLocation().getCategoryName());
                    }

                    // The distance string is parsed as an int, and a negative value sets the tag
                    // to null.
                    int distValue = Integer.parseInt(poi.getLocation().getDistance());
                    if (distValue < 0) {
                        item.setTag((String) null);
                    } else {
                        // Units default to 0 when preference 1 is absent. Otherwise its type picks
                        // the unit passed to formatDistance.
                        int units = 0;
                        PreferenceItem mode = ((MiscDao) MiscDao.getInstance()).getPreferences().getPreference(1);
                        if (mode != null) {
                            units = mode.getType();
                        }
                        item.setTag(ResourceManager.getInstance().getConverter().formatDistance(distValue, units));
                    }
                    // The call menu entry is added only for a non-blank phone number.
                    if (poi.getLocation().getPhoneNumber() != null && poi.getLocation().getPhoneNumber().trim().length() > 0) {
                        // String 30080 is a template that is filled with the phone number.
                        String distance = ResourceManager.getInstance().getStrings().lookupString(30080, "poi");
                        menu.addItem(ResourceManager.getInstance().getConverter().formatTemplate(distance, new String[]{poi.getLocation().getPhoneNumber()}), 1010010);
                    }
                    String title = poi.getLocation().getBrand();
                    // The brand serves as both the menu title and the row title.
                    menu.setTitle(poi.getLocation().getBrand());

                    item.setTitle(title);
                    item.setTitleColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(2));
                }
                if (postalAddress != null && address.isResolved()) {
                    // Entries 1010011 and 1010012 need the same resolved postal address as entry
                    // 1010009.
                    menu.addItem(ResourceManager.getInstance().getStrings().lookupString(30081, "poi"), 1010011);
                    menu.addItem(ResourceManager.getInstance().getStrings().lookupString(30082, "poi"), 1010012);
                }
                // postalAddress holds poi.getAddressDetails(), so this repeats the test above, and
                // 1010014 ends up after 1010012.
                if (poi.getAddressDetails() != null && address.isResolved()) {
                    menu.addItem(ResourceManager.getInstance().getStrings().lookupString(30084, "poi"), 1010014);
                }
                // When the controller type is 5, the menu built for this row is not attached.
                if (poiResult.model.getInt(NavMessageIds.CONTROLLER_TYPE) != 5) {
                    item.setMenu(menu, 3);
                }
                item.setCommandListener(poiResult);
                template = item;
            }
        }
        return template;
    }


}
