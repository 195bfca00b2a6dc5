/*
 * Callback interface that receives one message as an untyped Object on each onMessage call.
 */
package com.fenvovel.navservice;

public interface MessageListener
{
    public void onMessage(Object data);
}
