package cm.lib.core.in;

public interface ICMHttpResult {
    /**
     * The response body, or null when the request failed.
     */
    byte[] getBuffer();

    /**
     * Why the request failed, or null.
     */
    String getException();
}
