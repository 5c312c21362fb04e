/*
 * Robolectric tests that drive the photo editor end to end. Each test picks a generated picture in
 * the album, opens the editor from the intent the album started, uses one menu tool, then saves
 * and checks pixels of the clean saved copy against the picture's black fill. Shared helpers lay
 * out and click RecyclerView items, take a tool's panel as the last child of the root layout, send
 * synthetic strokes and run the main looper. The controller field holds whichever editor a test
 * built, so the @After method can close it.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.app.R;
import com.bramerel.app.main.album.AlbumActivity;
import com.bramerel.app.main.image.EditImageActivity;
import com.bramerel.app.main.image.sticker.StickerView;
import com.bramerel.app.main.make.ClipHumanBodyActivity;
import com.bramerel.app.main.make.TextActivity;
import com.bramerel.app.main.puzzle.PuzzleResultPhotoEditeActivity;
import com.bramerel.app.view.imagezoom.ImageViewTouch;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The photo editor: photo tab → edit → album → a picture → EditImageActivity and its tools. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    /**
     * Fill colour of the generated test pictures; any pixel still equal to it counts as untouched
     * in changed.
     */
    private static final int BLACK = 0xff000000;
    // menu order of ImageEditorImpl: bokeh, adjust, crop, rotate, mosaic, paint, sticker, frame, text
    private static final int CROP = 2, ROTATE = 3, MOSAIC = 4, PAINT = 5, STICKER = 6, FRAME = 7, TEXT = 8;

    /**
     * Serves network requests from the stub data for every test in this class, starting before the
     * first test and stopping after the last.
     */
    @ClassRule
    public static final ExternalResource SERVER = Screens.localServer();

    /**
     * Set by openEditor or by a test that builds the editor itself; it stays null if no editor was
     * built, which closeEditor allows for.
     */
    private ActivityController<EditImageActivity> controller;

    @After
    public void closeEditor() {
        // Runs the rest of the editor's lifecycle so it does not outlive the test.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Photo tab → edit → album → the picture. */
    private EditImageActivity openEditor() throws Exception {
        // Fills the album with black pictures, then enters the album through strip icon 4, which
        // PhotoTabTest shows carries the EDIT entry.
        PhotoCollageTest.pictures(BLACK);
        AlbumActivity album = Screens.open(AlbumActivity.class, PhotoCollageTest.photoFunction(R.id.iv_func_4));
        AlbumTest.tap(AlbumTest.page(album, R.id.viewPager, 0, 3), 2);
        // The editor is built from the intent the album started, so it gets the picture exactly as
        // the album passes it.
        controller = Robolectric.buildActivity(EditImageActivity.class, shadowOf(album).getNextStartedActivity());
        EditImageActivity editor = controller.setup().visible().get();
        // image returns null until the editor has set its bitmap, so this polls until the picture
        // is loaded.
        Screens.waitFor(() -> image(editor) != null);
        return editor;
    }

    /**
     * The bitmap the zoom view shows now, so it follows rotations, undo and redo.
     */
    private static Bitmap image(EditImageActivity editor) {
        return ((ImageViewTouch) editor.findViewById(R.id.view_image)).getBitmapCurrent();
    }

    private static void settle() {
        // Moves the main looper's clock one second ahead so posts delayed by up to a second run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void clickItem(RecyclerView list, int position) {
        // NO_ID means the item view itself is clicked rather than one of its children.
        clickItem(list, position, View.NO_ID);
    }

    /** Clicks item `position` of the list, or its child `childId`. */
    private static void clickItem(RecyclerView list, int position, int childId) {
        // A list that was never laid out has zero size and binds no items, so it is forced to at
        // least 1080 × 200 (a width of 0 becomes 1080) before scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 1080), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(list.getHeight(), 200), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
        // The scroll only takes effect on the next layout, so the list is measured and laid out
        // again to bind the target item.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // If the item is still not bound this holder is null and the test fails with a
        // NullPointerException.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == View.NO_ID ? item : item.findViewById(childId)).performClick();
        settle();
    }

    /** Opens tool `position` of the menu and returns its panel. */
    private static View tool(EditImageActivity editor, int position) {
        // Opening a tool is expected to add its panel as the newest child of rl_root, which is why
        // the last child is returned.
        clickItem(editor.findViewById(R.id.rv_menu), position);
        ViewGroup root = editor.findViewById(R.id.rl_root);
        return root.getChildAt(root.getChildCount() - 1);
    }

    /** A stroke across the middle of the view, from 30 % to 70 % of its width. */
    static void stroke(View view) {
        // Down at 30 % of the width on the middle row, eight moves in 5 % steps, up at 70 %; for a
        // 1000 px wide view the x values are 300, 350, 400 … 700.
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() * 0.3f, y, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i, MotionEvent.ACTION_MOVE, view.getWidth() * (0.3f + 0.05f * i), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 9, MotionEvent.ACTION_UP, view.getWidth() * 0.7f, y, 0));
    }

    /** Save; returns the clean copy that the result page gets. */
    private static Bitmap save(EditImageActivity editor) throws Exception {
        // The save button leads to the result page's intent, whose clean copy is decoded here.
        return cleanCopy(Screens.saved(editor, R.id.tv_save));
    }

    /** The result page's clean copy (the one without the watermark) of a saved picture. */
    static Bitmap cleanCopy(Intent result) {
        assertEquals(PuzzleResultPhotoEditeActivity.class.getName(), result.getComponent().getClassName());
        // The clean copy must be a separate file from the one under key_path, or the check would
        // read the watermarked picture.
        assertNotEquals(result.getStringExtra("path_no_watermark"), result.getStringExtra("key_path"));
        // decodeFile gives null for a missing or unreadable file, and the later pixel reads then
        // fail.
        return BitmapFactory.decodeFile(result.getStringExtra("path_no_watermark"));
    }

    private static boolean changed(Bitmap saved, float fx, float fy) {
        // Samples the pixel at the given fractions of width and height; a pixel that is no longer
        // black counts as changed.
        return PhotoCollageTest.colorAt(saved, fx, fy) != BLACK;
    }

    /**
     * Enters through strip icon 6 (BOKEH) with a picture of a person; the editor starts the
     * cut-out screen by itself, and its result is fed back before the bokeh panel appears.
     */
    @Test
    public void bokehBlursTheBackgroundAroundTheCutOutPerson() throws Exception {
        CutoutTest.personPicture();
        AlbumActivity album = Screens.open(AlbumActivity.class, PhotoCollageTest.photoFunction(R.id.iv_func_6));
        AlbumTest.tap(AlbumTest.page(album, R.id.viewPager, 0, 3), 2);
        controller = Robolectric.buildActivity(EditImageActivity.class, shadowOf(album).getNextStartedActivity());
        EditImageActivity editor = controller.setup().visible().get();
        // Runs the looper for a second on each poll, because the editor starts the cut-out screen
        // only after its own delayed work.
        Screens.waitFor(() -> {
            settle();
            return shadowOf(editor).peekNextStartedActivity() != null;
        });
        Intent request = shadowOf(editor).getNextStartedActivity();
        ClipHumanBodyActivity clip = CutoutTest.clip(request);
        // Hands the cut-out screen's result code and data back to the editor as if that screen had
        // finished.
        shadowOf(editor).receiveResult(request, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        Screens.waitFor(() -> editor.findViewById(R.id.view_bokeh).getVisibility() == View.VISIBLE);
        ViewGroup root = editor.findViewById(R.id.rl_root);
        // The bokeh panel is the newest child of the root; applying it should hide the bokeh view,
        // which the next wait checks.
        root.getChildAt(root.getChildCount() - 1).findViewById(R.id.fl_apply).performClick();
        Screens.waitFor(() -> editor.findViewById(R.id.view_bokeh).getVisibility() != View.VISIBLE);
        Bitmap saved = save(editor);
        assertEquals(CutoutTest.RED, PhotoCollageTest.colorAt(saved, 0.5f, 0.5f));
        // left of the person the red bleeds into the white ground
        int blended = 0;
        // Scans the middle row from 25 % to 37 % of the width (x 100 to 147 for a 400 px picture)
        // and counts pixels whose green is between 60 and 190: neither pure red (0) nor white
        // (255), so a blend.
        for (int x = (int) (0.25f * saved.getWidth()); x < 0.37f * saved.getWidth(); x++) {
            // Shifts the ARGB pixel right by 8 bits and masks the low byte, which gives the green
            // channel.
            int green = (saved.getPixel(x, saved.getHeight() / 2) >> 8) & 0xff;
            if (green > 60 && green < 190) blended++;
        }
        assertTrue(blended >= 2);
    }

    @Test
    public void rotateThenUndoAndRedo() throws Exception {
        EditImageActivity editor = openEditor();
        View rotate = tool(editor, ROTATE);
        rotate.findViewById(R.id.view_rotate_right).performClick();
        rotate.findViewById(R.id.fl_apply).performClick();
        settle();
        // The picture is 400 × 300, so a turn to the right swaps its sides.
        assertEquals(300, image(editor).getWidth());
        assertEquals(400, image(editor).getHeight());
        editor.findViewById(R.id.iv_last).performClick();
        assertEquals(400, image(editor).getWidth());
        // After undoing the only step, nothing is left to undo and the undo button is disabled.
        assertFalse(editor.findViewById(R.id.iv_last).isEnabled());
        editor.findViewById(R.id.iv_next).performClick();
        assertEquals(300, image(editor).getWidth());
        assertEquals(400, image(editor).getHeight());
        // a new edit after an undo drops the undone step, so undo goes back to the original
        editor.findViewById(R.id.iv_last).performClick();
        rotate = tool(editor, ROTATE);
        rotate.findViewById(R.id.view_rotate_right).performClick();
        rotate.findViewById(R.id.fl_apply).performClick();
        settle();
        editor.findViewById(R.id.iv_last).performClick();
        assertEquals(400, image(editor).getWidth());
    }

    @Test
    public void cropOneToOneSavesASquarePicture() throws Exception {
        EditImageActivity editor = openEditor();
        View crop = tool(editor, CROP);
        // Item 1 of the size list is the 1:1 ratio this test relies on.
        clickItem(crop.findViewById(R.id.rv_size), 1);
        crop.findViewById(R.id.fl_apply).performClick();
        settle();
        Bitmap saved = save(editor);
        assertEquals(saved.getWidth(), saved.getHeight());
        // The square takes the shorter side of the 400 × 300 picture; 2 px of slack allow for
        // rounding.
        assertEquals(300, saved.getHeight(), 2);
    }

    @Test
    public void aBrushStrokeChangesThePixelsWhereItWasDrawn() throws Exception {
        EditImageActivity editor = openEditor();
        View paint = tool(editor, PAINT);
        // The stroke goes over the paint view, not the panel; it crosses the middle row, so the
        // centre must change while a point at 10 % height stays black.
        stroke(editor.findViewById(R.id.view_paint));
        paint.findViewById(R.id.fl_apply).performClick();
        settle();
        Bitmap saved = save(editor);
        assertTrue(changed(saved, 0.5f, 0.5f));
        assertFalse(changed(saved, 0.5f, 0.1f));
    }

    @Test
    public void aMosaicChangesThePixelsWhereItWasDrawn() throws Exception {
        EditImageActivity editor = openEditor();
        View mosaic = tool(editor, MOSAIC);
        // The mosaic tool draws on the same view_paint view as the brush.
        stroke(editor.findViewById(R.id.view_paint));
        mosaic.findViewById(R.id.fl_apply).performClick();
        settle();
        Bitmap saved = save(editor);
        assertTrue(changed(saved, 0.5f, 0.5f));
        assertFalse(changed(saved, 0.5f, 0.1f));
    }

    @Test
    public void aTextFromTheTextScreenIsDrawnIntoThePicture() throws Exception {
        EditImageActivity editor = openEditor();
        View text = tool(editor, TEXT);
        text.findViewById(R.id.btn_add_text).performClick();
        // The panel's add button starts TextActivity; the test opens that screen with the same
        // intent and returns its result to the editor.
        Intent request = shadowOf(editor).getNextStartedActivity();
        TextActivity screen = Screens.open(TextActivity.class, request);
        ((EditText) screen.findViewById(R.id.editContent)).setText("水水水水");
        screen.findViewById(R.id.imageOK).performClick();
        shadowOf(editor).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        text.findViewById(R.id.fl_apply).performClick();
        settle();
        Bitmap saved = save(editor);
        boolean drawn = false;
        // Samples about 40 points along the middle row between 30 % and 70 % of the width; one
        // non-black pixel is enough, as the glyphs leave gaps.
        for (float fx = 0.3f; fx < 0.7f; fx += 0.01f) drawn |= changed(saved, fx, 0.5f);
        assertTrue(drawn);
        assertFalse(changed(saved, 0.05f, 0.05f));
    }

    @Test
    public void aStickerFromTheServerIsDrawnIntoThePicture() throws Exception {
        EditImageActivity editor = openEditor();
        View stickers = tool(editor, STICKER);
        // The sticker grid and its adapter come from server data, so the wait polls until both
        // exist and there is more than the title row.
        Screens.waitFor(() -> find(stickers) != null && find(stickers).getAdapter() != null
                && find(stickers).getAdapter().getItemCount() > 1);
        // a title row, then the stickers of the group
        clickItem(find(stickers), 1);
        // Tapping a sticker loads it into the sticker view; the wait lasts until the view's bank
        // holds it.
        Screens.waitFor(() -> !((StickerView) editor.findViewById(R.id.view_sticker_image)).getBank().isEmpty());
        stickers.findViewById(R.id.fl_apply).performClick();
        settle();
        Bitmap saved = save(editor);
        assertTrue(changed(saved, 0.5f, 0.5f));
        assertFalse(changed(saved, 0.05f, 0.05f));
    }

    /** The sticker grid of the panel's first page. */
    private static RecyclerView find(View panel) {
        // Returns null while the panel's grid is not inflated yet, which lets the waitFor above
        // keep polling instead of throwing.
        View grid = panel.findViewById(R.id.recycler_view);
        return grid instanceof RecyclerView ? (RecyclerView) grid : null;
    }

    @Test
    public void aFrameIsDrawnAroundTheSavedPicture() throws Exception {
        EditImageActivity editor = openEditor();
        View frame = tool(editor, FRAME);
        // The frame is picked through the item's iv_frame child rather than the item view.
        clickItem(frame.findViewById(R.id.frame_list), 1, R.id.iv_frame);
        frame.findViewById(R.id.fl_apply).performClick();
        settle();
        Bitmap saved = save(editor);
        // The frame covers the edges, checked at 0.5 % from the left and 0.5 % from the bottom,
        // while the centre must stay black.
        assertTrue(changed(saved, 0.005f, 0.5f));
        assertTrue(changed(saved, 0.5f, 0.995f));
        assertFalse(changed(saved, 0.5f, 0.5f));
    }
}
