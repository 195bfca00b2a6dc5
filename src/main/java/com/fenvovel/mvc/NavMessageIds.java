package com.fenvovel.mvc;

import com.fenvovel.util.ValueCache;

/**
 * Shared message ids held as Integer objects made with ValueCache.boxInt. Ids 13, 30 and 50 have
 * no constant here.
 */
public interface NavMessageIds {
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
    Integer messageId25 = ValueCache.boxInt(25);
    Integer messageId26 = ValueCache.boxInt(26);
    Integer messageId27 = ValueCache.boxInt(27);
    Integer messageId28 = ValueCache.boxInt(28);
    Integer messageId29 = ValueCache.boxInt(29);
    Integer messageId31 = ValueCache.boxInt(31);
    Integer messageId32 = ValueCache.boxInt(32);
    Integer messageId33 = ValueCache.boxInt(33);
    Integer messageId34 = ValueCache.boxInt(34);
    Integer messageId35 = ValueCache.boxInt(35);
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
    /**
     * Each row holds exactly four ints. The last column is -1 in every row but one. Some values
     * sit in the third column of one row and the first column of another (for example -2147483637
     * and -2147483632), so changing one of them means changing its partner row too.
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
