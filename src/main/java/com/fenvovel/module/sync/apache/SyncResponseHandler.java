/*
 * Stream handler for sync downloads that stores the whole response in the transaction and sets
 * status 3 on the matching node of the session's tree.
 */
package com.fenvovel.module.sync.apache;

import com.fenvovel.comm.JobListener;
import com.fenvovel.comm.StreamHandler;
import com.fenvovel.comm.Transaction;
import com.fenvovel.io.ResourceLoader;
import com.fenvovel.logger.Logger;

import java.io.InputStream;
import java.io.OutputStream;

class SyncResponseHandler implements StreamHandler {

    @Override
    public boolean readBody(InputStream _in, long bodyLength, Transaction trans,
            JobListener jobListener) {
        // The body is read to the end regardless of bodyLength, and the request URL is then used
        // as the node name to look up.
        trans.data = ResourceLoader.readFully(_in);
        String url = trans.url;
        Logger.log(0, this.getClass().getName(), "----i18n--- received: " + url);    
        SyncNode node = SyncSession.getInstance().getRootNode().find(url);
        if(null != node) {
            node.setStatus(3);
        }
        // true is returned whether or not a node matched.
        return true;
    }

    @Override
    public boolean writeBody(OutputStream _out, Transaction trans,
            JobListener jobListener) {
        // No request body is written.
        return true;
    }

}
