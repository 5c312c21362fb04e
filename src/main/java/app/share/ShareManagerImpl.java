/*
 * Shares a local image file to WeChat (type 0 chat, 1 timeline) or to QQ (2 chat, 3 Qzone).
 * shareImage records the type in mCurType, sets mSharing and hands off to shareToWeChat or
 * shareToQq. QQ results come back through the IUiListener callbacks, which all end in finishShare.
 * finishShare notifies observers and resets both fields, so a later result for the same share is
 * dropped. init must run before a WeChat share, because it creates the client that shareImage
 * reads.
 */
package app.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cm.lib.core.im.CMObserver;
import cm.logic.utils.ToastUtils;

import com.bramerel.app.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import app.core2.PhotoFactory;

public class ShareManagerImpl extends CMObserver<ShareManager.ShareListener> implements ShareManager, IUiListener {

    public IWXAPI wxApi;
    public Tencent tencent;

    /**
     * True while a share is in flight; finishShare acts only when this is set.
     */
    public boolean mSharing;
    /**
     * Share type of the current share, or -1 when there is none.
     */
    public int mCurType = -1;

    /**
     * Creates and registers the WeChat client on first call, then reuses it.
     */
    public IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(PhotoFactory.getApplication(), "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        return wxApi;
    }

    @SuppressLint("WrongConstant")
    public void finishShare(boolean success, String msg) {
        // Makes repeated calls harmless: only the first result for a share reaches observers.
        if (!mSharing) {
            return;
        }
        mSharing = false;
        // A share that was never given a type ends silently, with no notification.
        if (mCurType == -1) {
            return;
        }
        if (success) {
            notifyListener(listener -> listener.onShareSucceeded(mCurType));
        } else {
            notifyListener(listener -> listener.onShareFailed(mCurType, msg));
        }
        mCurType = -1;
    }

    /**
     * Returns false without sharing if the activity is gone, and creates the Tencent client if
     * none is cached.
     */
    public final boolean shareToQq(Activity activity, String filePath, int shareType) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", PhotoFactory.getApplication());
        }
        Bundle params = new Bundle();
        // Type 2 shares to a QQ chat, anything else publishes to Qzone
        if (shareType == 2) {
            params.putString("imageLocalUrl", filePath);
            params.putString("appName", activity.getString(R.string.app_name));
            params.putInt("req_type", 5);
            tencent.shareToQQ(activity, params, this);
        } else {
            params.putInt("req_type", 3);
            params.putString("summary", activity.getString(R.string.app_name));
            ArrayList<String> list = new ArrayList<>();
            list.add(filePath);
            params.putStringArrayList("imageUrl", list);
            tencent.publishToQzone(activity, params, this);
        }
        return true;
    }

    public final boolean shareToWeChat(String filePath, int shareType) {
        WXImageObject weChatImage = new WXImageObject();
        weChatImage.imagePath = filePath;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = weChatImage;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Type 0 goes to a WeChat chat session; any other value, including 1, goes to the
        // timeline.
        if (shareType == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        // The current time gives each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        getWxApi().sendReq(req);
        return true;
    }


    @Override
    public boolean shareImage(Activity activity, String filePath, int shareType) {
        // Rejects a null or empty path before any state changes.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (!canShare()) {
            return false;
        }
        // mCurType is set before the activity check and reset to -1 if that check fails, so no
        // stale type remains.
        mCurType = shareType;
        if (activity == null || activity.isFinishing()) {
            mCurType = -1;
            return false;
        }
        // Must be set before the switch: the not-installed branches call finishShare, which
        // returns early unless mSharing is true.
        mSharing = true;
        // Types 0 and 1 go to WeChat, 2 and 3 to QQ
        switch (mCurType) {
            case 0:
            case 1:
                // Reads the field directly rather than through getWxApi, so init must already have
                // created the client.
                if (wxApi.isWXAppInstalled()) {
                    shareToWeChat(filePath, shareType);
                } else {
                    ToastUtils.show("未安装微信客户端");
                    finishShare(false, "未安装微信客户端");
                }
                break;
            case 2:
            case 3:
                // A new Tencent instance is created on every QQ share and replaces any cached one.
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", PhotoFactory.getApplication());
                if (tencent.isQQInstalled(activity)) {
                    shareToQq(activity, filePath, mCurType);
                } else {
                    ToastUtils.show("未安装QQ客户端");
                    finishShare(false, "未安装QQ客户端");
                }
                break;
        }
        // Returns true once the checks pass. A type outside 0 to 3 matches no case, so mSharing
        // stays true until finishShare runs.
        return true;
    }

    @Override
    public void init() {
        // Clears the in-flight flag and creates the WeChat client right away.
        mSharing = false;
        getWxApi();
    }

    @Override
    public void onCancel() {
        // QQ SDK callbacks: cancel and error report failure, and completion reports success. Each
        // goes through finishShare, so only the first one counts.
        finishShare(false, "用户取消QQ分享");
    }

    @Override
    public void onComplete(Object response) {
        finishShare(true, "");
    }

    @Override
    public void onError(UiError error) {
        // The SDK's error message becomes the failure text passed to observers.
        finishShare(false, error.errorMessage);
    }

    @Override
    public void onWarning(int code) {}

    /**
     * Always true here; shareImage checks it, so a subclass can block sharing by overriding it.
     */
    public boolean canShare() {
        return true;
    }
}
