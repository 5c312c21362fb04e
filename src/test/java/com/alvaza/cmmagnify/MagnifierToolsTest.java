/*
 * Opens the torch, SOS, mirror and picture loupe screens from the intents that the home page
 * buttons produce. A back camera "0" and a front camera "1" are registered through
 * Screens.cameras. setUp sets the policy agreement and the camera and storage permissions, then
 * opens MainActivity. tap clicks a home button and returns the started intent, which each test
 * opens with Screens.open. Torch state is read from the back camera, SOS timing is driven by
 * advancing the main looper in steps of SOSActivity.UNIT_MS, and the mirror and loupe tests check
 * that the item chosen in their shop is stored in MMKV and drawn once the result comes back.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.TorchState;
import androidx.recyclerview.widget.RecyclerView;

import app.garletro.loupe.LoupeView;
import camera.StandInCamera;
import cm.lib.utils.UtilsMMkv;
import cm.lib.utils.UtilsPermissions;

import com.alvaza.cmmagnify.main.MainActivity;
import com.evvetec.garletro.ui.FlashLightActivity;
import com.evvetec.garletro.ui.LoupePictureActivity;
import com.evvetec.garletro.ui.MagnifyShopActivity;
import com.evvetec.garletro.ui.MirrorActivity;
import com.evvetec.garletro.ui.MirrorShopActivity;
import com.evvetec.garletro.ui.SOSActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.stream.IntStream;

/** The torch, SOS, mirror and picture loupe screens, each opened from the magnifier tab, on stand-in cameras. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagnifierToolsTest {
    private final StandInCamera back = new StandInCamera("0");
    /**
     * Both lenses are registered, so the torch screens can bind the back camera while the mirror
     * binds the front one.
     */
    private final StandInCamera front = new StandInCamera("1", CameraSelector.LENS_FACING_FRONT);
    @Rule
    public final ExternalResource cameras = Screens.cameras(back, front);

    private MainActivity main;

    @Before
    public void setUp() {
        UtilsPermissions.setUserAgreePolicy(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Screens.open(MainActivity.class, new Intent());
    }

    /** Taps the home button and returns the screen that it starts. */
    private Intent tap(int id) {
        AppStartTest.page(main, 0).getView().findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Only the state type is compared, so an OPEN state that carries an error still counts as
     * open.
     */
    private static boolean isOpen(StandInCamera camera) {
        return camera.getCameraInfo().getCameraState().getValue().getType() == CameraState.Type.OPEN;
    }

    /**
     * Integer because LiveData holds boxed values; the tests cast it to int so assertEquals
     * compares numbers, not objects.
     */
    private Integer torch() {
        return back.getCameraInfo().getTorchState().getValue();
    }

    /**
     * Runs the main looper tasks that fall due within the given time on the paused looper clock;
     * advance(0) runs only the tasks already due.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theFlashlightButtonTurnsTheTorchOnAndOff() throws Exception {
        FlashLightActivity flash = Screens.open(FlashLightActivity.class, tap(R.id.pic_torch_image));
        Screens.waitFor(() -> isOpen(back));
        flash.findViewById(R.id.flash_button).performClick();
        assertEquals("手电筒已打开", ShadowToast.getTextOfLatestToast());
        Screens.waitFor(() -> torch() == TorchState.ON);
        flash.findViewById(R.id.flash_button).performClick();
        assertEquals("手电筒已关闭", ShadowToast.getTextOfLatestToast());
        Screens.waitFor(() -> torch() == TorchState.OFF);
    }

    @Test
    public void sosFlashesTheTorchUntilClosed() throws Exception {
        SOSActivity sos = Screens.open(SOSActivity.class, tap(R.id.pic_sos));
        Screens.waitFor(() -> torch() == TorchState.ON);
        // Each UNIT_MS step flips the torch: off after the first, on again after the second.
        advance(SOSActivity.UNIT_MS);
        assertEquals(TorchState.OFF, (int) torch());
        advance(SOSActivity.UNIT_MS);
        assertEquals(TorchState.ON, (int) torch());
        sos.findViewById(R.id.sos_close).performClick();
        assertTrue(sos.isFinishing());
        // advance(0) runs the already-due main looper tasks, after which the torch must read OFF.
        advance(0);
        assertEquals(TorchState.OFF, (int) torch());
        advance(IntStream.of(SOSActivity.SIGNAL).sum() * SOSActivity.UNIT_MS); // a whole signal later
        // Still OFF after a whole signal's length, SIGNAL's units summed times UNIT_MS, so no
        // flash step runs on after the close.
        assertEquals(TorchState.OFF, (int) torch());
    }

    @Test
    public void theMirrorShowsTheFrameChosenInItsShop() throws Exception {
        MirrorActivity mirror = Screens.open(MirrorActivity.class, tap(R.id.pic_mirror));
        Screens.waitFor(() -> isOpen(front));
        ImageView frame = mirror.findViewById(R.id.mirror_frame);
        // The pixel at (1, 1) of the frame bitmap tells the frames apart: rgb(229, 57, 53) before
        // a choice, rgb(0, 137, 123) after item 3 is picked.
        assertEquals(Color.rgb(229, 57, 53), ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(1, 1));

        mirror.findViewById(R.id.mirror_shop).performClick();
        Intent shopIntent = shadowOf(mirror).getNextStartedActivity();
        MirrorShopActivity shop = Screens.open(MirrorShopActivity.class, shopIntent);
        RecyclerView items = shop.findViewById(R.id.shop_rv);
        // Position 3 must already be laid out, or findViewHolderForAdapterPosition returns null.
        items.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, UtilsMMkv.getInt("mirror_shop_selected", -1));
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());

        // The result is sent back with null data, so the index does not travel in the intent.
        shadowOf(mirror).receiveResult(shopIntent, Activity.RESULT_OK, null);
        assertEquals(Color.rgb(0, 137, 123), ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(1, 1));
    }

    @Test
    public void theLoupeOnAPickedPictureFollowsItsSizeBarAndDrawsTheShopsFrame() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 400 by 300 solid blue PNG in the cache dir is the picked picture; its width of 400
        // must reach the loupe's bitmap.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With storage granted in setUp, this tap starts the album, whose intent is then answered
        // with the file's uri.
        Intent album = tap(R.id.pic_garletro_image);
        Photo photo = new Photo();
        photo.uri = Uri.fromFile(file);
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("key_result_photo", photo));
        LoupePictureActivity loupe = Screens.open(LoupePictureActivity.class, shadowOf(main).getNextStartedActivity());
        LoupeView view = loupe.magnifierView;
        assertEquals(400, view.getBitmap().getWidth());

        ((SeekBar) loupe.findViewById(R.id.roupe_sk1)).setProgress(20);
        // The radius is read from the view after the size bar moved to 20, and the label must show
        // twice it, the diameter.
        int radius = view.loupeRadius;
        assertEquals(String.valueOf(radius * 2), ((TextView) loupe.findViewById(R.id.roupe_tv1)).getText().toString());

        loupe.findViewById(R.id.loupe_shop).performClick();
        Intent shopIntent = shadowOf(loupe).getNextStartedActivity();
        MagnifyShopActivity shop = Screens.open(MagnifyShopActivity.class, shopIntent);
        ((RecyclerView) shop.findViewById(R.id.shop_rv)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Item 2 is stored under magnify_shop_selected before the loupe gets RESULT_OK.
        assertEquals(2, UtilsMMkv.getInt("magnify_shop_selected", -1));
        shadowOf(loupe).receiveResult(shopIntent, Activity.RESULT_OK, null);

        // The view is drawn into a bitmap of its own size. The point at translateX, translateY
        // must show the blue picture, and the point radius * 7 / 6 to its right must show rgb(253,
        // 216, 53); with a radius of 60, for example, that is 70 pixels to the right.
        Bitmap drawn = Bitmap.createBitmap(view.viewWidth, view.viewHeight, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int x = (int) view.translateX, y = (int) view.translateY;
        assertEquals(Color.BLUE, drawn.getPixel(x, y));
        assertEquals(Color.rgb(253, 216, 53), drawn.getPixel(x + radius * 7 / 6, y));
    }
}
