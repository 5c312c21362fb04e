/*
 * Holds one cached ad with the key and scene it was loaded for, its config item and its load time,
 * and decides whether it may still be shown.
 */
package cm.tt.cmmediationchina.core.bean;

import android.text.TextUtils;

import cm.tt.cmmediationchina.core.in.IAdItem;

import app.mediation.MediationCallback;

import java.io.Serializable;

public class CachedAd implements Serializable {
    public String adKey;
    public String sceneName;
    public Object adObject;
    public IAdItem adItem;
    public long loadTime;
    public boolean ready;

    public MediationCallback listener;

    public Object getAdObject() {
        return adObject;
    }

    public long getCacheDuration() {
        if (adItem != null) {
            return adItem.getValidDuration();
        }
        // The fallback of 30 minutes (1,800,000 ms) applies only when no ad item is attached.
        return 30 * 60 * 1000;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isValid() {
        // An ad loaded 10 minutes ago with a 30-minute duration passes. The ready flag is not part
        // of this check.
        return !TextUtils.isEmpty(adKey) && (adItem != null) && adObject != null && loadTime != -1 && System.currentTimeMillis() - loadTime < getCacheDuration();
    }

    public String getAdKey() {
        return adKey;
    }
}
