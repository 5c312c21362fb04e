package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import cm.lib.utils.UtilsPermissions;

import com.alvaza.cmmagnify.main.MainActivity;
import com.bramerel.app.R;
import com.bramerel.app.main.album.AlbumActivity;
import com.bramerel.app.main.album.AlbumMultiSelectActivity;
import com.bramerel.app.main.album.Entry;
import com.bramerel.app.main.puzzle.CMPuzzleActivity;
import com.bramerel.app.main.puzzle.PuzzleResultPhotoEditeActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/** The collage: photo tab → collage → multi-select of three pictures → CMPuzzleActivity → result page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCollageTest {
    static final int RED = 0xffff0000;
    static final int GREEN = 0xff00ff00;
    static final int BLUE = 0xff0000ff;
    static final int YELLOW = 0xffffff00;
    static final int WHITE = 0xffffffff;

    /** A picture made for the test: a JPEG of one colour under Pictures/. */
    static Photo picture(String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Photo photo = new Photo();
        photo.name = name;
        photo.path = file.getAbsolutePath();
        photo.uri = Uri.fromFile(file);
        return photo;
    }

    /** The colour at (fx, fy) of the picture, each channel rounded to 0 or 255 (JPEG noise aside). */
    static int colorAt(Bitmap bitmap, float fx, float fy) {
        int c = bitmap.getPixel((int) (fx * (bitmap.getWidth() - 1)), (int) (fy * (bitmap.getHeight() - 1)));
        return 0xff000000 | (((c >> 16) & 0xff) > 127 ? 0xff0000 : 0) | (((c >> 8) & 0xff) > 127 ? 0xff00 : 0) | ((c & 0xff) > 127 ? 0xff : 0);
    }

    static File[] cameraFiles() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        return files == null ? new File[0] : files;
    }

    /** Photo tab → collage → multi-select: the album hands the chosen pictures on as it does on "done". */
    private CMPuzzleActivity openCollage() throws Exception {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UtilsPermissions.setUserAgreePolicy(true);
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        AlbumMultiSelectActivity.Companion.enterPage(main, Entry.PUZZLE,
                picture("red", RED), picture("green", GREEN), picture("blue", BLUE));
        CMPuzzleActivity puzzle = Robolectric.buildActivity(CMPuzzleActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ViewGroup panel = puzzle.findViewById(R.id.panelContainer);
        Screens.waitFor(() -> panel.getChildCount() > 0);
        return puzzle;
    }

    private static void clickItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapFunction(CMPuzzleActivity puzzle, int position) {
        clickItem(puzzle.findViewById(R.id.funcList), position);
    }

    /** Taps the puzzle view at (fx, fy) of its size. */
    private static void tapPiece(CMPuzzleActivity puzzle, float fx, float fy) {
        View view = puzzle.findViewById(R.id.puzzleView);
        float x = fx * view.getWidth();
        float y = fy * view.getHeight();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Save, then the intent of the result page that it opens. */
    private static Intent save(CMPuzzleActivity puzzle) throws Exception {
        puzzle.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.waitFor(() -> shadowOf(puzzle).peekNextStartedActivity() != null);
        Intent result = shadowOf(puzzle).getNextStartedActivity();
        assertEquals(PuzzleResultPhotoEditeActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    private static Bitmap clean(Intent result) {
        return BitmapFactory.decodeFile(result.getStringExtra("path_no_watermark"));
    }

    @Test
    public void threePicturesSaveACanvasSizedCollageAndAWatermarkedCameraCopy() throws Exception {
        CMPuzzleActivity puzzle = openCollage();
        View canvas = puzzle.findViewById(R.id.canvasView);
        Intent result = save(puzzle);
        Bitmap saved = clean(result);
        assertEquals(canvas.getWidth(), saved.getWidth());
        assertEquals(canvas.getHeight(), saved.getHeight());
        // three pictures: three slanted strips side by side, in the order picked
        assertEquals(RED, colorAt(saved, 1 / 6f, 0.5f));
        assertEquals(GREEN, colorAt(saved, 0.5f, 0.5f));
        assertEquals(BLUE, colorAt(saved, 5 / 6f, 0.5f));
        File camera = new File(result.getStringExtra("key_path"));
        assertEquals(1, cameraFiles().length);
        assertEquals(camera, cameraFiles()[0]);
        assertFalse(colorAt(BitmapFactory.decodeFile(camera.getPath()), 0.99f, 0.99f) == BLUE);
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void aNewLayoutAndBorderChangeTheSavedPicture() throws Exception {
        CMPuzzleActivity puzzle = openCollage();
        // layout panel (open at start): random, 2 slant, then straight themes; theme 2 = one big piece on top
        clickItem(puzzle.findViewById(R.id.recycler_layout), 5);
        puzzle.findViewById(R.id.image_finish).performClick();
        tapFunction(puzzle, 2);
        ((SeekBar) puzzle.findViewById(R.id.seekBar_inner_border)).setProgress(20);
        puzzle.findViewById(R.id.image_finish).performClick();
        Bitmap saved = clean(save(puzzle));
        assertEquals(RED, colorAt(saved, 0.8f, 0.25f));
        assertEquals(GREEN, colorAt(saved, 0.5f, 0.62f));
        assertEquals(BLUE, colorAt(saved, 0.5f, 0.88f));
        // the border between the two lower pieces shows the white canvas
        assertEquals(WHITE, colorAt(saved, 0.5f, 0.75f));
    }

    @Test
    public void closingAPanelRestoresWhatItChanged() throws Exception {
        CMPuzzleActivity puzzle = openCollage();
        clickItem(puzzle.findViewById(R.id.recycler_layout), 5);
        puzzle.findViewById(R.id.image_close).performClick();
        Bitmap saved = clean(save(puzzle));
        assertEquals(BLUE, colorAt(saved, 5 / 6f, 0.5f));
    }

    @Test
    public void replaceSwapsTheSelectedPieceForThePictureChosenInTheAlbum() throws Exception {
        CMPuzzleActivity puzzle = openCollage();
        tapPiece(puzzle, 0.5f, 0.5f);
        tapFunction(puzzle, 6);
        Intent album = shadowOf(puzzle).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(Entry.SINGLE_SELECT, album.getSerializableExtra("key_entry"));
        shadowOf(puzzle).receiveResult(album, Activity.RESULT_OK,
                new Intent().putExtra("key_result_photo", picture("yellow", YELLOW)));
        Screens.waitFor(() -> true);
        Bitmap saved = clean(save(puzzle));
        assertEquals(RED, colorAt(saved, 1 / 6f, 0.5f));
        assertEquals(YELLOW, colorAt(saved, 0.5f, 0.5f));
    }

    @Test
    public void theResultPageSavesTheCleanCopyToTheCamera() throws Exception {
        Intent result = save(openCollage());
        PuzzleResultPhotoEditeActivity page = Screens.open(PuzzleResultPhotoEditeActivity.class, result);
        File camera = cameraFiles()[0];
        page.findViewById(R.id.btn_save).performClick();
        assertEquals(2, cameraFiles().length);
        File copy = cameraFiles()[0].equals(camera) ? cameraFiles()[1] : cameraFiles()[0];
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File(result.getStringExtra("path_no_watermark")).toPath()),
                Files.readAllBytes(copy.toPath())));
    }
}
