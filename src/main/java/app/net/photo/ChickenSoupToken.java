/*
 * Gson type token for an HttpBean envelope whose data is a ChickenSoupBean.
 */
package app.net.photo;

import com.google.gson.reflect.TypeToken;
import com.bramerel.app.bean.ChickenSoupBean;
import com.bramerel.app.bean.HttpBean;

public final class ChickenSoupToken extends TypeToken<HttpBean<? extends ChickenSoupBean>> {
}
