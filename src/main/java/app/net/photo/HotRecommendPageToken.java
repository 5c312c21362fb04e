/*
 * Gson type token for an HttpBean envelope holding a HotRecommendBean, used by the list call.
 */
package app.net.photo;

import com.google.gson.reflect.TypeToken;
import com.bramerel.app.bean.HotRecommendBean;
import com.bramerel.app.bean.HttpBean;

public final class HotRecommendPageToken extends TypeToken<HttpBean<? extends HotRecommendBean>> {
}
