/*
 * Drives the call-in flow. Action 4048000 registers as a call listener and dials a fixed number,
 * and the call-state callbacks then time the call and post 2048001 or 2048000. Action 4048001
 * sends a GetCallIn request through a CallInProxy. A reply with an address is stored under ADDRESS
 * and posts 2048002. A reply without one, or any network or transaction error, posts 2048003 with
 * a message for the view.
 */
package com.fenvovel.module.okc;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.datatypes.callin.CallInRequest;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.CallInProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.CallListener;
import com.fenvovel.telephony.PhoneService;

public class CallInPresenter extends ServerResponseScreen implements CallInConstants, CallListener {
    private void requestCallIn() {
        ServerProxyFactory.getInstance().createCallInProxy(null, ServerConfig.getInstance().getPrimaryComm(), this).sendRequest("");
    }

    private void showCallInMessage(String message) {
        this.put(messageId31, message);
        this.postModelEvent(2048003);
    }

    @Override
    protected void handleAction(int command) {
        switch(command) {
        case 4048000:
            PhoneService.getInstance().addListener(this);
            PhoneService.getInstance().dial("5550100");
            // The flag is cleared before dialing so that one left from an earlier call cannot
            // count for this one.
            this.putBoolean(callInStatusKey, false);
            break;
        case 4048001:
            this.requestCallIn();
        }

    }

    @Override
    public void onCallEvent(int callState, String number, String detail) {
        if(callState == 2) {
            PhoneService.getInstance().removeListener(this);
            long lastTime = System.currentTimeMillis();
            Long retry = (Long)this.getObject(callInRetryKey);
            // Posting 2048001 needs call state 1 to have been seen and more than 15000 ms to have
            // passed since. State 1 at 1000 and state 2 at 20000 gives 19000, so 2048001; ending
            // at 10000 would post 2048000.
            if(this.getBoolean(callInStatusKey) && retry != null && lastTime - retry.longValue() > 15000L) {
                this.postModelEvent(2048001);
            } else {
                this.postModelEvent(2048000);
            }
        } else if(callState == 1) {
            this.putBoolean(callInStatusKey, true);
            this.put(callInRetryKey, Long.valueOf(System.currentTimeMillis()));
        }

    }

    @Override
    public void onNetworkError(ServerProxyRequest request, byte status) {
        String message = request.getErrorMessage();
        // A null or empty server message falls back to common string 5020.
        if(message == null || message.length() == 0) {
            message = ResourceManager.getInstance().getStrings().lookupString(5020, "common");
        }

        this.showCallInMessage(message);
    }

    @Override
    public void onTransactionError(ServerProxyRequest request) {
        String message = request.getErrorMessage();
        if(message == null || message.length() == 0) {
            message = ResourceManager.getInstance().getStrings().lookupString(5020, "common");
        }

        this.showCallInMessage(message);
    }

    @Override
    protected void handleResponse(ServerProxyRequest request, String status) {
        // Replies to other requests are ignored.
        if(request instanceof CallInProxy && "GetCallIn".equals(request.getRequestName())) {
            CallInRequest callInRequest = ((CallInProxy)request).getCallIn();
            if(callInRequest != null && callInRequest.getAddress() != null) {
                this.put(ADDRESS, callInRequest.getAddress());
                this.postModelEvent(2048002);
            } else {
                // A reply without an address is handled like a transaction error.
                this.onTransactionError(request);
            }
        }

    }
}
