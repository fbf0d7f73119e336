/*
 * Stand-in for the maker's core library's callback after a config update (not rebuilt).
 */
package com.fineboost.core.plugin;

public interface InfoUpdateCallback {
    void onCall();
}
