/*
 * Shared base for MVC views that keeps a per-controller stack of pages plus one popup that all
 * controllers share. showView reuses a page already on the stack and pops everything above it, or
 * builds one with createPageFor and pushes it unless the id is transient. showTransientView reuses
 * or builds the popup. handleEvent sends key events by command id and other events through
 * mapEvent, both to handleViewEvent. Pages and popups are only shown while the model is active.
 */
package com.fenvovel.mvc;

import java.util.Stack;

import com.fenvovel.app.AppManager;
import com.fenvovel.tnui.core.BoundsListener;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

/**
 * This class is the base for common UI-related code within different
 * model-view-controller implementations.
 */
abstract class BaseController extends BaseView implements
        NavMessageIds, BoundsListener, EventHandler {

    /**
     * The model to be managed by Controller.
     */
    public SizedScreen model2;

    /**
     * The transient view being shown.
     */
    private static PopupWidget currentView;

    /**
     * Pages of this controller, oldest first; popTo and findPage search it from the top, and
     * showTopPage shows its top entry.
     */
    private Stack viewStack;

    /** Constructor. */
    BaseController(SizedScreen model) {
        this.model2 = model;
        viewStack = new Stack();
    }

    /**
     * Translates low value events to proper high level action ids; an
     * untranslated menu event (1, 29) becomes action 1001002.
     */
    private final int mapEvent(int state, UiEvent event) {
        int action = mapAction(state, event);
        if (action == -1) {
            if ((event.getMenuEvent() != null) && (event.getMenuEvent().getCategory() == 1)
                    && (event.getMenuEvent().getCode() == 29)) {
                action = 1001002;
            }
        }
        // Any other unmapped event stays -1 and is still passed to handleViewEvent by handleEvent.
        return action;
    }

    private void dismissCurrentView() {
        // currentView is static, so this dismisses the popup of whichever controller showed it
        // last.
        if (currentView != null) {
            currentView.dismiss();
            currentView = null;
        }
    }

    /** Shows this controller's latest page again; false when it has none. */
    boolean showTopPage() {
        if (viewStack.isEmpty()) {
            return false;
        }
        ((Screen) viewStack.peek()).show();
        return true;
    }

    @Override
    public void popAllViews() {
        viewStack.removeAllElements();
        dismissCurrentView();
    }

    @Override
    public void onBoundsChange(Component owner, int x, int y, int width, int height) {

    }

    protected abstract boolean onViewFocused(int containerID, PopupWidget view);

    protected abstract int mapAction(int templateID, UiEvent event);

    protected abstract boolean prepareTemplate(int commandID, Screen screen);

    @Override
    public boolean handleEvent(final UiEvent evt) {
        int state = model.getCurrentState();
        boolean result;
        if (currentView != null && currentView.isShown() && evt.getType() == 2
                && evt.getMenuEvent().getCode() == 34) {
            // menu event 34 is swallowed while a transient view is shown
            result = true;
        } else if (isHandledLocally(evt)) {
            result = true;
        } else {
            switch (evt.getType()) {
                case 1:
                    if (evt.getKeyEvent() != null) {
                        int commandID = evt.getKeyEvent().getCommandId();
                        // Any command but 1001004 goes to handleViewEvent. 1001004 exits the
                        // application and returns false, as does a type-1 event without a key
                        // event.
                        if (commandID != 1001004) {
                            result = handleViewEvent(commandID);
                            break;
                        }
                        AppManager.getInstance().exit();
                    }
                    result = false;
                    break;

                default:
                    // Non-key event types go through mapEvent, so an unmapped event reaches
                    // handleViewEvent as -1.
                    result = handleViewEvent(mapEvent(state, evt));
                    break;
            }
        }

        return result;
    }

    protected boolean isHandledLocally(UiEvent evt) {
        return false;
    }

    protected void onViewChanged(int viewID) {
        //Override to resolve any extra changes when transient view is changed
    }

    protected abstract PopupWidget createViewFor(int widgetId);

    @Override
    protected final boolean showTransientView(int widgetId) {
        PopupWidget alertView = null;
        // Asking again for the popup already held keeps it and only calls onViewFocused. Otherwise
        // a new popup is built, with this controller as its first and second handler and as its
        // child's first handler.
        if (currentView != null && currentView.getId() == widgetId) {
            if (currentView.getId() == widgetId) {
                alertView = currentView;
                onViewFocused(widgetId, currentView);
            }
        } else {
            alertView = createViewFor(widgetId);
            if (alertView != null) {
                alertView.setId(widgetId);
                alertView.setFirstHandler(this);
                alertView.getChild().setFirstHandler(this);
                alertView.setSecondHandler((EventHandler) this);
            }
        }

        // onViewChanged runs whether or not a popup was produced.
        if (alertView == null) {
            onViewChanged(widgetId);
            return false;
        }

        // While the model is inactive, the popup is built or kept but not shown, and currentView
        // is left as it was. It is replaced and shown only when it differs from the current one or
        // is hidden.
        if (model.isActive()) {
            if (currentView == null || !currentView.equals(alertView) || !alertView.isShown()) {
                dismissCurrentView();
                currentView = alertView;
                alertView.show();
            }
        }
        onViewChanged(widgetId);
        return true;
    }

    protected abstract Screen createPageFor(int templateId);

    @Override
    protected final boolean showView(int templateId) {
        // Read before any page is shown, so it can be compared with the resulting screen.
        Screen topScreen = ((Platform) Platform.getInstance()).getCurrentScreen();
        boolean wasRefreshed = false;

        // A page already on the stack is reused and the pages above it are dropped; only new pages
        // go through createPageFor and get their handlers wired.
        Screen screen = (Screen) popTo(templateId);

        if (screen == null) {
            screen = createPageFor(templateId);

            if (screen != null) {
                screen.setScreenId(templateId);
                screen.getRoot().setFirstHandler(this);
                screen.getRoot().setSecondHandler((EventHandler) this);
                screen.getRoot().setListener((BoundsListener) this);
                // Transient pages are shown but never pushed, so popTo cannot find them and they
                // are built again on each request.
                if (!isTransient(templateId)) {
                    viewStack.push(screen);
                }
            }
        } else {
            // prepareTemplate reports whether the reused page's data changed, which decides the
            // refresh below.
            wasRefreshed = prepareTemplate(templateId, screen);
        }

        if (screen == null) {
            return false;
        }
        if (model.isActive()) {
            dismissCurrentView();
            // A page already on screen is refreshed only when prepareTemplate reported a change;
            // any other page is shown.
            if (screen == topScreen) {
                // in case the page data has been changed....
                if (wasRefreshed) {
                    screen.getRoot().refresh();
                }
            } else {
                screen.show();
            }
        }
        return true;
    }

    public Screen findPage(int idPage) {
        Object screenValue = null;
        // Searches from the top. A popup entry with the id ends the search and makes the result
        // null, since only a Screen is returned.
        for (int i = viewStack.size() - 1; i >= 0; --i) {
            Object element = viewStack.elementAt(i);
            if (element instanceof Screen) {
                if (((Screen) element).getScreenId() == idPage) {
                    screenValue = element;
                    break;
                }
            } else if (element instanceof PopupWidget) {
                if (((PopupWidget) element).getId() == idPage) {
                    screenValue = element;
                    break;
                }
            }
        }
        return screenValue instanceof Screen ? (Screen) screenValue : null;
    }

    /**
     * Pops the entries above the page or view with the given id and returns
     * it, or returns null and pops nothing if it is not on the stack.
     */
    protected Object popTo(int idPage) {
        int viewSize = viewStack.size();
        int end;
        Object screenVal = null;
        for (end = viewSize - 1; end >= 0; --end) {
            Object element = viewStack.elementAt(end);
            if (element instanceof Screen) {
                if (((Screen) element).getScreenId() == idPage) {
                    screenVal = element;
                    break;
                }
            } else if (element instanceof PopupWidget) {
                if (((PopupWidget) element).getId() == idPage) {
                    screenVal = element;
                    break;
                }
            }
        }

        // Example: with pages 10, 20, 30 from bottom to top, popTo(20) stops at index 1, pops one
        // entry and returns page 20; popTo(99) leaves all three.
        if (screenVal != null) {
            for (int start = end + 1; start < viewSize; start++) {
                viewStack.pop();
            }
        }
        return screenVal;
    }

    /**
     * The popup is shared by all controllers, so it may belong to another controller.
     */
    public PopupWidget getCurrentView() {
        return currentView;
    }

}
