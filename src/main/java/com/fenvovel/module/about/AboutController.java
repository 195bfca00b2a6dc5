/*
 * Builds the about section's pages and popups on demand: createTemplate maps a template id to one
 * of four page builders, and createWidget maps a popup id to a command menu or to a scroll panel
 * of localized text, both returning null for ids they do not list. The list page and command 40002
 * fill container 50 with rows from model.getVector(aboutPageId). The two web pages take a web view
 * from ScreenCache by key, hold it in a field, and register a listener that puts it back under
 * that key. On the about page, TabAdapter builds a three-tab spinner whose tab widgets use this
 * controller as first handler.
 */
package com.fenvovel.module.about;

import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.CitizenWidget;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.util.UrlEncoder;

import java.util.Vector;

/**
 * About controller.
 */
class AboutController extends CommandListScreen implements AboutPageConstants {

    /**
     * Assigned in createAboutWebPage before its listener is registered; AboutWebViewListener reads
     * this field on change to put the view back into ScreenCache under "about_webview", so
     * replacing it changes what gets cached.
     */
    CitizenWidget aboutWebView;
    /**
     * Same role for the support page: set in createSupportPage and read by SupportWebViewListener,
     * which caches it under "supportinfo_webview".
     */
    CitizenWidget supportWebView;

    /**
     * Constructor for this class
     *
     * @param parent The parent screen
     */
    public AboutController(SizedScreen parent) {
        super(parent);
    }

    @Override
    protected int resolveAction(int type, UiEvent uiEvent) {
        // Maps no event to an action: every type and event yield -1.
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int widgetId) {
        // Stays null for any id not listed below, so unknown popup ids produce no widget.
        PopupWidget widget = null;
        switch (widgetId) {
            case -2147443641:
                widget = createTitleWidget(widgetId);
                break;

            // These three cases differ only in the "about" string id they look up; each shows that
            // text in a default scroll panel.
            case -2147443645:
                String str = ResourceManager.getInstance().getStrings().lookupString(6121, "about");
                widget = WidgetFactory.getInstance().createDefaultScrollPanel(0, str);
                break;
            
            case -2147443642:
                str = ResourceManager.getInstance().getStrings().lookupString(6123, "about");
                widget = WidgetFactory.getInstance().createDefaultScrollPanel(0, str);
                break;
            
            case -2147443640:
                str = ResourceManager.getInstance().getStrings().lookupString(6122, "about");
                widget = WidgetFactory.getInstance().createDefaultScrollPanel(0, str);
                break;
        }
        return widget;
    }

    @Override
    protected Screen createTemplate(int templateId) {
        // Three of the four ids build on settings page 40001 and the list page builds on 40002;
        // any other id leaves this null.
        Screen screen = null;
        switch (templateId) {
            case 40001:
                screen = createAboutPage();
                break;

            case 40002:
                screen = createListPage();
                break;
            
            case 40004:
                screen = createAboutWebPage();
                break;
                
            case 40005:
                screen = createSupportPage();
                break;
        }
        return screen;
    }
    
    /**
     * Builds the about page: a header label in a scroll area, with a spinner of tab titles below
     * it. model2 must be a GaugeDataSource or the cast throws ClassCastException.
     */
    private Screen createAboutPage() {
        // The panel's primary container gets the scrolling header and its secondary container gets
        // the tab spinner; the list, web and support pages use the same split.
        CountdownPanel panel = WidgetFactory.getInstance().createSettingsPage(40001);
        panel.getTitleContainer().setBackgroundColor(BaseStyle.getInstance().getColor(0));
        Container bottom = panel.getSecondaryWidget();
        Container widget = panel.getPrimaryWidget();

        DelayedWidget scrollWidget = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
        widget.addChild(scrollWidget);
        widget.setBackgroundColor(BaseStyle.getInstance().getColor(8));

        widget.getTheme().put(-10000001, ((GaugeDataSource) model2).firstSlot);
        String title = ResourceManager.getInstance().getStrings().lookupString(6002, "about");

        // The header label takes the title string, graphic 1000 as font, alignment 3 and color 0
        // for both colors; createListPage repeats this with a different string.
        TextWidget headerLabel = WidgetFactory.getInstance().createLabel(0, title);
        headerLabel.setFont(BaseStyle.getInstance().getGraphic(1000));
        headerLabel.setAlignment(3);
        headerLabel.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));

        scrollWidget.addChild(headerLabel);

        ScrollableListWidget tabList = WidgetFactory.getInstance().createSpinner(0);
        bottom.addChild(tabList);

        // Only the first three entries are filled, matching the three tabs TabAdapter.getCount
        // reports, so the fourth slot is left null.
        String[] items = new String[4];
        items[0] = ResourceManager.getInstance().getStrings().lookupString(6003, "about");
        items[1] = ResourceManager.getInstance().getStrings().lookupString(6004, "about");
        items[2] = ResourceManager.getInstance().getStrings().lookupString(6006, "about");
        // The adapter sets this controller as the first handler of each tab widget it builds.
        tabList.setAdapter(new TabAdapter(this, items));

        return panel;
    }

    private Screen createListPage() {
        CountdownPanel panel = WidgetFactory.getInstance().createSettingsPage(40002);
        // Adds a root menu item for command 1006005 and removes command 1001004, so this page's
        // command set differs from the other pages.
        Menu2 aboutTabMenu = panel.getRoot().getMenu(0);
        aboutTabMenu.addItem(ResourceManager.getInstance().getStrings().lookupString(6120, "about"), 1006005);
        aboutTabMenu.removeItem(1001004);
        panel.getTitleContainer().setBackgroundColor(BaseStyle.getInstance().getColor(0));
        Container bottom = panel.getSecondaryWidget();
        Container widget = panel.getPrimaryWidget();

        DelayedWidget scrollWidget = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
        widget.addChild(scrollWidget);
        widget.setBackgroundColor(BaseStyle.getInstance().getColor(8));

        widget.getTheme().put(-10000001, ((GaugeDataSource) model2).firstSlot);
        String title = ResourceManager.getInstance().getStrings().lookupString(6006, "about");

        TextWidget headerLabel = WidgetFactory.getInstance().createLabel(0, title);
        headerLabel.setFont(BaseStyle.getInstance().getGraphic(1000));
        headerLabel.setAlignment(3);
        headerLabel.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));

        scrollWidget.addChild(headerLabel);

        // Created with id 50 so that onCommand can find it with findComponent(50) and rebuild its
        // rows; the two ids must stay equal.
        DelayedWidget devider = WidgetFactory.getInstance().createWidget(50, true);
        // The switch wraps the divider and sits in the secondary container; its theme takes
        // model2's fourth and third slots.
        ContainerWidget switcher = WidgetFactory.getInstance().createSwitch(0, true);
        switcher.getTheme().put(-10000001, ((GaugeDataSource) model2).fourthSlot);
        switcher.getTheme().put(-10000000, ((GaugeDataSource) model2).thirdSlot);
        switcher.addChild(devider);
        bottom.addChild(switcher);

        // A leading spacer, themed with model2's second slot like the spacers between rows, comes
        // before the first row.
        MinSizeWidget sizer = WidgetFactory.getInstance().createContainer(0);
        sizer.getTheme().put(-10000001, ((GaugeDataSource) model2).secondSlot);
        devider.addChild(sizer);

        // Each AboutItem adds two children: its title line, then either its extra-text label or a
        // spacer. An empty vector leaves only the leading spacer.
        Vector vector = model.getVector(aboutPageId);
        for (int i = 0; i < vector.size(); i++) {
            AboutItem item = (AboutItem) vector.elementAt(i);
            // For title "Version" and text "7.0" this gives "<bold>Version</bold>:  7.0", with two
            // spaces after the colon; the bold part gets graphic 1005 and the rest 1003.
            String txt = "<bold>" + item.getTitle() + "</bold>:  " + item.getText();
            RichTextWidget text = WidgetFactory.getInstance().createHeaderLabel(0, txt);
            text.setTextColor(BaseStyle.getInstance().getColor(8));
            text.setFont(BaseStyle.getInstance().getGraphic(1003));
            text.setBoldFont(BaseStyle.getInstance().getGraphic(1005));
            devider.addChild(text);

            // With an extra, its label follows the title line and no spacer comes after it; the
            // extra label gets no bold font. Without an extra, a spacer takes the second slot.
            if (item.getExtra() != null) {
                txt = item.getExtra();
                text = WidgetFactory.getInstance().createHeaderLabel(0, txt);
                text.setTextColor(BaseStyle.getInstance().getColor(8));
                text.setFont(BaseStyle.getInstance().getGraphic(1003));
                devider.addChild(text);
            } else {
                sizer = WidgetFactory.getInstance().createContainer(0);
                sizer.getTheme().put(-10000001, ((GaugeDataSource) model2).secondSlot);
                devider.addChild(sizer);
            }
        }
        return panel;
    }

    private Screen createAboutWebPage() {
        // Built from a service name and a path whose query already names the page; the parameters
        // below are appended with '&'.
        BrowserUrl browserUrl = new BrowserUrl("GetAboutPage", "/poi_service/html/goToJsp.do?jsp=aboutAbout");
        CountdownPanel panel = WidgetFactory.getInstance().createSettingsPage(40001);
        panel.getTitleContainer().setBackgroundColor(BaseStyle.getInstance().getColor(0));
        Container bottom = panel.getSecondaryWidget();
        
        String tokenValue = MiscDao.getInstance()
                .getUserData()
                .getToken();
        // Stored in the field before registerFilter, because the listener reads the field rather
        // than its widget argument.
        aboutWebView = ScreenCache.getInstance().getScreenAndShow("about_webview", 0, true);
        aboutWebView.setFlagged(true);
        aboutWebView.registerFilter(new AboutWebViewListener(this));
        
        String url = browserUrl.buildUrl();
        try {
            // Encoded with UrlEncoder as UTF-8 before it becomes the ssoToken query value.
            tokenValue = UrlEncoder.encode(tokenValue, "UTF-8");
        } catch (Exception e) {
            // fall back to the raw token.
            tokenValue = MiscDao.getInstance().getUserData().getToken();
        }
        url += "&ssoToken=" + tokenValue;
        url += "&clientInfo=" + BrowserSdkModel.getClientInfo();
        // Width takes the smaller side and height the larger, so the page always gets portrait
        // dimensions: a 480x320 screen sends width=320 and height=480.
        url += "&width=" + Math.min(ScreenInfo.getWidth(), ScreenInfo.getHeight());
        url += "&height=" + Math.max(ScreenInfo.getWidth(), ScreenInfo.getHeight());
        aboutWebView.setUrl(url);
        // Both web pages set these same two theme keys from model2's primaryWidth and screenWidth.
        aboutWebView.getTheme().put(-10000000, model2.primaryWidth);
        aboutWebView.getTheme().put(-10000001, model2.screenWidth);
        bottom.addChild(aboutWebView);
        return panel;
    }

    private Screen createSupportPage() {
        // A server-driven "SUPPORT_URL" takes precedence; the built-in table below is consulted
        // only when that value is null, empty or all whitespace.
        String url = MiscDao.getInstance().getServerDrivenConfigDao().getServerValue("SUPPORT_URL");
        String localeCode = ResourceManager.getInstance().getLanguage();
        // Carriers are compared with the literal first, so a null carrier falls through every
        // branch, but localeCode.equals needs a non-null language for the carriers that branch on
        // locale. A carrier or locale missing from the table leaves url as it was read, null or
        // blank, and it is still passed to setUrl.
        if (url == null || url.trim().length() == 0) {
            if ("cingular".equals(ScreenInfo.carrier)) {
                if (localeCode.equals("en_US")) {
                    url = "http://m.navvendor.example/carrier-a/nav/7_0_01/en_US/support.html";
                } else if (localeCode.equals("es_MX")) {
                    url = "http://m.navvendor.example/carrier-a/nav/7_0_01/en_US/support.html";
                }
            }  else if ("sprint".equals(ScreenInfo.carrier)) {
                if (localeCode.equals("en_US")) {
                    url = "http://m.navvendor.example/7.x/7.0.1/carrier-b/en_US/support.html";
                } else if (localeCode.equals("es_MX")) {
                    url = "http://m.navvendor.example/7.x/7.0.1/carrier-b/mx_US/support.html";
                }
            } else if("vivo".equals(ScreenInfo.carrier)) {
                url = "http://m.navvendor.example/carrier-a/nav/7_0_01/en_US/support.html";
            } else if ("t-mobile-uk".equals(ScreenInfo.carrier)) {
                if (localeCode.equals("en_GB")) {
                    url = "http://m.navvendor.example/7.x/7.0.1/carrier-c/en_GB/support.html";
                } else if (localeCode.equals("es_ES")) {
                    url = "http://m.navvendor.example/7.x/7.0.1/carrier-c/es_GB/support.html";
                } else if (localeCode.equals("de_DE")) {
                    url = "http://m.navvendor.example/7.x/7.0.1/carrier-c/de_GB/support.html";
                } else if (localeCode.equals("it_IT")) {
                    url = "http://m.navvendor.example/7.x/7.0.1/carrier-c/it_GB/support.html";
                } else if (localeCode.equals("fr_FR")) {
                    url = "http://m.navvendor.example/7.x/7.0.1/carrier-c/fr_GB/support.html";
                } else if (localeCode.equals("nl_NL")) {
                    url = "http://m.navvendor.example/7.x/7.0.1/carrier-c/nl_GB/support.html";
                }
            } else if("uscc".equals(ScreenInfo.carrier)) {
                url = "http://m.navvendor.example/7.x/7.0.1/carrier-d/en_US/support.html";
            } else if("t-mobile-us".equals(ScreenInfo.carrier)) {
                if (localeCode.equals("en_US")) {
                    url = "http://m.navvendor.example/7.x/7.0.1/carrier-e/en_US/support.html";
                } else if (localeCode.equals("es_MX")) {
                    url = "http://m.navvendor.example/7.x/7.0.1/carrier-e/mx_US/support.html";
                }
            } else if("ttx".equals(ScreenInfo.carrier)) {
                url = "http://www.navvendor-cn.example/carrier-f/nav/7_0/cn_CN/support.html";
            }
        }
        CountdownPanel panel = WidgetFactory.getInstance().createSettingsPage(40001);
        panel.getTitleContainer().setBackgroundColor(BaseStyle.getInstance().getColor(0));
        Container bottom = panel.getSecondaryWidget();

        // Same sequence as the about web page, minus the token and screen-size parameters: cache
        // lookup, field assignment, listener, URL and theme.
        supportWebView = ScreenCache.getInstance().getScreenAndShow("supportinfo_webview", 0, true);
        supportWebView.setFlagged(true);
        supportWebView.registerFilter(new SupportWebViewListener(this));
        supportWebView.setUrl(url);
        supportWebView.getTheme().put(-10000000, model2.primaryWidth);
        supportWebView.getTheme().put(-10000001, model2.screenWidth);
        bottom.addChild(supportWebView);
        return panel;
    }
   
    @Override
    protected boolean onCommand(int code, Screen screen) {
        // Only command 40002 does any work, yet true is returned for every code, so all commands
        // are reported as handled.
        switch (code) {
            case 40002: {
                // Expects the list page: 50 is the id of the divider that createListPage built,
                // and the cast assumes a Container.
                Container info = (Container) screen.findComponent(50);
                // Cleared first so the rows are replaced rather than appended; this also removes
                // the leading spacer, which the loop below does not re-add.
                info.clearChildren();

                // Same row-building as createListPage, reading the vector again at command time.
                Vector vector = model.getVector(aboutPageId);
                for (int i = 0; i < vector.size(); i++) {
                    AboutItem item = (AboutItem) vector.elementAt(i);
                    String txt = "<bold>" + item.getTitle() + "</bold>:  " + item.getText();
                    RichTextWidget text = WidgetFactory.getInstance().createHeaderLabel(0, txt);
                    text.setTextColor(BaseStyle.getInstance().getColor(8));
                    text.setFont(BaseStyle.getInstance().getGraphic(1003));
                    text.setBoldFont(BaseStyle.getInstance().getGraphic(1005));
                    info.addChild(text);

                    if (item.getExtra() != null) {
                        txt = item.getExtra();
                        text = WidgetFactory.getInstance().createHeaderLabel(0, txt);
                        text.setTextColor(BaseStyle.getInstance().getColor(8));
                        text.setFont(BaseStyle.getInstance().getGraphic(1003));
                        info.addChild(text);
                    } else {
                        MinSizeWidget sizer = WidgetFactory.getInstance().createContainer(0);
                        sizer.getTheme().put(-10000001, ((GaugeDataSource) model2).secondSlot);
                        info.addChild(sizer);
                    }
                }
                break;
            }
        }
        return true;
    }
    
    private PopupWidget createTitleWidget(int widgetId) {
        // Title popup: a command list with a single item, common string 5001 for command 1001001,
        // shown under "about" title string 6124.
        Menu2 commandMenu = WidgetFactory.getInstance().createCommandList();
        commandMenu.addItem(ResourceManager.getInstance().getStrings().lookupString(5001, "common"), 1001001);
        String title = ResourceManager.getInstance().getStrings().lookupString(6124, "about");
        return WidgetFactory.getInstance().createCommandMenu(widgetId, title, commandMenu);
    }

    @Override
    protected boolean onViewFocused(int commandId, PopupWidget widget) {
        // Returns false for every command and widget.
        return false;
    }

    @Override
    protected boolean isHandledLocally(UiEvent event) {
         // Defers entirely to the superclass.
         return super.isHandledLocally(event);
    }
}
