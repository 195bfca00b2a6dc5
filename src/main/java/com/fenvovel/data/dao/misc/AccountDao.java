/*
 * Holds the logged-in account as one mutable Account. Its billing and user parts are loaded from
 * the store when the DAO is built, changed in place through the getters, and written back by
 * store(). The identity, device and region views are built afresh on each call from other DAOs and
 * ScreenInfo, so they show those sources at call time and are not persisted here.
 */
package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.dao.serverproxy.ClientContext;
import com.fenvovel.module.ScreenInfo;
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
        public String userName;
        public boolean ptnEncrypted;
    }

    /** Who the user is, as the map engine's traffic credentials name it. */
    public static class Identity {
        public String imei;
        public String userId;
        public String ptn;
        public String locale;
        public String firstName;
        public String lastName;
    }

    public static class Device {
        public String platform;
        public String version;
        public String productType;
        public String buildNumber;
        public String deviceName;
        public String carrier;
        public String programCode;
    }

    public static class RegionInfo {
        public String region;
        public String country;
    }

    public static class Account {
        private final BillingInfo billingInfo = new BillingInfo();
        private final UserInfo userInfo = new UserInfo();

        /**
         * The login's ids and the locale that requests carry; no imei or name is kept, so those
         * stay null.
         */
        public Identity getIdentity() {
            Identity identity = new Identity();
            identity.userId = userInfo.userId;
            identity.ptn = userInfo.ptn;
            // The locale comes from the mandatory fields shared by every request, falling back to
            // ScreenInfo.defaultLocale while none is set.
            String locale = MiscDao.getInstance().getMandatoryDao().getMandatoryFields().getParams().locale;
            identity.locale = locale != null ? locale : ScreenInfo.defaultLocale;
            return identity;
        }

        /** The client as the "profile" entry of each request describes it. */
        public Device getDevice() {
            // Reads the client context and carrier name on each call; the version, product type
            // and build number come from ScreenInfo.
            ClientContext.ClientInfo client = MiscDao.getInstance().getClientContext().getClientInfo();
            String carrier = MiscDao.getInstance().getCarrierInfo().getCarrierName();
            Device device = new Device();
            device.platform = client.getDeviceInfo().platform;
            device.version = ScreenInfo.versionName;
            device.productType = ScreenInfo.productType;
            device.buildNumber = ScreenInfo.buildVersion;
            device.deviceName = client.getDeviceInfo().device;
            // Uses the phone's carrier name, and ScreenInfo.carrier when getCarrierName returns
            // null.
            device.carrier = carrier != null ? carrier : ScreenInfo.carrier;
            device.programCode = client.getProgramInfo().programCode;
            return device;
        }

        /** The default region that startup saves; no country is kept, so it stays null. */
        public RegionInfo getRegionInfo() {
            // Only the region code is read: whatever the carrier DAO last stored, or null if it
            // stored none.
            RegionInfo info = new RegionInfo();
            info.region = MiscDao.getInstance().getCarrierInfo().getRegionCode();
            return info;
        }

        /**
         * Returns the same instance each time, so changes made through it are what store() writes.
         */
        public BillingInfo getBillingInfo() {
            return billingInfo;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }

    /**
     * Store keys, one for each persisted field; userName and ptnEncrypted have no key, so they are
     * not kept across a restart.
     */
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

    /**
     * Each field starts as its stored string, or null when its key is absent.
     */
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
        // Decodes with the platform default charset, the same one that write encodes with.
        return data == null ? null : new String(data);
    }

    private void write(int key, String value) {
        // A null field removes its key, so the next load reads it back as null rather than as a
        // string.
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
        // All eight fields are written before the single save.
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
