/*
 * Builds and drives the screens of a favorite editor: a full page (template 17002) with a name
 * field, address lines and a single-choice tag list, plus two popup editors and two message
 * popups. Every widget comes from WidgetFactory and is styled through theme soft keys whose sizes
 * come from the FavoriteEditorLayout held in model2, while the shared model supplies the address
 * under KEY_ADDRESS, the tag list and any pending tag selection. Buttons carry one-item command
 * lists whose ids return through the CommandListScreen hooks: resolveAction maps raw events to
 * ids, prepareModelData copies widget values into the model before the superclass runs the
 * command, and onCommand rebuilds the tag list. onBoundsChange refills address rows after layout
 * changes, and widgets are found again by the numeric ids given at creation.
 */
package com.fenvovel.module.adjuggler.favorite.favoriteeditor;

import com.fenvovel.app.AppManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.AddressExtra;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.BoundsListener;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.SingleSelectGroup;
import com.fenvovel.ui.citizen.ToggleIconItem;
import com.fenvovel.ui.frogui.widget.FrogNumericField;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.frogui.widget.TimeoutWidget;
import com.fenvovel.util.ValueCache;

import java.util.Vector;

/**
 * Uses model, model2 and getCurrentView from CommandListScreen; model2 is cast to
 * FavoriteEditorLayout wherever a size beyond screenWidth is needed, so any other layout type
 * there fails with a ClassCastException.
 */
class FavoriteEditorView extends CommandListScreen implements FavoriteEditorConstants {
    public FavoriteEditorView(SizedScreen sizedscreen)
    {
        super(sizedscreen);
    }

    /**
     * Wraps the factory's progress popup around a message: i is the popup id, s the text and j is
     * passed through unchanged. Both theme keys -10000006 and -10000007 get the same popup style,
     * and this screen becomes the first handler so the popup's events come back to this class.
     */
    private PopupWidget createOptionWidget(int i, String s, int j)
    {
        TimeoutWidget timeoutwidget = WidgetFactory.getInstance().createProgressPopup(i, s, j);
        timeoutwidget.getTheme().setSoftKey(-10000006, IconLoader.POPUP_STYLE);
        timeoutwidget.getTheme().setSoftKey(-10000007, IconLoader.POPUP_STYLE);
        timeoutwidget.setFirstHandler(this);
        return timeoutwidget;
    }

    /**
     * Builds the single-choice tag list. Entry 0 is the "none" row and entry n+1 stands for
     * element n of the itemsKey vector, so three stored tags give four entries. The first
     * selection comes from a pending tag name in the model if one is set, otherwise from the
     * address DAO's label check on each tag; with no match, entry 0 is chosen.
     */
    private SingleSelectGroup createAddressPicker(Address address)
    {
        // Expects itemsKey to hold a Vector of AddressExtra; an empty vector still gives a picker
        // holding only the none row.
        Vector vector = model.getVector(itemsKey);
        ToggleIconItem toggleicons[] = new ToggleIconItem[vector.size() + 1];
        ToggleIconItem itemnone = WidgetFactory.getInstance().createCitizenEntry(0, ResourceManager.getInstance().getStrings().lookupString(75013, "editfavorite"), IconLoader.ENTRY_ICON.getImage(), IconLoader.ENTRY_ICON_FOCUSED.getImage());
        itemnone.setOrientation(8);
        itemnone.setPadding(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(8));
        itemnone.setFont(BaseStyle.getInstance().getGraphic(1005));
        itemnone.getTheme().setSoftKey(-10000007, IconLoader.ROW_STYLE);
        itemnone.getTheme().setSoftKey(-10000006, IconLoader.ROW_FOCUS_STYLE);
        itemnone.getTheme().setSoftKey(-10000000, model2.screenWidth);
        itemnone.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).separatorGap);
        // The none row is shifted 10 right and widened by 5, while the tag rows below are shifted
        // 5 and widened 5.
        itemnone.setBounds(itemnone.getX() + 10, itemnone.getY(), itemnone.getWidth() + 5, itemnone.getHeight());
        toggleicons[0] = itemnone;
        // The pending tag is read with removeString, while onCommand tests it with getString
        // before calling here, so a rebuild is only triggered while a value is present.
        String selectedTag = model.removeString(selectionKey);
        for(int i = 0; i < vector.size(); i++)
        {
            String tag = ((AddressExtra)vector.elementAt(i)).getTag();
            ToggleIconItem toggle = WidgetFactory.getInstance().createCitizenEntry(0, tag, IconLoader.ENTRY_ICON.getImage(), IconLoader.ENTRY_ICON_FOCUSED.getImage());
            toggle.setPadding(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(8));
            toggle.setFont(BaseStyle.getInstance().getGraphic(1005));
            toggle.setOrientation(8);
            toggle.getTheme().setSoftKey(-10000007, IconLoader.ROW_STYLE);
            toggle.getTheme().setSoftKey(-10000006, IconLoader.ROW_FOCUS_STYLE);
            toggle.getTheme().setSoftKey(-10000000, model2.screenWidth);
            toggle.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).separatorGap);
            // Tag rows replace the entry icons with the tag icons after creation; the none row
            // keeps the entry icons.
            toggle.setIcons(IconLoader.TAG_ICON.getImage(), IconLoader.TAG_ICON_FOCUSED.getImage());
            toggle.setBounds(toggle.getX() + 5, toggle.getY(), toggle.getWidth() + 5, toggle.getHeight());
            toggleicons[i + 1] = toggle;
        }

        // Group id 16002 is how prepareModelData finds this group again to read the chosen index.
        SingleSelectGroup singleselectgroup = WidgetFactory.getInstance().createCitizenSelector(16002, toggleicons);
        boolean matched = false;
        // A blank or whitespace-only pending tag counts as absent and falls through to the DAO
        // check; matching is case-insensitive, so a pending "Home" selects a stored "HOME".
        if(selectedTag != null && selectedTag.trim().length() > 0)
        {
            for(int j = 0; j < vector.size(); j++)
                if(((AddressExtra)vector.elementAt(j)).getTag().equalsIgnoreCase(selectedTag))
                {
                    // Indexes are offset by one because entry 0 is the none row.
                    singleselectgroup.select(j + 1);
                    matched = true;
                }

        } else
        {
            for(int k = 0; k < vector.size(); k++)
            {
                String tag = ((AddressExtra)vector.elementAt(k)).getTag();
                // One DAO lookup per tag, asking whether this address already carries that label.
                if(MiscDao.getInstance().getAddressDao().hasLabel(address, tag))
                {
                    singleselectgroup.select(k + 1);
                    matched = true;
                }
            }

        }
        // Falls back to the none row, so the group always receives at least one select call.
        if(!matched)
            singleselectgroup.select(0);
        return singleselectgroup;
    }

    /**
     * Writes the address text into a row in one of four layouts, chosen by whether the platform's
     * getMaxCount() is 1 and whether the postal type is 6. With a count of 1 the text is split
     * over subtitle and address2; otherwise it is packed into the subtitle and address2 is
     * cleared. Type 6 shows coordinates instead, each divided by 100000, so an x of 12345678
     * prints as 123.45678. Called when a popup is built and again from onBoundsChange.
     */
    private void fillAddressRow(Address address, AddressListItem addressitem)
    {
        if(((Platform)Platform.getInstance()).getMaxCount() == 1)
            if(address.getPostal().getType() != 6)
            {
                String s = address.getPostal().getFormatted();
                // With no formatted text, the converter output is used and address2 is cleared.
                // Otherwise address2 carries formatAddress. That gives "" when the postal has
                // neither name nor province.
                if(s == null || s.length() == 0)
                {
                    addressitem.setSubtitle(ResourceManager.getInstance().getConverter().formatFullAddress(address.getPostal(), false));
                    addressitem.setAddress2((String)null);
                } else
                {
                    addressitem.setSubtitle(s);
                    addressitem.setAddress2(formatAddress(address.getPostal()));
                }
                // Only the two split layouts set title colours here; the packed layouts leave
                // whatever colours the row already has.
                addressitem.setTitleColors(BaseStyle.getInstance().getColor(8), BaseStyle.getInstance().getColor(8));
            } else
            {
                // Coordinate layout on two lines: the x value with string 75018 on the subtitle
                // and the y value with string 75019 on address2.
                addressitem.setSubtitle(ResourceManager.getInstance().getStrings().lookupString(75018, "editfavorite") + " " + (double)address.getPostal().getXCoord() / 100000D);
                addressitem.setAddress2(ResourceManager.getInstance().getStrings().lookupString(75019, "editfavorite") + " " + (double)address.getPostal().getYCoord() / 100000D);
                addressitem.setTitleColors(BaseStyle.getInstance().getColor(8), BaseStyle.getInstance().getColor(8));
            }
        else
        if(address.getPostal().getType() != 6)
        {
            // Packed layout: formatted text and formatAddress joined by a space on one line, so an
            // empty formatAddress result leaves a trailing space.
            String s1 = address.getPostal().getFormatted();
            if(s1 == null || s1.length() == 0)
                addressitem.setSubtitle(ResourceManager.getInstance().getConverter().formatFullAddress(address.getPostal(), false));
            else
                addressitem.setSubtitle(s1 + " " + formatAddress(address.getPostal()));
            addressitem.setAddress2((String)null);
        } else
        {
            // Both coordinates on the subtitle line, x before y, each with its own label string.
            addressitem.setSubtitle(ResourceManager.getInstance().getStrings().lookupString(75018, "editfavorite") + " " + (double)address.getPostal().getXCoord() / 100000D + " " + ResourceManager.getInstance().getStrings().lookupString(75019, "editfavorite") + " " + (double)address.getPostal().getYCoord() / 100000D);
            addressitem.setAddress2((String)null);
        }
    }

    /**
     * Builds the favorite editor popup with id i: a stepper holding a scroll area with a bold
     * title, the name row (id 16004) and the address row (id 16005), then a bar of two buttons.
     * The buttons send 1018005 and 1001003; prepareModelData stores the name row's text for the
     * first and hides the content for the second.
     */
    private PopupWidget buildFavoriteEditor(int i)
    {
        PopupWidget popupwidget = WidgetFactory.getInstance().createStepper(i);
        popupwidget.getTheme().setSoftKey(-10000005, ((FavoriteEditorLayout)model2).menuHeight);
        DelayedWidget delayedwidget = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        delayedwidget.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).totalHeight);
        ContainerWidget containerwidget = WidgetFactory.getInstance().createSwitch(0, true);
        delayedwidget.addChild(containerwidget);
        DelayedWidget delayedwidget1 = WidgetFactory.getInstance().createWidget(0, true);
        delayedwidget1.getTheme().setSoftKey(-10000000, ((FavoriteEditorLayout)model2).listArea);
        containerwidget.addChild(delayedwidget1);
        DelayedWidget contentwidget = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        // margins scale with the longer screen side, relative to 480
        int longSide = Math.max(ScreenInfo.getWidth(), ScreenInfo.getHeight());
        int leftMargin = (longSide * 20) / 480;
        int rightMargin = (longSide * 20) / 480;
        // Integer division truncates: with a long side of 800 the side margins are 16000/480 = 33,
        // the top is 12000/480 = 25 and the bottom 8000/480 = 16.
        contentwidget.setBounds(leftMargin, (longSide * 15) / 480, rightMargin, (longSide * 10) / 480);
        contentwidget.getTheme().setSoftKey(-10000006, IconLoader.CONTENT_STYLE);
        contentwidget.getTheme().setSoftKey(-10000007, IconLoader.CONTENT_STYLE);
        // The address under KEY_ADDRESS is dereferenced without a null check, so the model must
        // hold one before this popup is built.
        Address address = (Address)model.get2(KEY_ADDRESS);
        String s = "<bold>" + ResourceManager.getInstance().getStrings().lookupString(35011, "favorite") + "</bold>";
        TextWidget textwidget1 = WidgetFactory.getInstance().createLabel(0, s);
        contentwidget.addChild(textwidget1);
        textwidget1.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).labelWidth);
        textwidget1.setPadding(BaseStyle.getInstance().getColor(9), BaseStyle.getInstance().getColor(9));
        textwidget1.setFont(BaseStyle.getInstance().getGraphic(1024));
        // For a POI address or a postal of type 4 the name field starts with the address label;
        // otherwise it starts with the postal's formatted text.
        String s1 = address.getPoi() != null || address.getPostal().getType() == 4 ? address.getLabel() : address.getPostal().getFormatted();
        // Id 16004 is what resolveAction and prepareModelData use to find this field; 50 and 0 go
        // to the factory as given.
        ActionRowWidget actionrowwidget2 = WidgetFactory.getInstance().createLabeledItem(s1, 50, 0, ResourceManager.getInstance().getStrings().lookupString(35012, "favorite"), 16004, IconLoader.NAME_FIELD_ICON.getImage());
        actionrowwidget2.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        actionrowwidget2.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).iconSize);
        // Half of the factory's cached index is used as an equal inset on all four sides, so a
        // cached value of 9 gives 4 on each side.
        int j = WidgetFactory.getInstance().getCachedIndex() / 2;
        actionrowwidget2.setBounds(j, j, j, j);
        actionrowwidget2.setKeyFallbackEnabled(true);
        contentwidget.addChild((Component)actionrowwidget2);
        MinSizeWidget minsizewidget1 = WidgetFactory.getInstance().createContainer(0);
        minsizewidget1.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).smallGap);
        contentwidget.addChild(minsizewidget1);
        // Id 16005 is how onBoundsChange finds this row to refill it after a size change.
        AddressListItem addressitem1 = WidgetFactory.getInstance().createToggleItem(16005);
        addressitem1.setColumnWidths(5, 0);
        addressitem1.setPadding(BaseStyle.getInstance().getColor(8), BaseStyle.getInstance().getColor(8));
        addressitem1.setFont(BaseStyle.getInstance().getGraphic(1008));
        addressitem1.setFont(BaseStyle.getInstance().getGraphic(1009));
        // The row is filled after its padding and fonts are set and before its styles;
        // onBoundsChange later repeats only this fill.
        fillAddressRow(address, addressitem1);
        addressitem1.setFont(BaseStyle.getInstance().getGraphic(1007));
        addressitem1.getTheme().setSoftKey(-10000006, IconLoader.ADDRESS_STYLE);
        addressitem1.getTheme().setSoftKey(-10000007, IconLoader.ADDRESS_STYLE);
        addressitem1.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).bottomGap);
        contentwidget.addChild(addressitem1);
        delayedwidget1.addChild(contentwidget);
        // Both insets follow the footnote row height: a row height of 20 gives 20 above the button
        // bar and 30 below it.
        int topInset = ((FavoriteEditorLayout)model2).footnote.getRowHeight();
        int bottomInset = ((FavoriteEditorLayout)model2).footnote.getRowHeight() + 10;
        DelayedWidget buttonbarwidget = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
        buttonbarwidget.getTheme().setSoftKey(-10000007, IconLoader.BUTTON_BAR_STYLE);
        buttonbarwidget.getTheme().setSoftKey(-10000006, IconLoader.BUTTON_BAR_STYLE);
        // the bar's height is the toolbar share that totalHeight counts (scrollArea is 96% of the
        // width, which pushed the buttons out of the popup)
        buttonbarwidget.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).toolbar);
        buttonbarwidget.setBounds(0, topInset, 0, bottomInset);
        IconTextWidget iconlabel2 = WidgetFactory.getInstance().createTextButton(16007, ResourceManager.getInstance().getStrings().lookupString(35010, "favorite"));
        iconlabel2.getTheme().setSoftKey(-10000000, ((FavoriteEditorLayout)model2).hintArea);
        iconlabel2.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).hintLabel);
        Menu2 actionlist1 = WidgetFactory.getInstance().createCommandList();
        // The one-item command list with an empty label makes this button carry command 1018005,
        // which prepareModelData answers by storing the name field's text.
        actionlist1.addItem("", 1018005);
        iconlabel2.setMenu(actionlist1, 1);
        iconlabel2.setFirstHandler(this);
        MinSizeWidget minsizewidget = WidgetFactory.getInstance().createContainer(0);
        minsizewidget.getTheme().setSoftKey(-10000000, ((FavoriteEditorLayout)model2).tabGap);
        IconTextWidget iconlabel3 = WidgetFactory.getInstance().createTextButton(0, ResourceManager.getInstance().getStrings().lookupString(70010, "editcategory"));
        iconlabel3.getTheme().setSoftKey(-10000000, ((FavoriteEditorLayout)model2).hintArea);
        iconlabel3.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).hintLabel);
        Menu2 actionlist = WidgetFactory.getInstance().createCommandList();
        // Command 1001003 makes prepareModelData hide the content, but only while the state is
        // -2147466641.
        actionlist.addItem("", 1001003);
        iconlabel3.setMenu(actionlist, 1);
        iconlabel3.setFirstHandler(this);
        buttonbarwidget.addChild(iconlabel2);
        buttonbarwidget.addChild(minsizewidget);
        buttonbarwidget.addChild(iconlabel3);
        delayedwidget1.addChild(buttonbarwidget);
        // Registering this screen as bounds listener makes onBoundsChange run for the popup, which
        // refreshes the address row.
        popupwidget.setChild(delayedwidget);
        popupwidget.setListener((BoundsListener)this);
        return popupwidget;
    }

    /**
     * Builds the address editor popup with id i, using the same frame as buildFavoriteEditor but
     * without the outer scroll and switch: a centred header, the address row (id 16006) titled
     * with the display name, and two buttons sending 1001001 and 1001003. Its top margin is 20/480
     * of the long side instead of 15/480, and its button bar uses fixed insets of 8 and 18 instead
     * of ones based on the footnote row.
     */
    private PopupWidget buildAddressEditor(int i)
    {
        PopupWidget popupwidget = WidgetFactory.getInstance().createStepper(i);
        DelayedWidget delayedwidget2 = WidgetFactory.getInstance().createWidget(0, true);
        delayedwidget2.getTheme().setSoftKey(-10000000, ((FavoriteEditorLayout)model2).listArea);
        DelayedWidget scrollwidget2 = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        int longSide = Math.max(ScreenInfo.getWidth(), ScreenInfo.getHeight());
        int leftMargin = (longSide * 20) / 480;
        int rightMargin = (longSide * 20) / 480;
        scrollwidget2.setBounds(leftMargin, (longSide * 20) / 480, rightMargin, (longSide * 10) / 480);
        scrollwidget2.getTheme().setSoftKey(-10000006, IconLoader.CONTENT_STYLE);
        scrollwidget2.getTheme().setSoftKey(-10000007, IconLoader.CONTENT_STYLE);
        Address address = (Address)model.get2(KEY_ADDRESS);
        RichTextWidget richtextwidget = WidgetFactory.getInstance().createHeaderLabel(0, ResourceManager.getInstance().getStrings().lookupString(75005, "editfavorite"));
        richtextwidget.getTheme().setSoftKey(-10000000, ((FavoriteEditorLayout)model2).headerLabel);
        richtextwidget.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).textArea);
        richtextwidget.setAlignment((byte)1);
        richtextwidget.setTextColor(BaseStyle.getInstance().getColor(8));
        richtextwidget.setFont(BaseStyle.getInstance().getGraphic(1014));
        scrollwidget2.addChild(richtextwidget);
        MinSizeWidget minsizewidget = WidgetFactory.getInstance().createContainer(0);
        minsizewidget.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).smallGap);
        scrollwidget2.addChild(minsizewidget);
        AddressListItem addressitem = WidgetFactory.getInstance().createToggleItem(16006);
        // Doubles the row's current y and height, so a height of 40 becomes 80.
        addressitem.setBounds(addressitem.getCachedX(), addressitem.getY() * 2, addressitem.getWidth(), addressitem.getHeight() * 2);
        addressitem.setAddressColors(BaseStyle.getInstance().getColor(20), BaseStyle.getInstance().getColor(20));
        addressitem.setColumnWidths(5, 0);
        addressitem.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).bottomGap);
        addressitem.getTheme().setSoftKey(10002, IconLoader.ADDRESS_ICON);
        addressitem.getTheme().setSoftKey(10001, IconLoader.ADDRESS_ICON);
        addressitem.setPadding(BaseStyle.getInstance().getColor(8), BaseStyle.getInstance().getColor(8));
        // Title2 is set before fillAddressRow, which writes only subtitle, address2 and sometimes
        // title colours, so the display name survives every refill.
        addressitem.setTitle2(address.getDisplayName());
        fillAddressRow(address, addressitem);
        addressitem.getTheme().setSoftKey(-10000006, IconLoader.ADDRESS_STYLE);
        addressitem.getTheme().setSoftKey(-10000007, IconLoader.ADDRESS_STYLE);
        addressitem.setFont(BaseStyle.getInstance().getGraphic(1007));
        addressitem.setFont(BaseStyle.getInstance().getGraphic(1006));
        scrollwidget2.addChild(addressitem);
        delayedwidget2.addChild(scrollwidget2);
        DelayedWidget scrollwidget = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
        scrollwidget.getTheme().setSoftKey(-10000007, IconLoader.BUTTON_BAR_STYLE);
        scrollwidget.getTheme().setSoftKey(-10000006, IconLoader.BUTTON_BAR_STYLE);
        scrollwidget.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).toolbar);
        scrollwidget.setBounds(0, 8, 0, 18);
        IconTextWidget iconlabel = WidgetFactory.getInstance().createTextButton(0, ResourceManager.getInstance().getStrings().lookupString(70009, "editcategory"));
        iconlabel.getTheme().setSoftKey(-10000000, ((FavoriteEditorLayout)model2).hintArea);
        iconlabel.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).hintLabel);
        Menu2 actionlist = WidgetFactory.getInstance().createCommandList();
        // prepareModelData has no case for 1001001, so this command only reaches the superclass.
        actionlist.addItem("", 1001001);
        iconlabel.setMenu(actionlist, 1);
        iconlabel.setFirstHandler(this);
        MinSizeWidget minsizewidget1 = WidgetFactory.getInstance().createContainer(0);
        minsizewidget1.getTheme().setSoftKey(-10000000, ((FavoriteEditorLayout)model2).tabGap);
        IconTextWidget iconlabel1 = WidgetFactory.getInstance().createTextButton(0, ResourceManager.getInstance().getStrings().lookupString(70010, "editcategory"));
        iconlabel1.getTheme().setSoftKey(-10000000, ((FavoriteEditorLayout)model2).hintArea);
        iconlabel1.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).hintLabel);
        Menu2 actionlist1 = WidgetFactory.getInstance().createCommandList();
        actionlist1.addItem("", 1001003);
        iconlabel1.setMenu(actionlist1, 1);
        iconlabel1.setFirstHandler(this);
        scrollwidget.addChild(iconlabel);
        scrollwidget.addChild(minsizewidget1);
        scrollwidget.addChild(iconlabel1);
        delayedwidget2.addChild(scrollwidget);
        popupwidget.setChild(delayedwidget2);
        popupwidget.setListener((BoundsListener)this);
        return popupwidget;
    }

    /**
     * Builds the full-screen page for template 17002 from a settings page with a primary and a
     * secondary area. The primary area holds the title. The secondary area holds the name field
     * (id 16001), two address lines, a section title, an add-tag row sending 1018001, the tag
     * picker inside switch 16003, and a bar with buttons for 1018003 and 1018002. Both areas get a
     * FavoriteEditorKeyListener as third handler and a placeholder command list whose single item
     * is -1.
     */
    private Screen buildAddressPage(int i)
    {
        CountdownPanel countdownpanel = WidgetFactory.getInstance().createSettingsPage(i);
        Menu2 actionlist = WidgetFactory.getInstance().createCommandList();
        actionlist.addItem("", -1);
        countdownpanel.getSecondaryWidget().setMenu(actionlist, 1);
        countdownpanel.getSecondaryWidget().setThirdHandler(new FavoriteEditorKeyListener());
        Menu2 actionlist1 = WidgetFactory.getInstance().createCommandList();
        actionlist1.addItem("", -1);
        countdownpanel.getPrimaryWidget().setMenu(actionlist1, 1);
        countdownpanel.getPrimaryWidget().setThirdHandler(new FavoriteEditorKeyListener());
        Address address = (Address)model.get2(KEY_ADDRESS);
        // The primary widget is cast to DelayedWidget, so the settings page must supply one of
        // that type.
        DelayedWidget scrollwidget3 = (DelayedWidget)countdownpanel.getPrimaryWidget();
        scrollwidget3.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).headerHeight);
        scrollwidget3.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        TextWidget textwidget = WidgetFactory.getInstance().createLabel(0, ResourceManager.getInstance().getStrings().lookupString(75001, "editfavorite"));
        textwidget.setPadding(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
        textwidget.getTheme().setSoftKey(-10000000, model2.screenWidth);
        textwidget.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).headerHeight);
        textwidget.setFont(BaseStyle.getInstance().getGraphic(1000));
        scrollwidget3.addChild(textwidget);
        DelayedWidget scrollwidget2 = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
        scrollwidget2.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).valueWidth);
        scrollwidget2.getTheme().setSoftKey(-10000006, IconLoader.ROW_STYLE);
        scrollwidget2.getTheme().setSoftKey(-10000007, IconLoader.ROW_STYLE);
        DelayedWidget scrollwidget = WidgetFactory.getInstance().createScrollWidget(0, true, 2);
        scrollwidget.getTheme().setSoftKey(-10000000, ((FavoriteEditorLayout)model2).nameField);
        ActionRowWidget actionrowwidget = WidgetFactory.getInstance().createLabeledItem(address.getLabel(), 50, 0, "", 16001, IconLoader.NAME_FIELD_ICON.getImage());
        actionrowwidget.setTextColor(BaseStyle.getInstance().getColor(8));
        actionrowwidget.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        actionrowwidget.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).iconSize);
        actionrowwidget.getTheme().setSoftKey(-10000000, ((FavoriteEditorLayout)model2).mapButton);
        int i2 = WidgetFactory.getInstance().getCachedIndex() / 2;
        actionrowwidget.setBounds(i2, i2, i2, i2);
        scrollwidget.addChild((Component)actionrowwidget);
        // Shows the postal's formatted text as given, null or empty included, with the converter's
        // address line below it.
        TextWidget textwidget1 = WidgetFactory.getInstance().createLabel(0, address.getPostal().getFormatted());
        textwidget1.setPadding(BaseStyle.getInstance().getColor(8), BaseStyle.getInstance().getColor(8));
        textwidget1.setFont(BaseStyle.getInstance().getGraphic(1011));
        textwidget1.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).menuGap);
        TextWidget textwidget2 = WidgetFactory.getInstance().createLabel(0, ResourceManager.getInstance().getConverter().formatAddress(address.getPostal()));
        textwidget2.setPadding(BaseStyle.getInstance().getColor(8), BaseStyle.getInstance().getColor(8));
        textwidget2.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).menuGap);
        textwidget2.setFont(BaseStyle.getInstance().getGraphic(1011));
        scrollwidget.addChild(textwidget1);
        scrollwidget.addChild(textwidget2);
        scrollwidget2.addChild(scrollwidget);
        DelayedWidget scrollwidget1 = WidgetFactory.getInstance().createScrollWidget(0, true, 1);
        // The height spec pairs a boxed 0 with a FavoriteEditorWidthProvider bound to this screen,
        // so the size is supplied by that provider rather than fixed here.
        scrollwidget1.getTheme().setSoftKey(-10000001, new DimensionSpec(ValueCache.boxInt(0), new FavoriteEditorWidthProvider(this)));
        scrollwidget1.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        scrollwidget1.addChild(scrollwidget2);
        // Reuses the textwidget variable for the section title; the header label was already added
        // to the primary area and is not affected.
        textwidget = WidgetFactory.getInstance().createLabel(0, "<bold>" + ResourceManager.getInstance().getStrings().lookupString(75012, "editfavorite") + "</bold>");
        textwidget.getTheme().setSoftKey(-10000000, model2.screenWidth);
        textwidget.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).iconPadding);
        textwidget.setBackgroundColor(BaseStyle.getInstance().getColor(10));
        textwidget.getTheme().setSoftKey(-10000009, IconLoader.SECTION_TITLE_ICON);
        textwidget.setFont(BaseStyle.getInstance().getGraphic(1000));
        textwidget.setPadding(BaseStyle.getInstance().getColor(8), BaseStyle.getInstance().getColor(8));
        scrollwidget1.addChild(textwidget);
        AddressListItem addressitem = WidgetFactory.getInstance().createToggleItem(0);
        addressitem.setAddressColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(8));
        addressitem.setFont(BaseStyle.getInstance().getGraphic(16));
        addressitem.setColumnWidths(8, 0);
        addressitem.setTitle2(ResourceManager.getInstance().getStrings().lookupString(75014, "editfavorite"));
        addressitem.getTheme().setSoftKey(10001, IconLoader.ADD_TAG_ICON);
        addressitem.getTheme().setSoftKey(10002, IconLoader.ADD_TAG_ICON_FOCUSED);
        addressitem.getTheme().setSoftKey(10005, IconLoader.ADD_TAG_ARROW);
        addressitem.getTheme().setSoftKey(10006, IconLoader.ADD_TAG_ARROW_FOCUSED);
        Menu2 actionlist2 = WidgetFactory.getInstance().createCommandList();
        // 1018001 has no case in resolveAction, prepareModelData or onCommand, so it is left to
        // the superclass.
        actionlist2.addItem("", 1018001);
        addressitem.setMenu(actionlist2, 1);
        addressitem.setFirstHandler(this);
        addressitem.setPadding(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(8));
        addressitem.setFont(BaseStyle.getInstance().getGraphic(1005));
        addressitem.setBounds(addressitem.getX() + 5, addressitem.getY(), addressitem.getWidth() + 10, addressitem.getHeight());
        scrollwidget1.addChild(addressitem);
        DelayedWidget scrollwidget4 = WidgetFactory.getInstance().createScrollWidget(0, true, 1);
        scrollwidget4.getTheme().setSoftKey(-10000000, model2.screenWidth);
        scrollwidget4.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).leftPanel);
        // Switch 16003 is the container onCommand adds a freshly built picker to.
        ContainerWidget containerwidget = WidgetFactory.getInstance().createSwitch(16003, true);
        containerwidget.addChild(createAddressPicker(address));
        scrollwidget4.addChild(containerwidget);
        scrollwidget1.addChild(scrollwidget4);
        DelayedWidget scrollwidget5 = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
        scrollwidget5.getTheme().setSoftKey(-10000001, ((FavoriteEditorLayout)model2).bottomGap);
        scrollwidget5.setBackgroundColor(BaseStyle.getInstance().getColor(7));
        IconTextWidget iconlabel = WidgetFactory.getInstance().createTextButton(0, ResourceManager.getInstance().getStrings().lookupString(75003, "editfavorite"));
        iconlabel.getTheme().setSoftKey(-10000000, ((FavoriteEditorLayout)model2).contentPanel);
        Menu2 actionlist3 = WidgetFactory.getInstance().createCommandList();
        // 1018002 is left to the superclass, while the 1018003 button below makes prepareModelData
        // copy the name and chosen tag into the model.
        actionlist3.addItem("", 1018002);
        iconlabel.setMenu(actionlist3, 1);
        iconlabel.setFirstHandler(this);
        MinSizeWidget minsizewidget = WidgetFactory.getInstance().createContainer(0);
        minsizewidget.getTheme().setSoftKey(-10000000, ((FavoriteEditorLayout)model2).marginRight);
        minsizewidget.setBackgroundColor(BaseStyle.getInstance().getColor(7));
        IconTextWidget iconlabel1 = WidgetFactory.getInstance().createTextButton(0, ResourceManager.getInstance().getStrings().lookupString(75004, "editfavorite"));
        iconlabel1.getTheme().setSoftKey(-10000000, ((FavoriteEditorLayout)model2).contentPanel);
        Menu2 actionlist4 = WidgetFactory.getInstance().createCommandList();
        actionlist4.addItem("", 1018003);
        iconlabel1.setMenu(actionlist4, 1);
        iconlabel1.setFirstHandler(this);
        // Children are added as the 1018003 button, then the spacer, then the 1018002 button.
        scrollwidget5.addChild(iconlabel1);
        scrollwidget5.addChild(minsizewidget);
        scrollwidget5.addChild(iconlabel);
        countdownpanel.getSecondaryWidget().addChild(scrollwidget1);
        countdownpanel.getSecondaryWidget().addChild(scrollwidget5);
        return countdownpanel;
    }

    /**
     * Turns a raw event in state i into a command id, or -1 when none applies. Both cases accept
     * only an event of type 2 whose menu event has kind 2 and code 31. In state -2147466641 the
     * name field 16004 is committed first, so prepareModelData's 1018005 case reads the final
     * text; on page 17002 the event must also target a FrogNumericField.
     */
    @Override
    protected int resolveAction(int i, UiEvent uievent)
    {
        int j = -1;
        switch(i)
        {
        case -2147466641: 
            if(uievent.getType() == 2 && uievent.getMenuEvent().getKind() == 2 && uievent.getMenuEvent().getCode() == 31 && getCurrentView() != null)
            {
                ActionRowWidget actionrowwidget = (ActionRowWidget)getCurrentView().getContent().findById(16004);
                if(actionrowwidget != null)
                {
                    actionrowwidget.commitInput();
                    j = 1018005;
                }
            }
            break;

        case 17002: 
            if(uievent.getType() == 2 && uievent.getMenuEvent().getKind() == 2 && uievent.getMenuEvent().getCode() == 31 && uievent.getTarget() instanceof FrogNumericField)
                j = 1018003;
            break;

        default:
            break;
        }
        return j;
    }

    /**
     * Returns null for a null screen instead of throwing, so callers must check the result.
     */
    protected Component findChildWidget(Screen screen, int i)
    {
        Component component = null;
        if(screen != null)
            component = screen.findComponent(i);
        return component;
    }

    /**
     * Maps a popup id to its widget: two message popups, the address editor and the favorite
     * editor; any other id gives null.
     */
    @Override
    protected PopupWidget createWidget(int i)
    {
        PopupWidget popupwidget = null;
        switch(i)
        {
        case -2147466643: 
            // The text depends on the boolean under messageId51: string 75015 when true and 75016
            // when false, both wrapped in white tags.
            popupwidget = createOptionWidget(i, model.getBoolean(messageId51)?"<white>" + ResourceManager.getInstance().getStrings().lookupString(75015, "editfavorite") + "</white>":"<white>" + ResourceManager.getInstance().getStrings().lookupString(75016, "editfavorite") + "</white>", 1);
            break;

        case -2147466640: 
            popupwidget = createOptionWidget(i, "<white>" + ResourceManager.getInstance().getStrings().lookupString(75017, "editfavorite") + "</white>", 1);
            break;

        case -2147466644: 
            popupwidget = buildAddressEditor(i);
            break;

        case -2147466641: 
            popupwidget = buildFavoriteEditor(i);
            break;

        default:
            break;
        }
        return popupwidget;
    }

    protected String formatAddress(PostalAddress postaladdress)
    {
        // Returns null only for a null postal. Otherwise it returns name and province joined by ",
        // ". The separator appears only when both are non-empty, so "Springfield" and "IL" give
        // "Springfield, IL", and a lone province gives just "IL".
        String s = null;
        if(postaladdress == null)
            s = null;
        else
        {
            StringBuffer stringbuffer = new StringBuffer();
            if(postaladdress.getName() != null && !"".equals(postaladdress.getName()))
                stringbuffer.append(postaladdress.getName());
            if(postaladdress.getProvince() != null && !"".equals(postaladdress.getProvince()))
            {
                if(stringbuffer.length() > 0)
                    stringbuffer.append(", ");
                stringbuffer.append(postaladdress.getProvince());
            }
            s = stringbuffer.toString();
        }
        return s;
    }

    /**
     * Refills the address row of whichever editor popup is the current state, so the split or
     * packed text is rebuilt for the new bounds, and then always forwards to the superclass. It
     * relies on the current view holding the row with the expected id; any other state only
     * forwards.
     */
    @Override
    public void onBoundsChange(Component component, int i, int j, int k, int l)
    {
        switch(model.getCurrentState())
        {
        case -2147466641: 
            AddressListItem addressitem = (AddressListItem)getCurrentView().getContent().findById(16005);
            Address address = (Address)model.get2(KEY_ADDRESS);
            fillAddressRow(address, addressitem);
            break;

        case -2147466644: 
            AddressListItem addressitem1 = (AddressListItem)getCurrentView().getContent().findById(16006);
            Address address1 = (Address)model.get2(KEY_ADDRESS);
            fillAddressRow(address1, addressitem1);
            break;
        }
        super.onBoundsChange(component, i, j, k, l);
    }

    /**
     * Copies widget values into the model before the superclass handles command j in state i, and
     * always returns the superclass result.
     */
    @Override
    public boolean prepareModelData(int i, int j)
    {
        switch(j)
        {
        case 1018003: 
            // Assumes the platform's current screen is the page built by buildAddressPage, since
            // both lookups and casts depend on its ids 16001 and 16002.
            CountdownPanel countdownpanel = (CountdownPanel)((Platform) Platform.getInstance()).getCurrentScreen();
            ActionRowWidget actionrowwidget = (ActionRowWidget)countdownpanel.findComponent(16001);
            SingleSelectGroup singleselectgroup = (SingleSelectGroup)countdownpanel.findComponent(16002);
            Vector vector = new Vector();
            // The chosen entry is taken from the DAO's destinations rather than from the itemsKey
            // vector the picker was built from, so both must list tags in the same order.
            Vector vector1 = MiscDao.getInstance().getAddressDao().getDestinations();
            int k = singleselectgroup.getSelectedIndex();
            // index 0 is the "none" entry, tags start at 1
            if(k > 0)
                vector.addElement((AddressExtra)vector1.elementAt(k - 1));
            // selectedItemsKey always gets a vector: it is empty when the none entry is chosen,
            // and selecting index 2 stores destination 1.
            model.put(selectedItemsKey, vector);
            String s = actionrowwidget.getText();
            model.put(nameKey, s);
            break;

        case 1018005: 
            // Reads the name field from the popup content; when the command came through
            // resolveAction, the field was already committed there.
            DelayedWidget scrollwidget = (DelayedWidget)getCurrentView().getContent();
            ActionRowWidget actionrowwidget1 = (ActionRowWidget)scrollwidget.findById(16004);
            String s1 = actionrowwidget1.getText();
            model.put(nameKey, s1);
            break;

        case 1001003: 
            // Only the favorite editor popup hides its content for 1001003; the address editor
            // sends the same command, which goes straight to the superclass.
            if(i == -2147466641)
            {
                DelayedWidget iconlabel4 = (DelayedWidget)getCurrentView().getContent();
                AppManager.getInstance().hideApp(iconlabel4);
            }
            break;
        }
        return super.prepareModelData(i, j);
    }

    /**
     * Returns true for 17002 even when nothing is rebuilt, and false for any other command. When a
     * pending selection exists, a new picker is built, which reads that value with removeString,
     * and added to switch 16003; if the switch is not found, the new picker is built but never
     * attached.
     */
    @Override
    protected boolean onCommand(int i, Screen screen)
    {
        boolean flag = true;
        switch(i)
        {
        case 17002: 
            if(model.getString(selectionKey) != null)
            {
                ContainerWidget containerwidget = (ContainerWidget)findChildWidget(screen, 16003);
                SingleSelectGroup singleselectgroup = createAddressPicker((Address)model.get2(KEY_ADDRESS));
                if(containerwidget != null)
                    containerwidget.addChild(singleselectgroup);
            }
            break;

        default:
            flag = false;
            break;
        }
        return flag;
    }

    /**
     * Leaves every view-focus event unhandled, whatever the id or popup.
     */
    @Override
    protected boolean onViewFocused(int i, PopupWidget popupwidget)
    {
        return false;
    }

    @Override
    protected boolean isHandledLocally(UiEvent uievent)
    {
        return super.isHandledLocally(uievent);
    }

    /**
     * Only 17002 has a template here; every other id returns null.
     */
    @Override
    protected Screen createTemplate(int i)
    {
        switch(i)
        {
        case 17002: 
            return buildAddressPage(i);
        }
        return null;
    }

    /**
     * Forces the transient display for the favorite editor popup state and defers to the
     * superclass for every other id.
     */
    @Override
    public boolean shouldShowTransient(int i)
    {
        boolean flag;
        switch(i)
        {
        case -2147466641: 
            flag = true;
            break;

        default:
            flag = super.shouldShowTransient(i);
            break;
        }
        return flag;
    }
}
