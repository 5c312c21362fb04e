/*
 * Supplies AnimLib's configuration from the ConfigManager that AppFactory creates: tags come from
 * its function list, priority keeps the interface default, and a scene's duration is its protect
 * time.
 */
package com.alvaza.cmmagnify;

import com.alvaza.cmmagnify.core.config.ISceneConfig;

import anim.AnimLib;
import app.manager.AppFactory;
import app.manager.config.ConfigManager;

import java.util.List;

public final class HApplicationSceneProvider implements AnimLib.Config {
    @Override
    public List<String> getTags() {
        AppFactory fa = AppFactory.Companion.getInstance();
        Object createInstance = fa.createInstance(ConfigManager.class);
        List<String> list = ((ConfigManager)createInstance).getFunctionList();
        return list;
    }

    @Override
    public int getPriority() {
        return AnimLib.Config.super.getPriority();
    }

    @Override
    public Long getDurationMillis(String text) {
        AppFactory fa = AppFactory.Companion.getInstance();
        Object createInstance = fa.createInstance(ConfigManager.class);
        ISceneConfig sc = ((ConfigManager) createInstance).getSceneConfig(text);
        // Default when no scene config exists for the text: 30 × 60 × 1000 = 1,800,000 ms, i.e. 30
        // minutes.
        long l = 30 * 60 * 1000;
        if (sc != null) {
            l = sc.getProtectTime();
        }
        return l;
    }
}
