/*
 * Contract for scene settings, exposing a protect time alongside the library's object, observer
 * and JSON roles.
 */
package com.alvaza.cmmagnify.core.config;

import cm.lib.core.in.ICMJson;
import cm.lib.core.in.ICMObj;
import cm.lib.core.in.ICMObserver;

public interface ISceneConfig extends ICMObj, ICMObserver, ICMJson {

    long getProtectTime();

}
