/*
 * Holds the shared Integer keys and ids that the mvc modules use to name the values they pass
 * between one another, plus a table of event rules. Interface fields are implicitly public static
 * final, so each constant is set once, when the interface initializes, and cannot be reassigned.
 * Most names get a number of their own from ValueCache.boxInt. Several names are instead set to an
 * earlier constant, so two, three or four names can share one key and one stored value. eventRules
 * is a separate table of four-int rows.
 */
package com.fenvovel.mvc;

import com.fenvovel.util.ValueCache;

/**
 * A class that implements this interface can use every constant by its simple name; any other
 * class reads them as NavMessageIds.NAME without implementing it.
 */
public interface NavMessageIds {
    /**
     * Each number goes through ValueCache.boxInt, which decides whether equal numbers give the
     * same Integer object. Compare keys with equals rather than == unless both sides are the same
     * named constant. Ids 4 and 11 to 76 are declared; 1 to 3, 5 to 10, 13, 30 and 50 are not.
     */
    Integer messageId4 = ValueCache.boxInt(4);
    Integer messageId11 = ValueCache.boxInt(11);
    Integer messageId12 = ValueCache.boxInt(12);
    Integer messageId14 = ValueCache.boxInt(14);
    Integer messageId15 = ValueCache.boxInt(15);
    Integer messageId16 = ValueCache.boxInt(16);
    Integer messageId17 = ValueCache.boxInt(17);
    Integer messageId18 = ValueCache.boxInt(18);
    Integer messageId19 = ValueCache.boxInt(19);
    Integer messageId20 = ValueCache.boxInt(20);
    Integer messageId21 = ValueCache.boxInt(21);
    Integer messageId22 = ValueCache.boxInt(22);
    Integer messageId23 = ValueCache.boxInt(23);
    Integer messageId24 = ValueCache.boxInt(24);
    /**
     * KEY_DESTINATION and KEY_END are this same object, so a value stored under any one of the
     * three names is read back under the other two.
     */
    Integer messageId25 = ValueCache.boxInt(25);
    Integer messageId26 = ValueCache.boxInt(26);
    Integer messageId27 = ValueCache.boxInt(27);
    Integer messageId28 = ValueCache.boxInt(28);
    Integer messageId29 = ValueCache.boxInt(29);
    Integer messageId31 = ValueCache.boxInt(31);
    Integer messageId32 = ValueCache.boxInt(32);
    Integer messageId33 = ValueCache.boxInt(33);
    /**
     * KEY_ADDRESS_EXTRA is this same object, so the two names cannot hold separate values under
     * one key.
     */
    Integer messageId34 = ValueCache.boxInt(34);
    Integer messageId35 = ValueCache.boxInt(35);
    /**
     * KEY_PRESERVE_CENTER is this same object.
     */
    Integer messageId36 = ValueCache.boxInt(36);
    Integer messageId37 = ValueCache.boxInt(37);
    Integer messageId38 = ValueCache.boxInt(38);
    Integer messageId39 = ValueCache.boxInt(39);
    Integer messageId40 = ValueCache.boxInt(40);
    Integer messageId41 = ValueCache.boxInt(41);
    Integer messageId42 = ValueCache.boxInt(42);
    Integer messageId43 = ValueCache.boxInt(43);
    Integer messageId44 = ValueCache.boxInt(44);
    Integer messageId45 = ValueCache.boxInt(45);
    Integer messageId46 = ValueCache.boxInt(46);
    Integer messageId47 = ValueCache.boxInt(47);
    Integer messageId48 = ValueCache.boxInt(48);
    Integer messageId49 = ValueCache.boxInt(49);
    /**
     * KEY_MODIFY_MODE is this same object.
     */
    Integer messageId51 = ValueCache.boxInt(51);
    Integer messageId52 = ValueCache.boxInt(52);
    Integer messageId53 = ValueCache.boxInt(53);
    Integer messageId54 = ValueCache.boxInt(54);
    Integer messageId55 = ValueCache.boxInt(55);
    Integer messageId56 = ValueCache.boxInt(56);
    Integer messageId57 = ValueCache.boxInt(57);
    Integer messageId58 = ValueCache.boxInt(58);
    Integer messageId59 = ValueCache.boxInt(59);
    Integer messageId60 = ValueCache.boxInt(60);
    Integer messageId61 = ValueCache.boxInt(61);
    Integer messageId62 = ValueCache.boxInt(62);
    Integer messageId63 = ValueCache.boxInt(63);
    Integer messageId64 = ValueCache.boxInt(64);
    Integer messageId65 = ValueCache.boxInt(65);
    Integer messageId66 = ValueCache.boxInt(66);
    Integer messageId67 = ValueCache.boxInt(67);
    Integer messageId68 = ValueCache.boxInt(68);
    Integer messageId69 = ValueCache.boxInt(69);
    Integer messageId70 = ValueCache.boxInt(70);
    Integer messageId71 = ValueCache.boxInt(71);
    Integer messageId72 = ValueCache.boxInt(72);
    Integer messageId73 = ValueCache.boxInt(73);
    Integer messageId74 = ValueCache.boxInt(74);
    Integer messageId75 = ValueCache.boxInt(75);
    Integer messageId76 = ValueCache.boxInt(76);
    // Keys the modules read and write by name; each has an id of its own, from 100 on.
    Integer ADDRESS = ValueCache.boxInt(100);
    /**
     * Numbers from 100 to 236 rise in declaration order. No name gets 107, 109, 116, 120, 142,
     * 157, 184, 199, 203, 209, 218, 228 or 234. A new key given a number already in use here or
     * among the messageIds would be equal to that key under Integer.equals.
     */
    Integer AF_CONFIG = ValueCache.boxInt(101);
    Integer BROWSER_DATA = ValueCache.boxInt(102);
    Integer CONTROLLER_TYPE = ValueCache.boxInt(103);
    Integer DESTINATION = ValueCache.boxInt(104);
    Integer DISTANCE = ValueCache.boxInt(105);
    Integer ERROR_MESSAGE = ValueCache.boxInt(106);
    // the address a module hands on (ADDRESS, KEY_ADDRESS and addressKey name the same value)
    Integer KEY_ADDRESS = ADDRESS;
    Integer KEY_ADDRESSES = ValueCache.boxInt(108);
    /**
     * An alias has to be declared after the constant it copies, because the compiler rejects a
     * forward reference by simple name in a field initializer.
     */
    Integer KEY_ADDRESS_EXTRA = messageId34;
    Integer KEY_ADDRESS_TEXT = ValueCache.boxInt(110);
    Integer KEY_BROWSER_URL = ValueCache.boxInt(111);
    Integer KEY_CAN_CLEAR_STACK = ValueCache.boxInt(112);
    Integer KEY_CLEAR_STACK = ValueCache.boxInt(113);
    Integer KEY_COUNTRY = ValueCache.boxInt(114);
    Integer KEY_CUSTOMIZED_ROUTE = ValueCache.boxInt(115);
    /** The moving map's destination: the one Navigator.openMovingMap hands in under KEY_END. */
    Integer KEY_DESTINATION = messageId25;
    Integer KEY_DESTINATION_CHANGED = ValueCache.boxInt(117);
    Integer KEY_DEST_ADDRESS = ValueCache.boxInt(118);
    Integer KEY_DETAIL_TYPE = ValueCache.boxInt(119);
    // the route's end, which the turn map's last step and the one-box search's end read as messageId25
    Integer KEY_END = messageId25;
    Integer KEY_ENTRY_ID = ValueCache.boxInt(121);
    Integer KEY_FAVORITE_OFF_ROUTE = ValueCache.boxInt(122);
    Integer KEY_FEATURE = ValueCache.boxInt(123);
    Integer KEY_FEATURE_NAME = ValueCache.boxInt(124);
    /**
     * messageIdIndexA, modeKey and searchType are all this one object, so the four names share
     * whatever is stored under it.
     */
    Integer KEY_FROM = ValueCache.boxInt(125);
    Integer KEY_FROM_DESTINATION = ValueCache.boxInt(126);
    Integer KEY_FROM_MAP = ValueCache.boxInt(127);
    Integer KEY_FROM_NAV = ValueCache.boxInt(128);
    Integer KEY_FROM_NAVIGATION = ValueCache.boxInt(129);
    Integer KEY_FROM_SAVE = ValueCache.boxInt(130);
    Integer KEY_GPS_FIX = ValueCache.boxInt(131);
    Integer KEY_HISTORY = ValueCache.boxInt(132);
    Integer KEY_HISTORY_QUERY = ValueCache.boxInt(133);
    Integer KEY_HOME_FROM = ValueCache.boxInt(134);
    Integer KEY_IN_ROUTE_PLANNING = ValueCache.boxInt(135);
    Integer KEY_KEEP_CATEGORY = ValueCache.boxInt(136);
    Integer KEY_KEEP_TIME_TAG = ValueCache.boxInt(137);
    Integer KEY_LANGUAGE_FROM = ValueCache.boxInt(138);
    Integer KEY_LOCATION_FIX = ValueCache.boxInt(139);
    Integer KEY_MAP_ENTRY = ValueCache.boxInt(140);
    Integer KEY_MESSAGE_KEY = ValueCache.boxInt(141);
    Integer KEY_MODIFY_MODE = messageId51;
    Integer KEY_NAV_CURSOR = ValueCache.boxInt(143);
    Integer KEY_NAV_ENTRY = ValueCache.boxInt(144);
    Integer KEY_NAV_INFO = ValueCache.boxInt(145);
    Integer KEY_NODE_TYPE = ValueCache.boxInt(146);
    Integer KEY_OFF_ROUTE = ValueCache.boxInt(147);
    Integer KEY_ONEBOX_KEYWORD = ValueCache.boxInt(148);
    Integer KEY_ONEBOX_TEXT = ValueCache.boxInt(149);
    Integer KEY_ORIGIN = ValueCache.boxInt(150);
    Integer KEY_O_SEARCH_RESULTS = ValueCache.boxInt(151);
    Integer KEY_PAGE_NAME = ValueCache.boxInt(152);
    Integer KEY_PLUGIN_ARGS = ValueCache.boxInt(153);
    Integer KEY_POI_GROUP_ID = ValueCache.boxInt(154);
    /**
     * poiResultKey names this same object.
     */
    Integer KEY_POI_RESULT = ValueCache.boxInt(155);
    Integer KEY_POSITION = ValueCache.boxInt(156);
    // the flag the turn map's view reads as messageId36 (its toolbar) and its controller as KEY_SUCCEED
    Integer KEY_PRESERVE_CENTER = messageId36;
    Integer KEY_QUIET = ValueCache.boxInt(158);
    Integer KEY_ROUTE_CLEAR_STACK = ValueCache.boxInt(159);
    Integer KEY_ROUTE_EDITED = ValueCache.boxInt(160);
    Integer KEY_ROUTE_INDEX = ValueCache.boxInt(161);
    Integer KEY_SCENARIO = ValueCache.boxInt(162);
    Integer KEY_SEARCH_KEYWORD = ValueCache.boxInt(163);
    Integer KEY_SEARCH_MODE = ValueCache.boxInt(164);
    /**
     * KEY_SORT_TYPE is this same object, so a search range and a sort type cannot be stored side
     * by side under their two names.
     */
    Integer KEY_SEARCH_RANGE = ValueCache.boxInt(165);
    Integer KEY_SEARCH_TYPE = ValueCache.boxInt(166);
    Integer KEY_SHARE_ADDRESS = ValueCache.boxInt(167);
    Integer KEY_SOURCE = ValueCache.boxInt(168);
    Integer KEY_START = ValueCache.boxInt(169);
    Integer KEY_START_ADDRESS = ValueCache.boxInt(170);
    Integer KEY_STOPS = ValueCache.boxInt(171);
    Integer KEY_SYNC_FROM = ValueCache.boxInt(172);
    Integer KEY_S_ERROR_MESSAGE = ValueCache.boxInt(173);
    Integer KEY_TEXT = ValueCache.boxInt(174);
    Integer KEY_USE_CURRENT_AS_START = ValueCache.boxInt(175);
    Integer KEY_VIAS = ValueCache.boxInt(176);
    Integer KEY_WAYPOINTS = ValueCache.boxInt(177);
    Integer ORIGIN = ValueCache.boxInt(178);
    Integer REPLACE_CURRENT_SCREEN = ValueCache.boxInt(179);
    Integer ROUTE_POINTS = ValueCache.boxInt(180);
    Integer SEARCH_HINT = ValueCache.boxInt(181);
    Integer SEARCH_RESULT = ValueCache.boxInt(182);
    Integer SOURCE_TYPE = ValueCache.boxInt(183);
    Integer addressKey = KEY_ADDRESS;
    Integer categoryCode = ValueCache.boxInt(185);
    Integer currentAddress = ValueCache.boxInt(186);
    Integer destAddress = ValueCache.boxInt(187);
    Integer destinationAddressKey = ValueCache.boxInt(188);
    Integer indexKey = ValueCache.boxInt(189);
    Integer keyInputMode = ValueCache.boxInt(190);
    Integer keyMapState = ValueCache.boxInt(191);
    Integer keyPoiResult = ValueCache.boxInt(192);
    Integer keySearchCategory = ValueCache.boxInt(193);
    Integer keySearchText = ValueCache.boxInt(194);
    Integer layoutFlagKey = ValueCache.boxInt(195);
    Integer loadModeKey = ValueCache.boxInt(196);
    Integer messageAddress = ValueCache.boxInt(197);
    Integer messageIdAddress = ValueCache.boxInt(198);
    // the page's own KEY_FROM, which ActionController hands on as the one-box's or speech page's from
    Integer messageIdIndexA = KEY_FROM;
    Integer messageIdIndexB = ValueCache.boxInt(200);
    Integer messageIdIndexC = ValueCache.boxInt(201);
    Integer messageText = ValueCache.boxInt(202);
    Integer modeKey = KEY_FROM;
    Integer navCursor = ValueCache.boxInt(204);
    Integer originAddressKey = ValueCache.boxInt(205);
    Integer originKey = ValueCache.boxInt(206);
    Integer pageSize = ValueCache.boxInt(207);
    Integer pluginParamsKey = ValueCache.boxInt(208);
    Integer poiResultKey = KEY_POI_RESULT;
    Integer routeDataKey = ValueCache.boxInt(210);
    Integer routeIndex = ValueCache.boxInt(211);
    Integer routeStopsKey = ValueCache.boxInt(212);
    Integer searchCategory = ValueCache.boxInt(213);
    Integer searchKeyword = ValueCache.boxInt(214);
    Integer searchMode = ValueCache.boxInt(215);
    Integer searchName = ValueCache.boxInt(216);
    Integer searchResult = ValueCache.boxInt(217);
    // the place search's KEY_FROM, handed on as its results' KEY_FROM: a row touched shows its
    // details for the menus and maps that ResultPresenter's 4011002 lists, else it is picked
    // (an "Add a favorite" page's Places)
    Integer searchType = KEY_FROM;
    Integer sortTypeKey = ValueCache.boxInt(219);
    Integer KEY_ACTION_TYPE = ValueCache.boxInt(220);
    Integer KEY_CATEGORY_ID = ValueCache.boxInt(221);
    Integer KEY_CURRENT_ADDRESS = ValueCache.boxInt(222);
    Integer KEY_FILTER_TEXT = ValueCache.boxInt(223);
    Integer KEY_GAS_OPTION = ValueCache.boxInt(224);
    Integer KEY_INPUT_TEXT = ValueCache.boxInt(225);
    Integer KEY_IS_FAVORITES = ValueCache.boxInt(226);
    Integer KEY_NEW_GAS_OPTION = ValueCache.boxInt(227);
    Integer KEY_POI_DATA = ValueCache.boxInt(229);
    Integer KEY_SEARCH_ADDRESS = ValueCache.boxInt(230);
    Integer KEY_SEARCH_TEXT = ValueCache.boxInt(231);
    Integer KEY_SELECTED_INDEX = ValueCache.boxInt(232);
    Integer KEY_SKIP_SCROLL_RESTORE = ValueCache.boxInt(233);
    // the sort order that the results were searched with
    Integer KEY_SORT_TYPE = KEY_SEARCH_RANGE;
    /** The picked contact (ContactEntry) and the validated address (PostalAddress) handed between modules. */
    Integer KEY_CONTACT = ValueCache.boxInt(235);
    Integer KEY_POSTAL_ADDRESS = ValueCache.boxInt(236);
    /**
     * Twenty-five rows of four ints each. The first column is 1 in all but two rows, and the
     * second column is always a seven-digit number. The fourth column is -1 in every row except
     * the one holding 4001002. Two values from the third column appear again as the first column
     * of later rows. The array reference is final, but the rows and their ints can still be
     * written, and any such write is seen by every reader.
     */
    int[][] eventRules = {
            {1, 1001002, 2, -1},
            {1, 2001004, 2, -1},
            {1, 1001011, -2147483636, -1},
            {1, 2001001, -2147483637, -1},
            {1, 1001012, -2147483635, -1},
            {1, 1001036, 1, 4001002},
            {1, 1001014, -2147483634, -1},
            {1, 2001002, -2147483632, -1},
            {1, 1001027, -2147483620, -1},
            {1, 1001005, -2147483619, -1},
            {1, 1001015, -2147483631, -1},
            {-2147483637, 1001001, 2, -1},
            {-2147483632, 1001001, 2, -1},
            {1, 2001003, -2147483630, -1},
            {1, 2001005, -2147483616, -1},
            {1, 3001018, -2147483630, -1},
            {1, 3001026, -2147483627, -1},
            {1, 3001024, -2147483629, -1},
            {1, 1001006, -2147483626, -1},
            {1, 1001007, -2147483625, -1},
            {1, 1001009, -2147483624, -1},
            {1, 1001010, -2147483623, -1},
            {1, 1001008, -2147483622, -1},
            {1, 3001043, 2, -1},
            {1, 1001028, -2147483618, -1}
    };
}
