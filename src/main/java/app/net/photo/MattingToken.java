/*
 * Gson type token for an HttpBean envelope whose data is a MattingBean.
 */
package app.net.photo;

import com.google.gson.reflect.TypeToken;
import com.bramerel.app.bean.HttpBean;
import com.bramerel.app.bean.MattingBean;

public final class MattingToken extends TypeToken<HttpBean<? extends MattingBean>> {
}
