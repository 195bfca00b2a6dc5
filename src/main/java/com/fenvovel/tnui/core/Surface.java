package com.fenvovel.tnui.core;

/**
 * A surface created for an animation source.
 */
public interface Surface {
}
