/*
 * Stand-in for the maker's small HTTP client (not rebuilt): a GET over HttpURLConnection on a thread
 * of its own; the callback runs on that thread.
 */
package com.fineboost.utils.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Request {

    private final String url;

    public Request(String url) {
        this.url = url;
    }

    /** Sends the GET; a broken connection or a status of 400 and above is a failure. */
    public void enqueue(final Callback callback) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    if (connection.getResponseCode() >= 400) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
                    }
                    try (InputStream in = connection.getInputStream()) {
                        callback.onResponse(new Response(in.readAllBytes()));
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                callback.onFailure(this, e);
            }
        }).start();
    }
}
