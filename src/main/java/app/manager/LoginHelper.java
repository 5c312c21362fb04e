/*
 * Logs the device in to the server and stores what comes back. startLogin hands login to the
 * library thread pool, and login sends a synchronous POST and parses the JSON body into a login
 * result. It then saves the access token through TokenUtils and the user device ID under
 * "device_id" in MMKV, each only when the server returned a non-empty value. A failed request or
 * an unparsable body is logged as failed and leaves both stored values untouched.
 */
package app.manager;

import android.text.TextUtils;

import cm.lib.CMLibFactory;
import cm.lib.core.in.ICMHttp;
import cm.lib.core.in.ICMHttpResult;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.utils.StringExtKt;
import cm.lib.utils.UtilsLog;
import cm.lib.utils.UtilsMMkv;

import com.alvaza.cmmagnify.bean.LoginResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.base.bean.BaseBean;

import app.module.magnify.UrlBuilder;
import app.util3.RequestUtils;
import app.util3.TokenUtils;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LoginHelper {
    public static final LoginHelper instance = new LoginHelper();

    public static final void login() {
        LinkedHashMap params = new LinkedHashMap();
        params.put("place", "HW");
        params.put("login_time", String.valueOf(System.currentTimeMillis()));
        params.put("edition", "1");
        String url = UrlBuilder.INSTANCE.buildUrl("/api/v1/reading_news_elder/video_editor/login");
        Map requestParams = RequestUtils.buildRequestParams(params);
        UtilsLog.logI("requestData", "request:" + url + "\n para:" + requestParams);
        // The call blocks until the response arrives; the logged text falls back to the request's
        // exception string when the body is empty.
        ICMHttpResult result = CMLibFactory.getInstance().createInstance(ICMHttp.class).requestToBufferByPostSync(url, requestParams, null);
        String response;
        if (StringExtKt.isNotEmpty(TokenUtils.bufferToString(result))) {
            response = TokenUtils.bufferToString(result);
        } else {
            response = result.getException();
        }
        UtilsLog.logI("requestData", "response:" + url + " \n " + response + " ");
        UtilsLog.logJson(response);
        BaseBean baseBean = null;
        // Any exception while reading or parsing the body is swallowed and leaves baseBean null,
        // which every later step treats as a failed login.
        try {
            String body = TokenUtils.bufferToString(result);
            boolean isEmpty = true;
            if (body.length() != 0) {
                isEmpty = false;
            }
            if (!isEmpty) {
                // The anonymous TypeToken subclass keeps the generic BaseBean<LoginResult> type,
                // which a plain class literal would lose, so Gson can build the nested data
                // object.
                Type type = new TypeToken<BaseBean<LoginResult>>() {

                }.getType();
                baseBean = (BaseBean) new Gson().fromJson(body, type);
            }
        } catch (Exception ignored) {
        }
        Integer code = baseBean == null ? null : baseBean.getCode();
        if (code != null) {
            code.intValue();
        }
        Integer resultCode = baseBean == null ? null : baseBean.getCode();
        // Only a code of exactly 1 is logged as success; a null bean or any other code is logged
        // as failed.
        UtilsLog.log("login", (resultCode != null && resultCode.intValue() == 1) ? "success" : "failed", null);
        String accessToken = "";
        if (baseBean != null) {
            LoginResult data = (LoginResult) baseBean.getData();
            if (data != null) {
                String access_token = data.getAccess_token();
                if (access_token != null) {
                    accessToken = access_token;
                }
            }
        }
        if (!TextUtils.isEmpty(accessToken)) {
            TokenUtils.saveToken(accessToken);
        }
        String deviceId = null;
        if (baseBean != null) {
            LoginResult data = (LoginResult) baseBean.getData();
            if (data != null) {
                deviceId = data.getUser_device_id();
            }
        }
        if (!TextUtils.isEmpty(deviceId)) {
            UtilsMMkv.putString("device_id", deviceId);
        }
    }

    /**
     * Running login on a pool thread keeps its blocking network call off the caller's thread; this
     * method returns at once and reports nothing back.
     */
    public final void startLogin() {
        UtilsLog.log("login", "request", null);
        CMLibFactory.getInstance().createInstance(ICMThreadPool.class).run(new Runnable() {
            @Override
            public final void run() {
                LoginHelper.login();
            }
        });
    }
}
