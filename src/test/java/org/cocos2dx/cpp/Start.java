package org.cocos2dx.cpp;

import com.fineboost.core.plugin.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The README's start: launches AppActivity under Robolectric with the app's log on the console. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws InterruptedException {
        ShadowLog.stream = System.out;
        Constant.isLoadComplete = false;
        Robolectric.buildActivity(AppActivity.class).setup();
        // the config fetch runs on its own thread; wait (up to 10 s) for its callback
        for (int i = 0; i < 500 && !Constant.isLoadComplete; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
