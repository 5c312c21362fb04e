/*
 * Gson type token for an HttpBean envelope holding a PicDetail, used by reportPic.
 */
package app.net.photo;

import com.google.gson.reflect.TypeToken;
import com.bramerel.app.bean.HttpBean;
import com.bramerel.app.bean.PicDetail;

public final class PicReportToken extends TypeToken<HttpBean<? extends PicDetail>> {
}
