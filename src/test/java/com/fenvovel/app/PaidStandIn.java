package com.fenvovel.app;

import standin.server.StandInServer;

/**
 * For tries past the upsell, as tests go: the stand-in server with its account set paid, which only
 * code among the tests may do (README, Purchases). Prints the URL to give the start command as
 * -Dfenvovel.server.
 */
public final class PaidStandIn {

    private PaidStandIn() {
    }

    public static void main(String[] args) throws Exception {
        StandInServer.paid = true;
        StandInServer.main(args);
    }
}
