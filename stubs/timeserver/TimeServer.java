/*
 * Stand-in for the time server (not rebuilt): an HTTP server on the loopback address, at the port of the
 * URL in meta-data nads.time_url, that answers GET /time with this machine's date and time as text
 * ("2026-12-13 02:19:36").
 */
package timeserver;

import android.content.Context;

import com.fineboost.utils.AppUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class TimeServer {

    /** Starts the server; stop it with stop(0). */
    public static HttpServer start(Context context) throws IOException {
        int port = URI.create(AppUtils.getMetaDataInApp(context, "nads.time_url")).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/time", exchange -> {
            byte[] body = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
