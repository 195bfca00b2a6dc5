/*
 * Turns small integer indexes into strings from the "nav" string table, and picks a display name
 * for a postal address. getLabel looks the index up in labelIds and falls back to string id 30105
 * when the index is out of range or its entry is negative. getDisplayName chooses among three
 * address fields.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.res.ResourceManager;

class NavLabels {
    /**
     * Several entries repeat an id (30100, 30101, 30103, 30096), so different indexes can share
     * one string. Every negative entry ends up as 30105 in getLabel.
     */
    static final int[] labelIds = {
            30099,
            30111,
            30109,
            30107,
            30112,
            30106,
            30108,
            30110,
            -8,
            -8,
            30100,
            30100,
            30101,
            30101,
            30103,
            30103,
            30099,
            30096,
            30096,
            30096,
            30104,
            30102,
            -22,
            -23,
            -24,
            -25,
            30097,
            30098
    };

    protected static String getLabel(final int labelIndex) {
        int labelId;
        // Examples: index 1 gives 30111, and index 8 holds -8 and gives 30105. Index 28 and index
        // -1 are out of range for these 28 entries, so they also give 30105.
        if (labelIndex >= 0 && labelIndex < labelIds.length) {
            labelId = labelIds[labelIndex];
        } else {
            labelId = -1;
        }

        return ResourceManager.getInstance().getStrings().getString(labelId < 0 ?
                30105 : labelId, "nav");
    }

    /**
     * Prefers the formatted text, then a label that differs from name, then name. Never
     * returns null, but address must not be null.
     */
    protected static String getDisplayName(PostalAddress address) {
        String displayName = null;
        String formatted = address.getFormatted();
        String fullName = address.getLabel();
        String name = address.getName();
        if (formatted != null && formatted.length() != 0) {
            displayName = formatted;
        } else if (fullName != null && fullName.length() != 0
                && !fullName.equals(name)) {
            displayName = fullName;
        } else if (name != null && name.length() != 0) {
            displayName = name;
        } else {
            displayName = "";
        }
        return displayName;
    }
}
