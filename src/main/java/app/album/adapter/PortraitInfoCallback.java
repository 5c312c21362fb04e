package app.album.adapter;

import com.bramerel.app.bean.PortraitInfo;

import l.q_2;
import l.z.b.l_2;

/**
 * Looks up portrait information for an image path and hands the result to the callback.
 */
public interface PortraitInfoCallback {
    void fetchPortrait(String path, l_2<? super PortraitInfo, q_2> callback);
}
