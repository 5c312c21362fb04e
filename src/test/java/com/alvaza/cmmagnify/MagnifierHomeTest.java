/*
 * Checks which screen each button on MainActivity's tab 0 starts, and the picture loupe's path
 * through the storage permission, the album pick and LoupePictureActivity. home sets the policy
 * agreement, opens MainActivity and returns the view of page 0 via AppStartTest.page. tap clicks a
 * view by id and reads the class of the next started activity.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import cm.lib.utils.UtilsPermissions;

import com.alvaza.cmmagnify.main.MainActivity;
import com.bramerel.app.main.album.AlbumActivity;
import com.evvetec.garletro.ui.FlashLightActivity;
import com.evvetec.garletro.ui.GarletroCameraActivity;
import com.evvetec.garletro.ui.LoupePictureActivity;
import com.evvetec.garletro.ui.MirrorActivity;
import com.evvetec.garletro.ui.SOSActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The magnifier home page: tab 0 of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MagnifierHomeTest {
    /**
     * Set by home; tap and the tests read started activities from it, so home must run first.
     */
    private MainActivity main;

    private View home() {
        UtilsPermissions.setUserAgreePolicy(true);
        main = Screens.open(MainActivity.class, new Intent());
        return AppStartTest.page(main, 0).getView();
    }

    private String tap(View home, int id) {
        home.findViewById(id).performClick();
        // getNextStartedActivity pops the oldest unread start, so successive taps each read their
        // own screen; a click that starts nothing makes getComponent throw a NullPointerException
        // here.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachButtonStartsItsScreen() {
        View home = home();
        assertEquals(FlashLightActivity.class.getName(), tap(home, R.id.pic_torch_image));
        assertEquals(SOSActivity.class.getName(), tap(home, R.id.pic_sos));
        assertEquals(MirrorActivity.class.getName(), tap(home, R.id.pic_mirror));
        assertEquals(GarletroCameraActivity.class.getName(), tap(home, R.id.include_garletro_top));
    }

    @Test
    public void thePictureLoupeAsksForStorageFirst() {
        View home = home();
        home.findViewById(R.id.pic_garletro_image).performClick();
        // Without the storage permission the click shows a dialog and starts no activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withStorageThePictureLoupeOpensTheAlbumAndThenThePicture() {
        // Storage is granted before home opens MainActivity.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View home = home();
        home.findViewById(R.id.pic_garletro_image).performClick();
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // Defaulting to true makes a missing key_show_take_photo extra fail the check.
        assertEquals(false, album.getBooleanExtra("key_show_take_photo", true));
        Uri picture = Uri.parse("content://media/external/images/media/7");
        Photo photo = new Photo();
        photo.uri = picture;
        // The album's own intent is answered with RESULT_OK and a Photo under key_result_photo;
        // MainActivity must then start the loupe with that photo's uri as image_uri.
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("key_result_photo", photo));
        Intent loupe = shadowOf(main).getNextStartedActivity();
        assertEquals(LoupePictureActivity.class.getName(), loupe.getComponent().getClassName());
        assertEquals(picture, loupe.getParcelableExtra("image_uri"));
    }
}
