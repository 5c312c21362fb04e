/*
 * Gson type token for an HttpBean envelope whose data is a StickerBean.
 */
package app.net.photo;

import com.google.gson.reflect.TypeToken;
import com.bramerel.app.bean.HttpBean;
import com.bramerel.app.bean.StickerBean;

public final class StickerToken extends TypeToken<HttpBean<? extends StickerBean>> {
}
