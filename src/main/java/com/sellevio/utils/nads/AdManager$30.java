package com.sellevio.utils.nads;

import android.text.TextUtils;

import com.fineboost.utils.DLog;
import com.fineboost.utils.http.Callback;
import com.fineboost.utils.http.Request;
import com.fineboost.utils.http.Response;
import com.sellevio.utils.nads.listener.TimeCallBack;

import java.io.IOException;

/**
 * Handles the time lookup response; on success only digits reach the caller.
 */
class AdManager$30 implements Callback {
    final AdManager this$0;
    final TimeCallBack val$callback;

    AdManager$30(AdManager adManager, TimeCallBack timeCallBack) {
        this.this$0 = adManager;
        this.val$callback = timeCallBack;
    }

    /**
     * Code 400 marks a failed request.
     */
    public void onFailure(Request request, IOException e) {
        if (this.val$callback != null) {
            this.val$callback.onFail(400, e.getLocalizedMessage());
        }
    }

    public void onResponse(Response response) {
        try {
            String repText = new String(response.responseContent, "utf-8");
            if (!TextUtils.isEmpty(repText)) {
                // Removes every non-digit character; for example "12:30" becomes "1230".
                String getTimeTxt = new String(repText.replaceAll("[^\\d]+", ""));
                if (DLog.isDebug()) {
                    DLog.d("TimeZone return time: " + getTimeTxt);
                }
                if (this.val$callback != null) {
                    this.val$callback.onSuccess(getTimeTxt);
                }
            } else if (this.val$callback != null) {
                // Code 401 marks an empty body.
                this.val$callback.onFail(401, "getTime cfg data is empty!!!");
            }
        } catch (Exception e) {
            if (this.val$callback != null) {
                // Code 402 marks a decoding or callback error.
                this.val$callback.onFail(402, e.getLocalizedMessage());
            }
        }
    }
}
