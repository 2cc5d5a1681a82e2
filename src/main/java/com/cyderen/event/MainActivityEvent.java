/*
 * Message object for MainActivity.onEventMainThread. Each constructor fills at most one field; the
 * no-argument one leaves both null.
 */
package com.cyderen.event;

import android.support.v4.app.Fragment;

/**
 * Tells MainActivity what to show: a fragment over the current one, "home" for the home section,
 * or, with neither, the screen one level back.
 */
public class MainActivityEvent {

    public Fragment fragment;
    public String action;

    public MainActivityEvent() {
    }

    public MainActivityEvent(String action) {
        this.action = action;
    }

    public MainActivityEvent(Fragment fragment) {
        this.fragment = fragment;
    }
}
