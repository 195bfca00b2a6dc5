/*
 * Builds and drives the screens of the share flow. createTemplate maps view ids 13002, 13004,
 * 13007 and 13008 to full pages, and createWidget maps 13003 and two negative ids to popups. Input
 * travels through the shared model: isHandledLocally and resolveAction react to events,
 * prepareModelData copies checked rows and typed text into ShareIds keys before the superclass
 * handles a command, and onCommand rebuilds the checkbox list of page 13002 from recipientsKey and
 * sharedContactsKey. The summaryKey vector and the progressKey count carry checkbox state from one
 * rebuild to the next, so the old list must be read before it is removed. Switching to view 13003
 * queues a ShareRefreshTask on executor 2.
 */
package com.fenvovel.module.share;

import com.fenvovel.app.ContactEntry;
import com.fenvovel.app.ThreadPoolRegistry;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.ToggleIconItem;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;

import java.util.Vector;

/**
 * View for the share flow. Pages and popups are built by view id, and widget state is copied into
 * model keys from ShareIds, which other methods read back. model2 is cast to ShareLayoutModel
 * throughout, so it must be one.
 */
class SharePage extends CommandListScreen implements ShareIds {
    /**
     * Only hands the controller to CommandListScreen; model and model2, which every builder here
     * reads, are not declared in this class.
     */
    public SharePage(SizedScreen controller) {
        super(controller);
    }

    /**
     * Joins the formatted street, the city and the state into one line, and skips each part that
     * is null or blank after trimming. A comma goes before the city only when street text precedes
     * it. The city always carries a trailing space, so "12 Main St", "Springfield", "IL" gives "12
     * Main St, Springfield IL", and an address with a city but no usable state ends in a space. An
     * address with every part blank gives the empty string.
     */
    private String formatAddress(PostalAddress address) {
        StringBuffer buff = new StringBuffer();
        if (address.getFormatted() != null && address.getFormatted().trim().length() > 0) {
            buff.append(address.getFormatted());
        }
        
        if (address.getCity() != null && address.getCity().trim().length() > 0) {
            if (buff.length() > 0) {
                buff.append(", ");
            }
            buff.append(address.getCity() + " ");
        }
        if (address.getState() != null && address.getState().trim().length() > 0) {
            // The untrimmed state is parsed only to drop the value 0. "00" parses to 0 and is
            // dropped, "07" parses to 7 and is appended as "07", and a non-numeric state such as
            // "IL" throws and is appended unchanged from the catch.
            try {
                // a numeric code of 0 is left out
                if (Integer.parseInt(address.getState()) != 0) {
                    buff.append(address.getState());
                }
            } catch (Exception e) {
                buff.append(address.getState());
            }
        }
        return buff.toString();
    }

    /**
     * Builds view 13008 for the PostalAddress under attachmentKey. Widgets are added top to bottom:
     * title, name, description, address, coordinates, the 50021 label and the separator list, with
     * spacers between.
     */
    private Screen createAddressPage(int id) {
        // Every builder starts from a fresh factory page and fills its title container and content
        // container separately.
        CountdownPanel page = WidgetFactory.getInstance().createPage(id);
        // init title
        TextWidget title = WidgetFactory.getInstance().createLabel(0, "<bold>" + ResourceManager.getInstance().getStrings().getString(50018, "share") + "</bold>");
        title.setForegroundColor(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
        title.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        title.setHighlightFont(BaseStyle.getInstance().getFont(1000));
        page.getTitleContainer().setBackgroundColor(BaseStyle.getInstance().getColor(8));
        page.getTitleContainer().getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).titleWidth);
        title.getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).titleWidth);
        page.getTitleContainer().add(title);

        // The attachment is stored by isHandledLocally in state 13007 from the shareSourceKey
        // vector. The cast requires a PostalAddress, and getName below runs without a null check,
        // so the key must be filled before this page is built.
        PostalAddress address = (PostalAddress) model.getObject(ShareIds.attachmentKey);
        // add item
        // spacer
        MinSizeWidget spacer = WidgetFactory.getInstance().createSpacer(0);
        spacer.getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).dividerHeight);
        page.getContentContainer().add(spacer);

        // name
        TextWidget label = WidgetFactory.getInstance().createLabel(0, "<bold>" + address.getName() + "</bold>");
        label.setForegroundColor(BaseStyle.getInstance().getColor(8), BaseStyle.getInstance().getColor(8));
        label.setHighlightFont(BaseStyle.getInstance().getFont(1005));
        // Each content label gets model2.screenWidth under theme key -10000000; screenWidth is
        // read without the cast, while the spacing fields need ShareLayoutModel.
        label.getTheme().setValue(-10000000,
                        model2.screenWidth);
        page.getContentContainer().add(label);

        // spacer
        spacer = WidgetFactory.getInstance().createSpacer(0);
        // Spacers between blocks use footerHeight, except the first one under the title, which
        // uses dividerHeight.
        spacer.getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).footerHeight);
        page.getContentContainer().add(spacer);

        // description
        label = WidgetFactory.getInstance().createLabel(
                        0, address.getLabel());
        label.setForegroundColor(BaseStyle.getInstance().getColor(8), BaseStyle.getInstance().getColor(8));
        label.setFont(BaseStyle.getInstance().getFont(1003));
        label.getTheme().setValue(-10000000,
                        model2.screenWidth);
        page.getContentContainer().add(label);

        // address
        String addressString = formatAddress(address);
        label = WidgetFactory.getInstance().createLabel(
                        0, addressString);
        label.setForegroundColor(BaseStyle.getInstance().getColor(8), BaseStyle.getInstance().getColor(8));
        label.setFont(BaseStyle.getInstance().getFont(1003));
        label.getTheme().setValue(-10000000,
                        model2.screenWidth);
        page.getContentContainer().add(label);

        // spacer
        spacer = WidgetFactory.getInstance().createSpacer(0);
        spacer.getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).footerHeight);
        page.getContentContainer().add(spacer);

        // lat and lon
        label = WidgetFactory.getInstance().createLabel(
						0,
						ResourceManager.getInstance().getStrings().getString(50020, "share")
								+ " "
								+ ResourceManager.getInstance().getConverter().formatLatitude(
										address.getXCoord())
								+ " "
								+ ResourceManager.getInstance().getStrings().getString(50022, "share") + " "
								+ ResourceManager.getInstance().getConverter().formatLongitude(
										address.getYCoord()));
        label.setForegroundColor(BaseStyle.getInstance().getColor(8), BaseStyle.getInstance().getColor(8));
        label.setFont(BaseStyle.getInstance().getFont(1003));
        label.getTheme().setValue(-10000000,
                        model2.screenWidth);
        page.getContentContainer().add(label);

        // spacer
        spacer = WidgetFactory.getInstance().createSpacer(0);
        spacer.getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).footerHeight);
        page.getContentContainer().add(spacer);

        TextWidget driveToWidget = WidgetFactory.getInstance().createLabel(0, ResourceManager.getInstance().getStrings().getString(50021, "share"));
        driveToWidget.setForegroundColor(BaseStyle.getInstance().getColor(8), BaseStyle.getInstance().getColor(8));
        driveToWidget.setFont(BaseStyle.getInstance().getFont(1003));
        driveToWidget.getTheme().setValue(-10000000, model2.screenWidth);
        page.getContentContainer().add(driveToWidget);

        // list
        ScrollableListWidget list = WidgetFactory.getInstance().createList(0);

        // The separator list's item vector is fetched twice. Its size and the vector are passed
        // together with this page to ShareStringListAdapter, so the count matches the vector only
        // while nothing changes it between these calls.
        int seperatorCount = address.getSeparatorList().getItems().size();
        Vector seperators = address.getSeparatorList().getItems();
        list.setAdapter(new ShareStringListAdapter(this, seperatorCount, seperators));
        page.getContentContainer().add(list);

        // The content background is set after every child has been added.
        page.getContentContainer().setBackgroundColor(BaseStyle.getInstance().getColor(0));

        return page;
    }

    /**
     * Builds page 13007. The title matches the address page's but also gets screenWidth, font 1000
     * and alignment 1. The list adapter receives the shareSourceKey vector. isHandledLocally later
     * uses a clicked AddressListItem's id as an index into that same vector, so the vector must
     * not be reordered while this page is shown.
     */
    private Screen createRecipientListPage(int id) {
        CountdownPanel page = WidgetFactory.getInstance().createPage(id);
        // init title
        TextWidget title = WidgetFactory.getInstance().createLabel(0, "<bold>" + ResourceManager.getInstance().getStrings().getString(50018, "share") + "</bold>");
        title.setForegroundColor(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
        title.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        title.setHighlightFont(BaseStyle.getInstance().getFont(1000));
        page.getTitleContainer().setBackgroundColor(BaseStyle.getInstance().getColor(8));
        page.getTitleContainer().getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).titleWidth);
        title.getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).titleWidth);
        title.getTheme().setValue(-10000000,
                        model2.screenWidth);
        title.setFont(BaseStyle.getInstance().getFont(1000));
        title.setAlignment(1);

        page.getTitleContainer().add(title);

        // add item
        ScrollableListWidget list = WidgetFactory.getInstance().createList(0);
        // The vector is passed to the adapter as fetched, with no null or size check here.
        Vector recipients = model.getVector(shareSourceKey);

        list.setAdapter(new ShareAddressListAdapter(this, recipients));

        page.getContentContainer().add(list);
        return page;
    }

    /**
     * Builds page 13004, where the message is composed. The page shows the full formatted address
     * of KEY_SHARE_ADDRESS, a note field with id 12001, a one-line summary of the chosen
     * recipients and an add button. The content container and the title container each get their
     * own ShareEventHandler instance.
     */
    private Screen createSharePage(int id) {
        CountdownPanel page = WidgetFactory.getInstance().createPage(id);

        page.getContentContainer().setThirdHandler(new ShareEventHandler());

        // page menu
        Menu2 menu = page.getRoot().getMenu(0);
        // Menu item 1001004 is swapped for string 50012 bound to command 1014004 at position 0.
        // The add button's context menu below carries the same command, so both routes reach
        // prepareModelData's 13004 branch, which saves field 12001 into messageKey.
        menu.removeItem(1001004);
        menu.insertItem(
		           ResourceManager.getInstance().getStrings().getString(50012, "share"),
		           1014004, 0);

        // title container
        DelayedWidget footer = (DelayedWidget) page.getTitleContainer();
        footer.setThirdHandler(new ShareEventHandler());
        footer.getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).titleWidth);
        footer.setBackgroundColor(BaseStyle.getInstance().getColor(8));

        DelayedWidget container = WidgetFactory.getInstance().createContainer(0, true);

        // TitleContainer
        TextWidget title = WidgetFactory.getInstance().createLabel(0, "<bold>" + ResourceManager.getInstance().getStrings().getString(50001, "share") + "</bold>");
		title.setBackgroundColor(BaseStyle.getInstance().getColor(8));
		title.setForegroundColor(BaseStyle.getInstance().getColor(0),
				BaseStyle.getInstance().getColor(0));
        title.getTheme().setValue(-10000001, ((ShareLayoutModel) model2).titleWidth);
        title.setHighlightFont(BaseStyle.getInstance().getFont(1000));
        footer.add(title);

        // Unlike the address page, this page reads KEY_SHARE_ADDRESS as an Address and uses its
        // getPostal() and getLabel(). Neither result is null-checked before use, so the key must
        // hold an Address here.
        Address place = (Address) model.getObject(KEY_SHARE_ADDRESS);

        // message panel
        // add item
        TextWidget textLabel = WidgetFactory.getInstance().createLabel(0, ResourceManager.getInstance().getConverter().formatFullAddress(place.getPostal(), true));
        textLabel.getTheme().setValue(-10000000, model2.screenWidth);
        textLabel.getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).titleWidth);
        textLabel.setBackgroundColor(BaseStyle.getInstance().getColor(7));

        // The address label seeds text field 12001, which handleCommand reads back into messageKey.
        String note = place.getLabel();
        // Id 12001 is the id prepareModelData looks up with findComponent on the current screen.
        // Changing it here without changing that lookup stops the message from being saved into
        // messageKey.
        ActionRowWidget message = WidgetFactory.getInstance().createLabeledItem(
                note, 50,
                0, ResourceManager.getInstance().getStrings().getString(50015, "share"), 12001, IconLoader.searchboxIconClearUnfocused.getImage());
        message.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        message.getTheme().setValue(-10000000,
                        ((ShareLayoutModel) model2).buttonWidth);
        message.getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).rowHeight);
        message.setBounds(5, 5, 5, 5);
        message.getTheme().setValue(10000,
                        ((ShareLayoutModel) model2).rowHeight);

        // The caption string 50010 and field 12001 share one layout container. Its theme keys
        // -10000006 and -10000007 take the unfocused and focused searchbox button images, in that
        // order.
        DelayedWidget noteContainer = WidgetFactory.getInstance().createLayoutContainer(0, false, 2);
        noteContainer.getTheme().setValue(-10000000,
                        model2.screenWidth);
        noteContainer.getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).titleWidth);
        noteContainer.getTheme().setValue(-10000006,
                                   IconLoader.searchboxButtonDefaultUnfocused);
        noteContainer.getTheme().setValue(-10000007,
                                   IconLoader.searchboxButtonDefaultFocused);

        // title for note
        TextWidget label = WidgetFactory.getInstance().createLabel(0,
                ResourceManager.getInstance().getStrings().getString(50010, "share"));
        label.setHighlightFont(BaseStyle.getInstance().getFont(1005));
        // The caption width is taken from rightEdge instead of screenWidth.
        label.getTheme().setValue(-10000000, ((ShareLayoutModel) model2).rightEdge);

        noteContainer.add(label);
        noteContainer.add(message);

        // recipients panel
        StringBuffer recipientsList = new StringBuffer();
        recipientsList.append(ResourceManager.getInstance().getStrings().getString(50011, "share"));
        recipientsList.append("    ");
        // size() is called directly on the result, so the key must hold a vector when this page is
        // built. prepareModelData for view 13002 stores one there on command 1014003.
        Vector recipients = model.getVector(sendStatusKey);
        for (int count = 0; count < recipients.size(); count++) {
            Object o = recipients.elementAt(count);
            if (o instanceof ContactEntry) {
                ContactEntry cp = (ContactEntry) o;
                recipientsList.append(cp.name);
                recipientsList.append(" "
                        + ResourceManager.getInstance().getConverter().formatPhoneNumber(
                                cp.phoneNumber));
            } else {
                String name = (String) recipients.elementAt(count);
                recipientsList.append(ResourceManager.getInstance().getConverter().formatPhoneNumber(name));
            }
            // The separator is left out after the last element, so there is no trailing comma. An
            // empty vector leaves only the prefix and its four spaces.
            if (count != (recipients.size() - 1)) {
                recipientsList.append(", ");
            }
        }

        // add item
        TextWidget recipientsLabel = WidgetFactory.getInstance().createLabel(0, recipientsList.toString());
        recipientsLabel.setFont(BaseStyle.getInstance().getFont(1014));
        recipientsLabel.setHighlightFont(BaseStyle.getInstance().getFont(1012));
        recipientsLabel.getTheme().setValue(-10000000,
                        ((ShareLayoutModel) model2).screenWidth);
        recipientsLabel.getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).titleWidth);
        recipientsLabel.getTheme().setValue(-10000006,
                                      IconLoader.searchboxButtonDefaultUnfocused);
        recipientsLabel.getTheme().setValue(-10000007,
                                      IconLoader.searchboxButtonDefaultFocused);

        // option menu
        Menu2 editRecipientMenu = WidgetFactory.getInstance().createMenu();
        editRecipientMenu.addItem("", 1001002);

        recipientsLabel.setContextMenu(editRecipientMenu, 1);
        recipientsLabel.setListener(this);

        container.add(textLabel);
        container.add(noteContainer);
        container.add(recipientsLabel);

        // button panel
        DelayedWidget buttonPanel = WidgetFactory.getInstance().createLayoutContainer(0, true, 1);
        buttonPanel.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        buttonPanel.getTheme().setValue(-10000001, ((ShareLayoutModel) model2).rowSpacing);
        buttonPanel.getTheme().setValue(-10000000, model2.screenWidth);

        MinSizeWidget spacer = WidgetFactory.getInstance().createSpacer(0);
        spacer.getTheme().setValue(-10000000, model2.screenWidth);
        spacer.getTheme().setValue(-10000001, ((ShareLayoutModel) model2).pageMargin);

        // add button
        IconTextWidget addButton = WidgetFactory.getInstance().createButton(0, ResourceManager.getInstance().getStrings().getString(50012, "share"));
        addButton.getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).bodyHeight);
        addButton.getTheme().setValue(-10000000,
                        ((ShareLayoutModel) model2).bodyWidth);
        // The add button issues 1014004, the same command as the page menu item inserted at the
        // top.
        Menu2 addButtonMenu = WidgetFactory.getInstance().createMenu();
        addButtonMenu.addItem("", 1014004);
        addButton.setContextMenu(addButtonMenu, 1);
        addButton.setListener(this);

        buttonPanel.add(spacer);
        buttonPanel.add(addButton);

        page.getContentContainer().add(container);
        page.getContentContainer().add(buttonPanel);
        return page;
    }

    /**
     * Returns a message popup for view -2147470639 that shows string 50019. It has no controls of
     * its own here.
     */
    private PopupWidget createFooterButton(int id) {
        return WidgetFactory.getInstance().createMessagePopup(id, ResourceManager.getInstance().getStrings().getString(50019, "share"));
    }

    /**
     * Builds popup 13003. A framed block holds title string 50006, a spacer and text field 12002,
     * and a framed nav block below it holds an add button bound to command 1014003. The text in
     * 12002 is saved to noteKey on either of two routes: resolveAction on a key event, or
     * prepareModelData when 1014003 arrives.
     */
    private PopupWidget createRecipientSection(int id) {

        PopupWidget section = WidgetFactory.getInstance().createPopup(id);
        // add button with frame
        DelayedWidget button = WidgetFactory.getInstance().createContainer(0, true);
        button.getTheme().setValue(-10000000,
                        ((ShareLayoutModel) model2).headerWidth);
        // frame holding the title and the recipients field
        DelayedWidget buttonContainer = WidgetFactory.getInstance().createLayoutContainer(0, true, 3);
        buttonContainer.getTheme().setValue(-10000007,
                        IconLoader.packageFocusLeft);
        buttonContainer.getTheme().setValue(-10000006,
                        IconLoader.packageFocusLeft);
        buttonContainer.getTheme().setValue(-10000000,
                        ((ShareLayoutModel) model2).headerWidth);
        buttonContainer.getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).headerHeight);
        buttonContainer.setBounds(22, 15, 22, 5);

        TextWidget recipient = WidgetFactory.getInstance().createLabel(0, ResourceManager.getInstance().getStrings().getString(50006, "share"));
        recipient.setForegroundColor(BaseStyle.getInstance().getColor(9), BaseStyle.getInstance().getColor(9));
        recipient.setFont(BaseStyle.getInstance().getFont(1024));
        buttonContainer.add(recipient);

        MinSizeWidget spacer = WidgetFactory.getInstance().createSpacer(0);
        spacer.getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).footerHeight);
        buttonContainer.add(spacer);

        // List header
        int icon = "ttx".equals(ScreenInfo.brand) ? 11 : 10;
        // The hint is template 50007 filled with one argument: the size of sharedContactsKey plus
        // one, as a string. With three shared contacts it receives "4". size() is called directly,
        // so the key must hold a vector when the popup is built.
        ActionRowWidget item = WidgetFactory.getInstance().createLabeledItem("", icon, 3,
                ResourceManager.getInstance().getConverter().formatTemplate(
                        ResourceManager.getInstance().getStrings().getString(50007, "share"),
                        new String[]{"" + (model.getVector(sharedContactsKey).size() + 1)}),
                12002, IconLoader.searchboxIconClearUnfocused.getImage());
        item.setBounds(5, 2, 5, 2);
        // The field is made focusable and given labelHeight under theme key -10000001.
        item.setFocusable(true);
        item.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        item.getTheme().setValue(-10000001, ((ShareLayoutModel) model2).labelHeight);
        buttonContainer.add(item);

        // button
        DelayedWidget navButton = WidgetFactory.getInstance().createLayoutContainer(0, true, 3);
        navButton.setBounds(0, 5, 0, 18);
        navButton.getTheme().setValue(-10000000, ((ShareLayoutModel) model2).headerWidth);
        navButton.getTheme().setValue(-10000001, ((ShareLayoutModel) model2).iconSize);
        navButton.getTheme().setValue(-10000007, IconLoader.packageButtonDefault);
        navButton.getTheme().setValue(-10000006, IconLoader.packageButtonDefault);

        // add button
        IconTextWidget addButton = WidgetFactory.getInstance().createButton(
                        0,
                        ResourceManager.getInstance().getStrings().getString(50008, "share"));

        // Command 1014003 from this button reaches prepareModelData's 13003 branch, which commits
        // field 12002 and stores its text in noteKey before the superclass handles the command.
        Menu2 menu = WidgetFactory.getInstance().createMenu();
        menu.addItem("", 1014003);
        addButton.setContextMenu(menu, 1);
        addButton.setListener(this);

        // button panel
        button.add(buttonContainer);
        navButton.add(addButton);
        button.add(navButton);
        section.setContent(button);
        return section;
    }

    /**
     * Returns the message popup for view -2147470642, showing string 50016. isHandledLocally
     * compares the model's default state with this same id.
     */
    private PopupWidget createNoticePopup(int id) {
        return WidgetFactory.getInstance().createMessagePopup(id, ResourceManager.getInstance().getStrings().getString(50016, "share"));
    }

    /**
     * Builds page 13002. Scroll container 12004 wraps container 12011. Container 12011 holds
     * button bar 12008 first, with call toggle 12009 on command 1014001 and message toggle 12010
     * on command 1014002, and then layout panel 12006. No checkbox list exists yet:
     * onCommand(13002) later adds add button 12007 into 12006 and inserts list 12005 into 12011.
     */
    private Screen createContactPage(int pageId) {
        CountdownPanel panel = WidgetFactory.getInstance().createPage(pageId);

        DelayedWidget footer = (DelayedWidget) panel.getTitleContainer();
        footer.getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).titleWidth);
        footer.setBackgroundColor(BaseStyle.getInstance().getColor(8));

        // Add content
        // Contact view
        DelayedWidget bv = WidgetFactory.getInstance().createContainer(12011,
                        true);

        // button container
        DelayedWidget leftButtonBar = WidgetFactory.getInstance().createContainer(12008, true);

        // title
        TextWidget htl = WidgetFactory.getInstance().createLabel(0, "<bold>" + ResourceManager.getInstance().getStrings().getString(50001, "share") + "</bold>");
        htl.getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).titleWidth);
        htl.setForegroundColor(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
        htl.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        htl.setHighlightFont(BaseStyle.getInstance().getFont(1000));
        footer.add(htl);

        // call button
        AddressListItem callButton = WidgetFactory.getInstance().createToggleItem(12009);
        callButton.setTitle2(
			                ResourceManager.getInstance().getStrings().getString(50005, "share"));
        callButton.setTitleColors(BaseStyle.getInstance().getColor(0),
				BaseStyle.getInstance().getColor(9));
        callButton.setForegroundColor(BaseStyle.getInstance().getColor(0),
				BaseStyle.getInstance().getColor(9));

        Menu2 cm = WidgetFactory.getInstance().createMenu();
        cm.addItem("", 1014001);
        callButton.setContextMenu(cm, 1);
        callButton.setHighlightFont(BaseStyle.getInstance().getFont(1005));
        callButton.setListener(this);
        
        // Theme key 10002 takes the focused call icon and 10001 the plain one. The message toggle
        // below uses the same two keys for its own icons.
        callButton.getTheme().setValue(10002, IconLoader.callButtonFocusedIcon);
        callButton.getTheme().setValue(10001, IconLoader.callButtonIcon);

        // message button
        AddressListItem messageButton = WidgetFactory.getInstance().createToggleItem(12010);
        messageButton.setTitle2(
			                ResourceManager.getInstance().getStrings().getString(50006, "share"));
        messageButton.setTitleColors(BaseStyle.getInstance().getColor(0),
				BaseStyle.getInstance().getColor(9));
        messageButton.setForegroundColor(BaseStyle.getInstance().getColor(0),
                BaseStyle.getInstance().getColor(9));
        messageButton.setHighlightFont(BaseStyle.getInstance().getFont(1005));
        Menu2 mm = WidgetFactory.getInstance().createMenu();
        mm.addItem("", 1014002);
        messageButton.setContextMenu(mm, 1);
        messageButton.setListener(this);

        messageButton.getTheme().setValue(10002, IconLoader.messageButtonFocusedIcon);
        messageButton.getTheme().setValue(10001, IconLoader.messageButtonIcon);

        leftButtonBar.add(callButton);
        leftButtonBar.add(messageButton);
        bv.add(leftButtonBar);

        // second panel
        ContainerWidget container2 = WidgetFactory.getInstance().createScrollContainer(12004, true);
        container2.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        container2.getTheme().setValue(-10000000,
                        model2.screenWidth);
        container2.getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).scrollOffset);
        // bv is added to the scroll container before the list panel is added to bv. It is the same
        // object, so panel 12006 still ends up inside 12004, after the button bar.
        container2.addChild(bv);
        panel.getContentContainer().add(container2);

        // List panel
        DelayedWidget list = WidgetFactory.getInstance().createLayoutContainer(12006, true, 3);
        list.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        list.getTheme().setValue(-10000001,
                        ((ShareLayoutModel) model2).cellHeight);
        list.getTheme().setValue(-10000000,
                        model2.screenWidth);
        // The panel is added last, so within 12011 it follows the button bar. onCommand inserts
        // the checkbox list just before it.
        bv.add(list);
        return panel;
    }

    @Override
    protected int resolveAction(int viewId, UiEvent event) {
        int command = -1;
        switch (viewId) {
            case 13003:
                if (event.getType() == 2
                        && event.getKeyEvent().getAction() == 2
                        && event.getKeyEvent().getCode() == 31
                        && getCurrentView() != null) {
                    ActionRowWidget item = (ActionRowWidget) getCurrentView().getContent().findById(12002);
                    if (item != null) {
                        item.commitInput();
                        model.put(noteKey, item.getText());
                    }
                    command = 1014003;
                }
                break;
            default:
                break;
        }
        return command;
    }

    @Override
    protected PopupWidget createWidget(int viewId) {
        PopupWidget popup;
        switch (viewId) {
            case -2147470642:
                popup = createNoticePopup(viewId);
                break;
            case -2147470639:
                popup = createFooterButton(viewId);
                break;
            case 13003:
                popup = createRecipientSection(viewId);
                break;
            default:
                popup = null;
                break;
        }
        return popup;
    }

    @Override
    public boolean prepareModelData(int viewId, int command) {
        switch (viewId) {
            case 13002:
                switch (command) {
                    case 1014003: {
                        Vector addresses = new Vector();
                        Vector recipients = new Vector();
                        // The list is looked up on the platform's current screen, which must be a
                        // CountdownPanel. List 12005 must already exist, which means
                        // onCommand(13002) has built it, because getChildCount is called without a
                        // null check.
                        DelayedWidget list = (DelayedWidget) ((CountdownPanel) ((Platform) Platform
                                        .getInstance()).getCurrentScreen())
                                        .findComponent(12005);
                        // Row i maps to recipientsKey[i] when i is below that vector's size, and
                        // otherwise to sharedContactsKey[i minus that size]. This is the same
                        // order onCommand uses to build the rows. With 2 recipients and 3 shared
                        // contacts, a checked row 3 maps to sharedContactsKey[1]. A checked
                        // ContactEntry adds its phone number to addresses and itself to
                        // recipients. A checked shared string is added to both vectors.
                        for (int i = 0; i < list.getChildCount(); i++) {
                            if (((ToggleIconItem) list.getChild(i))
                                            .isChecked()) {
                                if (i < model.getVector(recipientsKey).size()) {
                                    ContactEntry cp = (ContactEntry) model.getVector(recipientsKey).elementAt(i);
                                    addresses.addElement(cp.phoneNumber);
                                    recipients.addElement(cp);
                                } else {
                                    String name = (String) model.getVector(sharedContactsKey)
                                                    .elementAt(i
                                                                    - model.getVector(recipientsKey)
                                                                                    .size());
                                    addresses.addElement(name);
                                    recipients.addElement(name);
                                }
                            }
                        }
                        // Both keys are replaced on every run, so nothing checked stores two empty
                        // vectors. sendStatusKey feeds the summary line of page 13004, and
                        // selectedAddressesKey holds only the number strings.
                        model.put(sendStatusKey, recipients);
                        model.put(selectedAddressesKey, addresses);
                        return super.prepareModelData(viewId, command);
                    }
                    default:
                        return super.prepareModelData(viewId, command);
                }
            case 13003:
                switch (command) {
                    case 1014003: {
                        // Performs the same save as resolveAction, but on the command route.
                        // getCurrentView() is used here without a null check, so a current view
                        // must exist when 1014003 arrives for 13003.
                        ActionRowWidget item = (ActionRowWidget) getCurrentView().getContent().findById(12002);
                        if (item != null) {
                            item.commitInput();
                            model.put(noteKey, item.getText());
                        }
                        return super.prepareModelData(viewId, command);
                    }
                    default:
                        return super.prepareModelData(viewId, command);
                }
            case 13004:
                if (command == 1014004) {
                    // Command 1014004 on page 13004 copies field 12001 into messageKey. A null
                    // current screen skips the copy. Field 12001 itself is not null-checked before
                    // getText. Control then falls through to the final superclass call.
                    CountdownPanel panel = (CountdownPanel) ((Platform) Platform.getInstance())
                                    .getCurrentScreen();
                    if (panel != null) {
                        ActionRowWidget nw = (ActionRowWidget) panel.findComponent(12001);
                        model.put(messageKey, nw.getText());
                    }
                }
                break;
            default:
                break;
        }
        return super.prepareModelData(viewId, command);
    }

    @Override
    protected boolean onCommand(int commandId, Screen screen) {
        switch (commandId) {
            case 13002: {
                CountdownPanel panel = (CountdownPanel) screen;
                DelayedWidget button = (DelayedWidget) panel.findComponent(12006);
                Vector addresses = model.getVector(ShareIds.sharedContactsKey);
                Vector recipients = model.getVector(ShareIds.recipientsKey);
                // Null vectors count as zero here. The other methods call size() without such a
                // guard.
                int addressesSize = 0;
                if (addresses != null) {
                    addressesSize = addresses.size();
                }
                int recipientsSize = 0;
                if (recipients != null) {
                    recipientsSize = recipients.size();
                }
                // add add button
                if (button != null
                    && (button.getChildCount() == 0)
                    && (addressesSize > 0 || recipientsSize > 0)) {

                    IconTextWidget item = WidgetFactory.getInstance().createButton(12007, ResourceManager.getInstance().getStrings().getString(50008, "share"));
                    item.getTheme().setValue(-10000000, ((ShareLayoutModel) model2).bodyWidth);
                    item.getTheme().setValue(-10000001, ((ShareLayoutModel) model2).bodyHeight);
                    Menu2 subMenu = WidgetFactory.getInstance().createMenu();
                    subMenu.addItem("", 1014003);
                    item.setContextMenu(subMenu, 1);
                    item.setListener(this);

                    button.add(item);
                }

                DelayedWidget listWidget = (DelayedWidget) panel.findComponent(12005);
                int listItems = 0;
                if (listWidget != null) {
                    listItems = listWidget.getChildCount();
                }
                // The menu gets 1014003 at the top when it lacks it, there are contacts and the
                // list is shorter than the contacts. Whenever 1014003 is present, whether it was
                // already there or just inserted, 1001004 is removed.
                Menu2 menu = screen.getRoot().getMenu(0);

                // add menu
                boolean hasA = false;
                for (int i = 0, size = menu.size(); i < size; i++) {
                    if (menu.getItem(i).getCommand() == 1014003) {
                        hasA = true;
                        break;
                    }
                }
                if (!hasA && (addressesSize > 0 || recipientsSize > 0) && listItems < (recipientsSize + addressesSize)) {
                    menu.insertItem(ResourceManager.getInstance().getStrings().getString(50008, "share"), 1014003, 0);
                    hasA = true;
                }

                if (hasA) {
                    menu.removeItem(1001004);
                }

                // The list is rebuilt only when it has fewer rows than recipients plus shared
                // contacts. That includes the case where no list exists yet, since listItems is
                // then 0. With 2 rows and 3 contacts it is rebuilt. With 3 rows and 3 contacts the
                // existing list and its checked states stay as they are.
                if (listItems < (recipientsSize + addressesSize)) {
                    // remember the checked states of the old list and remove it
                    if (listWidget != null) {
                        // summaryKey is cleared, then given one "1" or "0" per old row in row
                        // order, so its index i matches old row i. This runs only when an old list
                        // exists; without one, summaryKey keeps whatever it already held.
                        model.getVector(summaryKey).clear();
                        for (int num = 0; num < listItems; num++) {
                            if (((ToggleIconItem) listWidget.getChild(num)).isChecked()) {
                                model.getVector(summaryKey)
                                                .addElement("1");
                            } else {
                                model.getVector(summaryKey)
                                                .addElement("0");
                            }
                        }
                        // The old list is detached in one of two ways, depending on its parent's
                        // type: Container.remove, or ContainerWidget.removeContent.
                        Component parent = listWidget.getParent();
                        if (parent instanceof Container) {
                            ((Container) parent).remove(listWidget);
                        } else if (parent instanceof ContainerWidget) {
                            ((ContainerWidget) parent).removeContent();
                        }
                    }
                    // create the new list
                    DelayedWidget l = WidgetFactory.getInstance().createContainer(12005,
                                    true);

                    // progressKey holds the number of ContactEntry rows built last time. Each
                    // build rewrites it as recipient rows are made, ending at recipientsSize, and
                    // leaves it unwritten when there are no recipients. A stored count below
                    // recipientsSize means recipients were added since that build, which selects
                    // this branch.
                    int checkBoxCount = model.getInt(SharePage.progressKey);
                    if (checkBoxCount < recipientsSize) {
                        int count = 0;
                        for (int i = 0; i < (recipientsSize + addressesSize); i++) {
                            ToggleIconItem tItem;
                            if (i < recipientsSize) {
                                ContactEntry cp = (ContactEntry) recipients.elementAt(i);
                                tItem = WidgetFactory.getInstance()
                                                .createToggleIconItem(
                                                                i,
                                                                cp.name
                                                                                + " "
                                                                                + ResourceManager.getInstance().getConverter()
                                                                                                .formatPhoneNumber(cp.phoneNumber),
                                                                IconLoader.checkBoxUncheckedIcon.getImage(),
                                                                IconLoader.checkBoxCheckedIcon.getImage());
                                count++;
                                model.putInt(SharePage.progressKey,
                                                count);
                            } else {
                                String str = (String) addresses.elementAt(i
                                                - recipientsSize);
                                tItem = WidgetFactory.getInstance()
                                                .createToggleIconItem(
                                                                i,
                                                                ResourceManager.getInstance().getConverter()
                                                                                .formatPhoneNumber(str),
                                                                IconLoader.checkBoxUncheckedIcon.getImage(),
                                                                IconLoader.checkBoxCheckedIcon.getImage());
                            }
                            tItem.getTheme().setValue(-10000000, model2.screenWidth);
                            tItem.getTheme().setValue(-10000001, ((ShareLayoutModel) model2).titleWidth);
                            tItem.getTheme().setValue(-10000006, IconLoader.searchboxButtonDefaultUnfocused);
                            tItem.getTheme().setValue(-10000007, IconLoader.searchboxButtonDefaultFocused);
                            tItem.setForegroundColor(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(8));
                            // Rows below checkBoxCount take their old state from summaryKey[i].
                            // The row at recipientsSize - 1 is always checked. Every later row
                            // reads summaryKey[i - 1], one index back. With checkBoxCount 1, two
                            // recipients, one shared contact and summary ["1","0"], row 0 is
                            // checked, row 1 is checked as the last recipient, and row 2 reads "0"
                            // and is disabled. summaryKey must hold an entry for each index read.
                            if (i < checkBoxCount) {
                                if (((String) model.getVector(summaryKey)
                                                .elementAt(i)).equals("0")) {
                                    // A restored "0" row is not given setChecked(false); it only
                                    // gets setViewEnabled(false) and otherwise keeps the item's
                                    // default state.
                                    tItem.setViewEnabled(false);
                                } else {
                                    tItem.setChecked(true);
                                }
                            } else {
                                if (i == (recipientsSize - 1)) {
                                    tItem.setChecked(true);
                                } else {
                                    if (((String) model.getVector(summaryKey)
                                                    .elementAt(i - 1)).equals("0")) {
                                        tItem.setViewEnabled(false);
                                    } else {
                                        tItem.setChecked(true);
                                    }
                                }
                            }
                            tItem.setFont(BaseStyle.getInstance().getFont(1014));
                            tItem.setOrientation(8);
                            tItem.setSpacing(new int[] {5, 0});
                            Menu2 checkBoxMenu = WidgetFactory.getInstance().createMenu();
                            checkBoxMenu.addItem("", -1);
                            tItem.setContextMenu(checkBoxMenu, 1);
                            tItem.setListener(this);
                            l.add(tItem);
                            // After each row, button 12007 is looked up again, enabled and given
                            // colour 9 without a null check. It exists when panel 12006 was found,
                            // because the first step of this method creates it there.
                            IconTextWidget button1 = (IconTextWidget) panel.findComponent(12007);
                            button1.setViewEnabled(true);
                            button1.setForegroundColor(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(9));
                        }

                    } else {
                        // This branch is reached when no recipients were added since the last
                        // build. Every row except the last restores its state from summaryKey[i],
                        // and the last row is always checked. With three rows and summary
                        // ["1","0"], row 0 is checked, row 1 is disabled and row 2 is checked.
                        // progressKey is recounted here as well.
                        int count = 0;
                        for (int i = 0; i < (recipientsSize + addressesSize); i++) {
                            ToggleIconItem tItem;
                            if (i < recipientsSize) {
                                ContactEntry cp = (ContactEntry) recipients.elementAt(i);

                                tItem = WidgetFactory.getInstance()
                                                .createToggleIconItem(
                                                                i,
                                                                cp.name
                                                                                + " "
                                                                                + ResourceManager.getInstance().getConverter()
                                                                                                .formatPhoneNumber(cp.phoneNumber),
                                                                IconLoader.checkBoxUncheckedIcon.getImage(),
                                                                IconLoader.checkBoxCheckedIcon.getImage());
                                count++;
                                model.putInt(SharePage.progressKey,
                                                count);
                            } else {
                                String str = (String) addresses.elementAt(i
                                                - recipientsSize);
                                tItem = WidgetFactory.getInstance()
                                                .createToggleIconItem(
                                                                i,
                                                                ResourceManager.getInstance().getConverter()
                                                                                .formatPhoneNumber(str),
                                                                IconLoader.checkBoxUncheckedIcon.getImage(),
                                                                IconLoader.checkBoxCheckedIcon.getImage());
                            }

                            tItem.getTheme().setValue(-10000000, model2.screenWidth);
                            tItem.getTheme().setValue(-10000001, ((ShareLayoutModel) model2).titleWidth);
                            tItem.getTheme().setValue(-10000006, IconLoader.searchboxButtonDefaultUnfocused);
                            tItem.getTheme().setValue(-10000007, IconLoader.searchboxButtonDefaultFocused);
                            tItem.setForegroundColor(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(8));
                            if (i < (recipientsSize + addressesSize) - 1) {
                                if (((String) model.getVector(summaryKey)
                                                .elementAt(i)).equals("0")) {
                                    tItem.setViewEnabled(false);
                                } else {
                                    tItem.setChecked(true);
                                }
                            } else {
                                tItem.setChecked(true);
                            }
                            tItem.setFont(BaseStyle.getInstance().getFont(1014));
                            tItem.setOrientation(8);
                            tItem.setSpacing(new int[] {5, 0});
                            Menu2 checkBoxMenu = WidgetFactory.getInstance().createMenu();
                            checkBoxMenu.addItem("", -1);
                            tItem.setContextMenu(checkBoxMenu, 1);
                            tItem.setListener(this);
                            l.add(tItem);
                            IconTextWidget button1 = (IconTextWidget) panel.findComponent(12007);
                            button1.setViewEnabled(true);
                            button1.setForegroundColor(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(9));
                        }
                    }
                    // The new list is inserted into 12011 just before panel 12006 when that panel
                    // is found there, and appended otherwise. Container 12011 is used without a
                    // null check, so it must exist, as createContactPage provides.
                    DelayedWidget parent = (DelayedWidget) panel.findComponent(12011);
                    if (button != null) {
                        int bIndex = parent.indexOf(button);
                        if (bIndex != -1) {
                            parent.insert(l, bIndex);
                        } else {
                            parent.add(l);
                        }
                    } else {
                        parent.add(l);
                    }
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    protected boolean onViewFocused(int focusedId, PopupWidget item) {
        return false;
    }

    @Override
    protected boolean isHandledLocally(UiEvent event) {
        switch (event.getType()) {
            case 1: {
                // In state -2147483632, command 1001001 fires 1014005 only when the default state
                // is the notice popup id -2147470642. Otherwise the event goes on to the
                // superclass.
                if (model.getCurrentState() == -2147483632
                                && event.getCommandEvent().getCommand() == 1001001) {
                    if (model.getDefaultState() == -2147470642) {
                        handleViewEvent(1014005);
                        return true;
                    }
                } else if (model.getCurrentState() == 13007) {
                    if ((event.getSource() instanceof AddressListItem)) {
                        AddressListItem addressEntry = ((AddressListItem) event
                                        .getSource());
                        // The item's index selects the element of shareSourceKey that becomes the
                        // attachment. createAddressPage later casts it to PostalAddress, so the vector
                        // must hold PostalAddress objects and the index must lie within it.
                        int index = addressEntry.getId();
                        model.put(attachmentKey, model
                                        .getVector(ShareIds.shareSourceKey).elementAt(index));
                        // Once the attachment is stored, the view event 1014007 is fired and the
                        // click is consumed.
                        handleViewEvent(1014007);
                        return true;
                    }
                } else if (model.getCurrentState() == 13002) {
                    if ((event.getSource() instanceof ToggleIconItem)) {
                        // update the add button and the menu to whether any item is checked
                        boolean isSelected = false;
                        CountdownPanel panel = (CountdownPanel) ((Platform) Platform
                                        .getInstance()).getCurrentScreen();
                        IconTextWidget button = (IconTextWidget) panel.getContentContainer().findById(
                                        12007);
                        DelayedWidget list = (DelayedWidget) panel.getContentContainer().findById(
                                        12005);
                        for (int i = 0; i < list.getChildCount(); i++) {
                            if (((ToggleIconItem) list.getChild(i)).isChecked()) {
                                isSelected = true;
                                button.setViewEnabled(true);
                                button.setForegroundColor(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(9));
                                break;
                            }
                        }
                        Menu2 menu = panel.getRoot().getMenu(0);
                        // size is read before any change. The 1014003 loops use it, which is
                        // correct because each loop stops at its first change. The 1001004 loops
                        // read the size again, since a removal may have shortened the menu.
                        int size = menu.size();
                        if (!isSelected) {
                            button.setViewEnabled(false);
                            button.setForegroundColor(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(7));

                            for (int i = 0; i < size; i++) {
                                if (menu.getItem(i).getCommand() == 1014003) {
                                    menu.removeItem(1014003);
                                    break;
                                }
                            }

                            boolean hasA = false;
                            for (int i = 0, sizeA = menu.size(); i < sizeA; i++) {
                                if (menu.getItem(i).getCommand() == 1001004) {
                                    hasA = true;
                                    break;
                                }
                            }
                            if (!hasA) {
                                menu.addItem(
						                        ResourceManager.getInstance().getStrings().getString(
								                        5008, "common"),
						                        1001004);
                            }
                        } else {
                            // Add menu
                            boolean hasA = false;
                            for (int i = 0; i < size; i++) {
                                if (menu.getItem(i).getCommand() == 1014003) {
                                    hasA = true;
                                    break;
                                }
                            }
                            if (!hasA) {
                                menu.insertItem(
						                        ResourceManager.getInstance().getStrings().getString(
								                        50008, "share"),
								                1014003,
								                0);
                            }

                            for (int i = 0, sizeB = menu.size(); i < sizeB; i++) {
                                if (menu.getItem(i).getCommand() == 1001004) {
                                    menu.removeItem(1001004);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }

        return super.isHandledLocally(event);
    }

    @Override
    protected Screen createTemplate(int viewId) {
        Screen page;
        switch (viewId) {
            case 13002:
                page = createContactPage(viewId);
                break;
            case 13004:
                page = createSharePage(viewId);
                break;
            case 13007:
                page = createRecipientListPage(viewId);
                break;
            case 13008:
                page = createAddressPage(viewId);
                break;
            default:
                page = null;
                break;
        }
        return page;
    }

    @Override
    public boolean shouldShowTransient(int viewId) {
        boolean returnValue;
        switch (viewId) {
            case 13003:
                returnValue = true;
                break;
            default:
                returnValue = super.shouldShowTransient(viewId);
                break;
        }
        return returnValue;
    }

    @Override
    protected void onViewChanged(int viewId) {
        if (viewId == 13003) {
            ThreadPoolRegistry.getExecutor(2).execute(new ShareRefreshTask(this));
        }
    }
}
