/*
 * Packs caller parameters plus device, app, network, time and A/B-test fields into one JSON
 * object. It returns a map whose single entry, data, holds the JSON text. getMediationManager
 * separately fetches an IMediationMgr from the mediation factory.
 */
package app.util3;

import cm.lib.CMLibFactory;
import cm.lib.core.in.ICMABTest;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import static cm.lib.utils.UtilsApp.getMyAppVersionCode;
import static cm.lib.utils.UtilsEncrypt.encryptByMD5;
import static cm.lib.utils.UtilsEnv.getABTestID;
import static cm.lib.utils.UtilsEnv.getBasicInfo;
import static cm.lib.utils.UtilsEnv.getExtendInfo;
import static cm.lib.utils.UtilsEnv.getPhoneID;
import static cm.lib.utils.UtilsJson.JsonSerialization;
import static cm.lib.utils.UtilsNetwork.getNetworkType;
import static cm.lib.utils.UtilsTime.getDateStringYyyyMmDdHhMmSs;

public final class RequestUtils {

    public static final IMediationMgr getMediationManager() {
        return (IMediationMgr) CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
    }

    public static final Map<String, String> buildRequestParams(Map<String, ? extends Object> params) {
        // Throws if params is null. The caller's entries are serialized first, so the fixed fields
        // below are written after them.
        Intrinsics.checkNotNullParameter(params, "<this>");
        JSONObject json = new JSONObject();
        Set<? extends Map.Entry<String, ?>> entrySet = params.entrySet();
        Iterator iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry element = (Map.Entry) iterator.next();
            String key = (String) element.getKey();
            Object value = element.getValue();
            JsonSerialization(json, key, value);
        }
        JsonSerialization(json, "network", String.valueOf(getNetworkType(CMLibFactory.getApplication())));
        JsonSerialization(json, "date", getDateStringYyyyMmDdHhMmSs(System.currentTimeMillis()));
        // time, request_id and timestamp each take their own System.currentTimeMillis read, so
        // their values can differ by a few milliseconds.
        long today = System.currentTimeMillis();
        JsonSerialization(json, "time", Long.valueOf(today));
        String abTestID = getABTestID();
        // A null A/B test ID is sent as an empty string rather than left out.
        JsonSerialization(json, "ab_test", abTestID == null ? "" : abTestID);
        JsonSerialization(json, "extend", getExtendInfo());
        JsonSerialization(json, "app_version_code", Integer.valueOf(getMyAppVersionCode(CMLibFactory.getApplication())));
        JsonSerialization(json, "basic", getBasicInfo(CMLibFactory.getApplication()).toString());
        Object obj = CMLibFactory.getInstance().createInstance(ICMABTest.class);
        // Throws a null-check exception if the factory returns no ICMABTest instance.
        Intrinsics.checkNotNullExpressionValue(obj, "getInstance().createInstance(M::class.java)");
        ICMABTest abTest = (ICMABTest) obj;
        JsonSerialization(json, "abtest_index", Integer.valueOf(abTest.getHitIndex()));
        JsonSerialization(json, "device_id", getPhoneID(CMLibFactory.getApplication()));
        // A caller-supplied access_token is kept; the stored token from TokenUtils is added only
        // when the key is absent.
        if (!json.has("access_token")) {
            String token = TokenUtils.getToken();
            JsonSerialization(json, "access_token", token);
        }
        long today2 = System.currentTimeMillis();
        // request_id is the MD5 of the phone ID with the millisecond count appended; for example,
        // phone ID abc at 42 ms hashes the string abc42.
        String encryptByMD5 = encryptByMD5(Intrinsics.stringPlus(getPhoneID(CMLibFactory.getApplication()), Long.valueOf(today2)));
        JsonSerialization(json, "request_id", encryptByMD5);
        long today3 = System.currentTimeMillis();
        JsonSerialization(json, "timestamp", Long.valueOf(today3));
        // The whole payload travels as one string value under the data key.
        return MapsKt.mapOf(TuplesKt.to("data", json.toString()));
    }
}
