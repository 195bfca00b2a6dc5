package com.fenvovel.map;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fenvovel.app.android.jni.GLEngineJNI;

@RunWith(RobolectricTestRunner.class)
public class NativeProbeTest {
    @Test
    public void probe() {
        assertEquals(42L, GLEngineJNI.GetDefaultEngineConfig());
    }
}
