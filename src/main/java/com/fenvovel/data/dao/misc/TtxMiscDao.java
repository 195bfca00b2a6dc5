package com.fenvovel.data.dao.misc;

/**
 * The DAOs of the "ttx" platform, which AppManager registers in place of MiscDao.
 */
public class TtxMiscDao extends MiscDao {
}
