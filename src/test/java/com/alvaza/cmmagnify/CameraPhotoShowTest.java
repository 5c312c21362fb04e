/*
 * Takes a picture through the album's camera cell with a camera that has been configured for
 * CameraX, then opens PhotoShowActivity over that file to rename it twice and delete it. setUp
 * grants the camera and storage permissions, installs the camera configuration in
 * ProcessCameraProvider before any screen asks for it, and registers AlbumTest.Media over
 * mediaStore, a list that starts empty and is filled by the test. tearDown waits until the
 * provider's shutdown completes, which clears the configuration for the next test. The class runs
 * with Robolectric's native graphics mode.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.camera.core.CameraState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.test.core.app.ApplicationProvider;

import com.bramerel.app.main.album.AlbumActivity;
import com.bramerel.app.main.pictake.CameraActivity;
import com.bramerel.app.main.pictake.PhotoShowActivity;
import com.bramerel.app.main.puzzle.PhotoPickContract;
import com.google.common.util.concurrent.ListenableFuture;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import camera.StandInCamera;
import camera.StandInCameraX;
import kotlin.Unit;

/** The album's camera cell on the stand-in back camera, then the photo viewer with that picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraPhotoShowTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Shared with Media by reference: it is empty while the album opens, and the taken picture is
     * added before the viewer opens.
     */
    private final List<File> mediaStore = new ArrayList<>();
    private StandInCamera camera;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera with id "0", whose state the test polls before taking the picture.
        camera = new StandInCamera("0");
        // Must run before CameraActivity requests the provider, because the provider takes its
        // configuration from here.
        ProcessCameraProvider.configureInstance(StandInCameraX.config(camera));
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(AlbumTest.Media.class).create(info).get().files = mediaStore;
    }

    @After
    public void tearDown() throws Exception {
        ListenableFuture<Void> shutdown = ProcessCameraProvider.shutdown();
        Screens.waitFor(shutdown::isDone);
    }

    @Test
    public void theCameraCellTakesAPictureThatPhotoShowRenamesAndDeletes() throws Exception {
        AlbumActivity album = Screens.open(AlbumActivity.class, new PhotoPickContract().createIntent(app, Unit.INSTANCE));
        // no photos yet: the day's title, then the camera cell
        AlbumTest.tap(AlbumTest.page(album, R.id.viewPager, 0, 2), 1);
        // The album starts the camera screen for a result, so its intent is taken from the album's
        // for-result record.
        CameraActivity screen = Screens.open(CameraActivity.class, shadowOf(album).getNextStartedActivityForResult().intent);
        // The shutter is pressed only after the camera reports OPEN.
        Screens.waitFor(() -> camera.getCameraInfo().getCameraState().getValue().getType() == CameraState.Type.OPEN);
        screen.findViewById(R.id.take_pic).performClick();
        Screens.waitFor(screen::isFinishing);
        // The screen returns the picture as the Photo extra key_result_photo, and its file must
        // exist.
        Photo taken = shadowOf(screen).getResultIntent().getParcelableExtra("key_result_photo");
        File picture = new File(taken.path);
        assertTrue(picture.isFile());

        // Adding the picture now means that the viewer's media query lists exactly this one file.
        mediaStore.add(picture);
        PhotoShowActivity show = Screens.open(PhotoShowActivity.class, new Intent(app, PhotoShowActivity.class));
        Screens.waitFor(() -> show.getPhotos().size() == 1);
        // The more menu leads to the rename item and then to the rename dialog; the name is
        // entered without a suffix, and the file becomes 生日.jpg in the same folder, with the old
        // name gone.
        show.findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reset_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.tv_edit)).setText("生日");
        rename.findViewById(R.id.tv_yes).performClick();
        File renamed = new File(picture.getParentFile(), "生日.jpg");
        assertTrue(renamed.isFile());
        assertFalse(picture.exists());
        // a second rename of the same photo keeps the .jpg suffix
        show.findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reset_name).performClick();
        rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.tv_edit)).setText("聚会");
        rename.findViewById(R.id.tv_yes).performClick();
        assertFalse(renamed.exists());
        renamed = new File(picture.getParentFile(), "聚会.jpg");
        assertTrue(renamed.isFile());

        // Delete, then confirm, removes the file and leaves the viewer's list empty.
        show.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertFalse(renamed.exists());
        assertEquals(0, show.getPhotos().size());
    }
}
