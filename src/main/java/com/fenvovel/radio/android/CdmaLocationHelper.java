/*
 * Copies a CDMA cell location into a CellInfo: network id to cellId, base station id to cellSubId
 * and system id to areaCode, with radioType set to 1. Any other location type leaves the cell
 * untouched.
 */
package com.fenvovel.radio.android;

import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;

import com.fenvovel.radio.CellInfo;

class CdmaLocationHelper {
    public static void fillCdmaLocation(CellLocation cellLocation, CellInfo cell) {
        if (cellLocation instanceof CdmaCellLocation) {
            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
            cell.cellId = "" + cdmaCellLocation.getNetworkId();
            cell.cellSubId = "" + cdmaCellLocation.getBaseStationId();
            cell.areaCode = "" + cdmaCellLocation.getSystemId();
            cell.radioType = 1;
        }
    }
}
