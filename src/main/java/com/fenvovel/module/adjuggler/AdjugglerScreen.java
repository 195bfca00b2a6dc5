/*
 * Builds the screen for template 4002 and keeps it current. createTemplate calls buildAdPage,
 * where isActive reads KEY_KEEP_TIME_TAG and chooses between the ad layout (main panel, spacer,
 * then the ad panel from createAdPanel, createAdContainer, createCachedButtons and createWebPanel)
 * and a header plus a grid filled by populateItems and layoutGrid. The model is the shared store.
 * It holds flags such as is_model_ad_layout, is_model_recent_dest and display_mode_model, and it
 * caches widgets so later builds can reuse them. onCommand and onBoundsChange swap the ad panel,
 * found by id 3014, for a new one at the same child index. They do this when the platform's max
 * count differs from the stored one; onCommand also does it when onHide has set ad_active_model.
 * updateAdSlots fills the home and work slots from model strings and starts or stops the loading
 * tracker.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.BoundsListener;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PanelWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CitizenWidget;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.DotCircleAnimation;
import com.fenvovel.ui.citizen.IconTextButton;
import com.fenvovel.ui.citizen.IconTextButton2;
import com.fenvovel.ui.citizen.InfoPanel;
import com.fenvovel.ui.frogui.widget.FrogNumericField;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.util.ValueCache;

import java.util.Vector;

/**
 * Screen for template 4002. Unless opened to pick a place, it builds a main panel and an ad panel
 * with map view, slots, buttons and an optional web panel, and rebuilds the ad panel when the
 * platform's max count changes. Opened to pick a place, it builds a grid of place buttons. Slots,
 * the map marker, button containers and the web container are cached in the model across builds.
 */
class AdjugglerScreen extends CommandListScreen implements MiniMapKeys
{
    /**
     * Web view taken from ScreenCache under the "adjuggler_webview" key when createWebPanel has no
     * cached web container; it is not read anywhere else in this class.
     */
    private CitizenWidget webView;
    /**
     * Home slot; createAdContainer reloads it from ad_top_slot_model, and onCommand may replace it
     * with the component found under id 3002 when that is a MiniMapTimeItem.
     */
    protected MiniMapTimeItem topSlot = null;
    /**
     * Work slot; it mirrors topSlot but uses ad_bottom_slot_model and id 3004.
     */
    protected MiniMapTimeItem bottomSlot = null;
    /**
     * Loading tracker that only updateAdSlots starts or stops, depending on whether the ETA
     * request failed and whether any slot is expanded.
     */
    private LoadingDotsAnimator adTracker = new LoadingDotsAnimator();
    /**
     * Style colour read once when the screen is constructed; it is used as the background of the
     * ad page root and of the web view.
     */
    private int adViewId = BaseStyle.getInstance().getColor(33);
    
    public AdjugglerScreen(SizedScreen parent)
    {
        super(parent);
    }

    /**
     * Overload picked by the Component dispatcher when the ad view was built without widget
     * caching; the view's own reset does all the work, so the size arguments play no part.
     */
    private void resetView(MiniMapView aView, int aWidth, int aHeight)
    {
        aView.reset();
    }
    
    /**
     * Refreshes the results button (id 3001) from the current message count. Only an
     * IconTextButton2 is changed. A count of 0 clears the second text and icon; a count of 3 shows
     * "3" with the pending badge.
     */
    private void updateCountBadge(CountdownPanel cp)
    {
        IconTextButton button = (IconTextButton) cp.findComponent(3001);
        if(button instanceof IconTextButton2) {
            button.setText(ResourceManager.getInstance().getStrings().getString(10005, "ac"));
            if(MiscDao.getInstance().getUserData().getMessageCount()==0) {
                ((IconTextButton2) button).setText2("");
                ((IconTextButton2) button).setIcon2((Image) null);
            }
            else {
                ((IconTextButton2) button).setText2(""+MiscDao.getInstance().getUserData().getMessageCount());
                ((IconTextButton2) button).setIcon2(IconLoader.pendingBadge.get());
                // The badge alignment is applied only in the ad layout, that is, when
                // KEY_KEEP_TIME_TAG is not set.
                if(!model.getBoolean(KEY_KEEP_TIME_TAG)) {
                    ((IconTextButton2) button).setAlignment(16);
                }
            }
        }
    }
    
    /**
     * Treats an address as saved when it is null or when its coordinates exactly equal those of
     * the stored home or work location. buildAdPage uses this to decide whether a recent
     * destination may be offered.
     */
    private boolean isSavedAddress(PostalAddress addr)
    {
        // ret stays true on both early exits (a null address and a match); only the fall-through
        // returns false.
        boolean ret = true;
        if(addr==null) {
            return ret;
        }
        PostalAddress home = MiscDao.getInstance().getLocationDao().getHomeLocation();
        if(home!=null) {
            // Both coordinates must match exactly; nearby points that are not identical count as
            // unsaved.
            if(home.getXCoord()==addr.getXCoord() && home.getYCoord()==addr.getYCoord()) {
                return ret;
            }
        }
        PostalAddress work = MiscDao.getInstance().getLocationDao().getWorkLocation();
        if(work!=null) {
            if(work.getXCoord()==addr.getXCoord() && work.getYCoord()==addr.getYCoord()) {
                return ret;
            }
        }
        return false;
    }
    
    /**
     * Finds the container that holds content. If the secondary widget's first child is a
     * PanelWidget, the first child of that panel is returned instead. A null panel gives null.
     */
    private Container getContentGroup(CountdownPanel cp) {
        if (cp == null) {
            return null;
        }

        Container secW = cp.getSecondaryWidget();
        // Unwrapping needs at least one child; an empty secondary widget is returned as it is.
        if (secW.size() > 0 && secW.getChild(0) instanceof PanelWidget) {
            secW = (Container) ((Container) secW.getChild(0)).getChild(0);
        }

        return secW;
    }

    /**
     * Popup for one of the two ids handled in createWidget; it differs from createSecondaryButton
     * only in its string resource.
     */
    private PopupWidget createPrimaryButton(int id) {
        return WidgetFactory.getInstance().createDefaultScrollPanel(id, ResourceManager.getInstance().getStrings().getString(10032, "ac"));
    }

    private PopupWidget createSecondaryButton(int id) {
        return WidgetFactory.getInstance().createDefaultScrollPanel(id, ResourceManager.getInstance().getStrings().getString(10031, "ac"));
    }

    /**
     * Builds the 4002 page. It first checks whether the recent destination is still offered and
     * records the result in the model. It then builds either the ad layout or the header-and-grid
     * layout, depending on isActive.
     */
    private Screen buildAdPage(int confId)
    {
        CountdownPanel page = WidgetFactory.getInstance().createSettingsPage(confId);
        Address recent = MiscDao.getInstance().getRecentDestinationDao().getAddress();
        long ts = MiscDao.getInstance().getRecentDestinationDao().getTimestamp();
        long now = System.currentTimeMillis();
        boolean valid = false;
        // the last destination is only offered for two weeks
        if (ts > 0) {
            // The limit is 14 × 24 × 60 × 60 × 1000 = 1,209,600,000 ms. A timestamp from 15 days
            // ago gives a larger difference, so valid stays false.
            if (now - ts < 14 * 24 * 60 * 60 * 1000L) {
                valid = true;
            }
        }
        // A timestamp of zero or less also leaves valid false, so the recent-destination store is
        // cleared whenever no usable timestamp exists.
        if(!valid) {
            MiscDao.getInstance().getRecentDestinationDao().clear();
        }
        // All four conditions must hold. The result is stored so that later rebuilds in onCommand
        // and onBoundsChange use the same value without checking the timestamp again.
        boolean hasRecent = valid && recent!=null && !isSavedAddress(recent.getPostal()) && !model.getBoolean(KEY_KEEP_TIME_TAG); 
        model.putBoolean(is_model_recent_dest, hasRecent);
        // isActive also writes is_model_ad_layout, which onCommand and onBoundsChange later read.
        if(isActive()) {
            int maxCount = ((Platform) Platform.getInstance()).getMaxCount();
            // Keeps the max count used for this build; a later difference from the live value
            // triggers an ad panel rebuild.
            model.putInt(display_mode_model, maxCount);
            // set active ad page
            page.getRootComponent().setBackgroundColor(adViewId);
            // Registers this screen as bounds listener so onBoundsChange runs when the root's
            // bounds change.
            page.getRootComponent().setListener((BoundsListener) this);
            // Inserts an extra menu item at position 0 of the root's first menu, bound to command
            // 1001027.
            page.getRootComponent().getMenu(0).insertItem(ResourceManager.getInstance().getStrings().getString(5125, "common"), 1001027, 0);
            
            Container secW = page.getSecondaryWidget();
            MinSizeWidget container = WidgetFactory.getInstance().createContainer(0);
            container.getTheme().put(-10000001, ((AdLayoutPage) model2).footerHeight);
            // Child order is main panel, sized spacer, ad panel; the ad panel is later found by
            // its id 3014 and replaced at the same index.
            secW.addChild(createMainPanel());
            secW.addChild(container);
            secW.addChild(createAdPanel(hasRecent, maxCount));
            showPanel(page, buildOptionsModel(1001007));
        }
        else {
        // The primary widget is cast to DelayedWidget, so the page factory must return one for
        // this template.
        DelayedWidget pw = (DelayedWidget) page.getPrimaryWidget();
        pw.getTheme().put(-10000001, ((AdLayoutPage) model2).spacing);
        pw.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        String destString = null;
        // KEY_FROM picks the header text: 0 uses common string 5101, 5 uses 10027, and any other
        // value uses 10028. Each is wrapped in bold tags.
        switch (model.getInt(KEY_FROM)) {
            case 0:
                destString = "<bold>" + ResourceManager.getInstance().getStrings().getString(5101, "common") + "</bold>";
                break;
            case 5:
                destString = "<bold>" + ResourceManager.getInstance().getStrings().getString(10027, "ac") + "</bold>";
                break;
            default:
                destString = "<bold>" + ResourceManager.getInstance().getStrings().getString(10028, "ac") + "</bold>";
        }
        TextWidget headerLabel = WidgetFactory.getInstance().createLabel(0, destString);
        headerLabel.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
        headerLabel.getTheme().put(-10000000, model2.primaryWidth);
        headerLabel.getTheme().put(-10000001, ((AdLayoutPage) model2).spacing);
        headerLabel.setAlignment(1);
        headerLabel.setHighlightFont(BaseStyle.getInstance().getGraphic(1000));
        pw.addChild(headerLabel);
        DelayedWidget recentGroup;
        DelayedWidget ssw;
        {
            Container secW = page.getSecondaryWidget();
            secW.setBackgroundColor(BaseStyle.getInstance().getColor(0));

            recentGroup = WidgetFactory.getInstance().createScrollWidget(0, true, 1);
            // The margin below the recent group depends on KEY_KEEP_TIME_TAG: side margin when
            // set, bottom margin otherwise.
            if (model.getBoolean(KEY_KEEP_TIME_TAG)) {
                recentGroup.getTheme().put(-10000001, ((AdLayoutPage) model2).sideMargin);
            }
            else {
                recentGroup.getTheme().put(-10000001, ((AdLayoutPage) model2).bottomMargin);
            }
            // Nesting is recentGroup, then a switch, then ssw; both the optional recent item and
            // the grid built by populateItems go into ssw.
            ContainerWidget sw = WidgetFactory.getInstance().createSwitch(0, true);
            recentGroup.addChild(sw);
            ssw = WidgetFactory.getInstance().createScrollWidget(0, true, 1);
            sw.addChild(ssw);
            if (hasRecent) {
                // The recent item uses id 3011, the same id createAdSlot gives the recent slot.
                AddressListItem li = WidgetFactory.getInstance().createToggleItem(3011);
                String label = recent.getLabel();
                // When the recent address has no label, its fully formatted postal address is used
                // as the title.
                if(label==null || label.length()==0) {
                    label = ResourceManager.getInstance().getConverter().formatFullAddress(recent.getPostal(), false);
                }
                li.setTitle2(label);
                li.getTheme().put(10002, IconLoader.recentItemIcon);
                li.getTheme().put(10001, IconLoader.recentItemIcon);
                li.setFont(BaseStyle.getInstance().getGraphic(11));
                li.setAddressColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(20));
                li.setListener(this);
                Menu2 menu = WidgetFactory.getInstance().createCommandList();
                // The item's command 1005016 matches the action createAdSlot gives the recent
                // slot.
                menu.addItem("", 1005016);
                li.setMenu(menu, 1);
                li.setHighlightFont(BaseStyle.getInstance().getGraphic(1005));
                ssw.addChild(li);
            }
            // recentGroup goes into the content container found by getContentGroup, which may be
            // nested inside a PanelWidget.
            Container bw = getContentGroup(page);
            bw.addChild(recentGroup);
            // The grid's third argument is the KEY_KEEP_TIME_TAG flag, which controls whether
            // populateItems may add its top toggle item.
            populateItems(page, ssw, model.getBoolean(KEY_KEEP_TIME_TAG));
            if (!model.getBoolean(KEY_KEEP_TIME_TAG)) {
                showPanel(page, buildOptionsModel(1001007));
            }
        }
        }
        return page;
    }
    
    /**
     * Menu opened from a set home location, with three commands; callers attach it at menu index
     * 3, next to the single-command menu at index 1.
     */
    protected Menu2 createHomeMenu()
    {
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.setTitle(ResourceManager.getInstance().getStrings().getString(10002, "ac"));
        menu.addItem(ResourceManager.getInstance().getStrings().getString(5101, "common"), 1005014);
        menu.addItem(ResourceManager.getInstance().getStrings().getString(10018, "ac"), 1005007);
        menu.addItem(ResourceManager.getInstance().getStrings().getString(5102, "common"), 1005015);
        return menu;
    }

    /**
     * No command maps to an action here; -1 is returned for every input.
     */
    @Override
    protected int resolveAction(int command, UiEvent event)
    {
        return -1;
    }

    /**
     * Returns the component that shows the map. With widget caching it reuses one MiniMapMarker
     * stored under ad_model and creates it only on the first call. Otherwise it builds a new
     * MiniMapView bound to the model on every call.
     */
    protected Component createAdView(DotCircleAnimation anim)
    {
        Component ret = null;
        if(ScreenInfo.cacheWidgets) {
            MiniMapMarker view = (MiniMapMarker) model.getObject(ad_model);
            ret = view;
            if(ret == null) {
                view = new MiniMapMarker(3013);
                view.getTheme().put(-10000000, ((AdLayoutPage) model2).columnSpacing);
                view.getTheme().put(-10000001, ((AdLayoutPage) model2).columnWidth);
                model.put(ad_model, view);
                ret = view;
            }
            else {
                // A reused marker is expected to still sit in the previous ad row; it is detached
                // there so it can be added to the new row.
                Container p = (Container) view.getParent();
                p.removeChild(ret);
            }
            // The new animation is attached to the reused marker as well, so every call ends with
            // the current animation.
            view.attach(anim);
        }
        else {
            MiniMapView view = new MiniMapView(3013, (MiniMapModel) model);
            view.getTheme().put(-10000000, ((AdLayoutPage) model2).columnSpacing);
            view.getTheme().put(-10000001, ((AdLayoutPage) model2).columnWidth);
            view.attach(anim);
            ret = view;
        }
        return ret;
    }
    
    /**
     * Returns a column holding a spacer and then the web widget. The web container cached under
     * ad_web_container_model is reused; if none is cached, a new web view is created and wrapped.
     */
    protected Container createWebPanel(DimensionSpec span)
    {
        MinSizeWidget spacer = WidgetFactory.getInstance().createContainer(0);
        spacer.getTheme().put(-10000001, ((AdLayoutPage) model2).cardHeight);
        Container webContainer = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        webContainer.getTheme().put(-10000000, ((AdLayoutPage) model2).listHeight);
        webContainer.getTheme().put(-10000001, span);
        Object obj = model.getObject(ad_web_container_model);
        if(obj instanceof DelayedWidget) {
            DelayedWidget dwebWidget = (DelayedWidget) obj;
            // The cached widget is given the current span before being moved, since the caller may
            // pass a different height spec per layout.
            dwebWidget.getTheme().put(-10000001, span);
            Container p = (Container) dwebWidget.getParent();
            // clearChildren empties the old column completely, including the spacer from the
            // previous build, before the web widget is added to the new one.
            p.clearChildren();
            webContainer.addChild(spacer);
            webContainer.addChild(dwebWidget);
        }
        else {
            DelayedWidget dwebWidget = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
            // The web view comes from ScreenCache and is put back under the same key, so it
            // outlives this screen's widget tree.
            webView = ScreenCache.getInstance().getScreenAndShow("adjuggler_webview", 3015, true);
            ScreenCache.getInstance().putScreen("adjuggler_webview", webView);
            dwebWidget.getTheme().put(-10000001, span);
            dwebWidget.getTheme().put(-10000000, ((AdLayoutPage) model2).listHeight);
            webView.setBackgroundColor(adViewId);
            // The peer starts hidden; the AdJugglerPage change listener receives the wrapper and
            // the screen.
            dwebWidget.setPeerVisible(false);
            webView.setChangeListener(new AdJugglerPage(this, dwebWidget));
            // The model is cast to HtmlCallback, so the model object must implement it.
            webView.setHtmlCallback(((HtmlCallback) model));
            String url = getAdjugglerUrl();
            // With no URL the wrapper is neither added nor cached, so an empty column is returned
            // and the next call tries again.
            if(url != null) {
                webView.setUrl(url);
                dwebWidget.addChild(webView);
                model.put(ad_web_container_model, dwebWidget);
                webContainer.addChild(spacer);
                webContainer.addChild(dwebWidget);
            }
        }
        return webContainer;
    }
    
    /**
     * Builds the ad panel with id 3014. extended is true only when maxCount is 1. The container
     * height comes from RemainingSpaceValue and is shared with the slots and buttons so their
     * sizes follow it.
     */
    protected Container createAdPanel(boolean hasRecent, int maxCount)
    {
        boolean extended = maxCount==1;
        DimensionSpec containerHeight = new DimensionSpec(ValueCache.boxInt(0), new RemainingSpaceValue(this));
        
        //container
        Container container = WidgetFactory.getInstance().createScrollWidget(3014, extended, 1);
        container.getTheme().put(-10000000, ((AdLayoutPage) model2).primaryWidth);
        container.getTheme().put(-10000001, containerHeight);
        MinSizeWidget footer = WidgetFactory.getInstance().createContainer(0);
        if(extended) {
            footer.getTheme().put(-10000001, ((AdLayoutPage) model2).footerHeight);
        }
        else {
            // The footer is sized on the other axis when not extended, so its role changes with
            // the layout.
            footer.getTheme().put(-10000000, ((AdLayoutPage) model2).footerHeight); 
        }
        container.addChild(createAdContainer(hasRecent, extended, containerHeight));
        container.addChild(footer);
        // extended is passed as the buttons' hasRecent parameter, which picks the 2-row cache and
        // the single-line layout.
        container.addChild(createCachedButtons(extended, containerHeight));
        // With maxCount 1 and no recent destination the panel gets four children, the web panel
        // last. With maxCount 2 and no recent destination it has three, because createAdContainer
        // then places the web panel itself.
        if(!hasRecent && extended) {
            container.addChild(createWebPanel(((AdLayoutPage) model2).cardWidth));
        }
        
        return container;
    }

    /**
     * Returns the four action buttons. When hasRecent is true they sit in one container stored
     * under ad_buttons_2row_model; otherwise they are split into two lines of two under
     * ad_buttons_1row_model. Once a container exists for a key, it is only detached and returned,
     * so the building code runs once per key.
     */
    protected Container createCachedButtons(boolean hasRecent, DimensionSpec containerHeight)
    {
        Object obj;
        if(hasRecent) {
            obj = model.getObject(ad_buttons_2row_model);
        }
        else {
            obj = model.getObject(ad_buttons_1row_model);
        }
        Container container = null;
        if(obj instanceof Container) {
            container = (Container) obj;
            // A cached container is removed from its previous parent so it can be added again; it
            // must have one.
            Container p = (Container) container.getParent();
            p.removeChild(container);
        }
        else {
            container = WidgetFactory.getInstance().createScrollWidget(0, !hasRecent, 3);
            if(hasRecent) {
                container.getTheme().put(-10000001, ((AdLayoutPage) model2).rowSpacing);
            }
            else {
                container.getTheme().put(-10000001, containerHeight);
            }
            container.getTheme().put(-10000000, ((AdLayoutPage) model2).listSpacing);
            
            // Each button's size is derived from containerHeight through HalfValue, so it follows
            // the remaining-space value.
            DimensionSpec buttonWidth = new DimensionSpec(ValueCache.boxInt(0),new HalfValue(this,containerHeight));
            
            LocalizedStrings strings = ResourceManager.getInstance().getStrings();
            
            //favorites
            IconTextWidget fav = createTextWidget(3006, strings.getString(10004, "ac")
                    , IconLoader.favoritesIcon.get(), IconLoader.favoritesIconFocused.get(), 1005003);
            fav.getTheme().put(-10000001, buttonWidth);
            
            // createTitledButton always returns an IconTextButton2, so the casts below hold.
            IconTextButton results = createTitledButton(3001, strings.getString(10005, "ac"));
            if(MiscDao.getInstance().getUserData().getMessageCount()>0) {
                ((IconTextButton2)results).setText2(""+MiscDao.getInstance().getUserData().getMessageCount());
                ((IconTextButton2)results).setIcon2(IconLoader.pendingBadge.get());
                ((IconTextButton2)results).setAlignment(16);
            }
            // The icon gap is 1.5 × the cached index with integer division: 4 gives 6 and 5 gives
            // 7.
            results.setIconGap(WidgetFactory.getInstance().getCachedIndex()*3/2);
            results.setIcons(IconLoader.resultsIcon.get(), IconLoader.resultsIconFocused.get(), 16);
            results.setFont(BaseStyle.getInstance().getGraphic(57));
            results.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(41));
            results.getTheme().put(-10000000, ((AdLayoutPage) model2).footerSpacing);
            results.getTheme().put(-10000001, buttonWidth);
            
            //trip
            IconTextWidget trp = createTextWidget(3010, strings.getString(10007, "ac")
                    , IconLoader.tripIcon.get(), IconLoader.tripIconFocused.get(), 1005006);
            trp.getTheme().put(-10000001, buttonWidth);
            
            //map
            IconTextWidget map = createTextWidget(3009, strings.getString(10003, "ac")
                    , IconLoader.mapIcon.get(), IconLoader.mapIconFocused.get(), 1005002);
            map.getTheme().put(-10000001, buttonWidth);
            
            // tighten the layout on small screens
            int screenSize = Math.max(ScreenInfo.getWidth(), ScreenInfo.getHeight());
            if(screenSize<480) {
                int spacing = WidgetFactory.getInstance().getCachedIndex();
                // All four buttons get the same top bound, the first button's y plus the spacing.
                int height = fav.getY() + spacing;
                fav.setBounds(0, height, 0, 0);
                results.setBounds(0, height, 0, 0);
                trp.setBounds(0, height, 0, 0);
                map.setBounds(0, height, 0, 0);
                if(!hasRecent) {
                    Image icon = IconLoader.favoritesIconFocused.get();
                    // The icon's height is used as the space it takes. Example: button value 100,
                    // icon 40, spacing 8 gives remain 60 > 48, so spacing doubles to 16.
                    int iconWidth = icon.getHeight();
                    int taken = iconWidth;
                    int remain = buttonWidth.getValue()-taken;
                    if (remain > spacing*6) {
                        spacing *= 2;
                    }
                }
                fav.setIconGap(spacing);
                results.setIconGap(spacing);
                trp.setIconGap(spacing);
                map.setIconGap(spacing);
            }
            // Each button's bounds are set again, keeping only its current y, which applies to
            // every screen size.
            fav.setBounds(0, fav.getY(), 0, 0);
            results.setBounds(0, results.getY(), 0, 0);
            trp.setBounds(0, trp.getY(), 0, 0);
            map.setBounds(0, map.getY(), 0, 0);

            if(hasRecent) {
                // In the single container the four buttons form one strip: first, middle, middle,
                // last backgrounds in that order.
                fav.getTheme().put(-10000006, IconLoader.firstButtonBackground);
                fav.getTheme().put(-10000007, IconLoader.firstButtonFocusedBackground);
                results.getTheme().put(-10000006, IconLoader.middleButtonBackground);
                results.getTheme().put(-10000007, IconLoader.middleButtonFocusedBackground);
                trp.getTheme().put(-10000006, IconLoader.middleButtonBackground);
                trp.getTheme().put(-10000007, IconLoader.middleButtonFocusedBackground);
                map.getTheme().put(-10000006, IconLoader.lastButtonBackground);
                map.getTheme().put(-10000007, IconLoader.lastButtonFocusedBackground);
                container.addChild(fav); 
                container.addChild(results); 
                container.addChild(trp); 
                container.addChild(map);
                model.put(ad_buttons_2row_model, container);
            }
            else {
                // In two lines each pair forms its own strip, so each line has a first and a last
                // background.
                fav.getTheme().put(-10000006, IconLoader.firstButtonBackground);
                fav.getTheme().put(-10000007, IconLoader.firstButtonFocusedBackground);
                results.getTheme().put(-10000006, IconLoader.lastButtonBackground);
                results.getTheme().put(-10000007, IconLoader.lastButtonFocusedBackground);
                trp.getTheme().put(-10000006, IconLoader.firstButtonBackground);
                trp.getTheme().put(-10000007, IconLoader.firstButtonFocusedBackground);
                map.getTheme().put(-10000006, IconLoader.lastButtonBackground);
                map.getTheme().put(-10000007, IconLoader.lastButtonFocusedBackground);
                // The lines are created with hasRecent, which is false in this branch.
                DelayedWidget line1 = WidgetFactory.getInstance().createScrollWidget(0, hasRecent, 3);
                line1.getTheme().put(-10000001, buttonWidth);
                line1.getTheme().put(-10000000, ((AdLayoutPage) model2).listSpacing);
                DelayedWidget line2 = WidgetFactory.getInstance().createScrollWidget(0, hasRecent, 3);
                line2.getTheme().put(-10000001, buttonWidth);
                line2.getTheme().put(-10000000, ((AdLayoutPage) model2).listSpacing);
                line1.addChild(fav); 
                line1.addChild(results);
                line2.addChild(trp); 
                line2.addChild(map);
                container.addChild(line1);
                container.addChild(line2);
                model.put(ad_buttons_1row_model, container);
            }
        }
        return container;
    }
    
    /**
     * Builds the bordered ad block. Its first row holds the map view and a column of the home and
     * work slots; an optional recent row follows. When there is neither a recent destination nor
     * an extended layout, the block is wrapped together with a web panel.
     */
    protected Container createAdContainer(boolean hasRecent, boolean extended, DimensionSpec containerHeight)
    {

        //container
        Container container = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        container.getTheme().put(-10000000, ((AdLayoutPage) model2).listHeight);
        container.getTheme().put(-10000007, IconLoader.adContainerBackground);
        container.getTheme().put(-10000006, IconLoader.adContainerBackground);
        // The cached index x serves as inset for the container, the slot column, the slots and the
        // spacer before the recent slot.
        int x = WidgetFactory.getInstance().getCachedIndex();
        container.setBounds(x, 0, 0, 0);
        
        //ad view row
        DelayedWidget adRow = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
        container.addChild(adRow);
        // The map column's width is read once here; it sizes the animation, the view reset and the
        // slot width offset.
        int width = ((AdLayoutPage) model2).columnSpacing.getValue();
        
        DotCircleAnimation anim = WidgetFactory.getInstance().createPanel(0, false);
        // Dot radius is 1% of the shorter screen side, with a floor of 3. 240 × 320 gives 2, which
        // becomes 3, so dots are {3, 2, 1}; 480 × 800 gives 4, so dots are {4, 3, 2}.
        int radius = Math.min(ScreenInfo.getWidth(), ScreenInfo.getHeight())/100;
        if(radius<=2) {
            radius = 3;
        }
        anim.setDotSizes(new int[] {radius, radius-1, radius-2});
        int percent = Math.min(width,((AdLayoutPage) model2).columnWidth.getValue());
        // The margin is a third of the smaller column value. A column of 90 gives 30, which is
        // under 40, so the compact mode is used.
        int gap = percent/3;
        anim.setMargin(gap);
        if(gap<40) {
            anim.setCompact(true);
        }
        anim.getTheme().put(-10000001, ((AdLayoutPage) model2).columnWidth);
        anim.getTheme().put(-10000000, ((AdLayoutPage) model2).columnSpacing);
        
        Component view = createAdView(anim);
        // The view is reset to the column sizes before it is added, so a reused marker shows
        // images scaled to the current layout.
        resetView(view, width, ((AdLayoutPage) model2).columnWidth.getValue());
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("", 1001006);
        // The view's menu at index 1 carries the single command 1001006.
        view.setMenu(menu, 1);
        adRow.addChild(view);
        
        //button column
        DelayedWidget buttonRow = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        buttonRow.setBounds(x, 0, x, 0);
        adRow.addChild(buttonRow);
        DimensionSpec buttonWidth = new DimensionSpec(ValueCache.boxInt(0),new OffsetValue(this,width));
        // Slot height comes from PaneThirdValue over the shared container height, so both slots
        // follow the remaining space.
        DimensionSpec buttonHeight = new DimensionSpec(ValueCache.boxInt(0),new PaneThirdValue(this,containerHeight));
        // Slots are cached in the model. A new one is created and stored only when missing; a
        // reused one is detached from its last column first.
        topSlot = (MiniMapTimeItem) model.getObject(ad_top_slot_model);
        bottomSlot = (MiniMapTimeItem) model.getObject(ad_bottom_slot_model);
        if(topSlot == null) {
            topSlot = createAdSlot(3002);
            model.put(ad_top_slot_model, topSlot);
        }
        else {
            Container p = (Container) topSlot.getParent();
            p.removeChild(topSlot);
        }
        if(bottomSlot == null) {
            bottomSlot = createAdSlot(3004);
            model.put(ad_bottom_slot_model, bottomSlot);
        }
        else {
            Container p = (Container) bottomSlot.getParent();
            p.removeChild(bottomSlot);
        }
        // Slot text is filled before the slots are placed, and the top slot is always highlighted.
        updateAdSlots(topSlot, bottomSlot);
        topSlot.setHighlighted(true);
        buttonRow.addChild(topSlot);
        buttonRow.addChild(bottomSlot);
        buttonRow.getTheme().put(-10000000, buttonWidth);
        topSlot.getTheme().put(-10000000, buttonWidth);
        bottomSlot.getTheme().put(-10000000, buttonWidth);
        topSlot.getTheme().put(-10000001, buttonHeight);
        bottomSlot.getTheme().put(-10000001, buttonHeight);
        if(hasRecent) {
          //recent row
            DelayedWidget recentRow = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
            recentRow.setBounds(0, 0, x, 0);
            container.addChild(recentRow);
            // The recent slot is not cached; each build makes a new one.
            MiniMapTimeItem recentSlot = createAdSlot(3011);
            DelayedWidget tripRow = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
            tripRow.getTheme().put(-10000000, ((AdLayoutPage) model2).columnSpacing);
            Image img = IconLoader.recentRouteImage.get();
            int w = ((AdLayoutPage) model2).columnSpacing.getValue();
            // The image may use the slot height minus the inset x.
            int h = buttonHeight.getValue()-x;
            // shrink the image to fit, keeping its aspect ratio
            if(w<img.getWidth() || h<img.getHeight()) {
                int scaledHeight = img.getHeight()*w/img.getWidth();
                if(scaledHeight>h) {
                    w = img.getWidth()*h/img.getHeight();
                }
                else {
                    h = scaledHeight;
                }
                img = img.scale(w, h);
            }
            Image pin = img;
            tripRow.addChild(WidgetFactory.getInstance().createImageWidget(0, pin));
            MinSizeWidget spacer = WidgetFactory.getInstance().createContainer(0);
            spacer.getTheme().put(-10000000, new DimensionSpec(ValueCache.boxInt(0),new FixedValue(this,x)));
            recentRow.addChild(tripRow);
            recentRow.addChild(spacer); 
            recentRow.addChild(recentSlot);
            recentSlot.getTheme().put(-10000000, buttonWidth);
            recentSlot.getTheme().put(-10000001, buttonHeight);
            // With a recent row present the bottom slot is highlighted as well as the top one.
            bottomSlot.setHighlighted(true);
        }

        // In this case the web panel's height is the slot height, not the card width used in
        // createAdPanel.
        if(!hasRecent && !extended) {
            Container panel = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
            panel.addChild(container);
            panel.addChild(createWebPanel(buttonHeight));
            container = panel;
        }
        return container;
    }

    /**
     * Fills the group with the grid buttons, optionally preceded by a toggle item placed directly
     * in the group. The order is home, work, favorites (left out when KEY_FROM is 5), then
     * actions, results, extra, map and trip. That gives seven buttons, or four when KEY_FROM is 5.
     */
    protected Screen populateItems(CountdownPanel page, DelayedWidget group, boolean adEnabled)
    {
        LocalizedStrings strings = ResourceManager.getInstance().getStrings();
        group.getTheme().put(-10000000, model2.primaryWidth);
        group.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        Vector items = new Vector();
        AddressListItem topItem;
        // The top toggle item (id 3005) needs both the adEnabled argument and the
        // KEY_FAVORITE_OFF_ROUTE flag.
        if(adEnabled && model.getBoolean(KEY_FAVORITE_OFF_ROUTE)) {
            topItem = WidgetFactory.getInstance().createToggleItem(3005);
            topItem.setTitle2(" " + strings.getString(10022, "ac"));
            topItem.getTheme().put(10002, IconLoader.topItemIcon);
            topItem.getTheme().put(10001, IconLoader.topItemBaseIcon);
            topItem.setFont(BaseStyle.getInstance().getGraphic(11));
            topItem.setAddressColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(20));
            topItem.setListener(this);
            Menu2 menu = WidgetFactory.getInstance().createCommandList();
            menu.addItem("", 1005009);
            topItem.setMenu(menu, 1);
            topItem.setHighlightFont(BaseStyle.getInstance().getGraphic(1005));
            group.addChild(topItem);
        }
        else {
            topItem = null;
        }
        if(model.getInt(KEY_FROM) != 5) {
            IconTextButton home;
            // Here a non-null stored location counts as set, while isHomeSet also asks the model's
            // isValidAddress. Only a set location gets the three-item menu at index 3.
            if(MiscDao.getInstance().getLocationDao().getHomeLocation() != null) {
                // Home and work are built without the arrow and its right padding; every other
                // grid button has them.
                home = createGridButton(3002, strings.getString(10002, "ac"), IconLoader.homeIcon.get(), IconLoader.homeIconFocused.get(), 1005001, false);
                home.setMenu(createHomeMenu(), 3);
            }
            else {
                home = createGridButton(3002, strings.getString(10029, "ac"), IconLoader.homeIcon.get(), IconLoader.homeIconFocused.get(), 1005001, false);
            }
            items.addElement(home);
            IconTextButton work;
            if(MiscDao.getInstance().getLocationDao().getWorkLocation() != null) {
                work = createGridButton(3004, strings.getString(10024, "ac"), IconLoader.workIcon.get(), IconLoader.workIconFocused.get(), 1005010, false);
                work.setMenu(createWorkMenu(), 3);
            }
            else {
                work = createGridButton(3004, strings.getString(10030, "ac"), IconLoader.workIcon.get(), IconLoader.workIconFocused.get(), 1005010, false);
            }
            items.addElement(work);
            items.addElement(createGridButton(3006, strings.getString(10004, "ac"), IconLoader.gridFavoritesIcon.get(), IconLoader.gridFavoritesIconFocused.get(), 1005003, true));
        }
        items.addElement(createGridButton(3007, strings.getString(10006, "ac"), IconLoader.gridActionIcon.get(), IconLoader.gridActionIconFocused.get(), 1005005, true));
        String resultsLabel = strings.getString(10005, "ac");
        IconTextButton results;
        // Both branches create the same button; the badge text and icon are added only for a
        // positive count.
        if(MiscDao.getInstance().getUserData().getMessageCount() > 0) {
            results = createTitledButton(3001, resultsLabel);
            ((IconTextButton2) results).setText2("" + MiscDao.getInstance().getUserData().getMessageCount());
            ((IconTextButton2) results).setIcon2(IconLoader.pendingBadge.get());
        }
        else {
            results = createTitledButton(3001, resultsLabel);
        }
        items.addElement(results);
        if(topItem != null) {
            int gap = ((AdLayoutPage) model2).topMargin.getValue();
            // The toggle item is offset from the results button's x by the top margin value.
            topItem.setBounds(results.getX() + gap, 0, 0, 0);
        }
        items.addElement(createGridButton(3008, strings.getString(10025, "ac"), IconLoader.gridExtraIcon.get(), IconLoader.gridExtraIconFocused.get(), 1005011, true));
        items.addElement(createGridButton(3009, strings.getString(10003, "ac"), IconLoader.gridMapIcon.get(), IconLoader.gridMapIconFocused.get(), 1005002, true));
        items.addElement(createGridButton(3010, strings.getString(10007, "ac"), IconLoader.gridTripIcon.get(), IconLoader.gridTripIconFocused.get(), 1005006, true));
        layoutGrid(group, items);
        return page;
    }

    /**
     * Returns null for null. It returns the image unchanged when both targets fit within it.
     * Otherwise it scales to a square whose side is the larger target. A 100 × 100 image with
     * target 120 × 80 becomes 120 × 120; with 80 × 60 it stays as it is.
     */
    protected Image scaleImage(Image image, int width, int height)
    {
        return image == null ? null : width <= image.getWidth() && height <= image.getHeight() ? image : width > height ? image.scale(width, width) : image.scale(height, height);
    }

    /**
     * Builds a popup for two ids; any other id gives null.
     */
    @Override
    protected PopupWidget createWidget(int id)
    {
        PopupWidget popup = null;
        switch (id) {
            case -2147479623:
                popup = createSecondaryButton(id);
                break;
            case -2147479617:
                popup = createPrimaryButton(id);
                break;
            default:
                break;
        }
        return popup;
    }

    /**
     * Always builds an IconTextButton2 whose second text starts as the current message count, e.g.
     * "0", with no second icon. Callers that want the badge set it afterwards.
     */
    protected IconTextButton createTitledButton(int id, String label)
    {
        IconTextButton2 button = new IconTextButton2(id, label, IconLoader.gridResultsIcon.get(),
                IconLoader.gridResultsIconFocused.get(), "" + MiscDao.getInstance().getUserData().getMessageCount(), null);
        int rightPadding = ((AdLayoutPage) model2).paddingStart.getValue();
        // Only the right bound is changed, to paddingStart; the other bounds keep their current
        // values.
        button.setBounds(button.getX(), button.getY(), rightPadding, button.getHeight());
        button.setArrowImages(IconLoader.itemArrowIcon.get(), IconLoader.itemArrowIconFocused.get());
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("", 1005004);
        button.setMenu(menu, 1);
        button.setListener(this);
        button.setIconGap(5);
        button.setFont(BaseStyle.getInstance().getGraphic(1002));
        button.getTheme().put(-10000000, ((AdLayoutPage) model2).itemWidth);
        button.getTheme().put(-10000001, ((AdLayoutPage) model2).rowHeight);
        button.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(9));
        button.getTheme().put(-10000007, IconLoader.itemBackground);
        button.getTheme().put(-10000006, IconLoader.itemFocusedBackground);
        button.setColors3(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
        button.setHighlightFont(BaseStyle.getInstance().getGraphic(34));
        return button;
    }

    /**
     * Builds a button whose menu at index 1 carries the single given command. withArrow adds the
     * arrow images and the paddingStart right bound.
     */
    protected IconTextButton createGridButton(int id, String label, Image icon,
            Image focusedIcon, int command, boolean withArrow)
    {
        IconTextButton button = WidgetFactory.getInstance().createCitizenButton(id, label, icon, focusedIcon);
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("", command);
        button.setMenu(menu, 1);
        button.setListener(this);
        int rightPadding = ((AdLayoutPage) model2).paddingStart.getValue();
        if(withArrow) {
            button.setBounds(button.getX(), button.getY(), rightPadding, button.getHeight());
            button.setArrowImages(IconLoader.itemArrowIcon.get(), IconLoader.itemArrowIconFocused.get());
        }
        button.setIconGap(5);
        button.getTheme().put(-10000000, ((AdLayoutPage) model2).itemWidth);
        button.getTheme().put(-10000001, ((AdLayoutPage) model2).rowHeight);
        button.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(9));
        return button;
    }

    /**
     * Builds one action button for the ad panel. The left and right bounds become 40% of the icon
     * height, e.g. 50 gives 20, with -1 for the other two. The icon passed in must therefore not
     * be null.
     */
    protected IconTextWidget createTextWidget(int id, String label, Image icon,
            Image focusedIcon, int command)
    {
        IconTextWidget widget = WidgetFactory.getInstance().createIconTextWidget(id, label);
        widget.setIcons(icon, focusedIcon, 16);
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("", command);
        widget.setMenu(menu, 1);
        widget.setListener(this);
        widget.setIconGap(WidgetFactory.getInstance().getCachedIndex() * 3 / 2);
        widget.setFont(BaseStyle.getInstance().getGraphic(57));
        widget.getTheme().put(-10000000, ((AdLayoutPage) model2).footerSpacing);
        widget.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(41));
        int inset = widget.getIcon().getHeight() * 4 / 10;
        widget.setBounds(inset, -1, inset, -1);
        return widget;
    }

    /**
     * Slot text is written only for locations that are set, so an unset slot keeps the text
     * createAdSlot gave it.
     */
    protected void updateAdSlots(MiniMapTimeItem homeSlot, MiniMapTimeItem workSlot)
    {
        String homeStart = model.getString(KEY_ETA_1);
        String homeEnd = model.getString(KEY_DISTANCE_1);
        String workStart = model.getString(KEY_ETA_2);
        String workEnd = model.getString(KEY_DISTANCE_2);
        boolean homeUnavailable = model.getBoolean(KEY_NEAR_FIRST_ADDRESS);
        boolean workUnavailable = model.getBoolean(KEY_NEAR_SECOND_ADDRESS);
        if(isHomeSet()) {
            updateSlot(homeSlot, homeStart, homeEnd, homeUnavailable);
        }
        if(isWorkSet()) {
            updateSlot(workSlot, workStart, workEnd, workUnavailable);
        }
        // The tracker runs only while the ETA request has not failed and at least one slot is
        // still loading; every other case stops it. This runs on each screen update, so the tracker
        // follows the latest slot data.
        if(!model.getBoolean(KEY_ETA_FAILED) && (isSlotUpdating(homeSlot) || isSlotUpdating(workSlot))) {
            adTracker.updateTargets(homeSlot, homeStart, homeEnd, workSlot, workStart, workEnd);
            adTracker.start();
        }
        else {
            adTracker.stop();
        }
    }

    /**
     * A null slot is ignored. An unavailable slot loses its index-1 menu and shows a fixed text.
     * Otherwise the start and end strings are parsed as longs and shown as duration and progress.
     */
    protected void updateSlot(MiniMapTimeItem slot, String start, String end, boolean unavailable)
    {
        if(slot != null) {
            slot.clearText();
            LocalizedStrings strings = ResourceManager.getInstance().getStrings();
            if(unavailable) {
                String text = strings.getString(10035, "ac");
                slot.setMenu(null, 1);
                slot.setTextBlock(text, BaseStyle.getInstance().getGraphic(59));
            }
            else {
                slot.setLabelFont(BaseStyle.getInstance().getGraphic(60));
                slot.setParent(BaseStyle.getInstance().getGraphic(59));
                slot.setCountFont(BaseStyle.getInstance().getGraphic(61));
                // A slot stays expanded while either value is missing; isSlotUpdating reads this
                // and keeps the tracker running.
                slot.setExpanded(start == null || end == null);
                long startTime = 0L;
                long endTime;
                try {
                    if(start != null) {
                        startTime = Long.parseLong(start);
                    }
                    endTime = end != null ? Long.parseLong(end) : 0L;
                }
                catch (Exception e) {
                    Logger.error(getClass().getName(), e);
                    endTime = 0L;
                }
                if(start != null) {
                    // The duration receives endTime, and progress receives end minus start. For
                    // "120" and "300" that is 300 and 180.
                    slot.setDuration(endTime);
                }
                if(end != null) {
                    slot.setProgress(endTime - startTime, strings.getString(10036, "ac"), BaseStyle.getInstance().getColor(38),
                            BaseStyle.getInstance().getColor(39), BaseStyle.getInstance().getColor(40));
                }
            }
        }
    }

    /**
     * Acts only when KEY_WEB_DATA holds an Image. It scales that image and any overlay to the view
     * size and writes both back to the model. It then centres them in the marker. Because the
     * scaled copies are stored, a later call with the same size returns them unchanged from
     * scaleImage.
     */
    protected void resetView(MiniMapMarker marker, int width, int height)
    {
        Object obj = model.getObject(KEY_WEB_DATA);
        if(obj instanceof Image) {
            Image image = (Image) obj;
            Object overlayObj = model.getObject(KEY_OVERLAY_IMAGE);
            Image overlay = overlayObj instanceof Image ? (Image) overlayObj : null;
            Image scaledImage = scaleImage(image, width, height);
            Image scaledOverlay = scaleImage(overlay, width, height);
            model.put(KEY_WEB_DATA, scaledImage);
            model.put(KEY_OVERLAY_IMAGE, scaledOverlay);
            // center the scaled image in the view
            int offsetX = (scaledImage.getWidth() - width) / 2;
            int offsetY = (scaledImage.getHeight() - height) / 2;
            marker.setOffset(offsetX <= 0 ? 0 : offsetX, offsetY <= 0 ? 0 : offsetY);
            marker.dismiss();
            marker.setTopImage(scaledImage);
            marker.setBottomImage(scaledOverlay);
        }
    }

    /**
     * Dispatches on the runtime type; any other component is left untouched.
     */
    protected void resetView(Component view, int width, int height)
    {
        if(view instanceof MiniMapView) {
            resetView((MiniMapView) view, width, height);
        }
        else if(view instanceof MiniMapMarker) {
            resetView((MiniMapMarker) view, width, height);
        }
    }

    @Override
    public void onBoundsChange(Component component, int x, int y, int width, int height)
    {
        // Acts only in state 4002 with the ad layout active.
        switch (model.getCurrentState()) {
            case 4002:
                if(model.getBoolean(is_model_ad_layout)) {
                    int maxCount = ((Platform) Platform.getInstance()).getMaxCount();
                    if(maxCount != model.getInt(display_mode_model)) {
                        // The new count is stored before the rebuild, so further bounds events
                        // with the same count do nothing.
                        model.putInt(display_mode_model, maxCount);
                        CountdownPanel page = (CountdownPanel) component.findScreen();
                        Container adPanel = (Container) page.getSecondaryWidget().findById(3014);
                        if(adPanel != null) {
                            Container parent = (Container) adPanel.getParent();
                            if(parent != null) {
                                int index = parent.indexOf(adPanel);
                                parent.removeChild(adPanel);
                                // The replacement uses the stored recent flag and goes to the same
                                // child index, keeping it between the main panel's spacer and
                                // anything after it.
                                parent.insertChild(createAdPanel(model.getBoolean(is_model_recent_dest), maxCount), index);
                            }
                        }
                        // The badge refresh runs whenever the count changed, even when no ad panel
                        // was found.
                        updateCountBadge(page);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lays the buttons out in rows of 3 on wide screens, otherwise 2, and puts a spacer before
     * each button. Seven items in 2 columns give rows starting at 0, 2, 4 and 6, so four rows with
     * one button in the last. Each row's id is its first item's index.
     */
    protected void layoutGrid(DelayedWidget group, Vector items)
    {
        DelayedWidget row = null;
        int columns = ScreenInfo.isWideScreen() ? 3 : 2;
        for(int i = 0; i < items.size(); i++) {
            // i starts at 0, so a row exists before the first button is added. Every item must be
            // an IconTextButton.
            if(i % columns == 0) {
                row = WidgetFactory.getInstance().createScrollWidget(i, false, 2);
                row.getTheme().put(-10000000, model2.primaryWidth);
                row.getTheme().put(-10000001, ((AdLayoutPage) model2).rowHeight);
                group.addChild(row);
            }
            IconTextButton button = (IconTextButton) items.elementAt(i);
            MinSizeWidget spacer = WidgetFactory.getInstance().createContainer(0);
            spacer.getTheme().put(-10000000, ((AdLayoutPage) model2).topMargin);
            spacer.getTheme().put(-10000001, ((AdLayoutPage) model2).rowHeight);
            spacer.setBackgroundColor(BaseStyle.getInstance().getColor(0));
            row.addChild(spacer);
            row.addChild(button);
        }
    }

    /**
     * Reports whether the ad layout is used and records the answer in is_model_ad_layout for
     * onCommand and onBoundsChange.
     */
    protected boolean isActive()
    {
        boolean active;
        if(!model.getBoolean(KEY_KEEP_TIME_TAG)) {
            // The stored layout flag is always the inverse of the KEY_KEEP_TIME_TAG flag.
            model.putBoolean(is_model_ad_layout, true);
            active = true;
        }
        else {
            model.putBoolean(is_model_ad_layout, false);
            active = false;
        }
        return active;
    }

    /**
     * For state 4002 and command 1001014, the command of the route card built in createMainPanel,
     * it clears the title of InfoPanel 11114 on the current screen. Every path then hands over to
     * the superclass.
     */
    @Override
    public boolean prepareModelData(int state, int command)
    {
        switch (state) {
            case 4002:
                switch (command) {
                    case 1001014:
                        {
                            CountdownPanel page = (CountdownPanel) ((Platform) Platform.getInstance()).getCurrentScreen();
                            if(page != null) {
                                ((InfoPanel) page.findComponent(11114)).setTitle("");
                            }
                            return super.prepareModelData(state, command);
                        }
                    default:
                        return super.prepareModelData(state, command);
                }
            default:
                break;
        }
        return super.prepareModelData(state, command);
    }

    /**
     * Handles state 4002 and returns false for other states. In the ad layout it first checks
     * whether the ad panel must be rebuilt; if so it does only that and returns. Otherwise it
     * refreshes the home and work labels, menus, slot data, badge and map view.
     */
    @Override
    protected boolean onCommand(int state, Screen screen)
    {
        boolean handled;
        switch (state) {
            case 4002:
                {
                    if(model.getBoolean(is_model_ad_layout)) {
                        int maxCount = ((Platform) Platform.getInstance()).getMaxCount();
                        // The || stops after a count change, so removeBoolean is not evaluated
                        // then and the flag set by onHide stays for a later call.
                        if(maxCount != model.getInt(display_mode_model) || model.removeBoolean(ad_active_model)) {
                            model.putInt(display_mode_model, maxCount);
                            Container adPanel = (Container) screen.getRootComponent().findById(3014);
                            if(adPanel != null) {
                                Container parent = (Container) adPanel.getParent();
                                if(parent != null) {
                                    int index = parent.indexOf(adPanel);
                                    parent.removeChild(adPanel);
                                    parent.insertChild(createAdPanel(model.getBoolean(is_model_recent_dest), maxCount), index);
                                }
                            }
                            handled = true;
                            break;
                        }
                    }
                    // When home is set it gets the set label and home menu; otherwise it gets the
                    // unset label and its index-3 menu is removed. A found MiniMapTimeItem becomes
                    // the slot used below.
                    IconTextButton home = (IconTextButton) ((CountdownPanel) screen).findComponent(3002);
                    if(home != null) {
                        if(isHomeSet()) {
                            home.setText(ResourceManager.getInstance().getStrings().getString(10002, "ac"));
                            home.setMenu(createHomeMenu(), 3);
                            if(home instanceof MiniMapTimeItem) {
                                topSlot = (MiniMapTimeItem) home;
                            }
                        }
                        else {
                            home.setText(ResourceManager.getInstance().getStrings().getString(10029, "ac"));
                            home.setMenu(null, 3);
                        }
                    }
                    IconTextButton work = (IconTextButton) ((CountdownPanel) screen).findComponent(3004);
                    if(work != null) {
                        if(isWorkSet()) {
                            work.setText(ResourceManager.getInstance().getStrings().getString(10024, "ac"));
                            work.setMenu(createWorkMenu(), 3);
                            if(work instanceof MiniMapTimeItem) {
                                bottomSlot = (MiniMapTimeItem) work;
                            }
                        }
                        else {
                            work.setText(ResourceManager.getInstance().getStrings().getString(10030, "ac"));
                            work.setMenu(null, 3);
                        }
                    }
                    // Uses the slots kept in the fields, which createAdContainer or the lookups
                    // above have set.
                    updateAdSlots(topSlot, bottomSlot);
                    updateCountBadge((CountdownPanel) screen);
                    Component adView = ((CountdownPanel) screen).findComponent(3013);
                    // The instanceof test passes for any non-null result, so a missing view is
                    // skipped.
                    if(adView instanceof Component) {
                        Component view = adView;
                        // The view is reset to its current laid-out size, not to the column values
                        // used at build time.
                        resetView(view, view.getWidth(), view.getHeight());
                    }
                    handled = true;
                    break;
                }
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Never handles a focus change here.
     */
    @Override
    protected boolean onViewFocused(int command, PopupWidget popup)
    {
        return false;
    }

    /**
     * A slot counts as loading while it is expanded, which updateSlot sets when start or end is
     * missing.
     */
    protected boolean isSlotUpdating(MiniMapTimeItem slot)
    {
        return slot != null && slot.isExpanded();
    }

    @Override
    protected boolean isHandledLocally(UiEvent event)
    {
        switch (model.getCurrentState()) {
            case 4002:
                // In state 4002, a type-1 event with command 1001014 from a numeric field copies
                // the field's text into search_text_model and empties the field. The superclass is
                // then called in every case.
                if(event.getType() == 1 && event.getCommand().getId() == 1001014 && event.getSource() instanceof FrogNumericField) {
                    FrogNumericField field = (FrogNumericField) event.getSource();
                    String text = field.getText();
                    model.put(search_text_model, text);
                    field.setText("");
                }
                break;
            default:
                break;
        }
        return super.isHandledLocally(event);
    }
    
    /**
     * Builds the top panel: a header label in a wrapper, the route card InfoPanel with id 11114
     * and command 1001014, and a padding widget. The card's height is stored in height_model.
     */
    protected Container createMainPanel()
    {
        Container container = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        container.getTheme().put(-10000000, ((AdLayoutPage) model2).primaryWidth);

        Container group11 = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        container.addChild(group11);
        MinSizeWidget padding = WidgetFactory.getInstance().createContainer(0);
        padding.getTheme().put(-10000001, ((AdLayoutPage) model2).bodyHeight);
        LocalizedStrings stringTable = ResourceManager.getInstance().getStrings();
        String destLabel = stringTable.getString(5101, "common");
        // One specific carrier value swaps the label for common string 5000.
        if("cingular".equals(ScreenInfo.carrier)) {
            destLabel = stringTable.getString(5000, "common");
        }
        TextWidget lbl2 = WidgetFactory.getInstance().createLabel(0, destLabel);
        lbl2.setFont(BaseStyle.getInstance().getGraphic(1000));
        lbl2.setAlignment(1);
        lbl2.getTheme().put(-10000001, ((AdLayoutPage) model2).contentHeight);
        lbl2.getTheme().put(-10000000, ((AdLayoutPage) model2).contentWidth);
        lbl2.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
        
        Container panelWrapper = WidgetFactory.getInstance().createWidget(0, false);
        panelWrapper.addChild(lbl2);
        group11.addChild(panelWrapper);
        group11.setBounds(0, 0, 0, 0);
        group11.getTheme().put(-10000006, IconLoader.headerBackground);
        group11.getTheme().put(-10000007, IconLoader.headerBackground);
        group11.getTheme().put(-10000000, ((AdLayoutPage) model2).fullHeight);
        String destTitle = stringTable.getString(5111, "common");
        InfoPanel ip = WidgetFactory.getInstance().createRouteCard(11114, 1001014, 4
                , destTitle, IconLoader.routeCardIcon.get(), IconLoader.routeCardIconFocused.get(), this, false,false);
        ip.addListener(this);
        group11.addChild(ip);
        group11.addChild(padding);
        // The height is read right after the card is created and before it is laid out.
        int height = ip.getHeight();
        model.putInt(height_model, height);
        return container;
    }

    /**
     * Only 4002 builds a page; any other template id gives null.
     */
    @Override
    protected Screen createTemplate(int templateId)
    {
        Screen screen = null;
        switch (templateId) {
            case 4002:
                screen = buildAdPage(templateId);
                break;
        }
        return screen;
    }

    /**
     * Builds a slot for id 3002 (home), 3004 (work) or 3011 (recent). Each gets its main text and
     * an index-1 menu with its single action. Home and work also get their three-item menu at
     * index 3 when set. Any other id gets null text and action 0.
     */
    protected MiniMapTimeItem createAdSlot(int screenId)
    {
        MiniMapTimeItem row = new MiniMapTimeItem(screenId);
        LocalizedStrings strings = ResourceManager.getInstance().getStrings();
        String addrText = null;
        int action = 0;
        switch (screenId) {
            case 3002:
                if (isHomeSet()) {
                   addrText = strings.getString(10002, "ac"); 
                   row.setMenu(createHomeMenu(), 3);
                }
                else {
                   addrText = strings.getString(10029, "ac"); 
                }
                action = 1005001;
                break;
            case 3004:
                if (isWorkSet()) {
                    addrText = strings.getString(10024, "ac"); 
                    row.setMenu(createWorkMenu(), 3);
                 }
                 else {
                    addrText = strings.getString(10030, "ac"); 
                 }
                action = 1005010;
                break;
            case 3011:
                // The recent case needs a stored recent address; createAdContainer asks for it
                // only when hasRecent is true.
                Address recent = MiscDao.getInstance().getRecentDestinationDao().getAddress();
                String title = recent.getLabel();
                addrText = ResourceManager.getInstance().getConverter().formatFullAddress(recent.getPostal(), false);
                // With a label, the label becomes the main text and the full address goes into the
                // text block; without one, the address itself is the main text.
                if(title!=null && title.length()!=0) {
                    row.setTextBlock(addrText, BaseStyle.getInstance().getGraphic(59));
                    addrText = title;
                }
                action = 1005016;
                break;
        }
        row.setText(addrText, BaseStyle.getInstance().getGraphic(58));
        row.setSelectedColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(36));
        row.setSelectedSecondaryColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(37));
        row.setLabelColor(BaseStyle.getInstance().getColor(40));
        row.getTheme().put(-10000006, IconLoader.slotBackground);
        row.setUnits(strings.getString(10033, "ac"), 
                strings.getString(10034, "ac"));
        int x = WidgetFactory.getInstance().getCachedIndex();
        row.setBounds(x, 0, x, 0);
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("", action);
        row.setMenu(menu, 1);
        row.setListener(this);
        return row;
    }

    /**
     * May return null; createWebPanel then leaves the web column empty.
     */
    protected String getAdjugglerUrl() {
        return new BrowserUrl("Adjuggler", null).buildUrl();
    }
    
    /**
     * Validity is judged by the model's isValidAddress, so the model must be a MiniMapModel.
     */
    protected boolean isHomeSet() {
        PostalAddress home = MiscDao.getInstance().getLocationDao().getHomeLocation();
        MiniMapModel map = ((MiniMapModel) this.model);
        return map.isValidAddress(home);
    }

    /**
     * Same check as isHomeSet, applied to the work location.
     */
    protected boolean isWorkSet() {
        PostalAddress home = MiscDao.getInstance().getLocationDao().getWorkLocation();
        MiniMapModel map = ((MiniMapModel) this.model);
        return map.isValidAddress(home);
    }

    /**
     * Work counterpart of createHomeMenu, with commands 1005017, 1005012 and 1005013.
     */
    protected Menu2 createWorkMenu() {
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.setTitle(ResourceManager.getInstance().getStrings().getString(10024, "ac"));
        menu.addItem(ResourceManager.getInstance().getStrings().getString(5101, "common"), 1005017);
        menu.addItem(ResourceManager.getInstance().getStrings().getString(10018, "ac"), 1005012);
        menu.addItem(ResourceManager.getInstance().getStrings().getString(5102, "common"), 1005013);
        return menu;
    }
    
    /**
     * When a web view is cached, it marks the ad panel for rebuild and drops the cache. The next
     * onCommand then rebuilds the panel, and createWebPanel gets a web view from ScreenCache
     * again.
     */
    @Override
    public void onHide()
    {
        CitizenWidget w = findAdWidget();
        if(w!=null) {
            model.putBoolean(ad_active_model, true);
            model.remove(ad_web_container_model);
        }
    }
    
    /**
     * Returns the cached web container's first child when it is a CitizenWidget, otherwise null.
     */
    protected CitizenWidget findAdWidget()
    {
        CitizenWidget ret = null;
        Object obj = model.getObject(ad_web_container_model);
        if (obj instanceof DelayedWidget) {
            Component c = ((DelayedWidget) obj).getChild(0);
            if(c instanceof CitizenWidget) {
                ret = (CitizenWidget) c;
            }
        }
        return ret;
    }

}
