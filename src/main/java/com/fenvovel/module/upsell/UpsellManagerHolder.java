package com.fenvovel.module.upsell;

/**
 * Holds the UpsellManager singleton.
 */
class UpsellManagerHolder {

    /**
     * Singleton instance.
     */
    static UpsellManager instance = new UpsellManager();

    /**
     * The holder is never instantiated; only its static field is used.
     */
    private UpsellManagerHolder() {
    }
}
