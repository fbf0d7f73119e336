/*
 * A callback with two outcomes: onSuccess receives a time string, and onFail receives an integer
 * code and a description.
 */
package com.sellevio.utils.nads.listener;

public interface TimeCallBack {
    void onSuccess(String curTime);
    void onFail(int code, String desc);
}
