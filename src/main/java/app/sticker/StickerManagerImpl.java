/*
 * Relays sticker events to registered StickerListener observers. loadStickers schedules a
 * thread-pool task whose onComplete reports a result flag and the cache entry under the key
 * "sticker". setLoading and showBitmap pass their argument straight to observers.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.os.Message;

import cm.lib.CMLibFactory;
import cm.lib.core.im.CMObserver;
import cm.lib.core.in.ICMHttp;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;

import com.google.gson.Gson;
import com.bramerel.app.bean.NetStickerBean;

import java.util.HashMap;
import java.util.Map;

public class StickerManagerImpl extends CMObserver<StickerListener> implements StickerManager {
    public ICMThreadPool threadPool;
    /**
     * The cache is empty after construction and get returns null for a missing key, so listeners
     * may receive a null item.
     */
    public Map<String, NetStickerBean> stickerCache;

    public StickerManagerImpl() {
        new Gson();
        ICMHttp http = CMLibFactory.getInstance().createInstance(ICMHttp.class);
        threadPool = CMLibFactory.getInstance().createInstance(ICMThreadPool.class);
        stickerCache = new HashMap<>();
    }

    @Override
    public void loadStickers() {
        Map<String, String> params = new HashMap<>();
        // A one-element array lets the anonymous listener read the flag. Nothing in this method
        // sets it, so onComplete reports false.
        final boolean[] success = {false};
        threadPool.run(new ICMThreadPoolListener() {
            @Override
            public void onRun() {
            }

            @Override
            public void onMessage(Message msg) {
            }

            @Override
            public void onComplete() {
                notifyListener(listener -> listener.onStickerResult(success[0], stickerCache.get("sticker")));
            }
        });
    }

    @Override
    public void setLoading(boolean loading) {
        notifyListener(listener -> listener.onLoadingChanged(loading));
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        notifyListener(listener -> listener.onBitmapReady(bitmap));
    }
}
