/*
 * Fetches the list of addresses the user has sent and keeps it for getAddresses. send issues a
 * call with no params, and buildRequest encodes it as an empty SentAddressQuery in a buffer typed
 * "SentAddress". parseResponse decodes the matching reply and, on status 0, turns each MailMessage
 * into a PostalAddress.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.SentAddressResult;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.MailMessage;
import com.fenvovel.j2me.framework.protocol.SentAddressQuery;
import com.fenvovel.j2me.framework.protocol.SentAddressQueryBuilder;
import com.fenvovel.j2me.framework.protocol.AddressResponse;
import com.fenvovel.logger.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class SentAddressRequest extends ProtobufRequest implements SentAddressResult
{
    /**
     * Null until a reply with status 0 arrives. After that it holds an empty or filled list,
     * replaced wholesale by each later successful reply.
     */
    protected Vector addresses;
    public SentAddressRequest(RequestConfig config, NetworkClient networkClient, ProxyListener listener)
    {
        super(config, networkClient, listener);
    }

    @Override
    public void send()
    {
        try
        {
            ProxyCall call = new ProxyCall("SentAddress", this);
            Vector buffer = createEntries(call);
            sendRequest(buffer, "SentAddress");
        }
        catch (Exception e)
        {
        	// Failures are logged and reported to the listener with code 12 rather than thrown.
        	Logger.log(getClass().getName(), e);
            if (listener != null)
            {
                listener.onNetworkError(this, (byte)12);
            }
        }
    }

    /**
     * Maps each protocol address message to a PostalAddress, keeping the order. Null or empty
     * input returns early and sets addresses to an empty list.
     */
    private void setAddresses(Vector values)
    {
        if(values == null || values.size()== 0)
        {
            addresses = new Vector(0);
            return;
        }
        int size = values.size();
        addresses = new Vector(size);
        for(int i=0; i<size; i++)
        {
            // Elements are cast to MailMessage, and whatever ProtocolMapper returns is added, so a
            // null mapping leaves a null entry.
            MailMessage scr = (MailMessage)values.elementAt(i);
            PostalAddress address = ProtocolMapper.toAddress(scr);
            addresses.addElement(address);
        }
    }

    @Override
    protected void buildRequest(Vector buffers, ProxyCall body) throws UnsupportedEncodingException
    {
        if("SentAddress".equals(body.name))
        {
        		// The query is built with no fields set, so only the buffer type distinguishes it.
        		SentAddressQueryBuilder req = SentAddressQuery.newBuilder();
                	TypedBuffer buffer = new TypedBuffer();
                buffer.setData(toBytes(req.build()));
                buffer.setType("SentAddress");
                buffers.addElement(buffer);
        }
    }


    @Override
    protected int parseResponse(TypedBuffer buffer) throws IOException
    {
        if("SentAddress".equals(buffer.getType()))
        {
            AddressResponse sres = AddressResponse.parseFrom(buffer.getData());
            status = sres.getStatus();
            errorMessage = sres.getMessage();
            // A non-zero status keeps the previous addresses, which are null if no reply has yet
            // succeeded.
            if(status == 0)
            {
                setAddresses(sres.getAddresses());
            }
        }
        // Returns the decoded status, or the unchanged field for any other buffer type.
        return status;
    }

    @Override
    public Vector getAddresses()
    {
        return addresses;
    }

}
