package com.fenvovel.sdk.plugin.module;

/**
 * The pages of the plugin menu module.
 */
interface PluginPage {
}
