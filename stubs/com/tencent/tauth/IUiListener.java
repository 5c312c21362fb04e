/*
 * Stand-in for the Tencent QQ SDK's IUiListener (com.tencent.tauth, not on Maven Central): the
 * callbacks of a QQ share request.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
