/*
 * Holds one shared GuideToneManager, created when this class is first initialized.
 */
package com.fenvovel.module.preference.guidetone;

class GuideToneManagerHolder
{    
    private GuideToneManagerHolder()
    {
    }

    static GuideToneManager instance = new GuideToneManager();
}
