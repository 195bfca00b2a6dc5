/*
 * Carries out the share flow's numbered actions against a shared key-value model and reports each
 * outcome by posting a model event, which ShareScreen's state table turns into a state change.
 * Action 4014001 puts fresh vectors into the model, and the later add, check and send actions read
 * and extend them. Server callbacks for share requests turn errors and success into localized text
 * under messageId32 with event 2001002. A SentAddressResult has its addresses stored under
 * shareSourceKey, followed by event 2014004.
 */
package com.fenvovel.module.share;

import com.fenvovel.app.ContactEntry;
import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.SentAddressResult;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.ShareAddressProxy;
import com.fenvovel.logger.Logger;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.res.ResourceManager;

import java.util.Vector;

class ShareActionHandler extends ServerResponseScreen implements ShareIds {

    public ShareActionHandler() {
        super();
    }

    @Override
    protected void handleAction(int actionId) {
        switch (actionId) {
        case 4014001: // start sharing: reset the share data
            Address selected = (Address) getObject(KEY_SHARE_ADDRESS);
            // With no address to share, the error goes under messageId31 with event 2001001, and
            // none of the lists are reset.
            if (selected == null) {
                put(messageId31, ResourceManager
                        .getInstance().getStrings().lookupString(50017, "share"));
                postModelEvent(2001001); // error
            } else {
                // reset to initial value.
                Vector v = new Vector(); // clear the selected addresses
                // Each key gets its own new Vector, so later additions to one list never show up
                // in another.
                put(selectedAddressesKey, v);
                v = new Vector(); // clear all recipients.
                put(recipientsKey, v);
                v = new Vector(); // clear new added contact.
                put(sharedContactsKey, v);
                put(progressKey, 0);
                put(summaryKey, new Vector());
                // go to the address screen
                postModelEvent(2014001);
            }
            break;
        case 4014002: // add the entered contact
        {
            String text = getString(noteKey);
            // Input that is null, empty or only whitespace is rejected with message 50009 instead
            // of being stored.
            if (((text == null) || (text.trim().length() == 0))) {
                String s = ResourceManager.getInstance().getStrings().lookupString(50009, "share");
                put(messageId32, s);
                postModelEvent(2001002);
            } else {
                // Text already in the list is not added again, so each contact string is stored at
                // most once. Either way, event 2014002 follows.
                if (getVector(sharedContactsKey).contains(text) == false) {
                    getVector(sharedContactsKey).addElement(text);
                }
                // go back to contact page after contact added.
                postModelEvent(2014002);
            }
        }
            break;
        case 4014003: // add the picked contact as recipient
        {
            // The picked contact must be present in the model, because its name and phone number
            // are read right away.
            ContactEntry contact = (ContactEntry) getObject(KEY_CONTACT);
            String str = contact.name + " " + ResourceManager.getInstance().getConverter().formatPhoneNumber(contact.phoneNumber);
            boolean contained = false;

            // Duplicates are found by exact phone number equality, not by name, so two entries
            // with the same number count as one recipient.
            for (int i = 0; i < getVector(recipientsKey).size(); i++) {
                if (((ContactEntry) getVector(recipientsKey).elementAt(i)).phoneNumber.equals(contact.phoneNumber)) {
                    contained = true;
                    break;
                }
            }

            if (!contained) {
                getVector(recipientsKey).addElement(contact);
            }

            // Event 2000001 is posted whether or not the contact was added.
            postModelEvent(2000001);
        }
            break;
        case 4014004: // check the selected addresses before sending
            // Accepts between 1 and 10 selected addresses. Zero gives message 50013 and more than
            // 10 gives 50024, each returning early with event 2001002; for example, 11 addresses
            // fail the second check.
            if (getVector(selectedAddressesKey).size() == 0) {
                String text = ResourceManager.getInstance().getStrings().lookupString(50013, "share");
                put(messageId32, text);
                postModelEvent(2001002);
                return;
            } else if (getVector(selectedAddressesKey).size() > 10) {
                String text = ResourceManager.getInstance().getStrings().lookupString(50024, "share");
                put(messageId32, text);
                postModelEvent(2001002);
                return;
            }
            // Only a count from 1 to 10 gets here, and event 2014003 moves state 13002 to 13004 in
            // ShareScreen's table.
            postModelEvent(2014003);
            break;
        case 4014005: // send the selected addresses
        {
            // This handler is passed as the callback, so the request's errors and response come
            // back to the overrides below.
            ShareAddressProxy request =
                    ServerProxyFactory.getInstance().createShareAddressProxy(null, ServerConfig.getInstance()
                            .getPrimaryComm(), this);
            // tie Addresses to vector.
            Vector addresses = new Vector();
            // The selected addresses are copied into a new Vector, so the request holds its own
            // list, separate from the model's vector.
            for (int i = 0; i < getVector(selectedAddressesKey).size(); i++) {
                addresses.addElement(getVector(selectedAddressesKey).elementAt(i));
            }
            // get text message.
            Address address = (Address) getObject(KEY_SHARE_ADDRESS);

            String label = getString(messageKey);
            String source = MiscDao.getInstance().getUserData().getPtn();
            // A blank message is replaced by a label taken from the address: the brand of a POI's
            // location, the address label for kind 4, or else the postal label, or its formatted
            // form when the label is empty. The message must be non-null here, because trim is
            // called on it.
            if ("".equals(label.trim())) {
                if (address.getPoi() == null) {
                    if (address.getKind() == 4) {
                        label = address.getLabel();
                    } else {
                        label = address.getPostal().getLabel();

                        // fall back to the street when the name is empty.
                        if (label == null || "".equals(label)) {
                            // If both are empty, label keeps whatever getLabel returned,
                            // which may be null or empty.
                            if (address.getPostal().getFormatted() != null && !"".equals(address.getPostal().getFormatted())) {
                                label = address.getPostal().getFormatted();
                            }
                        }
                    }
                } else {
                    // A POI without a location leaves the blank user text as the label.
                    if (address.getPoi().getLocation() != null) {
                        label = address.getPoi().getLocation().getBrand();
                    }
                }
            }
            request.shareAddress(address, addresses, label, source);
        }
            break;
        case 4014006:
            // Sends a sent-address request with this handler as its callback. The
            // SentAddressResult branch of handleResponse stores the addresses that come back.
            ServerProxyFactory.getInstance().createSentAddressRequest(null, ServerConfig.getInstance()
                    .getPrimaryComm(), this).send();
            break;
        default:
            break;
        }

    }

    @Override
    public void onNetworkError(ServerProxyRequest req, byte error) {
        // Only share requests get the share failure message 50023; every other request type goes
        // to the superclass handling.
        if (req instanceof ShareAddressProxy) {
            Logger.log(0, this.getClass().getName(), req.getErrorMessage());

            put(messageId32, ResourceManager
                    .getInstance().getStrings().lookupString(50023, "share"));
            postModelEvent(2001002);
        } else {
            super.onNetworkError(req, error);
        }
    }

    @Override
    public void onTransactionError(ServerProxyRequest request) {
        // Transaction errors on share requests get the same logging and message 50023 as network
        // errors.
        if (request instanceof ShareAddressProxy) {
            Logger.log(0, this.getClass().getName(), request.getErrorMessage());
            put(messageId32, ResourceManager
                    .getInstance().getStrings().lookupString(50023, "share"));
            postModelEvent(2001002);
        } else {
            super.onTransactionError(request);
        }
    }

    @Override
    protected void handleResponse(ServerProxyRequest req, String reason) {
        // A completed share shows message 50014 through the same 2001002 event used for errors;
        // the reason argument is not read.
        if (req instanceof ShareAddressProxy) {
            put(messageId32, ResourceManager
                    .getInstance().getStrings().lookupString(50014, "share"));
            postModelEvent(2001002);
        } else if (req instanceof SentAddressResult) {
            // Row 11 of ShareScreen's table maps event 2014004 to state 13007.
            put(shareSourceKey, ((SentAddressResult) req).getAddresses());
            postModelEvent(2014004);
        }
    }
}
