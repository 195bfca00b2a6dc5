package com.fenvovel.data.serverproxy.impl;

/**
 * A request sent in the background, whose network errors the user is not shown.
 */
public interface BackgroundProxy {
}
