/*
 * Lists the tab kinds known to the app.
 */
package com.alvaza.cmmagnify.middle;

public enum TabType {
    home,
    bdnews,
    video,
    photo,
    joke,
    weather,
    money,
    callshow,
    callshow_classify,
    sports,
    pedometer,
    learning,
    brain,
    drink,
    idiom,
    answer,
    cook,
    my,
    browser,
    novel,
    ttvideo,
    magnifier,
    magnifier_main,
    magnifier_pure,
    account;

    /**
     * Builds a new array on every call, holding every constant except home in declaration order,
     * so callers may change it freely.
     */
    public static final TabType[] getAllTabs() {
        return new TabType[]{bdnews, video, photo, joke, weather, money, callshow, callshow_classify, sports, pedometer, learning, brain, drink, idiom, answer, cook, my, browser, novel, ttvideo, magnifier, magnifier_main, magnifier_pure, account};
    }
}
