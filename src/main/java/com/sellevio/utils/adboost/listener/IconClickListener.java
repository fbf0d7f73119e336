/*
 * A single callback, named for a click on the icon ad.
 */
package com.sellevio.utils.adboost.listener;

public interface IconClickListener {

    void onIconClick();
}
