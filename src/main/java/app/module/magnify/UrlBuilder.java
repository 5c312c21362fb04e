/*
 * Builds an address by placing the given path between a fixed prefix and a fixed suffix.
 */
package app.module.magnify;

public final class UrlBuilder {
    public static final UrlBuilder INSTANCE = new UrlBuilder();

    public final String buildUrl(String path) {
        return "http://pages.example" + path + "/com.example.app";
    }
}
