/*
 * Builds a plugin menu page: a section holding a scrollable radio-style list of the plugin labels
 * above a footer with one exit button, and turns the footer button's event into a MENU_CHOSEN
 * command naming the selected entry. The constructor loads the labels from string ids 10001
 * upward, and createList reuses those ids as item ids and stores the selector in list, which
 * isHandledLocally later reads. A selection can only be posted after createSection, reached
 * through createWidget, has built the list, because list stays null until then. Panel heights are
 * resolved lazily by ListPanelHeightProvider and ScrollPanelHeightProvider.
 */
package com.fenvovel.sdk.plugin.module;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.SingleSelectGroup;
import com.fenvovel.ui.citizen.ToggleIconItem;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.util.ValueCache;

/**
 * Implementation of the main menu screen. Menu items are constructed from the plugin strings, and
 * generate corresponding commands according to user's choices
 * 
 */
class PluginMenuPage extends CommandListScreen implements PluginPage {

    /**
     * Holds the entry captions; its length sets the number of rows createList builds and, plus
     * one, the row count ListPanelHeightProvider uses.
     */
    protected String[] labels = new String[4];

    /**
     * Set by createList each time it runs; while it is null, isHandledLocally posts nothing.
     */
    protected SingleSelectGroup list;

    public PluginMenuPage(SizedScreen screen) {
        super(screen);
        // Fills from the end: i runs from 4 down to 1 and labels[i-1] gets string 10000+i from the
        // "plugin" table, so labels[0] is string 10001 and labels[3] is 10004, matching the item
        // ids in createList.
        int i = labels.length;
        while (i > 0) {
            labels[i - 1] = ResourceManager.getInstance().getStrings().getString(10000 + i, "plugin");
            i--;
        }
    }      
    
    @Override
    protected int resolveAction(int commandId, UiEvent evt) {
        return -1;
    }

    /**
     * Wraps the list from createList in an outer scroll panel sized to the page width; each call
     * rebuilds the selector and replaces the list field.
     */
    protected DelayedWidget isActive() {
        DelayedWidget listPanel = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        listPanel.getTheme().set(-10000007, IconLoader.LIST_PANEL);
        listPanel.getTheme().set(-10000006, IconLoader.LIST_PANEL);
        listPanel.addChild(createList());
        listPanel.getTheme().set(-10000000, ((PluginModel) model).pageWidth);
        // height is computed lazily from the number of entries
        listPanel.getTheme().set(-10000001, new DimensionSpec(ValueCache.boxInt(0), new ListPanelHeightProvider(
                this)));
        return listPanel;
    }

    @Override
    protected PopupWidget createWidget(int widgetId) {
        PopupWidget widget = null;
        // Only the two ids below are recognised, and any other id returns null; the section id is
        // the same value as the model state isHandledLocally checks.
        switch (widgetId) {
            case -2147441645:
                widget = createTextItem(widgetId);
                break;
            case -2147441646:
                widget = createSection(widgetId);
                break;
        }
        return widget;
    }

    @Override
    protected Screen createTemplate(int templateId) {
        return null;
    }

    @Override
    protected boolean onCommand(int commandId, Screen source) {
        return false;
    }

    @Override
    protected boolean onViewFocused(int viewId, PopupWidget source) {
        return false;
    }    
    
    @Override
    protected boolean isHandledLocally(UiEvent evt) {
        // In any other model state the event goes straight to the superclass; whatever is posted,
        // the result always comes from super.isHandledLocally.
        switch (model.getCurrentState()) {
            case -2147441646:
                // section: the footer's button opens the entry selected (a touch on a row selects it)
                if (list != null
                        && evt.getTarget() instanceof IconTextWidget) {
                    SingleSelectGroup selectGroup = list;

                    // Example: with the third row selected, index 2 yields id 10003 and the
                    // command "BIZ"; ids outside 10001 to 10004 post nothing.
                    int selectedIdx = selectGroup.getSelectedIndex();
                    int itemId = selectGroup.getChild(selectedIdx).getId();
                    switch (itemId) {
                        case 10001:
                            ((PluginModel) model).postCommand(MENU_CHOSEN, "DriveTo");
                            break;
                        case 10002:
                            ((PluginModel) model).postCommand(MENU_CHOSEN, "MAP");
                            break;
                        case 10003:
                            ((PluginModel) model).postCommand(MENU_CHOSEN, "BIZ");
                            break;
                        case 10004:
                            ((PluginModel) model).postCommand(MENU_CHOSEN, "SHA");
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }

        return super.isHandledLocally(evt);

    }


    protected DelayedWidget createList() {

        // With null labels c is 0, the loop builds no items and the selector gets an empty array.
        int c = labels != null ? labels.length : 0;
        DelayedWidget scrollPanel = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        scrollPanel.getTheme().set(-10000000, ((PluginModel) model).listWidth);
        ToggleIconItem[] items = new ToggleIconItem[c];
        // i is 1-based, so each item id is 10000+i, the same id the constructor used to fetch that
        // row's label.
        for (int i = 1; i <= c; i++) {
            ToggleIconItem item = WidgetFactory.getInstance().createCitizenEntry(
                    10000 + i, labels[i - 1],
                    com.fenvovel.ui.IconLoader.radioButtonFocused.getImage(),
                    com.fenvovel.ui.IconLoader.radioButtonUnfocused.getImage());
            item.setFocusable(true);
            item.setFont(com.fenvovel.ui.BaseStyle.getInstance().getGraphic(1002));
            item.getTheme().set(-10000000, ((PluginModel) model).listWidth);
            item.getTheme().set(-10000001, ((PluginModel) model).itemHeight);
            item.setTextColors(com.fenvovel.ui.BaseStyle.getInstance().getColor(0), com.fenvovel.ui.BaseStyle.getInstance().getColor(9));
            // first, last and middle entries get different borders
            if (i == 1) {
                item.getTheme().set(-10000006, com.fenvovel.ui.IconLoader.ITEM_TOP);
                item.getTheme().set(-10000007, com.fenvovel.ui.IconLoader.ITEM_DIVIDER);
            } else if (i == c) {
                item.getTheme().set(-10000006, com.fenvovel.ui.IconLoader.ITEM_BOTTOM);
                item.getTheme().remove(-10000007);
            } else {
                item.getTheme().set(-10000006, com.fenvovel.ui.IconLoader.ITEM_MIDDLE);
                item.getTheme().set(-10000007, com.fenvovel.ui.IconLoader.ITEM_DIVIDER);
            }
            item.setOrientation(8);
            items[i - 1] = item;
        }
        SingleSelectGroup selectGroup = WidgetFactory.getInstance().createCitizenSelector(0, items);
        // Preselects the first row so the footer button has a selection from the start.
        selectGroup.select(0);
        selectGroup.getTheme().set(-10000006, com.fenvovel.ui.IconLoader.GROUP);
        selectGroup.getTheme().set(-10000007, com.fenvovel.ui.IconLoader.GROUP);
        selectGroup.getTheme().set(-10000000, ((PluginModel) model).listWidth);
        selectGroup.setBounds(1, 0, 1, 0);
        // Unlike the outer panel, this height counts c rows with no extra row; e.g. c 3,
        // itemHeight 50 and margin 20 give 170, capped by maxListHeight.
        scrollPanel.getTheme().set(-10000001, new DimensionSpec(ValueCache.boxInt(0), new ScrollPanelHeightProvider(
                this, c)));
        // Stored so isHandledLocally can read the selection; each call replaces the earlier
        // selector.
        list = selectGroup;
        ContainerWidget wrapper = WidgetFactory.getInstance().createSwitch(0, true);
        wrapper.addChild(selectGroup);
        scrollPanel.addChild(wrapper);
        // Offsets the panel by listTopMargin, the same margin both height providers add.
        scrollPanel.setBounds(0, ((PluginModel) model).listTopMargin.getValue(), 0, 0);
        return scrollPanel;
    }

    protected DelayedWidget createFooter() {
        DelayedWidget footerScroll = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
        Theme theme = footerScroll.getTheme();
        theme.set(-10000000, ((PluginModel) model).pageWidth);
        theme.set(-10000001, ((PluginModel) model).footerHeight);
        theme.set(-10000007, IconLoader.FOOTER);
        theme.set(-10000006, IconLoader.FOOTER);
        DelayedWidget panel = WidgetFactory.getInstance().createScrollWidget(0, false, 1);
        panel.getTheme().set(-10000000, ((PluginModel) model).pageWidth);
        Font regular = com.fenvovel.ui.BaseStyle.getInstance().getGraphic(1002);
        int textColor = com.fenvovel.ui.BaseStyle.getInstance().getColor(9);
        int textColor2 = com.fenvovel.ui.BaseStyle.getInstance().getColor(0);

        // exit
        IconTextWidget exitBut = WidgetFactory.getInstance().createTextButton(0,
                ResourceManager.getInstance().getStrings().getString(5009, "common"));
        exitBut.getTheme().set(-10000000, ((PluginModel) model).buttonWidth);
        exitBut.getTheme().set(-10000001, ((PluginModel) model).buttonHeight);
        // The button's menu holds one entry with an empty label and command 1043001, and the page
        // itself receives the button's events.
        Menu2 menuItems = WidgetFactory.getInstance().createCommandList();
        menuItems.addItem("", 1043001);
        exitBut.setMenu(menuItems, 1);
        exitBut.setListener(this);
        exitBut.setFont(regular);
        exitBut.setTextColors(textColor2, textColor);
        panel.addChild(exitBut);
        // centre the button vertically with a 2:3 split of the free space
        int diff = ((PluginModel) model).footerHeight.getValue() - exitBut.getCachedY();
        // Example: footerHeight 60 and a cached y of 35 give diff 25 and length 5, so setBounds
        // receives 10 and 15; integer division drops the remainder, so diff 27 gives the same
        // values.
        int length = diff / 5;
        footerScroll.setBounds(0, 2 * length, 0, 3 * length);
        footerScroll.addChild(panel);
        return footerScroll;
    }



    protected PopupWidget createSection(int widgetId) {
        PopupWidget stepper = WidgetFactory.getInstance().createStepper(widgetId);
        DelayedWidget panel = WidgetFactory.getInstance().createScrollWidget(0, true, 1);
        panel.getTheme().set(-10000000, ((PluginModel) model).pageWidth);
        stepper.setContent(panel);
        // The list panel is added before the footer; calling isActive also rebuilds the selector
        // that isHandledLocally reads.
        panel.addChild(isActive());
        panel.addChild(createFooter());
        return stepper;
    }

    protected PopupWidget createTextItem(int widgetId) {
        // Text items are default scroll panels with empty text.
        return WidgetFactory.getInstance().createDefaultScrollPanel(widgetId, "");
    }
}
