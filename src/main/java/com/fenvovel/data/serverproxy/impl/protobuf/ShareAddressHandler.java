/*
 * Shares an address with one or more recipients through a ShareAddress protobuf request and reads
 * back only a status and an error message. shareAddress checks its input and puts four params into
 * a ProxyCall in a fixed order. buildRequest turns those params into a LocationShareMessage, using
 * the address's POI form when it can be mapped and otherwise its postal form, and converts each
 * recipient into a name/number pair. parseResponse decodes the StatusResponse5 reply into the
 * inherited status and errorMessage fields.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.app.ContactEntry;
import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.ShareAddressProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.NamedPattern;
import com.fenvovel.j2me.framework.protocol.NamedPatternBuilder;
import com.fenvovel.j2me.framework.protocol.LocationShareMessage;
import com.fenvovel.j2me.framework.protocol.LocationShareMessageBuilder;
import com.fenvovel.j2me.framework.protocol.StatusResponse5;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class ShareAddressHandler extends ProtobufRequest implements ShareAddressProxy {

    public ShareAddressHandler(RequestConfig config, NetworkClient client, ProxyListener listener) {
        super(config, client, listener);
    }

    @Override
    public void shareAddress(Address address, Vector contacts, String bodyTxt, String senderPtn) {
        // These checks run before the try, so a null address or a null or empty contact list
        // throws IllegalArgumentException to the caller instead of reaching the listener. A null
        // bodyTxt or senderPtn is not checked.
        if (address == null || contacts == null || contacts.size() <= 0) {
            throw new IllegalArgumentException("address/contacts is null or size is wrong.");
        }

        try {
            ProxyCall call = new ProxyCall("ShareAddress", this);
            call.params = new Vector<Object>();
            // buildRequest reads these by index: label text, sender number, address,
            // contacts. Keep this order.
            call.params.addElement(bodyTxt);
            call.params.addElement(senderPtn);
            call.params.addElement(address);
            call.params.addElement(contacts);

            Vector tbArr = createEntries(call);
            sendRequest(tbArr, "ShareAddress");
        } catch (Exception e) {
            // Errors from building or sending are printed to standard error rather than sent to
            // Logger. They are then reported to the listener with the byte 12 when a listener is
            // set.
            e.printStackTrace();
            if (listener != null) {
                listener.onNetworkError(this, (byte) 12);
            }
        }
    }

    @Override
    protected void buildRequest(Vector requestData, ProxyCall call)
            throws UnsupportedEncodingException {

        if ("ShareAddress".equals(call.name)) {
            // Fewer than four params would make the indexed reads below fail.
            if (call.params == null || call.params.size() < 4) {
                throw new IllegalArgumentException("request params is null or size is wrong.");
            }

            LocationShareMessageBuilder shareMessageBuilder = LocationShareMessage.newBuilder();
            shareMessageBuilder.setLabel((String) call.params.elementAt(0));
            shareMessageBuilder.setSenderPtn((String) call.params.elementAt(1));
            Address addr = (Address) call.params.elementAt(2);
            // The POI form wins only when the address has a POI that ProtocolMapper can map. For
            // example, an address with both a mappable POI and a postal record sends only the POI.
            // fromPoi runs twice, once for the check and once for the value.
            if (addr.getPoi() != null
                    && ProtocolMapper.fromPoi(addr.getPoi()) != null) {
                shareMessageBuilder.setPoi(ProtocolMapper.fromPoi(addr
                        .getPoi()));
            } else if (addr.getPostal() != null) {
                shareMessageBuilder.setStop(ProtocolMapper.fromAddressRecord(
                        addr.getPostal()));
            } else {
                // When neither form is available, the message is still built and sent without a
                // location, and the warning is logged only when debug is on.
                if(ScreenInfo.debugEnabled){
                    Logger.log(3, Address.class.getName(), "--------------------- Invalid address --------------------");
                }
            }

            Vector contactListPB = new Vector();
            Vector contactList = (Vector) call.params.elementAt(3);
            int contactListSize = contactList.size();
            for (int i = 0; i < contactListSize; i++) {
                NamedPatternBuilder ntBuilder = NamedPattern.newBuilder();
                Object obj = contactList.elementAt(i);
                // a contact is either a bare phone number or a full contact entry
                if(obj instanceof String) {
                    ntBuilder.setName("");
                    ntBuilder.setPtn((String) obj);
                } else {
                    ContactEntry ctt = (ContactEntry) contactList.elementAt(i);
                    ntBuilder.setName(ctt.name);
                    ntBuilder.setPtn(ctt.phoneNumber);
                }

                contactListPB.addElement(ntBuilder.build());
            }
            shareMessageBuilder.setContactList(contactListPB);
            TypedBuffer tb = new TypedBuffer();

            tb.setData(toBytes(shareMessageBuilder.build()));
            tb.setType("ShareAddress");
            requestData.addElement(tb);
        }
    }

    @Override
    protected int parseResponse(TypedBuffer tb) throws IOException {
        // Only the status and error message are kept; nothing from the reply is saved locally.
        if ("ShareAddress".equals(tb.getType())) {
            byte[] responseData = tb.getData();

            StatusResponse5 response = StatusResponse5.parseFrom(responseData);
            status = response.getStatus();
            errorMessage = response.getErrorMessage();
        }
        // For any other buffer type, the status left from earlier is returned unchanged.
        return status;
    }
}
