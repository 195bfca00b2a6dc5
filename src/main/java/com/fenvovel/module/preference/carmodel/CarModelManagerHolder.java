/*
 * Holds the single CarModelManager, created when this class is first initialized.
 */
package com.fenvovel.module.preference.carmodel;

class CarModelManagerHolder
{    
    private CarModelManagerHolder()
    {
    }

    static CarModelManager instance = new CarModelManager();
}
