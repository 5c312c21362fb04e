/*
 * Per-platform lookup of SDK app id, key, secret and arbitrary keyed app info, declared on top of
 * ICMMgr and ICMJson.
 */
package cm.tt.cmmediationchina.core.in;

import cm.lib.core.in.ICMJson;
import cm.lib.core.in.ICMMgr;

public interface IAdSdkParamsManager extends ICMMgr, ICMJson {
    String getAppId(String platform);
    String getAppKey(String platform);
    String getAppSecret(String platform);
    String getAppInfo(String platform, String key);
}
