/*
 * The four states of an ad. buildValues returns them in declaration order.
 */
package com.model.base.utils;


public enum AdStatus {
    SHOW_SUCCESS,
    SHOW_FAIL,
    LOADING,
    FAIL_REQUEST;

    AdStatus() {
    }

    public static final AdStatus[] buildValues() {
        return new AdStatus[]{SHOW_SUCCESS, SHOW_FAIL, LOADING, FAIL_REQUEST};
    }
}
