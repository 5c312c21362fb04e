/*
 * Gson type token for an HttpBean envelope whose data stays untyped.
 */
package app.net.photo;

import com.google.gson.reflect.TypeToken;
import com.bramerel.app.bean.HttpBean;

public final class PicTagToken extends TypeToken<HttpBean<? extends Object>> {
}
