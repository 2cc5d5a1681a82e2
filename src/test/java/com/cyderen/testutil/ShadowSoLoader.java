/*
 * Robolectric shadow that gives SoLoader.init an empty body, so no native library is looked up or
 * loaded.
 */
package com.cyderen.testutil;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Does the host's part of SoLoader.init: under Robolectric there is no native library folder, so
 * the app's own Fresco.initialize can run only with this.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    public static void init(Context context, int flags) {
    }
}
