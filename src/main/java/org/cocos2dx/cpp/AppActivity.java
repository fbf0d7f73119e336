package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.InfoUpdateCallback;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;
import com.sellevio.utils.R;
import com.sellevio.utils.adboost.SelfAgent;
import com.sellevio.utils.nads.AdManager;
import com.sellevio.utils.nads.NGAdsAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts billing and the platform glue, and hands purchase results to the game.
 */
public class AppActivity extends Cocos2dxActivity implements InfoUpdateCallback {

    public static final String TAG = "AppActivity";

    /**
     * The most recently created activity; the static helpers below read it.
     */
    public static AppActivity _activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the init calls so static helpers such as getInAppSKUS can reach this activity
        // while they run.
        _activity = this;
        CustomIapHelper.initIap(this);
        MetaPlatform.initMeta(this, AppUtils.getMetaDataInApp(this, "meta_NebulaId"));
        // This activity is the InfoUpdateCallback, so onCall runs once the app config is loaded.
        BaseAgent.updateInfo(this);
        SelfAgent.onCreate(this);
    }

    /** The app config has been fetched and cached. */
    @Override
    public void onCall() {
        DLog.d("app config loaded");
        SelfAgent.initData(this);
        // Ad mediation: the age dialog first when the config asks for an age not given yet.
        if (AdManager.getInstance().needAgeDialog()) {
            AdManager.getInstance().showAgeDialog(this);
        } else {
            NGAdsAgent.initData(this);
        }
    }

    public static String[] getInAppSKUS() {
        // Needs an activity to have been created; before that _activity is null.
        return _activity.getResources().getStringArray(R.array.inapp_skus);
    }

    /** The game's purchase callback; the engine side is not here, so the result is logged. */
    public static void purchaseItemComplete(int result, String data) {
        Log.i(TAG, "purchaseItemComplete result=" + result + " data=" + data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MetaPlatform.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SelfAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MetaPlatform.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MetaPlatform.onDestroy();
        SelfAgent.onDestroy(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MetaPlatform.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MetaPlatform.onActivityResult(requestCode, resultCode, data);
    }
}
