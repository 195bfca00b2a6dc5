package com.fenvovel.tnui.core.android;

import android.content.Intent;

/**
 * Receives the result of an activity started through {@link AndroidBaseActivity#startActivityForResult}.
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
