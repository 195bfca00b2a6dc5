/*
 * Supplies the fixed server environment rows in two sets: one for a single platform value checked
 * in getServerTables and one for every other platform. Each row is an 18-entry string array whose
 * first entry is a display label and whose other entries are server URLs by column, in the layout
 * ServerConfig reads. getServerTables builds a fresh outer array on each call but reuses the same
 * row arrays, so a change to one row element would show in every later table.
 */
package com.fenvovel.app;

import com.fenvovel.module.ScreenInfo;

/**
 * Column 0 labels the row; column n is the URL for the actions that ServerConfig's index assigns
 * to n, from 1 for routing, map and traffic actions up to 17. In every row only columns 2, 11 and
 * 12 hold URLs, apart from column 17 of the production row; the other columns are empty strings,
 * which buildTable copies into the active rows unchanged. The production row sits at index 0 of
 * the general set and is the default environment there, since ServerConfig falls back to
 * environment 0.
 */
public class ServerPresets {

    //@formatter:off
    private static final String[] prodServer =   {
                                                     "Production Internet",
                                                     "",
                                                     "http://resource.vendor.example/resource-cserver/vendor-server-pb",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "http://api.vendor.example/api/services/auth/authenticate",
                                                     "http://api.vendor.example/api/services/url/lookupUrl",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "http://cert-b02.vendor.example:80/poi_service"
                                                 };

    /**
     * Index 5 in both sets. Like every row except production it leaves column 17 empty, so the
     * single action mapped to column 17 starts with an empty preset URL in this environment and
     * any other value must come from applySettings or loadSavedUrls.
     */
    private static final String[] usDevProtoBufInternet =   {
                                                         "US DEV ProtoBuf Internet",
                                                         "",
                                                         "http://dev-01.vendor.example:8080/resource-cserver/vendor-server-pb",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "http://api.vendor.example/api/services/auth/authenticate",
                                                         "http://api.vendor.example/api/services/url/lookupUrl",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         ""
                                                       };

    /**
     * Index 6, used only in the general set; the other set puts usDevProtoBufIntranetAlt at the
     * same index under the same label, so environment 6 gives a different column-2 host depending
     * on the platform.
     */
    private static final String[] usDevProtoBufIntranet =   {
                                                     "US DEV ProtoBuf Intranet",
                                                     "",
                                                     "http://intra-dev-01.vendor.example:8080/resource-cserver/vendor-server-pb",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "http://api.vendor.example/api/services/auth/authenticate",
                                                     "http://api.vendor.example/api/services/url/lookupUrl",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     ""
                                                   };

    /**
     * Index 1 in both sets. Its label is the same as ttxServer's, so in the set that starts with
     * ttxServer getEnvironmentNames shows this label at positions 0 and 1, and only the position
     * tells the two rows apart.
     */
    private static final String[] usQaFeaturePoolInternet =  {
                                                         "US QA Feature Pool ProtoBuf Internet",
                                                         "",
                                                         "http://qa-fp-02.vendor.example:80/resource-cserver/vendor-server-pb",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "http://api.vendor.example/api/services/auth/authenticate",
                                                         "http://api.vendor.example/api/services/url/lookupUrl",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         ""
                                                       };

    /**
     * Index 2 in both sets. Each Intranet row here has an Internet partner for the same pool and
     * differs from it only in label and column 2, so switching between partners changes only the
     * column-2 actions.
     */
    private static final String[] usQaFeaturePoolIntranet =  {
                                                             "US QA Feature Pool ProtoBuf Intranet",
                                                             "",
                                                             "http://10.224.75.51:8080/resource-cserver/vendor-server-pb",
                                                             "",
                                                             "",
                                                             "",
                                                             "",
                                                             "",
                                                             "",
                                                             "",
                                                             "",
                                                             "http://api.vendor.example/api/services/auth/authenticate",
                                                             "http://api.vendor.example/api/services/url/lookupUrl",
                                                             "",
                                                             "",
                                                             "",
                                                             "",
                                                             ""
                                                           };

    /**
     * Index 3 in both sets. Column 1 is empty here as in every row, so all column-1 actions,
     * including GET_ETA, start from an empty preset URL, and any other value must come from
     * applySettings or loadSavedUrls.
     */
    private static final String[] usDevFeaturePoolInternet =  {
                                                             "US DEV Feature Pool ProtoBuf Internet",
                                                             "",
                                                             "http://qa-unit03.vendor.example:8080/resource-cserver/vendor-server-pb",
                                                             "",
                                                             "",
                                                             "",
                                                             "",
                                                             "",
                                                             "",
                                                             "",
                                                             "",
                                                             "http://api.vendor.example/api/services/auth/authenticate",
                                                             "http://api.vendor.example/api/services/url/lookupUrl",
                                                             "",
                                                             "",
                                                             "",
                                                             "",
                                                             ""
                                                           };

    /**
     * Index 4 in both sets. Its column 2 is the preset URL for the ten column-2 actions, such as
     * Startup, SyncResource and Logging, whenever environment 4 is selected.
     */
    private static final String[] usDevFeaturePoolIntranet =  {
                                                                 "US DEV Feature Pool ProtoBuf Intranet",
                                                                 "",
                                                                 "http://192.168.117.216:8080/resource-cserver/vendor-server-pb",
                                                                 "",
                                                                 "",
                                                                 "",
                                                                 "",
                                                                 "",
                                                                 "",
                                                                 "",
                                                                 "",
                                                                 "http://api.vendor.example/api/services/auth/authenticate",
                                                                 "http://api.vendor.example/api/services/url/lookupUrl",
                                                                 "",
                                                                 "",
                                                                 "",
                                                                 "",
                                                                 ""
                                                              };

    /**
     * Index 7 in both sets, followed at index 8 by loadTestServerExternal; the two differ only in
     * label and column 2.
     */
    private static final String[] loadTestServer =  {
                                                     "Load Test Server",
                                                     "",
                                                     "http://10.224.82.73:8080/resource-cserver/vendor-server-pb",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "http://api.vendor.example/api/services/auth/authenticate",
                                                     "http://api.vendor.example/api/services/url/lookupUrl",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     ""
                                                    };

    /**
     * Index 9 in both sets. Columns 11 and 12 hold the same two URLs as in every other row, so the
     * two actions mapped to those columns keep one preset URL whichever environment is selected.
     */
    private static final String[] testServerInternet =  {
                                                         "Test Server Internet",
                                                         "",
                                                         "http://test-resource.vendor.example:8080/resource-cserver/vendor-server-pb",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "http://api.vendor.example/api/services/auth/authenticate",
                                                         "http://api.vendor.example/api/services/url/lookupUrl",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         ""
                                                        };

    /**
     * Index 10 in both sets. Columns 4 and 5, read by the login, purchase and encrypted login
     * actions, are empty here as in every row, so those actions get their URLs only from the
     * locator's stored maps or a saved slot.
     */
    private static final String[] stageServerInternet = {
                                                         "Stage Server Internet",
                                                         "",
                                                         "http://stage-resource.vendor.example:8080/resource-cserver/vendor-server-pb",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         "http://api.vendor.example/api/services/auth/authenticate",
                                                         "http://api.vendor.example/api/services/url/lookupUrl",
                                                         "",
                                                         "",
                                                         "",
                                                         "",
                                                         ""
                                                        };

    /**
     * Index 8 in both sets. Its column 2 spells out port 80 in the URL text; buildTable copies the
     * string without parsing it, so the text stays as written.
     */
    private static final String[] loadTestServerExternal =  {
                                                             "Load Test Server External IP",
                                                             "",
                                                             "http://203.0.113.10:80/resource-cserver/vendor-server-pb",
                                                             "",
                                                             "",
                                                             "",
                                                             "",
                                                             "",
                                                             "",
                                                             "",
                                                             "",
                                                             "http://api.vendor.example/api/services/auth/authenticate",
                                                             "http://api.vendor.example/api/services/url/lookupUrl",
                                                             "",
                                                             "",
                                                             "",
                                                             "",
                                                             ""
                                                            };

    /**
     * Index 11, the last row in both sets, so 11 is the highest environment number that selects a
     * row; a larger saved number makes buildTable index past the outer array.
     */
    private static final String[] certPool =   {
                                                     "Cert Pool",
                                                     "",
                                                     "http://cert-a.vendor.example:80/resource-cserver/vendor-server-pb",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "http://api.vendor.example/api/services/auth/authenticate",
                                                     "http://api.vendor.example/api/services/url/lookupUrl",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     ""
                                                   };

    /**
     * Index 6 only in the set headed by ttxServer, where it takes the place of
     * usDevProtoBufIntranet under the same label; its column 2 names a port other than the 8080
     * used by most test rows.
     */
    private static final String[] usDevProtoBufIntranetAlt =   {
                                                                        "US DEV ProtoBuf Intranet",
                                                                        "",
                                                                        "http://203.0.113.20:48080/resource-cserver/vendor-server-pb",
                                                                        "",
                                                                        "",
                                                                        "",
                                                                        "",
                                                                        "",
                                                                        "",
                                                                        "",
                                                                        "",
                                                                        "http://api.vendor.example/api/services/auth/authenticate",
                                                                        "http://api.vendor.example/api/services/url/lookupUrl",
                                                                        "",
                                                                        "",
                                                                        "",
                                                                        "",
                                                                        ""
                                                              };

    /**
     * Row 0, and so the default environment, only in the set for the platform checked in
     * getServerTables; its label matches usQaFeaturePoolInternet's even though its column-2 host
     * differs.
     */
    private static final String[] ttxServer =   {
                                                     "US QA Feature Pool ProtoBuf Internet",
                                                     "",
                                                     "http://cn-pool.vendor-cn.example:23080/resource-cserver/vendor-server-pb",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     "http://api.vendor.example/api/services/auth/authenticate",
                                                     "http://api.vendor.example/api/services/url/lookupUrl",
                                                     "",
                                                     "",
                                                     "",
                                                     "",
                                                     ""
                                                   };
    //@formatter:on

    private ServerPresets() {
    }

    /**
     * Picks the row set on each call from the current platform value; both sets hold 12 rows in
     * the same order except at indexes 0 and 6. The outer array is new every time, but the rows
     * inside are the shared static arrays, so editing one of their elements changes it for every
     * later caller.
     */
    public static String[][] getServerTables() {

        // A null platform, or any other value, fails this test and gets the general set.
        if ("ttx".equals(ScreenInfo.platform)) {
            // Same order as the general set, with ttxServer at 0 and usDevProtoBufIntranetAlt at
            // 6.
            return new String[][]{
                                ttxServer,
                                usQaFeaturePoolInternet,
                                usQaFeaturePoolIntranet,
                                usDevFeaturePoolInternet,
                                usDevFeaturePoolIntranet,
                                usDevProtoBufInternet,
                                usDevProtoBufIntranetAlt,
                                loadTestServer,
                                loadTestServerExternal,
                                testServerInternet,
                                stageServerInternet,
                                certPool
                            };
        } else {
            // Row 0 is prodServer, the only row with a column-17 URL, so only this set gives the
            // column-17 action a preset URL at the default environment.
            return new String[][]{
                                prodServer,
                                usQaFeaturePoolInternet,
                                usQaFeaturePoolIntranet,
                                usDevFeaturePoolInternet,
                                usDevFeaturePoolIntranet,
                                usDevProtoBufInternet,
                                usDevProtoBufIntranet,
                                loadTestServer,
                                loadTestServerExternal,
                                testServerInternet,
                                stageServerInternet,
                                certPool
                            };
        }
    }
}
