/*
 * Stand-in for the hospital server (the two Retrofit APIs, common.repository.retrofit.ApiService and
 * mvvm.common.network.ApiService): a small HTTP server on 127.0.0.1 that answers each request from a
 * data folder. A request for <base>/user/login is answered with <data>/user/login.json (the query is
 * not part of the file name); a path with no file gets HTTP 404 and a JSON error in the shape of
 * common.bean.ResponseBaseBean. Every request is printed (method, path, query, body).
 * The app reaches it through the system property mtyl.api.base.url (see README).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class HospitalServer {

    /** The path prefix that the app's base URLs end with; data files are named relative to it. */
    public static final String API_PREFIX = "/api/v1.1/";

    private static HttpServer server;

    private HospitalServer() {
    }

    /** Serves dataDir on a free port of 127.0.0.1 and returns the base URL to give the app. */
    public static synchronized String start(final File dataDir) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> answer(exchange, dataDir));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + API_PREFIX;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange, File dataDir) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean text = contentType == null || !contentType.startsWith("multipart/");
        System.out.println("[server] " + exchange.getRequestMethod() + " " + path
                + (query == null ? "" : " ?" + query)
                + (body.length == 0 ? "" : " " + (text ? new String(body, StandardCharsets.UTF_8)
                : "<" + contentType + ", " + body.length + " bytes>")));

        String name = path.startsWith(API_PREFIX) ? path.substring(API_PREFIX.length()) : path.substring(1);
        File file = new File(dataDir, name + ".json");
        int status = 200;
        byte[] answer;
        if (!name.contains("..") && file.isFile()) {
            answer = Files.readAllBytes(file.toPath());
        } else {
            status = 404;
            answer = ("{\"result\":404,\"error\":\"no data for " + name.replace("\"", "'")
                    + "\",\"info\":null}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
