package app.home;

import okhttp3.OkHttpClient;

/**
 * The OkHttp client that OkHttpAppGlideModule hands Glide for its URL loads: a plain one, since
 * the photo API's client decrypts every answer.
 */
public final class OkHttpHelper {
    private OkHttpHelper() {
    }

    public static OkHttpClient createClient() {
        return new OkHttpClient();
    }
}
