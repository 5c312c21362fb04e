package cm.tt.cmmediationchina.core.in;

import cm.lib.core.in.ICMJson;
import cm.lib.core.in.ICMObj;

/**
 * One ad source of an ad config: platform, ad id and type, how long a loaded ad stays valid and
 * how long it is masked after a show.
 */
public interface IAdItem extends ICMObj, ICMJson {
    long getValidDuration();

    long getMaskTime();

    String getAdPlatform();

    String getAdID();

    String getAdType();
}
