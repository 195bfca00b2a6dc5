/*
 * One page of the detail list: a header bar with a numbered title above a CitizenWidget showing
 * the place's web page. showPoi takes the web view from ScreenCache under the place's source ad
 * id. For id "0", or when there is no info, it builds a new view instead. Only web views not
 * already cached get a URL, built from the browser URL, client info, screen size and page sizes
 * for both orientations. The web view's poikey is the list index, which
 * PoiDetailBridge.showPoiPage matches against.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.CitizenWidget;
import com.fenvovel.ui.citizen.ItemFilter;
import com.fenvovel.ui.frogui.widget.TextWidget;

class PoiDetailView extends DelayedWidget {
    final PoiDetailController controller;
    CitizenWidget webView;
    private TextWidget titleLabel;

    public PoiDetailView(final PoiDetailController controller, int id) {
        super(id, true, 1);
        this.controller = controller;
        // The theme takes the layout's titleBar and footerBar specs, so those sizes resolve
        // through PoiDetailLayout.
        this.getTheme().put(-10000000, ((PoiDetailLayout) controller.model2).titleBar);
        this.getTheme().put(-10000001, ((PoiDetailLayout) controller.model2).footerBar);

        this.getTheme().put(-10000007, IconLoader.NORMAL_COLOR);
        this.getTheme().put(-10000006, IconLoader.NORMAL_COLOR);

        this.setBounds(0, 0, 0, 8);
    }

    /**
     * A positive index gives the index, string 30102 and the count, e.g. index 3 of 12 reads "3",
     * the string, then "12". An index of 0 or below, such as -1 for a place without poi data,
     * gives string 30092 alone. poi is not read.
     */
    protected String buildTitle(int index, int count, Address poi) {
        if (index > 0)
            return index + " " + ResourceManager.getInstance().getStrings().getString(30102, "poi")
                    + " " + count;
        return ResourceManager.getInstance().getStrings().getString(30092, "poi");
    }


    public void showPoi(int key, int index, Address poi, int count) {
        Container bar = WidgetFactory.getInstance().createScrollWidget(0, false, 3);

        bar.getTheme().put(-10000007, IconLoader.HIGHLIGHT_COLOR);
        bar.getTheme().put(-10000006, IconLoader.HIGHLIGHT_COLOR);
        bar.getTheme().put(-10000001, ((PoiDetailLayout) controller.model2).scrollBar);

        bar.setBounds(0, 12, 0, 0);
        addChild(bar);

        titleLabel = WidgetFactory.getInstance().createLabel(0, buildTitle(index, count, poi));
        bar.addChild(titleLabel);
        titleLabel.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));

        // bind the html view
        Container container = WidgetFactory.getInstance().createWidget(0, true);

        boolean contained = false;
        String poiKey = "0";
        // With no poi info, poiKey stays "0" and the view counts as uncached.
        if (poi.getPoi() != null && poi.getPoi().getInfo() != null) {
            poiKey = poi.getPoi().getInfo().getSourceAdId();
            if (poiKey.equals("0")) {
                contained = false;
            } else
                contained = ScreenCache.getInstance().containsScreen(poiKey);
        }
        // getScreen is called for every other key, cached or not. A "0" view is built anew: the
        // cached "0" (the page preloaded at entry) would move into each place's slot, out of the
        // slot beside it, so a swipe would lose the page it began on.
        if (poiKey.equals("0")) {
            webView = WidgetFactory.getInstance().createFlaggedItem(35001, false);
            webView.sendUpdate();
        } else {
            webView = ScreenCache.getInstance().getScreen(poiKey, 35001);
        }

        webView.setActive(true);
        webView.setCallback((HtmlCallback) controller.model);
        webView.setEventHandler(controller);

        if (controller.detailPage != null) {
            webView.registerFilter((ItemFilter) controller.detailPage);
        }

        if (poiKey.equals("0")) {
            // Only the "0" view is sent a show command here.
            webView.sendShowCommand();
        }

        // Each page size is the title width, and the footer height minus the scrollbar height,
        // less margins of 16 and 17. On 480x800 this yields {wp:444,hp:683,wl:760,hl:398} from
        // 460, 764-64, 776 and 463-48.
        int width = PoiDetailLayout.computeLayoutSize(10, 1);
        int height = PoiDetailLayout.computeLayoutSize(11, 1) - PoiDetailLayout.computeLayoutSize(12, 1);
        int width1 = PoiDetailLayout.computeLayoutSize(10, 2);
        int height1 = PoiDetailLayout.computeLayoutSize(11, 2) - PoiDetailLayout.computeLayoutSize(12, 2);

        String url = controller.getBrowserUrl().buildUrl();
        String appData = BrowserSdkModel.getClientInfo();
        int direction = ((Platform) Platform.getInstance()).getMaxCount();
        url = url + "?clientInfo=" + appData;
        // width is always the shorter side and height the longer; view gives l or p from
        // getMaxCount.
        url = url + "&width=" + Math.min(ScreenInfo.getWidth(), ScreenInfo.getHeight());
        url += "&height=" + Math.max(ScreenInfo.getWidth(), ScreenInfo.getHeight());
        width -= 16;
        height -= 17;
        width1 -= 16;
        height1 -= 17;
        url = url + "&pageSize={wp:" + width + ",hp:" + height + ",wl:" + width1 + ",hl:" + height1 + "}";
        url = url + "&view=" + (direction == 2 ? "l" : "p");

        webView.notifyBoolean(true);
        // The list index, not the ad id, becomes poikey; PoiDetailBridge.showPoiPage and the
        // controller's 20001 branch read it back.
        webView.notifyStrings("poikey", String.valueOf(key));
        // Cached views keep their loaded page. Only uncached ones get a URL, and a listener that
        // caches them unless they are "0" (a cached "0" would be handed to the next place shown).
        if (!contained) {
            if (!poiKey.equals("0")) webView.addListener(new PoiDetailLoadListener(this, poiKey));
            webView.setUrl(url);
        }
        container.addChild(webView);
        addChild(container);
        container.setBounds(8, 0, 8, 4);
    }

    /**
     * Returns the web view's state, or -1 before showPoi has run; PoiDetailController treats 2
     * specially when logging.
     */
    protected int refreshStyle() {
        return webView != null ? webView.getState() : -1;
    }
}
