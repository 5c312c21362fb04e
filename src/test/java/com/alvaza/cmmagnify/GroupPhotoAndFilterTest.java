/*
 * Robolectric tests of the anime filter, the group photo and the photo home's guide dialog. The
 * group photo test reuses CutoutTest's person picture, runs two automatic cut-outs through cutOut,
 * which hands each clip's result back to its caller, and switches to the server's background. It
 * then saves the picture and follows the result page home. The filter test applies the server's
 * first filter to a grey picture and checks the shift in colour. The guide test makes the remote
 * config allow the dialog, then returns to the home from the mine page to bring it up.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.config.AdConfig;
import app.manager.AppFactory;
import app.manager.config.ConfigManager;
import app.core2.PhotoFactory;

import com.alvaza.cmmagnify.main.MainActivity;
import com.bramerel.app.R;
import com.bramerel.app.main.HomeActivity;
import com.bramerel.app.main.album.AlbumActivity;
import com.bramerel.app.main.album.Entry;
import com.bramerel.app.main.animefilter.AnimFilterActivity;
import com.bramerel.app.main.groupphoto.GroupPhotoActivity;
import com.bramerel.app.main.make.ClipHumanBodyActivity;
import com.bramerel.app.main.make.view.MPLayerView;
import com.bramerel.app.main.puzzle.PuzzleResultActivity;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The anime filter, group photo and the photo home's guide dialog, from the photo tab or home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupPhotoAndFilterTest {
    /**
     * The local server supplies the backgrounds, the filter group file and the remote config for
     * every test in the class.
     */
    @ClassRule
    public static final ExternalResource SERVER = Screens.localServer();

    @Test
    public void aGroupPhotoOfTwoPersonsSavesAndTheResultPageShowsTheFeed() throws Exception {
        CutoutTest.personPicture();
        // Photo function 5 opens the album for the group photo, and the test taps the person
        // picture in it.
        AlbumActivity album = Screens.open(AlbumActivity.class, PhotoCollageTest.photoFunction(R.id.iv_func_5));
        AlbumTest.tap(AlbumTest.page(album, R.id.viewPager, 0, 3), 2);
        // The album starts the cut-out; once the result is back, the album starts the group photo
        // screen.
        cutOut(album);
        GroupPhotoActivity group = Robolectric.buildActivity(GroupPhotoActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().visible().get();
        // the album panel loads once its window shows
        group.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        MPLayerView layers = group.findViewById(R.id.layer_view);
        // Layer items are added asynchronously after the cut-out result arrives; the test waits
        // for the second one.
        Screens.waitFor(() -> layers.getLayerItems().size() == 2);
        // 添加 (the last entry) → the album panel → the picture → its cut-out as a second person
        RecyclerView entries = group.findViewById(R.id.recycler_view);
        AlbumTest.tap(entries, entries.getAdapter().getItemCount() - 1);
        // One second of looper time lets the album panel open before its page is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlbumTest.tap(AlbumTest.page(group, R.id.view_pager, 0, 1), 0);
        cutOut(group);
        Screens.waitFor(() -> layers.getLayerItems().size() == 3);
        // 背景 (the first entry): a tap selects it, a tap on it selected opens the background panel → the server's first picture
        AlbumTest.tap(entries, 0);
        // The first tap only selects the background item; the second tap on the selected item
        // opens the background panel.
        assertTrue(layers.getBackgroundLayerItem().isSelected());
        AlbumTest.tap(entries, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager2 backgrounds = group.findViewById(R.id.bgView).findViewById(R.id.view_pager);
        Screens.waitFor(() -> backgrounds.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PhotoEditorTest.clickItem(backgrounds.findViewById(R.id.recycler_view), 0);
        // The background applies asynchronously, so the test waits until the centre of the
        // background bitmap turns green.
        Screens.waitFor(() -> PhotoCollageTest.colorAt(layers.getBackgroundBitmap(), 0.5f, 0.5f) == PhotoCollageTest.GREEN);
        // Screens.saved taps the confirm button and returns the intent that the save produced.
        Intent result = Screens.saved(group, R.id.imageConfirm);
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("path_no_watermark"));
        // the new background (the server's green picture) with the persons over it
        assertEquals(PhotoCollageTest.GREEN, PhotoCollageTest.colorAt(saved, 0.05f, 0.05f));
        boolean person = false;
        // Samples a 19 × 19 grid from 0.05 to 0.95 in steps of 0.05 and records whether any
        // sampled pixel is red.
        for (float fx = 0.05f; fx < 1; fx += 0.05f) for (float fy = 0.05f; fy < 1; fy += 0.05f) person |= PhotoCollageTest.colorAt(saved, fx, fy) == PhotoCollageTest.RED;
        assertTrue(person);
        PuzzleResultActivity page = Screens.open(PuzzleResultActivity.class, result);
        RecyclerView feed = page.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> feed.getAdapter().getItemCount() > 1);
        // home opens the app's main screen
        page.findViewById(R.id.imageHome).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        // The home intent is resolved through the package manager rather than read as a component,
        // so the check holds however that intent names the main screen.
        assertEquals(MainActivity.class.getName(), page.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }

    /** Runs the cut-out that the screen asked for and hands it the result. */
    private static void cutOut(Activity caller) throws Exception {
        // The caller's last started intent is the cut-out request, and it also serves as the key
        // for receiveResult.
        Intent request = shadowOf(caller).getNextStartedActivity();
        ClipHumanBodyActivity clip = CutoutTest.clip(request);
        // Hands the cut-out's result code and data back to the caller, as if the caller received
        // the result in its result callback.
        shadowOf(caller).receiveResult(request, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
    }

    @Test
    public void aFilterOfTheServersGroupChangesTheSavedPicturesColours() throws Exception {
        // A plain grey picture makes the filter's change in channels readable: 0x80 is 128 in each
        // channel.
        PhotoCollageTest.pictures(0xff808080);
        AlbumActivity album = Screens.open(AlbumActivity.class, PhotoCollageTest.photoFunction(R.id.iv_func_0));
        AlbumTest.tap(AlbumTest.page(album, R.id.viewPager, 0, 3), 2);
        AnimFilterActivity filter = Robolectric.buildActivity(AnimFilterActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().visible().get();
        RecyclerView thumbs = filter.findViewById(R.id.view_recycler);
        // no filter, then the two filters of the group 美颜 that the server's group file holds
        Screens.waitFor(() -> thumbs.getAdapter().getItemCount() == 3);
        // Item 1 is the first real filter.
        PhotoEditorTest.clickItem(thumbs, 1);
        // cleanCopy reads the saved picture back for pixel checks.
        Bitmap saved = PhotoEditorTest.cleanCopy(Screens.saved(filter, R.id.fl_apply));
        int color = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // 暖阳: red × 1.3 + 20, blue × 0.7
        assertTrue(Color.red(color) > 150 && Color.blue(color) < 110);
    }

    @Test
    public void theHomesGuideDialogTriesItsFunctionInTheAlbum() throws Exception {
        PhotoCollageTest.pictures(0xff808080);
        // the remote config, once loaded, is told to show the guide
        Screens.waitFor(() -> ((ConfigManager) AppFactory.getInstance().createInstance(ConfigManager.class)).getTabList().contains("photo"));
        ((AdConfig) PhotoFactory.getInstance().createInstance(AdConfig.class))
                .parseConfig(new JSONObject("{\"config\":{\"main_dialog_show\":true}}"));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // back from the mine page, the guide shows: its first hint is the anime filter
        home.findViewById(R.id.imageSetting).performClick();
        // The started mine page is only taken from the queue; pausing and resuming the controller
        // stands in for coming back from it.
        shadowOf(home).getNextStartedActivity();
        controller.pause().resume();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.bt_try).performClick();
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The dialog's try button opens the album with the anime entry.
        assertEquals(Entry.ANIM, album.getSerializableExtra("key_entry"));
    }
}
