/*
 * Gson type token for an HttpBean envelope whose data is a PicDetail, used by getPicDetail.
 */
package app.net.photo;

import com.google.gson.reflect.TypeToken;
import com.bramerel.app.bean.HttpBean;
import com.bramerel.app.bean.PicDetail;

public final class PicDetailToken extends TypeToken<HttpBean<? extends PicDetail>> {
}
