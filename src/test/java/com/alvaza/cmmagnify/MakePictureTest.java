/*
 * Drives the make-picture screen end to end against the local server. The path starts at the
 * manual cut-out's confirm. makePicture returns a MakePictureActivity once its layer view holds a
 * person layer. has() scans that view's layers by type, and both tests use it to see layers appear
 * and disappear. One test picks a server background, adds text through TextActivity, undoes and
 * redoes it, then samples the saved file's pixels. The other tries a server template and cancels
 * it, then checks that the background's corner returns to white.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.layer.history.LayerItem;

import com.bramerel.app.R;
import com.bramerel.app.core.transform.ObjEnum;
import com.bramerel.app.main.make.MakePictureActivity;
import com.bramerel.app.main.make.ModifyClipActivity;
import com.bramerel.app.main.make.TextActivity;
import com.bramerel.app.main.make.view.MPLayerView;
import com.bramerel.app.main.puzzle.PuzzleResultActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The make-picture screen that the manual cut-out's confirm opens over the picture it was cut from. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakePictureTest {
    /**
     * As a ClassRule, the resource's before and after steps run once around the whole class, not
     * around each test, so both tests share one server.
     */
    @ClassRule
    public static final ExternalResource SERVER = Screens.localServer();

    /** Cut-out of the person picture → confirm in the manual cut-out → the make-picture screen with its person layer. */
    private static MakePictureActivity makePicture() throws Exception {
        ModifyClipActivity modify = CutoutTest.modifyClip();
        modify.findViewById(R.id.imageConfirm).performClick();
        // The wait allows for the make-picture screen starting some time after the click returns.
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity on the
        // next line still finds it.
        Screens.waitFor(() -> shadowOf(modify).peekNextStartedActivity() != null);
        MakePictureActivity make = Screens.open(MakePictureActivity.class, shadowOf(modify).getNextStartedActivity());
        // The screen is handed back only once the cut-out's person layer is present, so both tests
        // can count on that layer from the start.
        Screens.waitFor(() -> has(make, ObjEnum.OBJ_PERSON));
        return make;
    }

    /**
     * Linear scan of the layer view's items. It returns true on the first item of the given type,
     * and false when none matches or the list is empty.
     */
    private static boolean has(MakePictureActivity make, ObjEnum type) {
        for (LayerItem item : ((MPLayerView) make.findViewById(R.id.layerView)).getLayerItems()) {
            if (item.getType() == type) return true;
        }
        return false;
    }

    @Test
    public void theSavedPictureHoldsPickedBackgroundPersonAndAddedTextAndUndoTakesTheTextOut() throws Exception {
        MakePictureActivity make = makePicture();
        // the background panel asks the server once it shows (after half a second); its grid's pages lay out on later frames
        PhotoEditorTest.clickItem(make.findViewById(R.id.rvTransform), 1);
        ViewPager2 backgrounds = make.findViewById(R.id.bgView).findViewById(R.id.view_pager);
        Screens.waitFor(() -> backgrounds.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PhotoEditorTest.clickItem(backgrounds.findViewById(R.id.recycler_view), 0);
        MPLayerView layers = make.findViewById(R.id.layerView);
        // colorAt rounds each channel to 0 or 255. A pure GREEN sample at the centre of the
        // background bitmap therefore shows that the picked picture replaced the original
        // background.
        Screens.waitFor(() -> PhotoCollageTest.colorAt(layers.getBackgroundBitmap(), 0.5f, 0.5f) == PhotoCollageTest.GREEN);
        make.findViewById(R.id.iv_save).performClick();
        make.findViewById(R.id.flAdd).performClick();
        // Item 3 of the add strip starts TextActivity. The request intent is kept because
        // receiveResult must be given that same intent to route the answer back.
        PhotoEditorTest.clickItem(make.findViewById(R.id.rvExtend), 3);
        Intent request = shadowOf(make).getNextStartedActivity();
        TextActivity text = Screens.open(TextActivity.class, request);
        ((EditText) text.findViewById(R.id.editContent)).setText("水水水水");
        // Lets main-looper work posted by setText run before OK reads the field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        text.findViewById(R.id.imageOK).performClick();
        // Results are not passed between activities by themselves here, so the text screen's
        // result code and intent are delivered to the make-picture screen by hand.
        shadowOf(make).receiveResult(request, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        assertTrue(has(make, ObjEnum.OBJ_TEXT));
        // Previous and next act as undo and redo of the last layer change, as the assertions show:
        // the text layer leaves, then comes back.
        make.findViewById(R.id.imagePrevious).performClick();
        assertFalse(has(make, ObjEnum.OBJ_TEXT));
        make.findViewById(R.id.imageNext).performClick();
        assertTrue(has(make, ObjEnum.OBJ_TEXT));

        // The intent obtained after saving names the result page and carries, under
        // path_no_watermark, the file that is decoded and sampled below.
        Intent result = Screens.saved(make, R.id.textSave);
        assertEquals(PuzzleResultActivity.class.getName(), result.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("path_no_watermark"));
        // the picked background (the server's green picture) where the person isn't, the person, the white text
        assertEquals(PhotoCollageTest.GREEN, PhotoCollageTest.colorAt(saved, 0.05f, 0.05f));
        assertEquals(CutoutTest.RED, PhotoCollageTest.colorAt(saved, 0.5f, 0.3f));
        boolean drawn = false;
        // The text's exact position is not fixed. So the middle row is scanned from 40% to 60% of
        // the width in 1% steps, about twenty samples, and any WHITE sample counts as the text
        // being drawn.
        for (float fx = 0.4f; fx < 0.6f; fx += 0.01f) drawn |= PhotoCollageTest.colorAt(saved, fx, 0.5f) == CutoutTest.WHITE;
        assertTrue(drawn);
    }

    @Test
    public void aTemplateFromTheServerIsTriedUntilConfirmedAndGivingUpBringsThePictureBack() throws Exception {
        MakePictureActivity make = makePicture();
        // Position 0 of the transform strip opens the template list, which is filled from the
        // server.
        PhotoEditorTest.clickItem(make.findViewById(R.id.rvTransform), 0);
        RecyclerView templates = make.findViewById(R.id.rvMaterial);
        Screens.waitFor(() -> templates.getAdapter().getItemCount() > 0);
        // the first template counts as picked already
        PhotoEditorTest.clickItem(templates, 1);
        MPLayerView layers = make.findViewById(R.id.layerView);
        // A non-null material path is the sign that the clicked template has been applied to the
        // layer view.
        Screens.waitFor(() -> layers.getMaterialPath() != null);
        // the background of the template's zip (magenta)
        assertEquals(0xffff00ff, PhotoCollageTest.colorAt(layers.getBackgroundBitmap(), 0.05f, 0.05f));
        // Cancelling gives the template up. The corner sample goes back from magenta to WHITE, the
        // corner colour the screen opened with.
        make.findViewById(R.id.imageCancel).performClick();
        assertEquals(CutoutTest.WHITE, PhotoCollageTest.colorAt(layers.getBackgroundBitmap(), 0.05f, 0.05f));
    }
}
