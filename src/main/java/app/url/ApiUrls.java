package app.url;

import com.bramerel.app.PhotoInitializer;

import app.core2.PhotoFactory;

public final class ApiUrls {
    public static final ApiUrls INSTANCE = new ApiUrls();
    public static final String packageName;
    public static String host;
    public static final String apiPath;

    public static final String popularUrl;

    public static final String dailyUpdateUrl;

    public static final String imageMattingUrl;

    public static final String chickenSoupUrl;

    public static final String stickerUrl;

    public static final String slideShowUrl;

    public static final String likeMaterialUrl;

    public static final String reportMaterialUrl;

    public static final String personUploadUrl;

    public static final String filterUrl;

    static {
        // The application and the server host must both be available before anything touches this
        // class, since both are read during class initialization.
        packageName = PhotoFactory.getApplication().getPackageName();
        // host is not final, but assigning it later changes none of the URLs, which were already
        // built from this value.
        host = PhotoInitializer.INSTANCE.getServer();
        // apiPath starts and ends with a slash, so host needs no trailing slash and each segment
        // is appended directly; e.g. the sticker URL ends in "sticker/" followed by the package
        // name.
        apiPath = "/api/v1/reading_news_elder/photoeditor/";
        popularUrl = "http://" + host + apiPath + "popular_recommend/" + packageName;
        dailyUpdateUrl = "http://" + host + apiPath + "daily_update/" + packageName;
        imageMattingUrl = "http://" + host + apiPath + "image_matting/" + packageName;
        chickenSoupUrl = "http://" + host + apiPath + "chicken_soup/" + packageName;
        stickerUrl = "http://" + host + apiPath + "sticker/" + packageName;
        slideShowUrl = "http://" + host + apiPath + "slide_show/" + packageName;
        likeMaterialUrl = "http://" + host + apiPath + "like_material/" + packageName;
        reportMaterialUrl = "http://" + host + apiPath + "report_material/" + packageName;
        personUploadUrl = "http://" + host + apiPath + "person_upload/" + packageName;
        filterUrl = "http://" + host + apiPath + "filter/" + packageName;
    }

    public final String getChickenSoupUrl() {
        return chickenSoupUrl;
    }

    public final String getDailyUpdateUrl() {
        return dailyUpdateUrl;
    }

    public final String getFilterUrl() {
        return filterUrl;
    }

    public final String getLikeMaterialUrl() {
        return likeMaterialUrl;
    }

    public final String getSlideShowUrl() {
        return slideShowUrl;
    }

    public final String getImageMattingUrl() {
        return imageMattingUrl;
    }

    public final String getPopularUrl() {
        return popularUrl;
    }

    public final String getReportMaterialUrl() {
        return reportMaterialUrl;
    }

    public final String getStickerUrl() {
        return stickerUrl;
    }

    public final String getPersonUploadUrl() {
        return personUploadUrl;
    }
}
