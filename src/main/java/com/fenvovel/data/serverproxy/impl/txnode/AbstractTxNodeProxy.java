package com.fenvovel.data.serverproxy.impl.txnode;

import com.fenvovel.data.serializable.txnode.TxNode;
import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.logger.Logger;

/**
 * An abstract server proxy that supports for  tx node as the output message.
 * 
 */
public abstract class AbstractTxNodeProxy extends ServerProxyRequest
{
    /**
     * constructor.
     * @param config  the config
     * @param listener the proxy listener
     * @param network the network client
     */
    public AbstractTxNodeProxy(final RequestConfig config, final NetworkClient network, final ProxyListener listener)
    {
        // The request settings, network client and listener go unchanged to ServerProxyRequest;
        // this class adds only the response handling.
        super(config, network, listener);
    }

    /**
     * handle one tx node.
     * 
     * @param node in TxNode format
     */
    private void handleNode2(final TxNode node)
    {
        // Exceptions are logged and swallowed, so processResponse goes on with the next child.
        try
        {
            // if handled, do nothing.
            if (parseHeader(node) || status == 2 || status == 4)
            {
                // status already set.
            } else
            {
                // otherwise just resolve the status from the node.
                status = resolveStatus(node);
            }

        } catch (final Exception e)
        {
            Logger.logException(getClass().getName(), e, "handleNode() -server proxy handle Node exception.");
        }
    }

    /**
     * extract information from the tx node.
     * @param node the parsing tree node.
     * @return whether the node is processed. 
     */
    private boolean parseHeader(final TxNode node)
    {
        if (node != null)
        {
            // Value 0 is the protocol version and value 1 the status; status is set before
            // the version check, so it is updated whatever the version.
            final int protocolVersion = (int) node.getLong(0);
            status = (int) node.getLong(1);
            final int status = this.status;
            if (protocolVersion == 0)
            {
                if (node.getStringsSize() > 0)
                {
                    errorMessage = node.getString(0);
                    if (node.getStringsSize() > 1)
                    {
                        responseDetail = node.getString(1);
                    }
                }

                // The listener hears only status 2 or 4, and only for protocol version 0.
                if ((status == 2 || status == 4) && listener != null)
                {
                    listener.onTransactionError(this);
                }
            }
        }
        
        return false;
    }

    /**
     * resolve the status of a node which is not handled as a header.
     * @param node  the parsing tree node.
     * @return status code which might be used as return result.
     */
    protected abstract int resolveStatus(final TxNode node);

    /**
     * {@inheritDoc}
     */
    @Override
    protected void processResponse(final byte[] data)
    {
        final TxNode tx = new TxNode(data, 0);
        // Each top-level child is handled in turn, and status ends with the value left by
        // the last one.
        int size = tx.getChildrenSize();

        for (int i = 0; i < size; i++)
        {
            handleNode2(tx.getChild(i));

        }
    }

}
