/*
 * Stand-in for the hospital server (the two Retrofit APIs, common.repository.retrofit.ApiService and
 * mvvm.common.network.ApiService): a small HTTP server on 127.0.0.1 that answers each request from a
 * data folder. A request for <base>/user/login is answered with <data>/user/login.json (the query is
 * not part of the file name); a path with no file gets HTTP 404 and a JSON error in the shape of
 * common.bean.ResponseBaseBean. A .xml path (the update check's version.xml) is answered with that file
 * itself; a PUT (an OSS object upload) gets 200 and an ETag. Every request is printed (method, path,
 * query, body; for a multipart upload its part names and sizes).
 * The app reaches it through the system property mtyl.api.base.url (see README); start() points the
 * upload, version.xml and OSS settings (mtyl.upload.url, mtyl.version.url, mtyl.oss.endpoint) at it.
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
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("mtyl.upload.url", host + "/storage/upload/image");
        System.setProperty("mtyl.version.url", host + "/app/android/version.xml");
        System.setProperty("mtyl.oss.endpoint", "http://localhost:" + server.getAddress().getPort()); // an IP endpoint needs its own Host header in the OSS client
        return host + API_PREFIX;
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
        boolean multipart = contentType != null && contentType.startsWith("multipart/");
        boolean text = !multipart && !exchange.getRequestMethod().equals("PUT");
        System.out.println("[server] " + exchange.getRequestMethod() + " " + path
                + (query == null ? "" : " ?" + query)
                + (body.length == 0 ? "" : " " + (text ? new String(body, StandardCharsets.UTF_8)
                : "<" + contentType + ", " + body.length + " bytes>")));
        if (multipart) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
            String[] parts = new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary));
            for (int i = 1; i < parts.length - 1; i++) {
                int head = parts[i].indexOf("\r\n\r\n");
                System.out.println("[server]   part " + parts[i].substring(0, head).replaceAll("(?s).*? name=\"([^\"]*)\".*", "$1")
                        + ": " + (parts[i].length() - head - 6) + " bytes");
            }
        }
        if (exchange.getRequestMethod().equals("PUT")) {
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }

        String name = path.startsWith(API_PREFIX) ? path.substring(API_PREFIX.length()) : path.substring(1);
        File file = new File(dataDir, name.endsWith(".xml") ? name : name + ".json");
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
