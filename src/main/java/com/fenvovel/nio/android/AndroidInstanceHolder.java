package com.fenvovel.nio.android;

import com.fenvovel.nio.InstanceHolder;

/**
 * Android implementation of {@link InstanceHolder}.
 */
public class AndroidInstanceHolder extends InstanceHolder {

}
