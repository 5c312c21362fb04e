/*
 * Local replacement for the remote photo API of the photo module (ApiUrls:
 * POST /api/v1/.../photoeditor/<endpoint>/<package>). LocalServer hands it those requests. As the
 * protocol needs, the form field "data" holds the request JSON and every answer is Blowfish-encrypted,
 * both through the app's own UtilsEncrypt. The material groups come from data/photoeditor/materials.json
 * (their pictures and template zips are plain files under data/photoeditor); likes change the
 * groups while the server runs, and reports are kept.
 */
package server;

import cm.lib.utils.UtilsEncrypt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PhotoEditorApi {
    private final JSONArray mGroups;
    private final List<JSONObject> mReports = new CopyOnWriteArrayList<>();

    PhotoEditorApi(File dataDir) throws IOException {
        File file = new File(dataDir, "photoeditor/materials.json");
        try {
            mGroups = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getJSONArray("groups");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The reports received so far, each as the request JSON. */
    public List<JSONObject> reports() {
        return mReports;
    }

    /** The encrypted answer to one request, or null for an endpoint that this API doesn't have. */
    byte[] answer(String path, String form) throws Exception {
        String[] parts = path.split("/");
        String endpoint = parts[parts.length - 2];
        JSONObject request = field(form, "data");
        JSONObject answer = new JSONObject().put("code", 1);
        switch (endpoint) {
            case "popular_recommend":
            case "daily_update":
                answer.put("data", page(request.optInt("page", 1), request.optInt("page_size", 10)));
                break;
            case "slide_show":
                answer.put("data", page(1, request.optInt("size", 5)));
                break;
            case "like_material":
                answer.put("data", new JSONObject().put("msg", like(request.optLong("pic_id")) ? "ok" : "no such picture"));
                break;
            case "report_material":
                mReports.add(request);
                answer.put("data", new JSONObject().put("msg", "ok"));
                break;
            default:
                return null;
        }
        return UtilsEncrypt.encryptByBlowFish(answer.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    /** Pages count from 1; a page past the groups has no group list and code -1 (nothing to show). */
    private synchronized JSONObject page(int page, int size) throws Exception {
        int from = Math.max(0, (page - 1) * size);
        int to = Math.min(mGroups.length(), from + size);
        JSONObject result = new JSONObject().put("has_next", to < mGroups.length());
        if (from >= to) return result.put("code", -1);
        JSONArray list = new JSONArray();
        for (int i = from; i < to; i++) list.put(mGroups.get(i));
        return result.put("group_list", list);
    }

    private synchronized boolean like(long picId) throws Exception {
        for (int i = 0; i < mGroups.length(); i++) {
            JSONArray pics = mGroups.getJSONObject(i).getJSONArray("pic_list");
            for (int k = 0; k < pics.length(); k++) {
                JSONObject pic = pics.getJSONObject(k);
                if (pic.getLong("pic_id") == picId) {
                    pic.put("like_count", pic.optInt("like_count") + 1);
                    return true;
                }
            }
        }
        return false;
    }

    /** The JSON of an encrypted form field; an empty object when it is missing or doesn't decrypt. */
    private static JSONObject field(String form, String name) throws Exception {
        for (String field : form.split("&")) {
            if (field.startsWith(name + "=")) {
                byte[] plain = UtilsEncrypt.decryptByBlowFish(
                        URLDecoder.decode(field.substring(name.length() + 1), "UTF-8").getBytes(StandardCharsets.UTF_8), null);
                if (plain != null) return new JSONObject(new String(plain, StandardCharsets.UTF_8));
            }
        }
        return new JSONObject();
    }
}
