/*
 * Holds the scene protect time, which starts at thirty minutes and is overwritten from the
 * "protect_time" key when JSON is deserialized.
 */
package com.alvaza.cmmagnify.core.config;

import cm.lib.core.im.CMObserver;
import cm.lib.utils.UtilsJson;

import org.json.JSONObject;

public class SceneConfig extends CMObserver implements ISceneConfig {

    /**
     * Milliseconds: 30 * 60 * 1000 = 1,800,000.
     */
    public long protectTime = 30 * 60 * 1000;

    @Override
    public void Deserialization(JSONObject jsonObject) {
        // The value held before parsing is passed as the default argument for the lookup.
        protectTime = UtilsJson.JsonUnserialization(jsonObject, "protect_time", Long.valueOf(protectTime)).longValue();
    }

    @Override
    public long getProtectTime() {
        return protectTime;
    }

    @Override
    public JSONObject Serialization() {
        return null;
    }
}
