/*
 * Exercises AdManager.getTime, which answers through a TimeCallBack. With a local HTTP server at
 * the manifest's URL, the answer must be 14 digits in yyyyMMddHHmmss form, lying between the local
 * clock read just before and just after the call. With no server, the answer must be a failure
 * whose code is 400. askTime turns either callback into one string, waiting up to 10 s.
 */
package com.sellevio.utils.nads;

import static org.junit.Assert.assertTrue;

import com.fineboost.core.plugin.AppStart;
import com.sellevio.utils.nads.listener.TimeCallBack;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import timeserver.TimeServer;

@RunWith(RobolectricTestRunner.class)
public class TimeTest {

    @Test
    public void timeLookupAnswersTheDigitsOfTheServersTime() throws Exception {
        Nads.start(true);
        // the time server's stand-in, at the manifest's URL
        HttpServer server = TimeServer.start(AppStart.mApp);
        DateTimeFormatter digits = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
        try {
            String before = LocalDateTime.now().format(digits);
            String answer = askTime();
            String after = LocalDateTime.now().format(digits);
            // Fixed-width digit strings in this pattern sort as text in time order, so compareTo
            // bounds the answer; the answer itself is the assertion message.
            assertTrue(answer, answer.matches("\\d{14}") && before.compareTo(answer) <= 0 && answer.compareTo(after) <= 0);
        } finally {
            // Stopped with no delay in finally, so a failed assertion does not leave the server
            // running.
            server.stop(0);
        }
    }

    @Test
    public void timeLookupReportsARequestThatFails() throws Exception {
        Nads.start(true);
        // no time server answers at the manifest's URL
        String answer = askTime();
        // A failure arrives as code, space, description, so the prefix checks the code; null means
        // neither callback came within 10 s.
        assertTrue(answer, answer != null && answer.startsWith("400 "));
    }

    /** What the time lookup answers: the time, or the failure's code and description. */
    private static String askTime() throws InterruptedException {
        // Capacity 1 holds the single expected answer; poll blocks the test thread until a
        // callback adds it, or returns null once 10 s pass.
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
        AdManager.getInstance().getTime(new TimeCallBack() {
            @Override
            public void onSuccess(String curTime) {
                answers.add(curTime);
            }

            @Override
            public void onFail(int code, String desc) {
                answers.add(code + " " + desc);
            }
        });
        return answers.poll(10, TimeUnit.SECONDS);
    }
}
