/*
 * Exercises the photo module's material screens against the local photo API server. The flows
 * covered are feed template download, the list of downloaded templates, library browsing, liking
 * and reporting, uploading, the upload terms link, and the home page's back-press offer and daily
 * tab. Tests wait on adapters and on the server's recorded reports and uploads. background, rows
 * and picture run database and network calls on another thread and read back stored rows or a feed
 * picture. find walks a view tree for the first view of a type. Storage permissions are granted
 * before each test.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import androidx.test.core.app.ApplicationProvider;

import com.bramerel.app.bean.HotGroupBean;
import com.bramerel.app.bean.HotPicBean;
import com.bramerel.app.bean.LocalPicBean;
import com.bramerel.app.local.AppDatabase;
import com.bramerel.app.main.HomeActivity;
import com.bramerel.app.main.WebViewActivity;
import com.bramerel.app.main.album.AlbumActivity;
import com.bramerel.app.main.art.MaterialActivity;
import com.bramerel.app.main.fragments.DailyUpdateFragment;
import com.bramerel.app.main.fragments.HotRecommendFragment;
import com.bramerel.app.main.material.MaterialLibActivity;
import com.bramerel.app.main.picdetail.PicDetailActivity;
import com.bramerel.app.main.picdetail.ReportActivity;
import com.bramerel.app.main.setting.MineActivity;
import com.bramerel.app.main.uploadmaterial.TopicNameActivity;
import com.bramerel.app.main.uploadmaterial.UploadDialog;
import com.bramerel.app.main.uploadmaterial.UploadMaterialActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.net.photo.PhotoApiImpl;

/** The photo module's material screens with the local photo API server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialTest {
    /**
     * One server for the whole class; tests read what it recorded through
     * Screens.server.photoApi().
     */
    @ClassRule
    public static final ExternalResource SERVER = Screens.localServer();

    /**
     * The application context, used for intents, file paths, permissions and string resources.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void storage() {
        // Granted on the application's shadow before each test, so any screen that checks storage
        // permissions finds them held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs a call off the main thread (database and network), as the app does. */
    static <T> T background(Callable<T> call) {
        try {
            // Each call gets a fresh single-thread executor. get() blocks the calling test until
            // the call finishes, so the result is ready on return.
            return Executors.newSingleThreadExecutor().submit(call).get();
        } catch (Exception e) {
            // Any exception from get is rethrown inside an unchecked IllegalStateException. This
            // covers the ExecutionException around the call's own failure, or an interrupt.
            // Lambdas and callers therefore need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    static List<LocalPicBean> rows() {
        // Reads every row of the local picture table through the database singleton's DAO, off the
        // main thread.
        return background(() -> AppDatabase.Companion.getInstance().getDao().getAll());
    }

    private static HotPicBean picture(long id) {
        // Fetches page 1, with 12 per page, of the hot recommendation feed from the server, then
        // searches each group's pictures for the id.
        for (HotGroupBean group : background(() -> new PhotoApiImpl().getHotRecommendPaged(1, 12)).getGroup_list()) {
            for (HotPicBean pic : group.getPic_list()) {
                if (pic.getPic_id() == id) {
                    // The match is given its group, which PicDetailActivity.Launcher.start later
                    // reads through getGroup.
                    pic.setGroup(group);
                    return pic;
                }
            }
        }
        // An id missing from the first page fails the test here rather than returning null.
        throw new AssertionError("no picture " + id);
    }

    @Test
    public void aTemplateOfTheFeedDownloadsAndItsRowIsStored() throws Exception {
        HotRecommendFragment tab = PhotoTabTest.photoTab();
        RecyclerView feed = tab.requireView().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> feed.getAdapter().getItemCount() > 1);
        // Position 0 of this feed holds the function strip (see PhotoCollageTest.photoFunction).
        // That is why the wait asks for more than one item and position 1 opens a template.
        AlbumTest.tap(feed, 1);
        MaterialActivity material = Screens.open(MaterialActivity.class, shadowOf(tab.requireActivity()).getNextStartedActivity());
        // the page shows the template's picture (its thumbnail)
        ViewPager2 pager = material.findViewById(R.id.viewPager);
        Screens.waitFor(() -> {
            // Child 0 of a ViewPager2 is its inner RecyclerView. The wait ends once the holder for
            // the current page shows a drawable, meaning the thumbnail has loaded.
            RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem());
            return page != null && ((ImageView) page.itemView.findViewById(R.id.imageContent)).getDrawable() != null;
        });
        material.findViewById(R.id.fl_button).performClick();
        // The button starts the download. Each wait check reads the stored rows off the main
        // thread until one has picture id 101.
        Screens.waitFor(() -> rows().stream().anyMatch(row -> row.picBean.getPic_id() == 101L));
        HotPicBean saved = rows().stream().filter(row -> row.picBean.getPic_id() == 101L).findFirst().get().picBean;
        // The stored bean's local path must hold the template's config.json, showing the
        // downloaded files were written under that path.
        assertTrue(new File(saved.getLocalUrlPath(), "config.json").isFile());
        // then a photo for the template is picked
        assertEquals(AlbumActivity.class.getName(), shadowOf(material).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void mineOfTheHomePageListsADownloadedTemplate() throws Exception {
        HotPicBean pic = picture(201);
        // The local path is set to a directory under the files dir. The row is then inserted
        // directly, so the Mine list is fed from the database rather than from a download.
        pic.setLocalUrlPath(new File(app.getFilesDir(), "t2").getPath());
        background(() -> {
            // The row is keyed by the picture's id and wraps the picture itself. The lambda
            // returns null only because a Callable must return a value.
            AppDatabase.Companion.getInstance().getDao().insert(new LocalPicBean(pic.getPic_id(), pic));
            return null;
        });
        HomeActivity home = Screens.open(HomeActivity.class, new Intent(app, HomeActivity.class));
        // The home page's settings icon opens MineActivity.
        home.findViewById(R.id.imageSetting).performClick();
        MineActivity mine = Screens.open(MineActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = mine.findViewById(R.id.view_recycler);
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Checks the adapter's items rather than laid-out views, so the result does not depend on
        // which rows are on screen.
        assertTrue(((MineActivity.HotPicAdapter) list.getAdapter()).getItems().stream().anyMatch(p -> p.getPic_id() == 201L));
    }

    @Test
    public void theLibraryListsTheServersCategoriesAndOpensAGroup() throws Exception {
        MaterialLibActivity library = Screens.open(MaterialLibActivity.class, new Intent(app, MaterialLibActivity.class));
        RecyclerView[] categories = new RecyclerView[1];
        // The one-element array lets the lambda store the found view, since a lambda cannot assign
        // a local. The wait needs both the list and exactly 2 categories from the server.
        Screens.waitFor(() -> (categories[0] = library.findViewById(R.id.recyclerView)) != null
                && categories[0].getAdapter().getItemCount() == 2);
        // Each category row nests its own list of groups. Tapping group 1 of the first category
        // starts PicDetailActivity for that group.
        RecyclerView first = AlbumTest.holder(categories[0], 0).findViewById(R.id.rv_groups);
        AlbumTest.tap(first, 1);
        Intent detail = shadowOf(library).getNextStartedActivity();
        assertEquals(PicDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The whole group bean travels in the intent under pic_list, with the category's name
        // alongside it.
        assertEquals(12L, (long) ((HotGroupBean) detail.getSerializableExtra("pic_list")).getGroup_id());
        assertEquals("风景", detail.getStringExtra("category_name"));
    }

    @Test
    public void aLikeAndAReportOfAPictureReachTheServer() throws Exception {
        HotPicBean pic = picture(1101);
        // start is called with the application context, so the started intent is read from the
        // application's shadow rather than an activity's.
        PicDetailActivity.Launcher.start(app, pic.getGroup(), 0);
        PicDetailActivity detail = Screens.open(PicDetailActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView list = detail.findViewById(R.id.view_recycler);
        AlbumTest.holder(list, 0).findViewById(R.id.iv_like).performClick();
        // Every check refetches the feed through picture(1101), so the like count compared comes
        // from the server, not from the screen.
        Screens.waitFor(() -> picture(1101).getLike_count() == 112);

        // The more button shows a menu dialog whose report entry opens ReportActivity.
        AlbumTest.holder(list, 0).findViewById(R.id.iv_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.fl_report).performClick();
        ReportActivity report = Screens.open(ReportActivity.class, shadowOf(detail).getNextStartedActivity());
        // The description field sits somewhere inside the report view, so find walks its tree for
        // the first EditText.
        EditText describe = find(report.findViewById(R.id.view_report_describe), EditText.class);
        describe.setText("盗用他人作品");
        report.findViewById(R.id.bt_commit).performClick();
        // The server records each report's JSON body. Exactly one must arrive, carrying the
        // picture id and the typed description.
        Screens.waitFor(() -> Screens.server.photoApi().reports().size() == 1);
        JSONObject sent = Screens.server.photoApi().reports().get(0);
        assertEquals(1101, sent.getInt("pic_id"));
        assertEquals("盗用他人作品", sent.getString("report_description"));
    }

    @Test
    public void anUploadWithATopicStoresThePicturesOnTheServerAndTheScreenClosesOnSuccess() throws Exception {
        UploadMaterialActivity upload = Screens.open(UploadMaterialActivity.class, new Intent(app, UploadMaterialActivity.class));
        // Submit starts disabled, and the topic label shows its placeholder string until a topic
        // is chosen.
        assertFalse(upload.findViewById(R.id.btnSubmit).isEnabled());
        assertEquals(app.getString(R.string.add_topic_name), ((TextView) upload.findViewById(R.id.textAddTopicName)).getText().toString());
        upload.findViewById(R.id.rlPaster).performClick();
        // Paster and background behave as exclusive choices: selecting paster leaves background
        // unselected.
        assertTrue(upload.findViewById(R.id.rlPaster).isSelected());
        assertFalse(upload.findViewById(R.id.rlBackground).isSelected());
        upload.findViewById(R.id.textAddTopicName).performClick();
        Intent topicIntent = shadowOf(upload).getNextStartedActivityForResult().intent;
        TopicNameActivity topics = Screens.open(TopicNameActivity.class, topicIntent);
        AlbumTest.tap(topics.findViewById(R.id.topic_recommend_rv), 0);
        // Topic 0 of the recommendations is picked, and its result is delivered to the upload
        // screen by hand using the same request intent.
        shadowOf(upload).receiveResult(topicIntent, Activity.RESULT_OK, shadowOf(topics).getResultIntent());

        RecyclerView grid = upload.findViewById(R.id.recyclerView);
        // Slot 0 of the grid brings up the tips dialog. Agree and then next start the photo picker
        // for a result.
        AlbumTest.holder(grid, 0).findViewById(R.id.imageView).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.btn_agree).performClick();
        tip.findViewById(R.id.btn_next).performClick();
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        Parcelable[] photos = {photo("a.jpg"), photo("b.jpg")};
        // The picker's answer is two JPEGs made by photo(), passed under the extra key the upload
        // screen reads.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("key_result_photo_multiple", photos));
        upload.findViewById(R.id.btnSubmit).performClick();
        // the progress dialog's window shows (Robolectric leaves it hidden, and Lottie plays only in a shown window)
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UploadDialog);
        Dialog progress = ShadowDialog.getLatestDialog();
        progress.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);

        // The server records one upload: the topic chosen above as pic_tag, the material type, and
        // both files.
        Screens.waitFor(() -> Screens.server.photoApi().uploads().size() == 1);
        JSONObject sent = Screens.server.photoApi().uploads().get(0);
        assertEquals("风景", sent.getString("pic_tag"));
        assertEquals(4, sent.getInt("material_type"));
        assertEquals(2, sent.getJSONArray("files").length());
        // Each file entry is a path where the server stored the upload. Byte equality with the
        // first picked JPEG shows that picture arrived unchanged.
        byte[] stored = Files.readAllBytes(new File(sent.getJSONArray("files").getString(0)).toPath());
        byte[] picked = Files.readAllBytes(new File(((Photo) photos[0]).path).toPath());
        assertTrue(java.util.Arrays.equals(picked, stored));
        // the success animation plays, then the screen closes
        DailyProgramsTest.passUntil(upload::isFinishing, 10000);
        assertEquals(app.getString(R.string.upload_success), ((TextView) progress.findViewById(R.id.text_upload_status)).getText().toString());
    }

    @Test
    public void theUploadTipsAgreementLinkOpensTheTermsPage() throws Exception {
        UploadMaterialActivity upload = Screens.open(UploadMaterialActivity.class, new Intent(app, UploadMaterialActivity.class));
        AlbumTest.holder(upload.findViewById(R.id.recyclerView), 0).findViewById(R.id.imageView).performClick();
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.text_tip);
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        WebViewActivity web = Screens.open(WebViewActivity.class, shadowOf(upload).getNextStartedActivity());
        assertEquals("http://h5.docs-host.example/h5/User/apsj/enlarge_use_C1.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void backOnTheHomePageOffersAHotPictureThatOpensItsTemplates() throws Exception {
        HomeActivity home = Screens.open(HomeActivity.class, new Intent(app, HomeActivity.class));
        Screens.waitFor(() -> home.mainFragment.getHotRecommendFragment().getView() != null);
        RecyclerView feed = home.mainFragment.getHotRecommendFragment().requireView().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> feed.getAdapter().getItemCount() > 1);
        // A true return means the back press was consumed and a dialog shown instead of the home
        // page closing.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog detention = ShadowDialog.getLatestDialog();
        assertTrue(detention.isShowing());
        // The dialog's try button opens MaterialActivity.
        detention.findViewById(R.id.bt_try).performClick();
        assertEquals(MaterialActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDailyTabOfTheHomePageListsThePicturesOfTheServersGroups() throws Exception {
        HomeActivity home = Screens.open(HomeActivity.class, new Intent(app, HomeActivity.class));
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 of the home pager is the daily tab. Its fragment is looked up among the main
        // fragment's children until it exists and has a view.
        Screens.waitFor(() -> home.mainFragment.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DailyUpdateFragment && f.getView() != null));
        RecyclerView daily = home.mainFragment.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DailyUpdateFragment).findFirst().get().requireView().findViewById(R.id.recyclerView);
        // the first page of 10 groups, 2 pictures each, with an ad slot after every 4
        Screens.waitFor(() -> daily.getAdapter().getItemCount() == 25);
    }

    private Photo photo(String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 20×20 ARGB bitmap is written as a JPEG at quality 90 into the files dir.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The Photo's path points at the written file and its size is the file's length, so the
        // upload can later be compared byte for byte.
        return new Photo(name, Uri.fromFile(file), file.getPath(), 0L, 20, 20, file.length(), 0L, "image/jpeg");
    }

    /**
     * Depth-first, pre-order search: the view itself is tested first, then each child in order.
     * The first match wins, and null comes back when nothing matches, as for a leaf of another
     * type.
     */
    static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
