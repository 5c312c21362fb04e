/*
 * Local replacement for the remote servers that the app names and that can't be reached here: the
 * config server of CMInitConfig, the login API of UrlBuilder and the h5 page host of
 * LegalPageNavigator. The app is pointed at it by the JVM's standard proxy setting
 * (http.proxyHost / http.proxyPort; see useAsProxy), not by a code change: requests keep their own
 * host names and arrive here. Answers come from the files under its data folder
 * (stubs/server/data: api/v1/config.json is the config, h5/... are the pages); a login gets a new
 * access token. Requests of the photo module's API go to PhotoEditorApi.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public final class LocalServer {
    private final HttpServer mServer;
    private final File mDataDir;
    private final PhotoEditorApi mPhotoApi;

    public LocalServer(File dataDir) throws IOException {
        mDataDir = dataDir;
        mPhotoApi = new PhotoEditorApi(dataDir);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /**
     * Sends this JVM's plain HTTP requests to this server.
     */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", mServer.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public PhotoEditorApi photoApi() {
        return mPhotoApi;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = readAll(exchange.getRequestBody());
        String request = new String(raw, StandardCharsets.UTF_8);
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        if (path.contains("/login")) {
            body = login(request);
        } else if (path.contains("/photoeditor/") && "POST".equals(exchange.getRequestMethod())) {
            try {
                body = mPhotoApi.answer(path, exchange.getRequestHeaders().getFirst("Content-Type"), raw);
            } catch (Exception e) {
                body = null;
            }
        } else {
            File file = new File(mDataDir, path);
            if (!file.isFile()) file = new File(mDataDir, path + ".json");
            if (file.isFile() && file.getCanonicalPath().startsWith(mDataDir.getCanonicalPath())) {
                body = Files.readAllBytes(file.toPath());
                if (file.getName().endsWith(".html")) type = "text/html; charset=utf-8";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(200, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /**
     * A form field "data" holds the request JSON; the answer carries a new token and the device id
     * that the request names.
     */
    private static byte[] login(String form) {
        JSONObject answer = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            for (String field : form.split("&")) {
                if (field.startsWith("data=")) {
                    data = new JSONObject(URLDecoder.decode(field.substring(5), "UTF-8"));
                }
            }
            String deviceId = data.optString("device_id");
            JSONObject result = new JSONObject();
            result.put("user_device_id", deviceId.isEmpty() ? UUID.randomUUID().toString() : deviceId);
            result.put("user_status", 1);
            result.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            answer.put("code", 1);
            answer.put("data", result);
            answer.put("msg", "ok");
        } catch (Exception e) {
            return ("{\"code\":0,\"msg\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }
}
