/*
 * Tablet browser page whose template 25002 is a settings page holding one browser widget shared
 * through the screen cache under "Extras". Building the template takes that widget, points it at
 * this page's BrowserUrl with client info and screen size appended, and sets appStoreMode from
 * browserLoadedKey. BrowserSdkSizeProvider reads appStoreMode to size the widget, so every mode
 * change is followed by invalidate. Command 25002 from the page switches the mode again by
 * browserTypeKey and activates the widget. The cache saver and cleaner attached to the widget keep
 * the cache entry in step with it.
 */
package com.fenvovel.module.browsersdk;

import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.preference.carmodel.CarModelManager;
import com.fenvovel.module.preference.guidetone.GuideToneManager;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.CitizenWidget;
import com.fenvovel.util.ValueCache;

public class BrowserSdkView extends CommandListScreen implements BrowserSdkIds {

    /**
     * Null until takeBrowserView runs; onCommand dereferences it for 25002, so template 25002 must
     * be built first.
     */
    CitizenWidget browserView;
    /**
     * Read by BrowserSdkSizeProvider each time the widget height is resolved.
     */
    boolean appStoreMode;

    public BrowserSdkView(SizedScreen p) {
        super(p);
    }

    @Override
    protected int resolveAction(int eventId, UiEvent e) {
        return -1;
    }

    /**
     * Returns the model's KEY_BROWSER_URL; createBrowserView calls buildUrl on it, so it must be set
     * before template 25002 is built.
     */
    public BrowserUrl getBrowserUrl() {
        return (BrowserUrl) model.getObject(NavMessageIds.KEY_BROWSER_URL);
    }

    @Override
    protected PopupWidget createWidget(int id) {
        switch (id) {
            // Scroll panel for -2147458640, the id actionTable reaches from 2026008.
            case -2147458640:
            	return WidgetFactory.getInstance().createDefaultScrollPanel(0, "");
            default:
                return null;
        }
    }

    @Override
    public boolean prepareModelData(int viewId, int command) {
        boolean ret = true;
        switch (command) {
            case 1001002: {
                    // Resets guide tones and notifies car model waiters, then returns true without
                    // calling super.
                    if (viewId == -2147458640) {
                        GuideToneManager.getInstance(). reset();
                        CarModelManager.getInstance(). notifyWaiters();
                        break;
                    }
                }
            // Command 1001002 from any other view falls through to here and is left to super.
            default:
                ret = super.prepareModelData(viewId, command);
        }

        return ret;
    }

    @Override
    protected boolean onCommand(int id, Screen source) {
        boolean isConsume = true;
        switch (id) {
            case 25002: {
                // 25002 is consumed even when the source is null or not a CountdownPanel, in which
                // case nothing changes.
                if (source != null) {
                    if (source instanceof CountdownPanel) {
                        if (browserView.findScreen() != source) {
                            // shown again after another browser page took the shared widget
                            takeBrowserView(true);
                            ((Container) listContainer.getChild(0)).addChild(browserView);
                        }
                        String browserType = model.getString(browserTypeKey);
                        // equalsIgnoreCase is called on the literal, so a missing type is safe; a
                        // type other than "appstore" or "app" keeps the current mode and leaves
                        // the widget unmarked.
                        if ("appstore".equalsIgnoreCase(browserType)) {
                            appStoreMode = true;
                            applyAppStoreLayout();
                            browserView.markActive();
                        } else if ("app".equalsIgnoreCase(browserType)) {
                            appStoreMode = false;
                            applyAppLayout();
                            browserView.markActive();
                        }
                    }
                }
                break;
            }
            default: {
                isConsume = false;
                break;
            }
        }

        return isConsume;
    }

    /** The browser height follows appStoreMode through BrowserSdkSizeProvider; a refresh re-reads it. */
    private void applyAppStoreLayout() {
        browserView.invalidate();
    }

    private void applyAppLayout() {
        browserView.invalidate();
    }

    @Override
    protected boolean onViewFocused(int containerID, PopupWidget view) {
        return false;
    }

    @Override
    protected Screen createTemplate(int id) {
        switch (id) {
            case 25002:
                return createBrowserView(id);
        }
        return null;
    }
    
	protected Screen createBrowserView(int id) {
        CountdownPanel extras = WidgetFactory.getInstance()
        .createSettingsPage(id);
		// The widget is taken before it is added, so the panel holds the instance just set up for
		// this page.
		takeBrowserView(false);

		extras.getSecondaryWidget().setBackgroundColor(
				BaseStyle.getInstance().getColor(0));
		extras.getSecondaryWidget().addChild(browserView);
        showPanel(extras, buildOptionsModel(1001010));
        
        // This sets the initial mode, which a later 25002 command may switch through
        // browserTypeKey.
        boolean urlMode = model.getBoolean(browserLoadedKey);
        if (urlMode) {
            appStoreMode = true;
            applyAppStoreLayout();
        } else {
            appStoreMode = false;
            applyAppLayout();
        }
		return extras;
	}

	/**
	 * Takes the browser widget from the cache, which every browser page shares, and loads this
	 * page's address into it; a page shown again takes it back from the page that took it, hiding
	 * that page's content until its own has loaded.
	 */
	private void takeBrowserView(boolean shownAgain) {
		browserView = ScreenCache.getInstance().getScreenAndShow("Extras", 0, shownAgain);
		
		// Throws if KEY_BROWSER_URL is unset, since buildUrl is called on it directly.
		String url = getBrowserUrl().buildUrl();
		
		// The URL is normalized and given a parameter separator before clientInfo is appended, so
		// the parameters join any query already present.
		String urlWrapper = BrowserSdkModel.normalizeUrl(url);
		urlWrapper = BrowserSdkModel.appendParamSeparator(urlWrapper);
		urlWrapper += "clientInfo=" + BrowserSdkModel.getClientInfo();
        
        // Width is always the smaller dimension and height the larger, whatever the orientation:
        // with 480 and 800 this appends "&width=480&height=800".
        urlWrapper += "&width=" + Math.min(ScreenInfo.getMinDimension(), ScreenInfo.getMaxDimension());
        urlWrapper += "&height=" + Math.max(ScreenInfo.getMinDimension(), ScreenInfo.getMaxDimension());

		// The model must implement HtmlCallback or this cast throws.
		browserView.setParent((HtmlCallback) model);
		browserView.sendUpdate();
		
		// Left inactive here; onCommand calls markActive once a known browser type arrives.
		browserView.setActive(false);
		// height follows the current browser mode
		browserView.getTheme().setProperty(-10000001, new DimensionSpec(ValueCache.boxInt(0), new BrowserSdkSizeProvider(this)));
		
		// The URL is set only after the parent and the size property are in place.
		browserView.setUrl(urlWrapper);
		// The saver and cleaner are attached on every take, so both refer to the page that took
		// the widget last.
		browserView.setListener(new BrowserSdkCacheSaver(this));
		browserView.setEventHandler(new BrowserSdkCacheCleaner(this));
	}

}
