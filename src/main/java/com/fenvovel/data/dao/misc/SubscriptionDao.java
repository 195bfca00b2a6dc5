package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;

/**
 * The product the account is subscribed to (its soc code) and the account status that the server
 * sent with a failed login.
 */
public class SubscriptionDao extends BaseDao {
    private static final int SOC_CODE = 1;
    private static final int ACCOUNT_STATUS = 2;

    private Store store;

    public SubscriptionDao(Store store) {
        this.store = store;
    }

    public void setSocCode(String socCode) {
        store.put(SOC_CODE, socCode.getBytes());
    }

    public void setAccountStatus(int status) {
        store.put(ACCOUNT_STATUS, String.valueOf(status).getBytes());
    }

    public void store() {
        store.save();
    }
}
