package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.mandatory.MandatoryFields;
import com.fenvovel.persistent.Store;

/**
 * The mandatory fields (device, platform, locale...) that go with every request. The startup code
 * fills them in place; the DAO keeps the one instance for the whole run, and the locale chosen by
 * the user (save) for the next start.
 */
public class MandatoryDao extends BaseDao {
    private static final int LOCALE = 1;

    private final MandatoryFields fields = new MandatoryFields();

    private final Store store;

    public MandatoryDao(Store store) {
        this.store = store;
        byte[] locale = store.get(LOCALE);
        if (locale != null) {
            fields.getParams().locale = new String(locale);
        }
    }

    public MandatoryFields getMandatoryFields() {
        return fields;
    }

    /** Keeps the params' locale for the next start. */
    public void save() {
        if (fields.getParams().locale != null) {
            store.put(LOCALE, fields.getParams().locale.getBytes());
            store.save();
        }
    }
}
