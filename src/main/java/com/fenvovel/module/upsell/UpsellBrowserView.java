/*
 * Builds the browser-backed upsell page and its progress popup. createTemplate turns page id 12001
 * into a countdown panel that holds a citizen widget. That widget's url carries the app, offer and
 * feature codes, client info, an encoded token, the first-login flag and the screen size.
 * createWidget turns the matching popup id into a message popup. The other hooks handle no
 * command, focus or event mapping and return false or -1.
 */
package com.fenvovel.module.upsell;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.fenvovel.module.browsersdk.BrowserSdkView;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.CitizenWidget;
import com.fenvovel.ui.frogui.widget.TimeoutWidget;
import com.fenvovel.util.UrlEncoder;
import com.fenvovel.util.ValueCache;

/**
 * The browser view of the upsell flow.
 */
class UpsellBrowserView extends BrowserSdkView implements UpsellContract {

    public UpsellBrowserView(SizedScreen model) {
        super(model);
    }

    @Override
    protected boolean onCommand(int commandID, Screen screen) {
        return false;
    }

    @Override
    protected boolean onViewFocused(int focusedComponentID,
                                          PopupWidget widget) {
        return false;
    }

    @Override
    protected PopupWidget createWidget(int widgetID) {
        PopupWidget widget = null;

        switch (widgetID) {

            // This is the popup state that UpsellModule enters on action 2026008 from any state;
            // any other id leaves widget null.
            case -2147458640:
                TimeoutWidget progressLB = WidgetFactory.getInstance().createMessagePopup(
                        0, ResourceManager.getInstance().getStrings().getString(40007, "upsell"));
                widget = progressLB;
                break;

        }
        return widget;
    }

    @Override
    protected Screen createTemplate(int templateID) {
        Screen screen = null;

        switch (templateID) {

            // 12001 is the page state that UpsellModule reaches from the generated state on action
            // 2026001; other ids yield null.
            case 12001:
                screen = buildMyCitizensPage(templateID);
                break;
        }

        return screen;
    }

    @Override
    protected int resolveAction(int templateID, UiEvent event) {
        return -1;
    }

    protected Screen buildMyCitizensPage(int templateID) {

        CountdownPanel panel = WidgetFactory.getInstance().createCountdownPanel(templateID);
        CitizenWidget citizenWidget = WidgetFactory.getInstance().createCitizenWidget(0);
        Theme prop = citizenWidget.getProperties();
        // The first property takes the model's primary width; the second gets a spec whose value
        // UpsellSizeCallback computes as display height less header height.
        prop.put(-10000000, model2.primaryWidth);
        prop.put(-10000001, new DimensionSpec(ValueCache.boxInt(0), new UpsellSizeCallback(this)));
        String url = getBrowserUrl().buildUrl();

        String appCode = model.getString(KEY_APP_CODE);
        String offerCode = model.getString(KEY_OFFER_CODE);
        String campaignCode = model.getString(KEY_FEATURE);

        boolean isFirstLogin = model.getBoolean(KEY_CAN_CLEAR_STACK);

        // Blank or whitespace-only codes are left out, and the query string always starts with
        // '?'. With app code A1 and no offer or feature code, the url ends in
        // ?appCode=A1&clientInfo=...
        if (appCode != null && appCode.trim().length() > 0) {
            url += "?appCode=" + appCode;
        } else {
            url += "?";
        }
        if (offerCode != null && offerCode.trim().length() > 0) {
            url += "&offerCode=" + offerCode;
        }
        if (campaignCode != null && campaignCode.trim().length() > 0) {
            url += "&featureCode=" + campaignCode;
        }

        url += ("&clientInfo=" + BrowserSdkModel.getClientInfo());
        String rawToken = MiscDao.getInstance().getUserData().getToken();
        String ssoToken;
        // If encoding throws, the token is appended as it was read, without encoding.
        try {
            ssoToken = UrlEncoder.encode(rawToken, "UTF-8");
        } catch (Exception e) {
            ssoToken = MiscDao.getInstance().getUserData().getToken();
        }
        url += ("&ssoToken=" + ssoToken);
        url += ("&isFirstLogin=" + isFirstLogin);
        // Width is the shorter display side and height the longer, so an 800x480 display sends
        // width=480&height=800 in either orientation.
        int width = Math.min(ScreenInfo.getDisplayWidth(), ScreenInfo.getDisplayHeight());
        int height = Math.max(ScreenInfo.getDisplayWidth(), ScreenInfo.getDisplayHeight());
        url += ("&width=" + width);
        url += ("&height=" + height);


        // The cast needs the model to implement HtmlCallback; otherwise it throws
        // ClassCastException.
        citizenWidget.setHtmlCallback((HtmlCallback) model);
        citizenWidget.setUrl(url);
        panel.getPrimaryWidget().setBackgroundColor(BaseStyle.getInstance().getColor(0));
        panel.getPrimaryWidget().setChild(citizenWidget);
        if (isFirstLogin) {
            // The item carries command 1001004; BaseController.handleEvent exits the application
            // on a key event with that command.
            Menu2 menu = WidgetFactory.getInstance().createCommandList();
            menu.addItem(ResourceManager.getInstance().getStrings().getString(
                    5008, "common"), 1001004);
            panel.getRoot().setMenu(menu, 0);
        }


        return panel;
    }
}
