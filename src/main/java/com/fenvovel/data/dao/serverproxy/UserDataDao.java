package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.persistent.Store;

/**
 * The login state of the user: the phone number logged in with, the status the server gave the
 * last login, the retries and the upsell counter. save() writes it.
 */
public class UserDataDao extends BaseDao {
    /** The login status of a user that is logged in. */
    public static final int STATUS_LOGGED_IN = 10;

    private static final int PTN = 1;
    private static final int SELECTED_PTN = 2;
    private static final int LOGIN_STATUS = 3;
    private static final int RETRY_COUNT = 4;
    private static final int PTN_DISCOVERY = 5;
    private static final int UPSELL_COUNT = 6;
    private static final int UPSELL_ENABLED = 7;
    private static final int MESSAGE_COUNT = 8;

    private Store store;

    public UserDataDao(Store store) {
        this.store = store;
    }

    private String read(int key) {
        byte[] data = store.get(key);
        return data == null ? null : new String(data);
    }

    private int readInt(int key) {
        String value = read(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    private void write(int key, String value) {
        if (value == null) {
            store.remove(key);
        } else {
            store.put(key, value.getBytes());
        }
    }

    public String getPtn() {
        return read(PTN);
    }

    public void setPtn(String ptn) {
        write(PTN, ptn);
    }

    public void setSelectedPtn(String ptn) {
        write(SELECTED_PTN, ptn);
    }

    public void setLoginStatus(int status) {
        write(LOGIN_STATUS, String.valueOf(status));
    }

    public boolean isLoggedIn() {
        return readInt(LOGIN_STATUS) == STATUS_LOGGED_IN;
    }

    /** A number has been given to log in with. */
    public boolean isActivated() {
        String ptn = getPtn();
        return ptn != null && ptn.trim().length() > 0;
    }

    public int getRetryCount() {
        return readInt(RETRY_COUNT);
    }

    public void setRetryCount(int count) {
        write(RETRY_COUNT, String.valueOf(count));
    }

    public void setPtnDiscoveryStarted(boolean started) {
        write(PTN_DISCOVERY, String.valueOf(started));
    }

    /** The session token, kept with the account's user info. */
    public String getToken() {
        return MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().token;
    }

    public void setToken(String token) {
        MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().token = token;
    }

    public int getUpsellCount() {
        return readInt(UPSELL_COUNT);
    }

    public void setUpsellCount(int count) {
        write(UPSELL_COUNT, String.valueOf(count));
    }

    public boolean isUpsellEnabled() {
        return Boolean.valueOf(read(UPSELL_ENABLED)).booleanValue();
    }

    public int getMessageCount() {
        return readInt(MESSAGE_COUNT);
    }

    /** The account type the server gave the billing info, or 0 when it has none. */
    public int getAccountType() {
        String type = MiscDao.getInstance().getAccountDao().getAccount().getBillingInfo().accountType;
        try {
            return type == null ? 0 : Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Forgets the login state; save() writes it. */
    public void clearUserData() {
        store.clear();
    }

    /** Writes the login state and the account that holds the token. */
    public void save() {
        store.save();
        MiscDao.getInstance().getAccountDao().store();
    }
}
