/*
 * Carries one loaded ad back to its caller. It holds the ad object, its type, the mediation
 * manager that produced it, an optional listener and an optional Bundle of extras, with plain
 * getters and setters.
 */
package cm.tt.cmmediationchina.core.bean;

import android.os.Bundle;

import app.mediation.MediationCallback;
import app.mediation.MediationMgr;

public class AdResponse {
    public Bundle extra;
    public Object adObject;
    public MediationMgr mIAdPlatformMgr;
    public MediationCallback mListener;
    public String mAdType;

    public AdResponse(MediationMgr adPlatformMgr, String adType) {
        mAdType = adType;
        mIAdPlatformMgr = adPlatformMgr;
    }

    public Object getAdObject() {
        return adObject;
    }

    public String getAdType() {
        return mAdType;
    }

    public Bundle getExtra() {
        // With no extras set, each call returns a new empty Bundle that is not stored, so anything
        // put into it is lost unless it is passed to setExtra.
        return extra == null ? new Bundle() : extra;
    }

    public MediationMgr getIAdPlatformMgr() {
        return mIAdPlatformMgr;
    }

    public MediationCallback getListener() {
        return mListener;
    }

    public void setAdObject(Object adObject) {
        this.adObject = adObject;
    }

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }

    public void setListener(MediationCallback listener) {
        mListener = listener;
    }
}
