package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;

/**
 * The account that login brings back: the user's ids, session token and the billing account type. The login
 * proxy fills the fields in place; store() writes them.
 */
public class AccountDao extends BaseDao {

    public static class BillingInfo {
        public String accountType;
    }

    public static class UserInfo {
        public String ptn;
        public String ptnType;
        public String userId;
        public String pin;
        public String eqPin;
        public String userKey;
        public String token;
    }

    public static class Account {
        private final BillingInfo billingInfo = new BillingInfo();
        private final UserInfo userInfo = new UserInfo();

        public BillingInfo getBillingInfo() {
            return billingInfo;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }

    private static final int ACCOUNT_TYPE = 1;
    private static final int PTN = 2;
    private static final int PTN_TYPE = 3;
    private static final int USER_ID = 4;
    private static final int PIN = 5;
    private static final int EQ_PIN = 6;
    private static final int USER_KEY = 7;
    private static final int TOKEN = 8;

    private Store store;
    private final Account account = new Account();

    public AccountDao(Store store) {
        this.store = store;
        account.billingInfo.accountType = read(ACCOUNT_TYPE);
        account.userInfo.ptn = read(PTN);
        account.userInfo.ptnType = read(PTN_TYPE);
        account.userInfo.userId = read(USER_ID);
        account.userInfo.pin = read(PIN);
        account.userInfo.eqPin = read(EQ_PIN);
        account.userInfo.userKey = read(USER_KEY);
        account.userInfo.token = read(TOKEN);
    }

    private String read(int key) {
        byte[] data = store.get(key);
        return data == null ? null : new String(data);
    }

    private void write(int key, String value) {
        if (value == null) {
            store.remove(key);
        } else {
            store.put(key, value.getBytes());
        }
    }

    public Account getAccount() {
        return account;
    }

    public void store() {
        write(ACCOUNT_TYPE, account.billingInfo.accountType);
        write(PTN, account.userInfo.ptn);
        write(PTN_TYPE, account.userInfo.ptnType);
        write(USER_ID, account.userInfo.userId);
        write(PIN, account.userInfo.pin);
        write(EQ_PIN, account.userInfo.eqPin);
        write(USER_KEY, account.userInfo.userKey);
        write(TOKEN, account.userInfo.token);
        store.save();
    }
}
