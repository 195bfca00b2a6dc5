/*
 * Builds an input row from an optional leading icon, a FilterField for text and an optional action
 * button, and routes their events. The constructor creates the field, gives the button a one-item
 * command list and binds the field's and button's theme values to providers that hold this row. It
 * then adds the children from left to right. Field actions reach onAction, which attaches or
 * detaches the button and forwards to the single listener. Button clicks reach handleEvent, which
 * clears the field and passes matching events to the registered handlers. Most setters delegate to
 * the field and refresh only when the row already has a peer.
 */
package com.fenvovel.ui.citizen;

import java.util.Vector;

import com.fenvovel.telephony.PhoneService;
import com.fenvovel.tnui.core.ActionListener;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.frogui.widget.FilterField;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextFilter;
import com.fenvovel.ui.frogui.widget.TiledImageWidget;
import com.fenvovel.util.ValueCache;

public class ActionRowWidget extends DelayedWidget implements ActionListener,
        EventHandler {
    protected ActionListener listener;
    protected boolean enabled2 = true;
    boolean checked;
    /**
     * Stays Integer.MIN_VALUE until setEventId runs, and while it does, handleEvent forwards no
     * button event to any handler.
     */
    private int eventId = Integer.MIN_VALUE;
    /**
     * Off by default; setKeyFallbackEnabled turns on the pointer fallback at the end of
     * handleEvent.
     */
    private boolean keyFallbackEnabled = false;
    private FilterField contentWidget;
    IconTextWidget actionWidget;
    /**
     * Set by setText and cleared by onAction, so it is true only between a programmatic text
     * change and the next field action.
     */
    private boolean textEdited;
    /** Handlers added after the first one; they hear the same action button events. */
    private final Vector moreHandlers = new Vector();

    public ActionRowWidget(String defaultText, int shiftMode, int inputMode,
            String label, int inputId, Image image, Image overlay) {
        super(inputId, false, 2);

        contentWidget = new ContentFilterField(this, defaultText, shiftMode, inputMode,
                label, inputId);
        // input mode 4 gets no action button
        if (inputMode != 4) {
            // The row registers as the field's listener only here, when a button is built.
            contentWidget.setListener(this);
            actionWidget = new IconTextWidget(0);
            actionWidget.setPadding(5, 0, 5, 0);
            actionWidget.setFirstHandler(this);
            Menu2 mc = WidgetFactory.getInstance().createCommandList();
            // The item carries eventId, which is still Integer.MIN_VALUE at this point; setEventId
            // later swaps in a list with the real id.
            mc.addItem("", eventId);

            actionWidget.setMenu(mc, 1);
            // The overlay image serves as both of the button's icons.
            actionWidget.setIcons(overlay, overlay, 4);
        }

        bindContentEvents();
        bindActionEvents();
        // A non-null image only turns on the leading icon; the icon drawn is IconLoader's
        // unfocused search-box icon, not the passed image.
        if (image != null) {
            Image img = IconLoader.searchboxIconSearchUnfocused.getImage();
            TiledImageWidget v = WidgetFactory.getInstance().createImageWidget(0, img);

            v.setPadding(5, 0, 5, 0);
            this.addChild(v);
        }
        this.addChild(contentWidget);
        // The button starts attached only with non-blank default text, so "  " leaves it out until
        // onAction sees non-empty action text.
        if (actionWidget != null && defaultText != null && defaultText.trim().length() > 0) {
            this.addChild(actionWidget);
        }
    }

    private void bindActionEvents() {
        if (actionWidget != null) {
            // The button's -10000001 value comes from LabelValueProvider, which returns this row's
            // spec 10000 when set and otherwise the row's height.
            actionWidget.getTheme().setSpec(-10000001,
                    new DimensionSpec(ValueCache.boxInt(1),
                            new LabelValueProvider(this)));
        }
    }

    /**
     * Binds four of the field's theme values to providers built with this row; the -10000001 one
     * is the same provider type the button uses.
     */
    private void bindContentEvents() {
        contentWidget.getTheme().setSpec(-10000000,
                new DimensionSpec(ValueCache.boxInt(0),
                        new OwnerViewportHeightValue(this)));

        contentWidget.getTheme().setSpec(-10000001,
                new DimensionSpec(ValueCache.boxInt(1),
                        new LabelValueProvider(this)));

        contentWidget.getTheme().setSpec(2000,
                new DimensionSpec(ValueCache.boxInt(1),
                        new FirstColorValue(this)));
        contentWidget.getTheme().setSpec(2001,
                new DimensionSpec(ValueCache.boxInt(1),
                        new SecondColorValue(this)));
    }

    public String getText() {
        return contentWidget.getText();
    }

    public FilterField getContentField() {
        return contentWidget;
    }

    public boolean isTextEdited() {
        return textEdited;
    }

    public void startInner() {
        contentWidget.hidePopup();
    }

    public void stopInner() {
        contentWidget.refreshFilter();
    }

    public void pauseInner() {
        contentWidget.requestPeerFocus();
    }

    public void resumeInner() {
        contentWidget.restoreInput();
    }

    @Override
    public void onAction(Component t, String action) {
        // Empty action text detaches the button; any other text attaches it again when it is not
        // a child.
        if (action.equals("")) {
            if (actionWidget != null && this.indexOf(actionWidget) >= 0) {
                this.removeChild(actionWidget);
                // Each change in children is followed by clearFlag on the field; when the button
                // is already in the wanted state, nothing is touched.
                contentWidget.clearFlag();
            }
        } else {
            if (actionWidget != null && this.indexOf(actionWidget) < 0) {
                this.addChild(actionWidget);
                contentWidget.clearFlag();
            }
        }

        // The listener hears every action, including the empty one that removes the button.
        if (listener != null) {
            listener.onAction(t, action);
        }
        // Any action clears textEdited, even when no listener is set.
        textEdited = false;
    }

    /**
     * Replaces rather than adds: there is one listener slot, shared with setTextActionListener.
     */
    public void setListener(ActionListener search) {
        listener = search;
    }

    /** Same as setListener, for owners that are also a BoundsListener. */
    public void setTextActionListener(ActionListener search) {
        listener = search;
    }

    /** The first handler added is the first handler; later ones hear the same events. */
    public void addListener(EventHandler handler) {
        // Order matters: the first handler is called before those in moreHandlers, and adding the
        // same handler twice makes it hear each event twice.
        if (firstHandler == null) {
            setFirstHandler(handler);
        } else {
            moreHandlers.addElement(handler);
        }
    }

    /** Sends the field's text as a commit event, as the peer does when the text changes. */
    public void commitInput() {
        contentWidget.sendMessage(false, contentWidget.getText());
    }

    /** The most characters the field takes. */
    public void setMaxLength(int limit) {
        contentWidget.setMaxLength(limit);
    }

    /** Starts typing in the field: opens the soft keyboard on it. */
    public void activate() {
        contentWidget.beginInput();
    }

    /**
     * Copies only the 200001 and 200000 specs the overlay actually has; a null overlay or a
     * missing spec leaves the field's current value.
     */
    public void bindOverrides(Theme themeOverlay) {
        if (themeOverlay == null) {
            return;
        }
        DimensionSpec enteredColor = themeOverlay.getSpec(200001);
        DimensionSpec textColor = themeOverlay.getSpec(200000);

        if (enteredColor != null) {
            contentWidget.getTheme().setSpec(200001,
                    enteredColor);
        }
        if (textColor != null) {
            contentWidget.getTheme().setSpec(200000,
                    textColor);
        }
    }

    public void setOverrides(DimensionSpec focused, DimensionSpec unfocused) {
        contentWidget.getTheme().setSpec(-10000006, focused);
        contentWidget.getTheme().setSpec(-10000007, unfocused);
        // Without a peer the specs are only stored; a mapped row is flagged and repainted at once.
        if (peer != null) {
            clearFlag();
            refresh();
        }

    }

    public void setParent(Font f) {
        contentWidget.setFont(f);
        // apply changes in case we are already mapped
        if (peer != null) {
            clearFlag();
            refresh();
        }
    }

    public void setWidgetStyle(TextFilter widget) {
        contentWidget.setTextFilter(widget);
    }

    public void setScreen(ScrollableListWidget map) {
        contentWidget.setScreen(map);
    }

    public void setText(String text) {
        // Marked as edited; the next onAction resets it.
        textEdited = true;
        contentWidget.setText(text);
    }

    public void setWrapped(boolean wrap) {
        contentWidget.setWrapped(wrap);
    }

    @Override
    public boolean handleEvent(UiEvent event) {
        Component source = event.getTarget();
        boolean handled = false;
        // Only type 1 events from the action button are handled in the switch; all others go on to
        // the fallback check.
        switch (event.getType()) {
            case 1:
                if (actionWidget != null && source == actionWidget) {
                    // The field is cleared and its popup hidden on every button event, even one
                    // whose code does not match eventId.
                    contentWidget.setText("");
                    contentWidget.hidePopup();
                    // pass the event along if it is the right action
                    if (eventId != Integer.MIN_VALUE
                            && eventId == event.getKeyEvent().getCode()
                            && firstHandler != null) {
                        firstHandler.handleEvent(event);
                        for (int i = 0; i < moreHandlers.size(); i++) {
                            ((EventHandler) moreHandlers.elementAt(i)).handleEvent(event);
                        }
                    }
                    // Button events count as handled even when nothing was forwarded, which skips
                    // the fallback.
                    handled = true;
                }
                break;
            default:
                break;
        }
        if (!handled) {
            String state = PhoneService.getInstance().getSession().sdkVersion;
            // Fallback: with keyFallbackEnabled and SDK version "8", a type 3 button 0 event not
            // from the action button starts input in the field.
            if (this.keyFallbackEnabled && "8".equals(state)
                    && contentWidget != null && source != actionWidget
                    && event.getType() == 3
                    && event.getPointerEvent().getButton() == 0) {
                // Focus goes to this row before input starts in the field.
                requestPeerFocus();
                contentWidget.beginInput();
                handled = true;
            }
        }
        return handled;
    }

    public void setContentPadding(int left, int top, int right, int bottom) {

        contentWidget.setPadding(left, top, right, bottom);
        if (peer != null) {
            clearFlag();
            refresh();
        }
    }

    public void setSubtitle(String subTitle) {
        contentWidget.setHint(subTitle);
    }

    public void setKeyFallbackEnabled(boolean keyFallbackEnabled) {
        this.keyFallbackEnabled = keyFallbackEnabled;
    }

    public void setChecked(boolean selected) {
        checked = selected;
    }

    public void setEnabled(boolean b) {
        enabled2 = b;
    }

    /**
     * Applies the colour to the field and, when present, the button; the row's own background
     * colour is not set here.
     */
    @Override
    public void setBackgroundColor(int color) {
        contentWidget.setBackgroundColor(color);
        if (actionWidget != null) {
            actionWidget.setBackgroundColor(color);
        }

        if (peer != null) {
            clearFlag();
            refresh();
        }
    }

    /**
     * Builds a fresh one-item list with the new id, and eventId is updated even when the row has
     * no button; after setEventId(7), button events with key code 7 reach the handlers.
     */
    public void setEventId(int nevId) {
        Menu2 mc = WidgetFactory.getInstance().createCommandList();
        eventId = nevId;
        mc.addItem("", nevId);
        if (actionWidget != null) {
            actionWidget.setMenu(mc, 1);
        }
    }

    public void setHintTextColor(int color) {
        contentWidget.setHintTextColor(color);
    }

    public void setTextColor(int color) {
        contentWidget.setTextColor(color);
    }
}
