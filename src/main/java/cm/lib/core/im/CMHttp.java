/*
 * Sends a blocking form POST over HttpURLConnection and wraps the outcome in a Result. Params are
 * URL-encoded into the body, the caller's headers are applied after the default content type, and
 * the response is read fully into memory. Non-2xx status codes and any caught exception become an
 * error Result instead of being thrown, and the connection is disconnected on every path.
 */
package cm.lib.core.im;

import cm.lib.core.in.ICMHttp;
import cm.lib.core.in.ICMHttpResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class CMHttp implements ICMHttp {

    public CMHttp() {
    }

    @Override
    public ICMHttpResult requestToBufferByPostSync(String url, Map<String, String> params, Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            // Example: params {a="x y", b=null} give the body "a=x+y&b="; field order follows the
            // map's iteration order.
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A separator goes before every pair except the first.
                    if (body.length() > 0) body.append('&');
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each get 15 s; a timeout surfaces as an exception and becomes an
            // error Result below.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // Applied after the default Content-Type, so a caller header with that name
                    // replaces it.
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // The body is written even when it is empty, and the stream is closed before the
            // response code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Integer division keeps the first digit: 204 passes, while 304 or 500 returns "HTTP
            // 304" or "HTTP 500" without reading the body.
            if (code / 100 != 2) {
                return new Result(null, "HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at end of stream; an empty body
                // gives an empty array, not null.
                for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
                return new Result(buffer.toByteArray(), null);
            }
        } catch (Exception e) {
            // The text is the exception's class name followed by its message.
            return new Result(null, e.toString());
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Every construction here sets exactly one of the two fields, so a null buffer always comes
     * with a non-null error text.
     */
    private static final class Result implements ICMHttpResult {
        private final byte[] mBuffer;
        private final String mException;

        Result(byte[] buffer, String exception) {
            mBuffer = buffer;
            mException = exception;
        }

        @Override
        public byte[] getBuffer() {
            return mBuffer;
        }

        @Override
        public String getException() {
            return mException;
        }
    }
}
