/*
 * Backs the search history observer; its constructor reads the "searchHistory" string from MMKV
 * and parses it with fastjson as a list of strings.
 */
package app.manager.search;

import cm.lib.core.im.CMObserver;
import cm.lib.utils.UtilsMMkv;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistoryImpl extends CMObserver<Object> implements SearchHistoryObserver {

    public SearchHistoryImpl() {
        new ArrayList<>();
        String savedHistory = UtilsMMkv.getString("searchHistory");
        // The parsed history is not kept
        if ((List) com.alibaba.fastjson.JSON.parseArray(savedHistory, String.class) == null) {
            new ArrayList<>();
        }
    }
}
