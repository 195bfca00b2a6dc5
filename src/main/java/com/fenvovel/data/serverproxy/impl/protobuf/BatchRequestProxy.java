/*
 * Combines requests from several proxies into batches, one batch for each server dispatcher.
 * addRequest files each ProxyCall into the group whose first call maps to the same dispatcher
 * action in ServerConfig, and starts a new group when none matches. sendBatch asks each call's own
 * proxy to build its entries, drops "profile" entries, appends the common entries once per group
 * and sends the encoded group. parseResponse hands each reply entry to the proxy whose call name
 * equals the entry type. Groups stay in place after sending, so sendBatch can send them again and
 * parseResponse can route the replies.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.IBatchProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.util.ByteCodec;
import com.fenvovel.logger.Logger;

import java.io.IOException;
import java.util.Vector;

/**
 * Groups requests by dispatcher and sends each group as one batch.
 */
public class BatchRequestProxy extends ProtobufRequest implements IBatchProxy {
    /**
     * Vector of groups; each group is a non-empty Vector of ProxyCall, and its first element
     * decides its dispatcher.
     */
    private Vector groups;

    public BatchRequestProxy(RequestConfig config, NetworkClient client, ProxyListener listener) {
        super(config, client, listener);
    }

    @Override
    public void sendBatch(int retryCount) {
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                // Each group gets a fresh entry list and its own send, so one sendBatch call makes
                // as many sends as there are groups.
                Vector entries = new Vector();

                Vector group = (Vector) groups.elementAt(i);
                String destination = null;
                for (int j = 0; j < group.size(); j++) {
                    ProxyCall proxyCall = (ProxyCall) group.elementAt(j);
                    ProtobufRequest proxy = (ProtobufRequest) proxyCall.proxy;
                    Vector tmp = proxy.createEntries(proxyCall);
                    for (int idx = 0; idx < tmp.size(); idx++) {
                        TypedBuffer typedBuffer = (TypedBuffer) tmp.elementAt(idx);
                        // per-request profile entries are left out of the batch
                        if (!"profile".equals(typedBuffer.getType())) {
                            entries.addElement(typedBuffer);
                        }
                    }
                    // After the loop, destination holds the name of the group's last call, and
                    // that name is passed to sendData.
                    destination = proxyCall.name;
                }

                try {
                    // Failures while adding the common entries are only logged, so the group is
                    // still sent without them.
                    appendCommonEntries(entries);
                } catch (Throwable e) {
                    Logger.logException(getClass().getName(), e);
                }

                byte[] buf = ByteCodec.encodeEntries(entries);
                currentAction = "batch";
                errorMessage = null;
                // Reassigns the parameter, so after the first group a non-positive argument
                // becomes 45000 for every later group too.
                if (retryCount <= 0) {
                    retryCount = 45000;
                }
                sendData(buf, destination, (byte) 1, retryCount);
            }
        }
    }

    @Override
    public void addRequest(ProxyCall call) {
        // Calls with no name are dropped without notice because the dispatcher lookup and reply
        // routing both key on the name.
        if (call == null || call.name == null || call.name.length() == 0) {
            return;
        }

        if (groups == null) {
            groups = new Vector();
        }

        String dispatcherName = ServerConfig.getInstance().getDispatcher().getAction(call.name);

        // add call into group which has same dispatcher
        boolean addGroup = true;
        for (int i = 0; i < groups.size(); i++) {
            Vector group = (Vector) groups.elementAt(i);

            ProxyCall tmp = (ProxyCall) group.elementAt(0);

            String otherDispatcherName = ServerConfig.getInstance().getDispatcher().getAction(tmp.name);
            // A null dispatcher never matches, so each call with no dispatcher gets a group of its
            // own. For example, calls A and B whose dispatcher is "nav" share one group, while a
            // call whose dispatcher is "map" starts a second group.
            if (dispatcherName != null && dispatcherName.equals(otherDispatcherName)) {
                group.addElement(call);
                addGroup = false;
                break;
            }
        }

        if (addGroup) {
            Vector group = new Vector();
            group.addElement(call);
            groups.addElement(group);
        }
    }

    @Override
    protected int parseResponse(TypedBuffer typedBuffer) throws IOException {
        // The entry type is matched against call names, so the reply reaches the first call in
        // group order that has the same name, even when several calls share that name.
        String destination = typedBuffer.getType();
        for (int i = 0; i < groups.size(); i++) {
            Vector group = (Vector) groups.elementAt(i);
            for (int j = 0; j < group.size(); j++) {
                ProxyCall proxyCall = (ProxyCall) group.elementAt(j);
                if (proxyCall.name.equals(destination)) {
                    ProtobufRequest proxy = (ProtobufRequest) proxyCall.proxy;
                    // The owning proxy parses the reply into its own state. The value returned is
                    // this batch proxy's status field, not the status the delegate just parsed.
                    proxy.parseResponse(typedBuffer);
                    return status;
                }
            }
        }
        // Throws NullPointerException if a reply is parsed before any addRequest has created the
        // groups vector.
        return status;
    }

    @Override
    public Vector getGroups() {
        return groups;
    }
}
