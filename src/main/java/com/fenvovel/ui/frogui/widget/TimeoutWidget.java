/*
 * Builds a popup whose child holds optional content at index 0, a title row and, once items are
 * added, a footer row of IconTextWidget buttons. startTimeout schedules the popup on
 * RefreshScheduler. Each type 5, request 1 event is a tick, and the first tick records the start
 * time. When the timeout has elapsed, the popup dismisses itself and passes a key event carrying
 * resultCode to firstHandler. Type 1 events and one menu event also dismiss or forward, and onShow
 * copies this popup's theme down into the child.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.RefreshScheduler;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.util.ValueCache;

public class TimeoutWidget extends PopupWidget implements EventHandler {

    /**
     * Shared by every instance, so the child's -10000000 entry resolves with type 1 through the
     * same SizeProvider.
     */
    private static ValueProvider defaultProvider = new SizeProvider();

    protected DelayedWidget titleRow;

    protected DelayedWidget footerRow;

    public TextWidget contentWidget;

    protected int timeoutMillis;

    /**
     * 0 means the timer hasn't ticked yet since startTimeout.
     */
    protected long startTime;

    /**
     * Label id and text are kept so that onBoundsChanged can localize and apply them again.
     */
    protected int labelId;

    protected String label;

    protected boolean compact = false;

    protected int itemCount = 0;

    /**
     * Key code sent to firstHandler when the timeout expires; set by startTimeout.
     */
    protected int resultCode = -1;

    protected RichTextWidget titleText;

    public TimeoutWidget(int id, String title) {
        this(id, title, false);
    }

    public TimeoutWidget(int id, String title, boolean compact) {
        super(id);
        this.compact = compact;

        // Created before buildLayout, which adds it to the title row.
        titleText = new RichTextWidget(0, title);
        child = new DelayedWidget(0, true, 1);
        child.getTheme().put(-10000000,
                new DimensionSpec(ValueCache.boxInt(1),
                        defaultProvider));
        buildLayout();
        setChild(child);
    }

    @Override
    protected void onBoundsChanged() {
        super.onBoundsChanged();
        setLabel(labelId, label);
    }

    protected void buildLayout() {
        titleRow = new DelayedWidget(0, true, 3);
        titleText.setAlignment((byte) 1);
        child.add(titleRow);
        titleRow.add(titleText);
    }

    public void addItem(IconTextWidget item) {
        if (item == null) {
            return;
        }

        item.setOwner(this);
        if (footerRow == null) {
            // The footer row is created on the first added item, with the compact flag from the
            // constructor.
            footerRow = new DelayedWidget(0, compact, 3);
            child.add(footerRow);
        }

        footerRow.add(item);
        ++itemCount;
    }

    /** The row of the items' buttons; null until the first item is added. */
    public DelayedWidget getButtonBar() {
        return footerRow;
    }

    public void setContent(TextWidget component) {
        if (component != null) {
            if (contentWidget == null) {
                contentWidget = component;
                child.insert(contentWidget, 0);
            } else {
                // Content is always kept at child index 0, so replacing it removes whatever is
                // there first.
                child.removeAt(0);
                contentWidget = component;
                child.insert(contentWidget, 0);
            }

            clearFlag();
            refresh();
        }
    }

    public void setTitle(String title) {
        if (title != null && title.length() > 0) {
            titleText.setText(title);
            titleText.clearFlag();
            titleText.refresh();
        }
    }

    @Override
    public boolean handleEvent(UiEvent evt) {
        UiEvent ue;
        switch (evt.getType()) {
            case 1:
                dismiss();
                // Stops the ticks after a dismiss; the event is reported as handled only when
                // firstHandler exists.
                RefreshScheduler.getInstance().unschedule(this);
                if (firstHandler != null) {
                    firstHandler.handleEvent(evt);
                    return true;
                }
                break;

            case 2: {
                // Turns this menu event into a key event carrying the id of the first item of menu
                // 2.
                if (evt.getMenuEvent().getCategory() == 2 && evt.getMenuEvent().getCode() == 29) {
                    Menu2 menu = getMenu(2);
                    if (menu != null && menu.getItemCount() > 0) {
                        KeyCode key = new KeyCode(menu.getItem(0).getId());
                        ue = new UiEvent(1, this);
                        ue.setKeyEvent(key);

                        if (firstHandler != null) {
                            firstHandler.handleEvent(ue);
                            return true;
                        }
                    }
                }
            }
                break;

            case 5:
                switch (evt.getTypeInfo().getRequestType()) {
                    case 1: {
                        // Without an active timeout, ticks are not consumed.
                        if (timeoutMillis <= 0) {
                            return false;
                        }

                        if (startTime <= 0) {
                            startTime = System.currentTimeMillis();
                        } else {
                            // For example, startTimeout(5, 3) sets 5000 ms; the first tick at or
                            // after 5000 ms from the first tick dismisses and sends key code 3.
                            if (System.currentTimeMillis() - startTime >= timeoutMillis) {
                                dismiss();
                                if (firstHandler != null) {
                                    ue = new UiEvent(1, evt.getTarget());
                                    ue.setKeyEvent(new KeyCode(resultCode));
                                    firstHandler.handleEvent(ue);
                                }

                                RefreshScheduler.getInstance().unschedule(this);
                            }
                        }

                        // Every tick is consumed while a timeout is active, even one that does not
                        // expire it.
                        return true;
                    }

                    default:
                        break;
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * @param timeout unit is second
     */
    public void startTimeout(int timeout, int result) {
        // Zero or a negative value leaves the ticks scheduled, but handleEvent ignores them.
        timeoutMillis = timeout * 1000; // seconds to millis

        this.resultCode = result;
        // Reset so that the countdown starts at the next tick, not now.
        startTime = 0;
        RefreshScheduler.getInstance().schedule(this);
    }

    // stored so they can be re-applied in onBoundsChanged
    public void setLabel(int id, String txt) {
        labelId = id;
        label = txt;
        setTitle(localize(id, txt));
    }

    public void setTitleStyle(Font font) {
        titleText.setFont(font);
        titleText.clearFlag();
        titleText.refresh();
    }

    @Override
    public void setBounds(int x1, int y1, int width, int pixels) {
        boolean update = false;
        // Compared before the fields change, so any differing argument, even a negative one,
        // counts as an update.
        if (x != x1 || width != this.width || y != y1 || height != pixels) {
            update = true;
        }

        // A negative argument leaves that field unchanged, though the child still receives the raw
        // arguments.
        if (x1 >= 0)
            x = x1;
        if (width >= 0)
            this.width = width;
        if (y1 >= 0)
            y = y1;
        if (pixels >= 0)
            height = pixels;

        if (update) {
            child.setBounds(x1, y1, width, pixels);
            if (titleText != null) {
                titleText.clearFlag();
            }
        }
    }

    @Override
    protected void onShow() {
        child.getTheme().putAll(getTheme());

        // Without a footer, the title row takes over the child's two size entries.
        if (footerRow == null) {
            titleRow.getTheme().put(-10000000, child.getTheme().get(-10000000));
            titleRow.getTheme().put(-10000001, child.getTheme().get(-10000001));
        }

        // Non-null entries of this popup's own theme under these three keys are then written into
        // the child's theme.
        if (child != null && child.getTheme() != null) {
            if (theme.get(-10000007) != null) {
                child.getTheme().put(-10000007, theme.get(-10000007));
            }

            if (theme.get(-10000001) != null) {
                child.getTheme().put(-10000001, theme.get(-10000001));
            }

            if (theme.get(-10000000) != null) {
                child.getTheme().put(-10000000, theme.get(-10000000));
            }
        }
    }
}
