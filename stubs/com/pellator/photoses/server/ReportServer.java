// Stand-in (stubs/) for the error-report server.
package com.pellator.photoses.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the error-report server that AdManager.reportError posts to: listens on this
 * machine, keeps each report (form fields PkgName and PkgError) sent to /PkgError, and answers with
 * the JSON array of the reports kept so far for that PkgName.
 */
public final class ReportServer {
    public static final int DEFAULT_PORT = 9568;
    private static ReportServer running;

    private final Map<String, JSONArray> reports = new HashMap<>();

    private ReportServer(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/PkgError", this::handle);
        server.start();
    }

    /**
     * Starts the server on the port, or returns the one this process already started.
     */
    public static synchronized ReportServer start(int port) throws IOException {
        if (running == null) {
            running = new ReportServer(port);
        }
        return running;
    }

    /**
     * The PkgError of each report kept for the package, oldest first.
     */
    public synchronized List<String> errorsFor(String pkgName) {
        List<String> errors = new ArrayList<>();
        JSONArray kept = reports.get(pkgName);
        for (int i = 0; kept != null && i < kept.length(); i++) {
            errors.add(kept.optJSONObject(i).optString("PkgError"));
        }
        return errors;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        byte[] reply;
        synchronized (this) {
            JSONArray kept = reports.computeIfAbsent(form.get("PkgName"), name -> new JSONArray());
            try {
                kept.put(new JSONObject().put("PkgName", form.get("PkgName")).put("PkgError", form.get("PkgError")));
            } catch (JSONException e) {
                throw new IOException(e);
            }
            reply = kept.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
