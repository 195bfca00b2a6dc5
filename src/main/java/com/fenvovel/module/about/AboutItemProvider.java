package com.fenvovel.module.about;

/**
 * Source of about items by code. AboutInfoManager forwards every getItem call to the provider
 * installed through setProvider.
 */
public interface AboutItemProvider {

    /**
     * Gets the item defined by the given code.
     * 
     * @param code The code parameter
     * @return The item value
     */
    public AboutItem getItem(int code);
}
