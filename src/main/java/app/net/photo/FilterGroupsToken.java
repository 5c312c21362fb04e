/*
 * Gson type token for an HttpBean envelope whose data is FilterGroups.
 */
package app.net.photo;

import com.google.gson.reflect.TypeToken;
import com.bramerel.app.bean.FilterGroups;
import com.bramerel.app.bean.HttpBean;

public final class FilterGroupsToken extends TypeToken<HttpBean<? extends FilterGroups>> {
}
