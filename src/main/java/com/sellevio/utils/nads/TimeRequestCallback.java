/*
 * Adapts an HTTP callback to a TimeCallBack that receives the server time as a string of digits. A
 * transport failure reports code 400, an empty body reports 401, and an exception while handling
 * the response reports 402.
 */
package com.sellevio.utils.nads;

import android.text.TextUtils;

import com.fineboost.utils.DLog;
import com.fineboost.utils.http.Callback;
import com.fineboost.utils.http.Request;
import com.fineboost.utils.http.Response;
import com.sellevio.utils.nads.listener.TimeCallBack;

import java.io.IOException;

class TimeRequestCallback implements Callback {
    final TimeCallBack callback;

    TimeRequestCallback(TimeCallBack callback) {
        this.callback = callback;
    }

    /**
     * Code 400 marks a failed request.
     */
    public void onFailure(Request request, IOException e) {
        if (this.callback != null) {
            this.callback.onFail(400, e.getLocalizedMessage());
        }
    }

    public void onResponse(Response response) {
        try {
            String repText = new String(response.responseContent, "utf-8");
            if (!TextUtils.isEmpty(repText)) {
                // Removes every run of non-digits, so a body like "t=12:34" yields "1234". A body
                // with no digits passes an empty string to onSuccess.
                String timeTxt = repText.replaceAll("[^\\d]+", "");
                if (DLog.isDebug()) {
                    DLog.d("TimeZone return time: " + timeTxt);
                }
                if (this.callback != null) {
                    this.callback.onSuccess(timeTxt);
                }
            } else if (this.callback != null) {
                this.callback.onFail(401, "getTime cfg data is empty!!!");
            }
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onFail(402, e.getLocalizedMessage());
            }
        }
    }
}
