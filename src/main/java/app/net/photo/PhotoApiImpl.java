/*
 * Posts JSON requests to backend endpoints and turns the replies into data models. Each method
 * builds a JSONObject body from its arguments, takes its URL from ApiUrls.INSTANCE, sends it
 * through HttpFactoryKt, parses the reply with a fresh Gson and a TypeToken subclass naming the
 * expected HttpBean type, and unwraps the data. All but one wrap this in a catch that passes any
 * Throwable on through rethrow, so checked exceptions from the JSON or HTTP steps reach the caller
 * unchanged and undeclared. The class holds no state between calls.
 */
package app.net.photo;

import com.google.gson.Gson;
import com.bramerel.app.bean.ChickenSoupBean;
import com.bramerel.app.bean.FilterGroups;
import com.bramerel.app.bean.HotRecommendBean;
import com.bramerel.app.bean.HttpBean;
import com.bramerel.app.bean.MattingBean;
import com.bramerel.app.bean.PicDetail;
import com.bramerel.app.bean.StickerBean;
import com.bramerel.app.core.http.HttpFactoryKt;

import app.url.ApiUrls;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhotoApiImpl implements PhotoApi {
    @Override
    public StickerBean getStickers(int page, int page_size, int filter) {
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("page",page);
            jsonObject.put("page_size",page_size);
            jsonObject.put("filter",filter);
            String url=ApiUrls.INSTANCE.getStickerUrl();
            String postJson= HttpFactoryKt.postJson(url, jsonObject.toString());
            // The token subclass carries the full generic type, so Gson builds the data field as a
            // StickerBean rather than a generic map.
            HttpBean<StickerBean> httpBean=new Gson().fromJson(postJson, new StickerToken().getType());
            // Gson returns null for a null or empty reply, so an empty body yields null here
            // instead of an exception.
            return httpBean==null?null:httpBean.getData();
        } catch (Throwable throwable) {
            // rethrow throws before returning; the throw keyword only gives the compiler a
            // statement that ends this branch.
            throw rethrow(throwable);
        }
    }

    @Override
    public ChickenSoupBean getChickenSoup(int page, int page_size, int filter) {
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("page",page);
            jsonObject.put("page_size",page_size);
            jsonObject.put("filter",filter);
            String url=ApiUrls.INSTANCE.getChickenSoupUrl();
            String postJson= HttpFactoryKt.postJson(url, jsonObject.toString());
            HttpBean<ChickenSoupBean> httpBean=new Gson().fromJson(postJson,new ChickenSoupToken().getType());
            return httpBean==null?null:httpBean.getData();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public HotRecommendBean getHotRecommendPaged(int page, int page_size) {
        try {
            JSONObject json=new JSONObject();
            json.put("page",page);
            json.put("page_size",page_size);
            String url=ApiUrls.INSTANCE.getPopularUrl();
            String postJson= HttpFactoryKt.postJson(url, json.toString());
            // Same request shape as getHotRecommendList, but posted to the popular URL with its
            // own token.
            HttpBean<HotRecommendBean> httpBean=new Gson().fromJson(postJson, new HotRecommendPagedToken().getType());
            return httpBean==null?null:httpBean.getData();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public PicDetail reportPic(int pic_id, int material_type, int report_type, String reportDes) {
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("pic_id",pic_id);
            jsonObject.put("material_type",material_type);
            jsonObject.put("report_type",report_type);
            jsonObject.put("report_description",reportDes);
            String url=ApiUrls.INSTANCE.getReportMaterialUrl();
            String postJson= HttpFactoryKt.postJson(url, jsonObject.toString());
            HttpBean<PicDetail> httpBean=new Gson().fromJson(postJson, new PicReportToken().getType());
            return httpBean==null?null:httpBean.getData();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public HttpBean<Object> uploadPicTag(String picTag, int material_type, List<String> pics) {
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("pic_tag",picTag);
            jsonObject.put("material_type",material_type);
            String url=ApiUrls.INSTANCE.getPersonUploadUrl();
            // Sends the JSON fields together with the files listed in pics as one request.
            String postJsonWithFiles = HttpFactoryKt.postJsonWithFiles(url, jsonObject.toString(), pics);
            HttpBean<Object> httpBean=new Gson().fromJson(postJsonWithFiles,new PicTagToken().getType());
            // The envelope is returned whole, so callers read its data and any other fields
            // themselves.
            return httpBean;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public HotRecommendBean getHotRecommendList(int page, int page_size) {
        try {
            JSONObject json=new JSONObject();
            json.put("page",page);
            json.put("page_size",page_size);
            String url=ApiUrls.INSTANCE.getDailyUpdateUrl();
            String postJson= HttpFactoryKt.postJson(url, json.toString());
            HttpBean<HotRecommendBean> httpBean=new Gson().fromJson(postJson, new HotRecommendPageToken().getType());
            return httpBean==null?null:httpBean.getData();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public HotRecommendBean getHotRecommendBySize(int size) throws JSONException {
        // No catch here: a JSONException from building the body propagates as declared, and other
        // throwables pass through unchanged.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("size",size);
        String url=ApiUrls.INSTANCE.getSlideShowUrl();
        String postJson= HttpFactoryKt.postJson(url, jsonObject.toString());
        HttpBean<HotRecommendBean> httpBean=new Gson().fromJson(postJson,new HotRecommendSizeToken().getType());
        return httpBean==null?null:httpBean.getData();
    }

    @Override
    public FilterGroups getFilterGroups(String filterGroupName) {
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("filter_name",filterGroupName);
            String url=ApiUrls.INSTANCE.getFilterUrl();
            String postJson= HttpFactoryKt.postJson(url, jsonObject.toString());
            HttpBean<FilterGroups> httpBean=new Gson().fromJson(postJson,new FilterGroupsToken().getType());
            return httpBean==null?null:httpBean.getData();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public MattingBean getMattingList(int page, int page_size, int filter) {
        try {
            JSONObject json=new JSONObject();
            json.put("page",page);
            json.put("page_size",page_size);
            json.put("filter",filter);
            String url=ApiUrls.INSTANCE.getImageMattingUrl();
            String postJson= HttpFactoryKt.postJson(url, json.toString());
            HttpBean<MattingBean> httpBean=new Gson().fromJson(postJson,new MattingToken().getType());
            return httpBean==null?null:httpBean.getData();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public PicDetail getPicDetail(int pic_id, int material_type) {
        try {
            JSONObject json=new JSONObject();
            json.put("pic_id",pic_id);
            json.put("material_type",material_type);
            String url=ApiUrls.INSTANCE.getLikeMaterialUrl();
            String postJson= HttpFactoryKt.postJson(url, json.toString());
            // Posts to the like-material URL, yet parses the reply as a PicDetail.
            HttpBean<PicDetail> httpBean=new Gson().fromJson(postJson,new PicDetailToken().getType());
            return httpBean==null?null:httpBean.getData();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows the throwable unchanged without declaring it, so checked JSON errors reach the caller as they are.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it never fails; the original throwable is what gets
        // thrown.
        throw (T) thrown;
    }
}
