/*
 * Lets this package's classes reach the NavMessageIds constants.
 */
package com.fenvovel.module.nav;

import com.fenvovel.mvc.NavMessageIds;

interface NavMarker extends NavMessageIds {

}
