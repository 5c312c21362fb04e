/*
 * Local replacement for the remote photo API of the photo module (ApiUrls:
 * POST /api/v1/.../photoeditor/<endpoint>/<package>). LocalServer hands it those requests. As the
 * protocol needs, the form field "data" holds the request JSON and every answer is Blowfish-encrypted,
 * both through the app's own UtilsEncrypt. The material groups come from data/photoeditor/materials.json
 * (their pictures and template zips are plain files under data/photoeditor), the material
 * library's categories (image_matting, sticker, chicken_soup by filter) from its "library" list,
 * the filter groups (endpoint filter, by name) from the group files of data/photoeditor/filter.
 * Likes change the groups while the server runs; reports are kept, and uploaded pictures are stored
 * in a folder of their own.
 */
package server;

import cm.lib.utils.UtilsEncrypt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PhotoEditorApi {
    private final JSONArray mGroups;
    private final JSONArray mLibraryGroups;
    private final JSONArray mLibrary;
    private final List<JSONObject> mReports = new CopyOnWriteArrayList<>();
    private final List<JSONObject> mUploads = new CopyOnWriteArrayList<>();
    private final File mUploadDir;
    private final File mFilterDir;

    PhotoEditorApi(File dataDir) throws IOException {
        File file = new File(dataDir, "photoeditor/materials.json");
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            mGroups = data.getJSONArray("groups");
            mLibraryGroups = data.getJSONArray("library_groups");
            mLibrary = data.getJSONArray("library");
        } catch (JSONException e) {
            throw new IOException(e);
        }
        mUploadDir = Files.createTempDirectory("photo-uploads").toFile();
        mFilterDir = new File(dataDir, "photoeditor/filter");
    }

    /** The reports received so far, each as the request JSON. */
    public List<JSONObject> reports() {
        return mReports;
    }

    /**
     * The uploads received so far: the request JSON with "files", the paths of the stored pictures.
     */
    public List<JSONObject> uploads() {
        return mUploads;
    }

    /** The encrypted answer to one request, or null for an endpoint that this API doesn't have. */
    byte[] answer(String path, String contentType, byte[] body) throws Exception {
        String[] parts = path.split("/");
        String endpoint = parts[parts.length - 2];
        Map<String, byte[]> files = new LinkedHashMap<>();
        JSONObject request = contentType != null && contentType.startsWith("multipart/form-data")
                ? multipart(contentType, body, files)
                : field(new String(body, StandardCharsets.UTF_8), "data");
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
            case "image_matting":
            case "sticker":
            case "chicken_soup":
                answer.put("data", library(endpoint, request.optInt("filter"), request.optInt("page", 1), request.optInt("page_size", 4)));
                break;
            case "person_upload":
                if (files.isEmpty()) return encrypt(new JSONObject().put("code", 0).put("msg", "no picture"));
                JSONArray stored = new JSONArray();
                for (Map.Entry<String, byte[]> picture : files.entrySet()) {
                    File target = new File(mUploadDir, mUploads.size() + "_" + new File(picture.getKey()).getName());
                    Files.write(target.toPath(), picture.getValue());
                    stored.put(target.getPath());
                }
                mUploads.add(request.put("files", stored));
                answer.put("data", new JSONObject().put("count", stored.length()));
                break;
            case "filter":
                JSONObject filterGroup = filterGroup(request.optString("filter_name"));
                if (filterGroup == null) return encrypt(new JSONObject().put("code", 0).put("msg", "no such filter group"));
                answer.put("data", filterGroup);
                break;
            default:
                return null;
        }
        return encrypt(answer);
    }

    private static byte[] encrypt(JSONObject answer) {
        return UtilsEncrypt.encryptByBlowFish(answer.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    /** One page of the categories of a library tab, each with its groups. */
    private synchronized JSONObject library(String endpoint, int filter, int page, int size) throws Exception {
        JSONObject result = new JSONObject().put("filter", filter).put("has_next", false);
        JSONArray list = new JSONArray();
        for (int i = 0; i < mLibrary.length(); i++) {
            JSONObject tab = mLibrary.getJSONObject(i);
            if (!endpoint.equals(tab.getString("endpoint")) || tab.getInt("filter") != filter) continue;
            JSONArray categories = tab.getJSONArray("categories");
            int from = Math.max(0, (page - 1) * size);
            int to = Math.min(categories.length(), from + size);
            for (int c = from; c < to; c++) {
                JSONObject category = categories.getJSONObject(c);
                JSONArray groups = new JSONArray();
                JSONArray ids = category.getJSONArray("group_ids");
                for (int g = 0; g < ids.length(); g++) groups.put(group(ids.getLong(g)));
                list.put(new JSONObject().put("category_id", category.get("category_id"))
                        .put("category_name", category.get("category_name")).put("group_list", groups));
            }
            result.put("filter_name", tab.getString("filter_name")).put("has_next", to < categories.length());
        }
        return result.put("category_list", list);
    }

    /** The filter group of this name among the group files of photoeditor/filter (served as they are), or null. */
    private JSONObject filterGroup(String name) throws Exception {
        File[] files = mFilterDir.listFiles((dir, file) -> file.endsWith(".json"));
        for (File file : files == null ? new File[0] : files) {
            JSONObject group = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            if (!name.equals(group.getString("group_name"))) continue;
            return new JSONObject().put("filter_id", group.getInt("group_id")).put("filter_name", name).put("filter_type", 1)
                    .put("filter_url", "http://photo-cdn/photoeditor/filter/" + file.getName()).put("filter_file_name", file.getName());
        }
        return null;
    }

    private JSONObject group(long id) throws Exception {
        for (JSONArray groups : new JSONArray[]{mGroups, mLibraryGroups}) {
            for (int i = 0; i < groups.length(); i++) {
                if (groups.getJSONObject(i).getLong("group_id") == id) return groups.getJSONObject(i);
            }
        }
        throw new IllegalStateException("no group " + id);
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
        for (JSONArray groups : new JSONArray[]{mGroups, mLibraryGroups}) {
            for (int i = 0; i < groups.length(); i++) {
                JSONArray pics = groups.getJSONObject(i).getJSONArray("pic_list");
                for (int k = 0; k < pics.length(); k++) {
                    JSONObject pic = pics.getJSONObject(k);
                    if (pic.getLong("pic_id") == picId) {
                        pic.put("like_count", pic.optInt("like_count") + 1);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The JSON of the encrypted part "data" of a multipart form; the file parts go into files by
     * their file names.
     */
    private static JSONObject multipart(String contentType, byte[] body, Map<String, byte[]> files) throws Exception {
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        JSONObject data = new JSONObject();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                files.put(file.group(1), content);
            } else if (headers.contains("name=\"data\"")) {
                data = field("data=" + URLEncoder.encode(new String(content, StandardCharsets.UTF_8), "UTF-8"), "data");
            }
            start = next;
        }
        return data;
    }

    private static int indexOf(byte[] body, byte[] part, int from) {
        outer:
        for (int i = from; i <= body.length - part.length; i++) {
            for (int k = 0; k < part.length; k++) if (body[i + k] != part[k]) continue outer;
            return i;
        }
        return -1;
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
