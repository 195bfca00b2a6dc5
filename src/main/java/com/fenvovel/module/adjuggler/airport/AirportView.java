/*
 * Runs the airport search page 30002. The page holds a search field 29001, a search button 29004
 * and a result list 29002 filled from airportsKey. A search starts from the field's key event in
 * resolveAction (1031003) or from onAction (1031005), and either way the text is stored under
 * searchTextKey first. onCommand redraws the page: with results the list is shown and refilled,
 * and with none it is swapped for the buttons panel 29003. Picking a row records its id, and
 * command 1031004 then stores the airport found by that name.
 */
package com.fenvovel.module.adjuggler.airport;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.ActionListener;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.frogui.widget.FilterField;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextItemWidget;

import java.util.Vector;

class AirportView extends CommandListScreen implements AirportIds, ActionListener {

    public AirportView(SizedScreen sizedScreen) {
        super(sizedScreen);
    }

    @Override
    protected Screen createTemplate(int id) {
        Screen template = null;
        switch (id) {
        case 30002:
            template = buildPage(id);
            break;
        }
        return template;

    }

    @Override
    public boolean prepareModelData(int id, int cmd) {
        switch (id) {
        case 30002:

            /**
             * save the selected airport
             */
            if (cmd == 1031004) {
                // Uses the index under selectedTextKey to pick a name from airportsKey and stores
                // the airport looked up by that name. This happens before the base class runs, so
                // the next state can read airportDataKey.
                model.put(airportDataKey,
                        MiscDao.getInstance().getResourceDao().getAirportByName((String) this.model.getVector(airportsKey).elementAt(
                                this.model.getInt(selectedTextKey))));
            }
            break;
        }
        return super.prepareModelData(id, cmd);
    }

    @Override
    protected PopupWidget createWidget(int id) {

        PopupWidget widget = null;
        switch (id) {
        case -2147453645:
            widget = buildTitle(id);
            break;
        }
        return widget;
    }

    @Override
    protected boolean onCommand(int id, Screen screen) {

        boolean handled = false;

        switch (id) {
        case 30002:

            // In this one state the redraw only clears the search field's text.
            if (this.model.getCurrentState() == -2147453643) {

                ActionRowWidget widget = (ActionRowWidget) screen.findComponent(29001);
                if (widget != null) {
                    widget.setText("");
                }
            } else {

                Vector airportList = this.model.getVector(airportsKey);
                if (airportList.size() > 0) {

                    ScrollableListWidget list = (ScrollableListWidget) screen.findComponent(29002);

                    // An existing list just gets a new adapter. Otherwise the buttons panel 29003
                    // is removed, and a new list is added in its place.
                    if (list != null) {
                        list.setAdapter(new AirportListAdapter(airportList));
                    } else {

                        // replace the empty-result buttons with a new list
                        DelayedWidget buttons = (DelayedWidget) screen.findComponent(29003);
                        ((CountdownPanel) screen).getSecondaryWidget().remove(buttons);

                        ScrollableListWidget widget = WidgetFactory.getInstance().createSpinner(29002);
                        // The new list needs this view as command listener so that row command
                        // 1031004 reaches the view.
                        widget.setCommandListener(this);
                        widget.setAdapter(new AirportListAdapter(airportList));
                        ((CountdownPanel) screen).getSecondaryWidget().add(widget);

                    }

                } else {

                    ScrollableListWidget list = (ScrollableListWidget) screen.findComponent(29002);
                    // With no results the list is replaced by buttons. If the list is already gone
                    // nothing changes, so the buttons are not added a second time.
                    if (list != null) {
                        ((CountdownPanel) screen).getSecondaryWidget().remove(list);
                        ((CountdownPanel) screen).getSecondaryWidget().add(buildButtons());

                    }

                }
            }
            // Any redraw of page 30002 counts as handled.
            handled = true;
            break;

        }
        return handled;
    }

    @Override
    protected boolean onViewFocused(int id, PopupWidget widget) {
        return false;
    }

    @Override
    protected boolean isHandledLocally(UiEvent event) {
        boolean handled = false;

        switch (event.getType()) {

        case 1:
            if (event.getTarget() instanceof TextItemWidget) {
                // Fetches the search field of the current screen before the tapped row's id is
                // recorded.
                ActionRowWidget widget = this.isActive();
                widget.startInner();

                TextItemWidget text = (TextItemWidget) event.getTarget();
                this.model.put(selectedTextKey, text.getId());
            }
            break;
        }

        return handled || super.isHandledLocally(event);
    }

    /**
     * Despite its name, returns the search field 29001 of the current screen, or null when there
     * is no current screen.
     */
    public ActionRowWidget isActive() {

        CountdownPanel panel = (CountdownPanel) ((Platform) Platform.getInstance()).getCurrentScreen();
        return (panel != null) ? (ActionRowWidget) panel.findComponent(29001) : null;
    }

    @Override
    protected int resolveAction(int id, UiEvent event) {

        int eventId = -1;

        switch (id) {

        case 30002:
            if (event.getType() == 2) {

                // Only a menu event with action 2 and key code 31 aimed at a FilterField starts a
                // search. "  " trims to empty and yields -1; " abc" is stored untrimmed and yields
                // 1031003.
                if (event.getMenuEvent().getAction() == 2 && event.getMenuEvent().getKeyCode() == 31) {
                    if (event.getTarget() instanceof FilterField) {
                        FilterField widget = (FilterField) event.getTarget();
                        if (widget.getText().trim().length() > 0) {
                            this.model.put(searchTextKey, widget.getText());
                            eventId = 1031003;
                        }
                    }
                }
            }
            break;
        }

        return eventId;
    }

    /**
     * The buttons panel 29003 shown in place of an empty list: a header spacer, a text button that
     * also issues 1031003, and a footer spacer.
     */
    private DelayedWidget buildButtons() {

        DelayedWidget scroller = WidgetFactory.getInstance().createScrollWidget(29003, true, 1);

        MinSizeWidget header = WidgetFactory.getInstance().createContainer(0);
        header.getStyle().set(-10000001, ((AirportDimensions) model2).spacing);
        header.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        scroller.add(header);
        scroller.setBackgroundColor(BaseStyle.getInstance().getColor(0));

        IconTextWidget add = WidgetFactory.getInstance().createTextButton(0,
                ResourceManager.getInstance().getStrings().lookupString(10015, "ac"));
        add.getStyle().set(-10000000, ((AirportDimensions) model2).buttonHeight);
        Menu2 addMenu = WidgetFactory.getInstance().createCommandList();
        addMenu.addCommand("", 1031003);
        add.setMenu(addMenu, 1);
        add.setCommandListener(this);

        scroller.add(add);

        MinSizeWidget footer = WidgetFactory.getInstance().createContainer(0);
        footer.getStyle().set(-10000001, ((AirportDimensions) model2).listItemHeight);
        footer.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        scroller.add(footer);

        return scroller;

    }

    /**
     * Title popup for widget id -2147453645, labelled with string 10003.
     */
    private PopupWidget buildTitle(int id) {

        PopupWidget gp = WidgetFactory.getInstance().createDefaultScrollPanel(id,
                ResourceManager.getInstance().getStrings().lookupString(10003, "airport"));
        return gp;
    }

    /**
     * Lays out the page: a row holding the search field, a spacer and the search button, then the
     * result list built from whatever airportsKey holds now.
     */
    private Screen buildPage(int id) {

        CountdownPanel page = WidgetFactory.getInstance().createSettingsPage(id);

        page.getSecondaryWidget().setBackgroundColor(BaseStyle.getInstance().getColor(0));

        DelayedWidget widget = WidgetFactory.getInstance().createScrollWidget(0, true, 3);

        widget.getStyle().set(-10000000, ((AirportDimensions) model2).fullWidth);

        widget.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        DelayedWidget scroller = WidgetFactory.getInstance().createScrollWidget(0, false, 3);

        scroller.getStyle().set(-10000000, ((AirportDimensions) model2).fullWidth);
        scroller.getStyle().set(-10000001, ((AirportDimensions) model2).padding);

        String airportId = ResourceManager.getInstance().getStrings().lookupString(10014, "ac");
        ActionRowWidget field = WidgetFactory.getInstance().createLabeledItem("", 100, 0, airportId, 29001,
                IconLoader.searchboxIconClearUnfocused.getImage());
        field.getStyle().set(-10000000, ((AirportDimensions) model2).titleHeight);
        field.getStyle().set(10000, ((AirportDimensions) model2).iconSize);

        field.getStyle().set(-10000001, ((AirportDimensions) model2).marginRight);
        field.setPadding(5, 5, 5, 5);
        field.setCommandListener(this);
        // The field fires 1031002 as its event, and as ActionListener it reports text to onAction.
        field.setEventId(1031002);
        field.setListener((ActionListener) this);
        scroller.add(field);

        IconTextWidget menu = WidgetFactory.getInstance().createTextButton(29004, "");

        menu.getStyle().set(-10000001, ((AirportDimensions) model2).marginLeft);
        menu.getStyle().set(-10000000, ((AirportDimensions) model2).marginLeft);
        menu.setPadding(0, 0, 0, 0);
        Menu2 cmds = WidgetFactory.getInstance().createCommandList();
        // The search button issues the same command 1031003 as the key path in resolveAction.
        cmds.addCommand("", 1031003);
        menu.setMenu(cmds, 1);
        menu.setCommandListener(this);
        menu
                .setIcons(IconLoader.searchboxIconSearchFocused.getImage(),
                        IconLoader.searchboxIconSearchUnfocused.getImage(),
                        16);
        MinSizeWidget spacer = WidgetFactory.getInstance().createContainer(0);
        spacer.getStyle().set(-10000000, ((AirportDimensions) model2).strokeWidth);
        scroller.add(spacer);
        scroller.add(menu);
        widget.add(scroller);
        page.getSecondaryWidget().add(widget);

        ScrollableListWidget list = WidgetFactory.getInstance().createSpinner(29002);
        list.setCommandListener(this);

        // The list reads airportsKey when the page is built; later results replace its adapter in
        // onCommand.
        list.setAdapter(new AirportListAdapter(this.model.getVector(airportsKey)));
        page.getSecondaryWidget().add(list);
        return page;

    }

    @Override
    public void onAction(Component src, String data) {

        // Unlike the key path in resolveAction, the text is stored as given and 1031005 is fired
        // whatever its length.
        this.model.put(AirportIds.searchTextKey, data);
        this.handleViewEvent(1031005);

    }
}
