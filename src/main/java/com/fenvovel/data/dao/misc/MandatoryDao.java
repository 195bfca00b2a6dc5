package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.mandatory.MandatoryFields;

/**
 * The mandatory fields (device, platform, locale...) that go with every request. The startup code
 * fills them in place; the DAO keeps the one instance for the whole run.
 */
public class MandatoryDao extends BaseDao {
    private final MandatoryFields fields = new MandatoryFields();

    public MandatoryFields getMandatoryFields() {
        return fields;
    }
}
