/*
 * Blocking calls to the photo backend, each taking request fields as arguments and returning the
 * parsed response data. Most return only the data model; uploadPicTag returns the whole envelope.
 * Only getHotRecommendBySize declares a checked exception.
 */
package app.net.photo;

import cm.lib.core.in.ICMMgr;

import com.bramerel.app.bean.ChickenSoupBean;
import com.bramerel.app.bean.FilterGroups;
import com.bramerel.app.bean.HotRecommendBean;
import com.bramerel.app.bean.HttpBean;
import com.bramerel.app.bean.MattingBean;
import com.bramerel.app.bean.PicDetail;
import com.bramerel.app.bean.StickerBean;

import java.util.List;

import org.json.JSONException;

public interface PhotoApi extends ICMMgr {
    StickerBean getStickers(int page, int page_size, int filter);

    ChickenSoupBean getChickenSoup(int page, int page_size, int filter);

    HotRecommendBean getHotRecommendPaged(int page, int page_size);

    PicDetail reportPic(int pic_id, int material_type, int report_type, String reportDes);

    HttpBean<Object> uploadPicTag(String picTag, int material_type, List<String> pics);

    HotRecommendBean getHotRecommendList(int page, int page_size);

    /**
     * The only method whose signature declares JSONException, raised while building its request
     * body.
     */
    HotRecommendBean getHotRecommendBySize(int size) throws JSONException;

    FilterGroups getFilterGroups(String filterGroupName);

    MattingBean getMattingList(int page, int page_size, int filter);

    PicDetail getPicDetail(int pic_id, int material_type);
}
