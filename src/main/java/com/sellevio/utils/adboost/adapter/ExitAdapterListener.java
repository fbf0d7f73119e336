package com.sellevio.utils.adboost.adapter;

/**
 * Adds the exit page's two button callbacks to the adapter callbacks; both do nothing unless
 * overridden.
 */
public class ExitAdapterListener extends AdAdapterListener {

    public void onExitClicked(AdAdapter adapter) {
    }

    public void onNoClicked(AdAdapter adapter) {
    }
}
