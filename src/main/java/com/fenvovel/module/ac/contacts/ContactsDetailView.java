/*
 * Shows the contact list page 33007 and turns a row pick into a stored contact. buildContactPage
 * titles the page by mode and fills a list through ContactsListAdapter from the vector under
 * contactsKey. A tap on a row (event type 1) records the row id under selectedContactKey. The
 * row's command then reaches prepareModelData, which reads that index, so the tap has to come
 * before the command.
 */
package com.fenvovel.module.ac.contacts;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;

import java.util.Vector;

class ContactsDetailView extends CommandListScreen implements ContactsIds {

    public ContactsDetailView(SizedScreen sizedScreen) {
        super(sizedScreen);
    }

    @Override
    protected Screen createTemplate(int id) {

        Screen template = null;
        switch (id) {

        case 33007:
            // The mode from modeKey picks the title; mode 3 is the phone-number listing.
            template = buildContactPage(id, this.model.getInt(modeKey));
            break;
        }
        return template;

    }

    @Override
    protected PopupWidget createWidget(int id) {

        return null;
    }

    @Override
    protected int resolveAction(int id, UiEvent event) {

        return -1;
    }

    /**
     * Both commands store the contact at selectedContactKey under KEY_CONTACT, then go to the base
     * class. 1034002 does this only on page 33007; 1034003 does it on any page. The index must be
     * in range, or elementAt throws.
     */
    @Override
    public boolean prepareModelData(int id, int cmd) {

        switch (cmd) {
        case 1034002:

            switch (id) {

            case 33007:

                model.put(KEY_CONTACT,
                        this.model.getVector(contactsKey).elementAt(
                                model.getInt(selectedContactKey)));

                break;

            }
            break;
        case 1034003:

            model.put(KEY_CONTACT,
                    this.model.getVector(contactsKey).elementAt(
                            model.getInt(selectedContactKey)));
            break;
        }
        return super.prepareModelData(id, cmd);
    }

    @Override
    protected boolean onCommand(int id, Screen currentScreen) {

        return false;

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
            if (event.getTarget() instanceof AddressListItem) {

                AddressListItem toggleItem = (AddressListItem) event.getTarget();
                // The adapter gives each row its list index as id, so this value indexes the
                // contactsKey vector.
                this.model.put(selectedContactKey, toggleItem.getId());

            }
            break;
        }

        // handled is never set true here, so the base class always sees the event too.
        return handled || super.isHandledLocally(event);
    }

    private Screen buildContactPage(int id, int mode) {

        CountdownPanel page = WidgetFactory.getInstance().createSettingsPage(id);
        page.getPrimaryWidget().setBackgroundColor(BaseStyle.getInstance().getColor(8));

        String title;

        switch (mode) {

        // Mode 3 titles the page with string 10009; every other mode uses 10008.
        case 3:

            title = "<bold>"+ResourceManager.getInstance().getStrings().lookupString(10009, "contacts")+"</bold>";
            break;
        default:

            title = "<bold>"+ResourceManager.getInstance().getStrings().lookupString(10008, "contacts")+"</bold>";
            break;
        }

        TextWidget label = WidgetFactory.getInstance().createLabel(0, title);
        label.setTextColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance()
                .getColor(0));
        label.setFont(BaseStyle.getInstance().getGraphic(1000));
        // Reads bottomValue, key 6 in ContactsModel, from the sizing model as this style value on
        // the header.
        page.getPrimaryWidget().getStyle().set(-10000001, ((ContactsModel) model2).bottomValue);

        // The handler stores this vector only when more than one contact matched.
        Vector items = this.model.getVector(contactsKey);

        ScrollableListWidget list = WidgetFactory.getInstance().createSpinner(0);
        // The adapter gets this view so it can read the mode and route row commands back here.
        list.setAdapter(new ContactsListAdapter(this, items));

        page.getPrimaryWidget().add(label);
        page.getSecondaryWidget().add(list);
        page.getSecondaryWidget().setBackgroundColor(BaseStyle.getInstance().getColor(0));

        return page;
    }

}
