package cm.lib.core.in;

import java.util.Map;

public interface ICMHttp extends ICMObj {
    /**
     * Posts the params form-encoded and returns the response body, or the failure.
     */
    ICMHttpResult requestToBufferByPostSync(String url, Map<String, String> params, Map<String, String> headers);
}
