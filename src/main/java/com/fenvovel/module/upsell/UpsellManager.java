package com.fenvovel.module.upsell;

import com.fenvovel.data.dao.misc.MiscDao;

/**
 * Utility methods for the upsell flow.
 */
public class UpsellManager {

    /**
     * Use getInstance() method
     */
    UpsellManager() {
    }

    /**
     * Returns the singleton instance.
     */
    public static UpsellManager getInstance() {
        return UpsellManagerHolder.instance;
    }

    /**
     * Reads a setting as an int; returns -1 if it is missing or not a number.
     */
    public int getSettingAsInt(String key) {
        // -1 doubles as the "missing" result, so a stored "-1", an absent key and text that fails
        // to parse (the exception is caught below) all look the same.
        int intVal = -1;
        try {
            MiscDao miscDao = (MiscDao) MiscDao.getInstance();
            String strVal = miscDao.getServerDrivenConfigDao().getServerValue(key);
            if (strVal != null && strVal.length() > 0) {
                intVal = new Integer(strVal).intValue();
            }
        } catch (Exception e) {
        }
        return intVal;
    }
}
