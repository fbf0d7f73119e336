package org.cocos2dx.cpp;

import com.fineboost.core.plugin.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import timeserver.TimeServer;

/**
 * The README's start: starts the time server's stand-in, then launches AppActivity under Robolectric with the
 * app's log on the console.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Sends the app's log to the console.
        ShadowLog.stream = System.out;
        HttpServer time = TimeServer.start(RuntimeEnvironment.getApplication());
        // Reset so the wait loop below waits for this start's fetch.
        Constant.isLoadComplete = false;
        Robolectric.buildActivity(AppActivity.class).setup();
        // the config fetch runs on its own thread; wait (up to 10 s) for its callback
        for (int i = 0; i < 500 && !Constant.isLoadComplete; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // stop(0) shuts the server at once, without waiting for open exchanges.
        time.stop(0);
    }
}
