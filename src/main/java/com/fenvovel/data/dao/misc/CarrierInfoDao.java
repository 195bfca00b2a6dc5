package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;
import com.fenvovel.telephony.CallSession;
import com.fenvovel.telephony.PhoneService;

/**
 * The carrier of the SIM, as the phone reports it, and the default region saved at startup.
 */
public class CarrierInfoDao extends BaseDao {
    private static final int REGION_CODE = 1;
    private static final int REGION_NAME = 2;

    private Store store;

    public CarrierInfoDao(Store store) {
        this.store = store;
    }

    /** The SIM operator's name; null while the phone has no session. */
    public String getCarrierName() {
        CallSession session = PhoneService.getInstance().getSession();
        return session == null ? null : session.carrierName;
    }

    private String getString(int key) {
        byte[] value = store.get(key);
        return value == null ? null : new String(value);
    }

    public String getRegionCode() {
        return getString(REGION_CODE);
    }

    public String getRegionName() {
        return getString(REGION_NAME);
    }

    private void putString(int key, String value) {
        if (value == null) {
            store.remove(key);
        } else {
            store.put(key, value.getBytes());
        }
    }

    public void setRegionCode(String code) {
        putString(REGION_CODE, code);
    }

    public void setRegionName(String name) {
        putString(REGION_NAME, name);
    }

    public void save() {
        store.save();
    }
}
