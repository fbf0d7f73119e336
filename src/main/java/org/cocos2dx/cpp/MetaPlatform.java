/*
 * Provides platform hooks that do almost nothing. The lifecycle methods are empty, initMeta only
 * logs the id and stores the activity, invokePlat returns "MetaPlatform", and invokeGame forwards
 * results to AppActivity.purchaseItemComplete.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

@SuppressLint("NewApi")
public class MetaPlatform {

    static Activity _activity;

    public static final int MP_BUY = 1;
    public static final int MP_RESTORE = 2;

    /** 购买完成的结果状态码*/
    public static final int Result_Success = 0;
    public static final int Result_Failure = 1;
    public static final int Result_Cancel = 2;

	public static void onStart() {


	}

	public static void onStop() {


	}

	public static void onWindowFocusChanged(boolean hasFocus) {
	}

	public static void onDestroy() {
		
		
	}
        
        public static void initMeta(Activity context, String meta_NebulaId)
        {
            Log.d("......initMeta_key = " , meta_NebulaId);
            _activity = context;
        }
        
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
               
	public static String invokePlat(Activity context, String input) {
		return "MetaPlatform";
	}

        /**
         * Passes type through as the result code, for example Result_Success (0), along with msg
         * unchanged, and calls purchaseItemComplete on the caller's thread.
         */
        public static String invokeGame(int type,String msg){

            Log.d("PLATFORM" , "invokeGame =    type" + type + "   ,msg="+msg);

            /*
             * 这里走外部 回调Result_Success ，Result_Failure
             */

            AppActivity.purchaseItemComplete(type,msg);
        return "MetaPlatform";
    }

}
