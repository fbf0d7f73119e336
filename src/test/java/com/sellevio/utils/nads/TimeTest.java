package com.sellevio.utils.nads;

import static org.junit.Assert.assertEquals;

import com.sellevio.utils.nads.listener.TimeCallBack;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TimeTest {

    @Test
    public void timeLookupAnswersTheDigitsOfTheServersTime() throws Exception {
        Nads.start(true);
        // the time server's stand-in, on this machine
        String[] body = {"2026-12-13 02:19:36"};
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/time", exchange -> {
            byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        Nads.meta("nads.time_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/time");
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
        TimeCallBack callback = new TimeCallBack() {
            @Override
            public void onSuccess(String curTime) {
                answers.add(curTime);
            }

            @Override
            public void onFail(int code, String desc) {
                answers.add(code + " " + desc);
            }
        };
        try {
            AdManager.getInstance().getTime(callback);
            assertEquals("20261213021936", answers.poll(10, TimeUnit.SECONDS));
            body[0] = "";
            AdManager.getInstance().getTime(callback);
            assertEquals("401 getTime cfg data is empty!!!", answers.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}
