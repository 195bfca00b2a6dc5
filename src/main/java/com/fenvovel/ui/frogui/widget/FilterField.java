package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.util.ValueCache;

/**
 * Text field that filters a popup list by its text.
 */
public class FilterField extends FrogNumericField {
    /** List displaying the filter results. */
    protected ScrollableListWidget list;

    /** Popup showing the list. */
    protected FilterPopupController popup;

    /** Text filter working in its own thread. */
    protected TextFilter textFilter;

    /** Original first handler of the list. */
    protected EventHandler eventListener;

    /**
     * Max rows displayed.
     */
    protected int visibleCount = 3;

    /**
     * Mark to refresh filter later.
     */
    protected boolean pendingRefresh = false;

    /** Set when the text was changed by setText. */
    protected boolean inputChanged = false;


    /**
     * Constructs a field with specified caption and text, width and
     * height.
     *
     * @param caption Caption for the field
     * @param width   Width
     * @param height  Height
     * @param text    Initial text
     * @param mode    Text mode
     */
    public FilterField(String caption, int width, int height, String text, int mode) {
        super(caption, width, height, text, mode);
    }

    /**
     * Auto filter by every key input?
     * Sub class can override, default to return false.
     * @return auto filter by every key input?
     */
    protected boolean isAutoFilter(){
        return false;
    }
    /**
     * Refresh filter results.
     */
    public void refreshFilter() {
        // Zero width means not yet laid out. The refresh is deferred until onLayout.
        if (getWidthValue() <= 0) {
            pendingRefresh = true;
            return;
        }
        ((Platform) Platform.getInstance()).runLater(new FilterUpdateTask(
                this
                ));
    }

    /**
     * hide list.
     */
    public void hidePopup() {
        ((Platform) Platform.getInstance()).runLater(new FilterHideTask(this));
    }

    /**
     * Hides the list when focus is lost.
     */
    @Override
    protected void onFocusLost() {
        super.onFocusLost();
        // Closing is posted through runLater like opening.
        hidePopup();
    }

    /**
     * Shows the popup again at its place while it is shown, and runs a
     * pending filter refresh.
     */
    @Override
    public void onLayout(int x, int y, int w, int h) {
        // While shown, the popup is placed again on each layout. Theme specs 200000 and 200001
        // give offsets, 0 when absent.
        if (popup != null && popup.isShown()) {
            DimensionSpec xSpec = theme.getSpec(200000);
            DimensionSpec ySpec = theme.getSpec(200001);
            int x1 = xSpec != null ? xSpec.intValue() : 0;
            int y1 = ySpec != null ? ySpec.intValue() : 0;
            DimensionSpec maxWidthSpec =
                    list.getTheme().getSpec(-10000000);
            // Without a list width spec the popup is as wide as the field.
            int maxWidth1 = maxWidthSpec != null ?
                    maxWidthSpec.intValue() : getWidthValue();

            popup.showAt(this, y1, x1, maxWidth1, list.getCachedY());
        }
        // A deferred refresh runs once, on a layout with x > 0.
        if (pendingRefresh && x > 0) {
            pendingRefresh = false;
            refreshFilter();
        }

    }

    /**
     * Sets text filter.
     *
     * @param filter Text filter.
     */
    public void setTextFilter(TextFilter filter) {
        this.textFilter = filter;
    }

    /**
     * Sets screen.
     *
     * @param list List to display result
     */
    public void setScreen(ScrollableListWidget list) {
        this.list = list;
        // Added only if absent. The list width then follows this field's cachedX through
        // TextValueProvider.
        if (this.list.getTheme().getSpec(-10000000) == null) {
            this.list.getTheme().put(-10000000,
            new DimensionSpec(ValueCache.boxInt(0), new TextValueProvider(this)));
        }
        // The previous first handler is kept so events still reach it after the forwarder replaces
        // it.
        eventListener = list.getFirstHandler();
        this.list.setFirstHandler(new FieldEventForwarder(this));
    }


    /**
     * Handles key, pointer and content events.
     *
     * @param evt Main event.
     * @return true if the event is handled, false otherwise.
     */
    @Override
    protected boolean handleEvent(UiEvent evt) {
        switch (evt.getType()) {
        case 2:
            switch (evt.getMenuEvent().getCode()) {
            case 24:
                // Selection: request a filter run, then pick the target item if the popup is
                // shown, else open it. Returns false either way.
                if (evt.getMenuEvent().getAction() == 2) {
                    if (list == null)return false;
                    if (textFilter != null) {
                        textFilter.request(getText());
                    }
                    if(popup != null && popup.isShown()){
                        if (popup != null && popup.isShown()) {
                            if (eventListener != null) {
                                eventListener.handleEvent(evt);
                            }
                            Component item = evt.getTarget();
                            if(item instanceof  TextItemWidget){
                                setText(( (TextItemWidget) item).getText());
                                hidePopup();
                            }
                        }
                    }else{
                        refreshFilter();
                    }
                }
                return false;
            case 29:
                if (evt.getMenuEvent().getAction() == 2) {
                    // Cancel closes a shown popup and consumes the event only then.
                    if (popup != null && popup.isShown()) {
                        hidePopup();
                        return true;
                    }
                    return false;
                }
                return false;
            default:
                return false;
            }
        case 3:
            // Pointer action 1 follows the same path as menu code 24.
            if (evt.getPointerEvent().getAction() == 1) {
                if (list == null)return false;
                if (textFilter != null) {
                    textFilter.request(getText());
                }
                if(popup != null && popup.isShown()){
                    if (popup != null && popup.isShown()) {
                        if (eventListener != null) {
                            eventListener.handleEvent(evt);
                        }
                        Component item = evt.getTarget();
                        if(item instanceof  TextItemWidget){
                            setText(((TextItemWidget) item).getText());
                            hidePopup();
                        }
                    }
                }else{
                    refreshFilter();
                }
            }
            break;
        case 5:
            switch (evt.getTypeInfo().getKind()) {
            case 2:
                // Listener is notified on every change, even when filtering is skipped.
                if (actionListener != null) {
                    actionListener.onAction(this, getText());
                }
                // A change caused by setText skips filtering once, unless isAutoFilter is true,
                // so picking an item does not reopen the popup.
                if (inputChanged && !isAutoFilter()) {
                    inputChanged = false;
                    return true;
                }
                if (list != null) {
                    // Opens the popup only when it is not shown. A shown popup is updated through
                    // the filter request.
                    if (popup == null || !popup.isShown()) {
                        refreshFilter();
                    }
                }
                {
                        String text = getText();
                            if (textFilter != null) {
                                textFilter.request(text);
                            }
                }
                return true;
            // Kind 3 closes a shown popup.
            case 3:
                if (popup != null && popup.isShown()) {
                    hidePopup();
                    return true;
                }
                return false;
            default:
                return false;
            }
        default:
            break;
        }
        return false;
    }

    /**
     * Sends the input mode to the peer again, e.g. when the screen resumes.
     */
    public void restoreInput() {
        applyStyle();
    }

    public void selectItem(Component i){
        // Anything other than a TextItemWidget is ignored.
        if (i instanceof TextItemWidget) {
            setText((( TextItemWidget)i).getText());
            hidePopup();
        }
    }

    /**
     * Sets the text and marks the input as changed.
     *
     * @param caption New text
     */
    @Override
    public void setText(String caption) {
        // Set before the text changes so the following change event is skipped.
        inputChanged = true;
        super.setText(caption);
    }

    @Override
    public void onFocusChanged(boolean focused) {
        // Any focus loss closes the popup.
        if( !focused )hidePopup();
    }
}
