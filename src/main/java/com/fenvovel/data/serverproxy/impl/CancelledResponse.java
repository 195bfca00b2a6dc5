package com.fenvovel.data.serverproxy.impl;

/**
 * Marks a request whose answer was cancelled: its listeners report no failure for it.
 */
public interface CancelledResponse {
}
