/*
 * Tests the collage flow. Noisy single-colour JPEGs are written to DCIM/Camera and exposed through
 * a media provider registered under the MediaStore authority. Three of them are picked in order in
 * the multi-select album, and CMPuzzleActivity arranges them. Saving yields an intent to the
 * result page, whose clean copy is decoded and sampled with colorAt; colorAt rounds channels, so
 * JPEG noise does not matter. Tests cover layout, border, panel closing, piece replacement and
 * what the camera folder holds. The colour constants and helpers are shared with other tests in
 * the package.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.album.adapter.SelectImageAdapter;

import com.bramerel.app.R;
import com.bramerel.app.main.album.AlbumActivity;
import com.bramerel.app.main.album.AlbumMultiSelectActivity;
import com.bramerel.app.main.album.Entry;
import com.bramerel.app.main.album.PhotoAdapter;
import com.bramerel.app.main.fragments.HotRecommendFragment;
import com.bramerel.app.main.puzzle.CMPuzzleActivity;
import com.bramerel.app.main.puzzle.PuzzleResultPhotoEditeActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The collage: photo tab → collage → multi-select of three pictures → CMPuzzleActivity → result page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCollageTest {
    /**
     * Opaque colours whose channels are 0 or 255 only, the values colorAt can return, so its
     * results compare with these exactly.
     */
    static final int RED = 0xffff0000;
    static final int GREEN = 0xff00ff00;
    static final int BLUE = 0xff0000ff;
    static final int YELLOW = 0xffffff00;
    static final int WHITE = 0xffffffff;

    @ClassRule
    public static final ExternalResource SERVER = Screens.localServer();

    /**
     * Pictures made for the test, one colour each (with noise, as the album skips files under 10 KB), in
     * DCIM/Camera and in the MediaStore that the album reads.
     */
    static List<File> pictures(int... colors) throws Exception {
        // Storage permissions are granted before writing, so the files can be created and the
        // album can read them.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        // A fixed seed makes the noise, and so the files, the same on every run.
        Random noise = new Random(7);
        List<File> files = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            int[] pixels = new int[400 * 300];
            // XOR with a value masked to 0x1f per channel flips only the low 5 bits, moving each
            // channel by at most 31. For example 0xff ^ 0x1f = 0xe0 = 224 and 0x00 ^ 0x1f = 31,
            // both far from colorAt's 127 cut.
            for (int k = 0; k < pixels.length; k++) pixels[k] = colors[i] ^ (noise.nextInt() & 0x1f1f1f);
            File file = new File(dir, "picture" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(pixels, 400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            files.add(file);
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // A media provider is built under the MediaStore authority and handed the file list, which
        // the album then reads.
        Robolectric.buildContentProvider(AlbumTest.Media.class).create(info).get().files = files;
        return files;
    }

    /** Taps an icon of the photo tab's function strip; returns the screen that it opens. */
    static Intent photoFunction(int icon) throws Exception {
        HotRecommendFragment tab = PhotoTabTest.photoTab();
        RecyclerView list = tab.requireView().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> {
            // icons 5 and 6 are on the strip's second page
            RecyclerView.ViewHolder strip = list.findViewHolderForAdapterPosition(0);
            // The strip's holder may only exist after layout, so it is scrolled on each check of
            // the wait. Page 1 is used for icons 5 and 6, page 0 for the rest.
            if (strip != null) ((RecyclerView) strip.itemView.findViewById(R.id.recyclerView)).scrollToPosition(icon == R.id.iv_func_5 || icon == R.id.iv_func_6 ? 1 : 0);
            // The feed must hold more than the strip, and the requested icon must be findable,
            // before it is clicked.
            return list.getAdapter().getItemCount() > 1 && tab.requireView().findViewById(icon) != null;
        });
        tab.requireView().findViewById(icon).performClick();
        return shadowOf(tab.requireActivity()).getNextStartedActivity();
    }

    /** The colour at (fx, fy) of the picture, each channel rounded to 0 or 255 (JPEG noise aside). */
    static int colorAt(Bitmap bitmap, float fx, float fy) {
        // Fractions map onto 0..width-1 and 0..height-1, so 1.0 hits the last pixel. For example,
        // a 400-wide picture at fx 0.5 samples x = (int) (0.5 × 399) = 199.
        int c = bitmap.getPixel((int) (fx * (bitmap.getWidth() - 1)), (int) (fy * (bitmap.getHeight() - 1)));
        // Each channel above 127 becomes 255, otherwise 0, and alpha is forced opaque. For example
        // 0xffe01a10 comes out as RED.
        return 0xff000000 | (((c >> 16) & 0xff) > 127 ? 0xff0000 : 0) | (((c >> 8) & 0xff) > 127 ? 0xff00 : 0) | ((c & 0xff) > 127 ? 0xff : 0);
    }

    /** The files that the app saved in DCIM/Camera (the pictures made for the test left aside). */
    static File[] cameraFiles() {
        // Lists the public DCIM/Camera folder, leaving out names that start with "picture".
        // listFiles returns null if the folder does not exist.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles(file -> !file.getName().startsWith("picture"));
    }

    /**
     * Set by openCollage and read by the replace test to find the yellow file at index 3.
     */
    private List<File> files;

    /** Photo tab → collage → multi-select of red, green and blue in that order → "start". */
    private CMPuzzleActivity openCollage() throws Exception {
        // Four pictures are made but only the first three are picked, so yellow stays in the album
        // for the replace test.
        files = pictures(RED, GREEN, BLUE, YELLOW);
        AlbumMultiSelectActivity select = Screens.open(AlbumMultiSelectActivity.class, photoFunction(R.id.iv_func_2));
        RecyclerView grid = AlbumTest.page(select, R.id.viewPager, 0, files.size());
        List<Photo> shown = ((SelectImageAdapter) grid.getAdapter()).getItems();
        for (int i = 0; i < 3; i++) {
            // Matching is by path, since the album may list the files in any order. Tapping red,
            // green, then blue fixes the collage's piece order.
            for (int k = 0; k < shown.size(); k++) {
                if (shown.get(k).path.equals(files.get(i).getPath())) AlbumTest.tap(grid, k);
            }
        }
        select.findViewById(R.id.textStart).performClick();
        // setup and visible give the puzzle view a window and a size. The panel wait then lets the
        // first panel attach before any test acts.
        CMPuzzleActivity puzzle = Robolectric.buildActivity(CMPuzzleActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().visible().get();
        ViewGroup panel = puzzle.findViewById(R.id.panelContainer);
        Screens.waitFor(() -> panel.getChildCount() > 0);
        return puzzle;
    }

    private static void tapFunction(CMPuzzleActivity puzzle, int position) {
        PhotoEditorTest.clickItem(puzzle.findViewById(R.id.funcList), position);
    }

    /** Taps the puzzle view at (fx, fy) of its size. */
    private static void tapPiece(CMPuzzleActivity puzzle, float fx, float fy) {
        View view = puzzle.findViewById(R.id.puzzleView);
        // Fractions of the view's current size give the touch point. DOWN then UP at the same time
        // and place make a tap.
        float x = fx * view.getWidth();
        float y = fy * view.getHeight();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Save, then the intent of the result page that it opens. */
    private static Intent save(CMPuzzleActivity puzzle) throws Exception {
        Intent result = Screens.saved(puzzle, R.id.btn_save);
        // Every collage save must lead to PuzzleResultPhotoEditeActivity; anything else fails
        // here.
        assertEquals(PuzzleResultPhotoEditeActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    private static Bitmap clean(Intent result) {
        // Decodes the un-watermarked file whose path the result intent carries.
        return BitmapFactory.decodeFile(result.getStringExtra("path_no_watermark"));
    }

    @Test
    public void threePicturesSaveACanvasSizedCollageAndAWatermarkedCameraCopy() throws Exception {
        CMPuzzleActivity puzzle = openCollage();
        View canvas = puzzle.findViewById(R.id.canvasView);
        Intent result = save(puzzle);
        Bitmap saved = clean(result);
        // The clean copy has the canvas view's size in pixels.
        assertEquals(canvas.getWidth(), saved.getWidth());
        assertEquals(canvas.getHeight(), saved.getHeight());
        // three pictures: three slanted strips side by side, in the order picked
        assertEquals(RED, colorAt(saved, 1 / 6f, 0.5f));
        assertEquals(GREEN, colorAt(saved, 0.5f, 0.5f));
        assertEquals(BLUE, colorAt(saved, 5 / 6f, 0.5f));
        File camera = new File(result.getStringExtra("key_path"));
        // The only non-test file in the camera folder is the copy named by key_path. Its corner
        // sample at 0.99, 0.99 must differ from BLUE, which is the test's check that a watermark
        // is drawn there.
        assertEquals(1, cameraFiles().length);
        assertEquals(camera, cameraFiles()[0]);
        assertFalse(colorAt(BitmapFactory.decodeFile(camera.getPath()), 0.99f, 0.99f) == BLUE);
        // Saving finishes the collage screen.
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void aNewLayoutAndBorderChangeTheSavedPicture() throws Exception {
        CMPuzzleActivity puzzle = openCollage();
        // layout panel (open at start): random, 2 slant, then straight themes; theme 2 = one big piece on top
        PhotoEditorTest.clickItem(puzzle.findViewById(R.id.recycler_layout), 5);
        puzzle.findViewById(R.id.image_finish).performClick();
        // Function 2 opens the border panel. An inner border of 20 opens gaps between the pieces,
        // and image_finish keeps the change.
        tapFunction(puzzle, 2);
        ((SeekBar) puzzle.findViewById(R.id.seekBar_inner_border)).setProgress(20);
        puzzle.findViewById(R.id.image_finish).performClick();
        Bitmap saved = clean(save(puzzle));
        // With red in the big top piece, green and blue sit at 62% and 88% of the height. The
        // WHITE check at 75% then falls on the border between them.
        assertEquals(RED, colorAt(saved, 0.8f, 0.25f));
        assertEquals(GREEN, colorAt(saved, 0.5f, 0.62f));
        assertEquals(BLUE, colorAt(saved, 0.5f, 0.88f));
        // the border between the two lower pieces shows the white canvas
        assertEquals(WHITE, colorAt(saved, 0.5f, 0.75f));
    }

    @Test
    public void closingAPanelRestoresWhatItChanged() throws Exception {
        CMPuzzleActivity puzzle = openCollage();
        PhotoEditorTest.clickItem(puzzle.findViewById(R.id.recycler_layout), 5);
        // image_close discards layout 5, so the third slanted strip at 5/6 of the width is still
        // BLUE.
        puzzle.findViewById(R.id.image_close).performClick();
        Bitmap saved = clean(save(puzzle));
        assertEquals(BLUE, colorAt(saved, 5 / 6f, 0.5f));
    }

    @Test
    public void replaceSwapsTheSelectedPieceForThePictureChosenInTheAlbum() throws Exception {
        CMPuzzleActivity puzzle = openCollage();
        // Tapping the middle selects the green piece. Function 6 then starts the album in
        // single-select mode to choose a replacement.
        tapPiece(puzzle, 0.5f, 0.5f);
        tapFunction(puzzle, 6);
        Intent request = shadowOf(puzzle).getNextStartedActivity();
        assertEquals(Entry.SINGLE_SELECT, request.getSerializableExtra("key_entry"));
        AlbumActivity album = Screens.open(AlbumActivity.class, request);
        RecyclerView grid = AlbumTest.page(album, R.id.viewPager, 0, 6);
        List<Photo> rows = ((PhotoAdapter) grid.getAdapter()).getItems();
        for (int k = 0; k < rows.size(); k++) {
            if (files.get(3).getPath().equals(rows.get(k).path)) AlbumTest.tap(grid, k);
        }
        // The album's result is delivered by hand using the same request intent.
        shadowOf(puzzle).receiveResult(request, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        Screens.waitFor(() -> true);
        Bitmap saved = clean(save(puzzle));
        assertEquals(RED, colorAt(saved, 1 / 6f, 0.5f));
        // Only the selected piece changes: the left stays RED and the middle is now YELLOW.
        assertEquals(YELLOW, colorAt(saved, 0.5f, 0.5f));
    }

    @Test
    public void theResultPageSavesTheCleanCopyToTheCamera() throws Exception {
        Intent result = save(openCollage());
        PuzzleResultPhotoEditeActivity page = Screens.open(PuzzleResultPhotoEditeActivity.class, result);
        // Before the result page saves, the camera folder holds only the collage's watermarked
        // copy.
        File camera = cameraFiles()[0];
        page.findViewById(R.id.btn_save).performClick();
        assertEquals(2, cameraFiles().length);
        // listFiles gives no fixed order, so the new copy is taken as whichever of the two files
        // is not the earlier one. It must be byte-identical to the clean file.
        File copy = cameraFiles()[0].equals(camera) ? cameraFiles()[1] : cameraFiles()[0];
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File(result.getStringExtra("path_no_watermark")).toPath()),
                Files.readAllBytes(copy.toPath())));
    }
}
