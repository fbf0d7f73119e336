/*
 * Callbacks to the game from the exit page: its two buttons, its load result and ad clicks.
 */
package com.sellevio.utils.adboost.listener;

public interface ExitListener {

    void onExit();

    void onNo();

    void onAdLoaded();

    void onAdClicked();

    void onAdError(String message);
}
