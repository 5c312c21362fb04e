/*
 * Robolectric tests of the photo tab's automatic and manual cut-out, run through the album screen.
 * personPicture writes a white picture with a red block into the album. cutOut taps that picture
 * and lets clip run the automatic cut-out until it starts its next screen, then returns that
 * request. modifyClip opens the returned request as the manual cut-out screen and waits for its
 * clip. The tests then check the clip's colours and transparency, an eraser stroke followed by a
 * save, and the case where a one-colour picture yields no clip.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.bramerel.app.R;
import com.bramerel.app.main.album.AlbumActivity;
import com.bramerel.app.main.make.ClipHumanBodyActivity;
import com.bramerel.app.main.make.ModifyClipActivity;
import com.bramerel.app.main.make.view.ModifyClipView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The cut-out: photo tab → cut-out → album → a picture → ClipHumanBodyActivity → ModifyClipActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutTest {
    /**
     * The colours come from PhotoCollageTest, so the pixels drawn here and the colorAt checks
     * there use the same values.
     */
    static final int RED = PhotoCollageTest.RED;
    static final int WHITE = PhotoCollageTest.WHITE;

    /**
     * One local server serves the whole class, as a class rule that is set up once before the
     * first test.
     */
    @ClassRule
    public static final ExternalResource SERVER = Screens.localServer();

    /** A picture made for the test, in the album: white, with a red "person" over the middle fourth (x 0.375–0.625, y 0.25–0.75). */
    static File personPicture() throws Exception {
        File file = PhotoCollageTest.pictures(WHITE).get(0);
        // decodeFile gives an immutable bitmap, and setPixel needs a mutable one, so the picture
        // is copied as a mutable ARGB_8888 bitmap first.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath()).copy(Bitmap.Config.ARGB_8888, true);
        // Each pixel of the block becomes RED with the low five bits of each channel flipped by
        // those of the pixel underneath, so the block stays close to red.
        for (int x = 150; x < 250; x++) for (int y = 75; y < 225; y++) bitmap.setPixel(x, y, RED ^ (bitmap.getPixel(x, y) & 0x1f1f1f));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The album's first picture file is overwritten in place, so the album shows the
            // person picture where it showed the plain one.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Photo tab → cut-out → album → the picture; returns the screen that the automatic cut-out opens. */
    static Intent cutOut() throws Exception {
        AlbumActivity album = Screens.open(AlbumActivity.class, PhotoCollageTest.photoFunction(R.id.iv_func_1));
        // Taps the third entry on the first page of the album pager to pick the picture.
        AlbumTest.tap(AlbumTest.page(album, R.id.viewPager, 0, 3), 2);
        // The album starts the automatic cut-out; clip runs it, and whatever that screen starts
        // next is the result returned to the caller.
        ClipHumanBodyActivity clip = clip(shadowOf(album).getNextStartedActivity());
        return shadowOf(clip).getNextStartedActivity();
    }

    /** Runs the automatic cut-out that the request opens until it finishes (its animation lasts 2 s). */
    static ClipHumanBodyActivity clip(Intent request) throws Exception {
        ClipHumanBodyActivity clip = Screens.open(ClipHumanBodyActivity.class, request);
        // Each poll advances the main looper by 500 ms, so the 2 s animation finishes after about
        // four polls; polling stops once the screen finishes or starts another one.
        Screens.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return clip.isFinishing() || shadowOf(clip).peekNextStartedActivity() != null;
        });
        return clip;
    }

    @Test
    public void theCutOutOfAPersonIsAForegroundPngThatTheManualCutOutOpens() throws Exception {
        File picture = personPicture();
        Intent modify = cutOut();
        assertEquals(ModifyClipActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals(picture.getPath(), modify.getStringExtra("path_origin_photo"));
        // The clip file is read back from the path that the cut-out put into the manual screen's
        // request.
        Bitmap clip = BitmapFactory.decodeFile(modify.getStringExtra("path_clip_portrait"));
        assertEquals(RED, PhotoCollageTest.colorAt(clip, 0.5f, 0.5f));
        // Shifting right by 24 leaves only the alpha byte. The corner pixel at (2, 2) and the
        // pixel at one eighth of the height, above the person's top at one quarter, must both be
        // fully transparent.
        assertEquals(0, clip.getPixel(2, 2) >>> 24);
        assertEquals(0, clip.getPixel(clip.getWidth() / 2, clip.getHeight() / 8) >>> 24);
    }

    /** The manual cut-out of the person picture, laid out with the clip on its canvas. */
    static ModifyClipActivity modifyClip() throws Exception {
        // Called only for its side effect: the album must hold the person picture before cutOut
        // taps it.
        personPicture();
        ModifyClipActivity modify = Screens.open(ModifyClipActivity.class, cutOut());
        ModifyClipView view = modify.findViewById(R.id.modifyClipView);
        // The view loads its clip asynchronously, so the test waits before any stroke is drawn on
        // it.
        Screens.waitFor(() -> view.getBmpClip() != null);
        return modify;
    }

    @Test
    public void theEraserTakesAStrokeOutOfTheMaskAndDownloadWritesTheCutOut() throws Exception {
        ModifyClipActivity modify = modifyClip();
        modify.findViewById(R.id.imageEraser).performClick();
        PhotoEditorTest.stroke(modify.findViewById(R.id.modifyClipView));
        // After a stroke, the back button is enabled, which shows that the stroke was recorded as
        // a step that can be undone.
        assertTrue(modify.findViewById(R.id.imageBack).isEnabled());
        modify.findViewById(R.id.imageDownLoad).performClick();
        // Saving runs asynchronously, and this toast text marks its end.
        Screens.waitFor(() -> "抠图保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, PhotoCollageTest.cameraFiles().length);
        Bitmap saved = BitmapFactory.decodeFile(PhotoCollageTest.cameraFiles()[0].getPath());
        // At a height of 0.3 the pixel lies inside the person and outside the stroke, so it stays
        // red. The centre must now be transparent, which means the eraser removed it from the
        // mask. The pixel at one eighth of the width was outside the person from the start.
        assertEquals(RED, PhotoCollageTest.colorAt(saved, 0.5f, 0.3f));
        assertEquals(0, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2) >>> 24);
        assertEquals(0, saved.getPixel(saved.getWidth() / 8, saved.getHeight() / 2) >>> 24);
    }

    @Test
    public void aPictureOfOneColourGoesToTheManualCutOutWithoutAClip() throws Exception {
        // A white picture has no person in it, so the automatic cut-out still moves on to the
        // manual screen, but with no clip path extra.
        PhotoCollageTest.pictures(WHITE);
        Intent modify = cutOut();
        assertEquals(ModifyClipActivity.class.getName(), modify.getComponent().getClassName());
        assertNull(modify.getStringExtra("path_clip_portrait"));
    }
}
