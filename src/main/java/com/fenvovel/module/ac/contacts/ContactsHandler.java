/*
 * Loads and filters contacts for the picker. Action 4034001 asks AppManager to load contacts,
 * passing this handler as listener. onContactsLoaded keeps contacts with a phone number in mode 3
 * and contacts with an address otherwise, stores what it found, and posts an event that the
 * controller's routes turn into the next state. Server responses are ignored, and messages are
 * only logged.
 */
package com.fenvovel.module.ac.contacts;

import com.fenvovel.app.AppListener;
import com.fenvovel.app.AppManager;
import com.fenvovel.app.ContactEntry;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.logger.Logger;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.res.ResourceManager;

import java.util.Vector;

class ContactsHandler extends ServerResponseScreen implements AppListener, ContactsIds {

    public ContactsHandler() {
        super();
    }

    @Override
    protected void handleResponse(ServerProxyRequest request, String response) {
    }

    @Override
    protected void handleAction(int stateId) {

        switch (stateId) {
        case 4034001:
            // The handler passes itself, so the load result comes back through onContactsLoaded.
            AppManager.getInstance().loadContacts(this);
            break;
        }
    }

    @Override
    public void onMessage(String msg) {

        Logger.log(3, this.getClass().getName(), msg, null);
    }

    @Override
    public void onContactsLoaded(Vector contacts) {

        if (contacts == null) {
            // A null list skips filtering and posts 2001004.
            postModelEvent(2001004);
        } else {

            // Mode 3 keeps contacts with a phone number; every other mode keeps contacts with an
            // address. Zero matches post 2001001 with a message under messageId31. One match
            // is stored under KEY_CONTACT and skips the list. Several are stored under contactsKey
            // for the list page.
            switch (getInt(modeKey)) {
            case 3:
                Vector validContacts = filterByAddress(contacts);
                if (validContacts.size() == 0) {

                    String errorMsg = ResourceManager.getInstance().getStrings().lookupString(10001, "contacts");
                    put(messageId31,errorMsg);
                    postModelEvent(2001001);

                } else if (validContacts.size() == 1) {

                    ContactEntry entry = (ContactEntry) validContacts.elementAt(0);
                    put(KEY_CONTACT,entry);
                    // Routes send 2034001 to the hand-over state, which forwards KEY_CONTACT with
                    // event 3001011.
                    postModelEvent(2034001);
                    
                } else if (validContacts.size() > 1) {

                    put(contactsKey,validContacts);
                    // Routes send 2034005 to list page 33007, whose rows in this mode issue
                    // 1034003.
                    postModelEvent(2034005);

                }

                break;
            default:
                validContacts = filterByName(contacts);
                if (validContacts.size() == 0) {

                    String errorMsg = ResourceManager.getInstance().getStrings().lookupString(10002, "contacts");
                    put(messageId31,errorMsg);
                    postModelEvent(2001001);

                } else if (validContacts.size() == 1) {
                    ContactEntry entry = (ContactEntry) validContacts.elementAt(0);
                    
                    put(KEY_CONTACT,entry );
                    // Routes send 2034002 to the state that splits the contact's address into
                    // street and city.
                    postModelEvent(2034002);
                    

                } else {

                    put(contactsKey,validContacts);
                    // Routes send 2034004 to list page 33007, whose rows in this mode issue
                    // 1034002.
                    postModelEvent(2034004);
                }
                break;
            }
        }
    }

    /**
     * Keeps contacts whose address field is non-null and not "", in input order; for example A
     * with "x" and B with "" give [A]. A null or empty input is returned as is, not copied.
     */
    public Vector filterByName(Vector contacts) {

        Vector result = null;
        if (contacts == null || contacts.size() == 0) {
            result = contacts;
        } else {

            result = new Vector();

            for (int i = 0; i < contacts.size(); i++) {

                ContactEntry contact = (ContactEntry) contacts.elementAt(i);
                if (contact.address != null && !"".equals(contact.address)) {
                    result.addElement(contact);
                }

            }

        }
        return result;

    }

    /**
     * Keeps contacts whose phoneNumber is non-null and not "", in input order. A null or empty
     * input is returned as is.
     */
    public Vector filterByAddress(Vector contacts) {

        Vector result = null;
        if (contacts == null || contacts.size() == 0) {
            result = contacts;
        } else {

            result = new Vector();

            for (int i = 0; i < contacts.size(); i++) {

                ContactEntry contact = (ContactEntry) contacts.elementAt(i);
                if (contact.phoneNumber != null && !"".equals(contact.phoneNumber)) {
                    result.addElement(contact);
                }

            }

        }
        return result;

    }
}
