/*
 * Stand-in for the maker's core library's task listener (not rebuilt): the game hears an offer task's
 * reward through it.
 */
package com.fineboost.core.plugin;

public interface TaskActiveListener {

    void onTaskReward(String taskName, int coins);
}
