package com.fenvovel.app;

import com.fenvovel.navservice.NavServiceClient;

/**
 * Tells the nav service which route the app navigates; null or "" when navigation ends.
 */
public class NavStatusNotifier {

    private static final NavStatusNotifier instance = new NavStatusNotifier();

    public static NavStatusNotifier getInstance() {
        return instance;
    }

    /** Does nothing while the app holds no nav service. */
    public void notifyRoute(String routeId) {
        NavServiceClient navService = NavServiceHolder.getNavService();
        if (navService != null) {
            navService.setRouteId(routeId);
        }
    }
}
