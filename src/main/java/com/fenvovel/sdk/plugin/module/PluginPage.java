package com.fenvovel.sdk.plugin.module;

/**
 * The pages of the plugin menu module.
 */
interface PluginPage {
    /** Event of a menu entry chosen; the model holds its name under PluginModel.KEY_CHOSEN. */
    int MENU_CHOSEN = 2043001;
}
