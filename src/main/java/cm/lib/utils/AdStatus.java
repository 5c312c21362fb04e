/*
 * The states an advert can report: shown, failed to show, loading, or failed request.
 */
package cm.lib.utils;

public enum AdStatus {
    SHOW_SUCCESS,
    SHOW_FAIL,
    LOADING,
    FAIL_REQUEST;
}
