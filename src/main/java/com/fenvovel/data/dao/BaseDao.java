/*
 * Empty abstract base type that the data access classes here extend.
 */
package com.fenvovel.data.dao;

public abstract class BaseDao {

}
