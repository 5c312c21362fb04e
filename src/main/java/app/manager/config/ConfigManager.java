/*
 * Declares the configuration manager that the factory registers, exposing function, tab and
 * per-scene settings loaded from a JSON object.
 */
package app.manager.config;

import cm.lib.core.in.ICMMgr;

import com.alvaza.cmmagnify.core.config.ISceneConfig;

import java.util.List;

import org.json.JSONObject;

public interface ConfigManager extends ICMMgr {
    List<String> getFunctionList();

    ISceneConfig getSceneConfig(String scene);

    List<String> getTabList();

    void init();

    void loadConfig(JSONObject jsonObject);
}
