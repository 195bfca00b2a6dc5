/*
 * Supplies the Android Context used to locate the app's files directory.
 */
package com.fenvovel.persistent.android;

import android.content.Context;

import com.fenvovel.persistent.NamedResource;

/**
 * This provider provides context.
 */
public interface ContextProvider extends NamedResource {
    Context getContext();
}
