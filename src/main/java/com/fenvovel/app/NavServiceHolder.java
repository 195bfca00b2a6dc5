/*
 * Keeps one static navigation service client that any code can set and read; getNavService and
 * getInstance return the same field.
 */
package com.fenvovel.app;

import com.fenvovel.navservice.NavServiceClient;

public abstract class NavServiceHolder {
    protected static NavServiceClient navService;
    public static Object lock = new Object();

    public static NavServiceClient getNavService() {
        return navService;
    }

    public static NavServiceClient getInstance() {
        return navService;
    }

    public static void setNavService(NavServiceClient navService) {
        NavServiceHolder.navService = navService;
    }
}
