/*
 * Holds the single StartupData, built when this class is first initialised by getInstance.
 */
package com.fenvovel.data.dao.serverproxy;

class StartupDataHolder 
{ 
    public final static StartupData instance = new StartupData(); 
    
    private StartupDataHolder() { }
}
