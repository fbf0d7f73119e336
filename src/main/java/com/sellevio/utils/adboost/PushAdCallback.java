/*
 * Runs after BaseAgent's info update and rebuilds campaign and push data from the app config saved
 * in the cache under "last_app_cfg". Campaign.initFromJson is called once the cached string parses
 * as JSON, and Push.loadPush receives the "push" entry of its "cfg" object.
 */
package com.sellevio.utils.adboost;

import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.InfoUpdateCallback;
import com.fineboost.utils.DLog;
import com.sellevio.utils.adboost.model.Campaign;
import com.sellevio.utils.adboost.model.Push;

import org.json.JSONObject;

class PushAdCallback implements InfoUpdateCallback {
    final PushAd pushAd;

    PushAdCallback(PushAd pushAd) {
        this.pushAd = pushAd;
    }

    @Override
    public void onCall() {
        try {
            String last_info = AppStart.cache.getString("last_app_cfg");
            // With no cached config there is nothing to reload, so both Campaign and Push keep
            // their current data.
            if (TextUtils.isEmpty(last_info)) {
                return;
            }

            // A string that does not parse throws here, and the catch below logs it before either
            // reload runs.
            JSONObject json = new JSONObject(last_info);
            Campaign.initFromJson();
            JSONObject cfgObj = json.optJSONObject("cfg");
            if (cfgObj != null) {
                // optString yields an empty string when "push" is missing, and that is passed on
                // to loadPush.
                Push.getInstance().loadPush(cfgObj.optString("push"));
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
