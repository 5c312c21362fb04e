/*
 * Exercises GarletroCameraActivity bound to a StandInCamera with id "0" that the Screens.cameras
 * rule registers. Policy agreement, the camera permission and the storage permission are set
 * before each test, and bound waits until the camera reports the OPEN state, so clicks always come
 * after binding. The tests cover storing brightness and zoom in MMKV when the screen is destroyed
 * and restoring them in a new screen, the torch toggle, and saving a JPEG under DCIM/Camera.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.SeekBar;

import androidx.camera.core.CameraState;
import androidx.camera.core.TorchState;


import app.garletro.permission.CameraFileHelper;
import camera.StandInCamera;
import cm.lib.utils.UtilsMMkv;
import cm.lib.utils.UtilsPermissions;

import com.evvetec.garletro.ui.GarletroCameraActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/** The magnifier's camera screen on a stand-in back camera (there is no camera device here). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagnifierCameraTest {
    /**
     * One camera object backs every screen within a test, so its zoom and torch state outlive a
     * destroyed activity.
     */
    private final StandInCamera camera = new StandInCamera("0");
    @Rule
    public final ExternalResource cameras = Screens.cameras(camera);

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Agreement and permissions are set before any screen opens, since each test starts the
        // activity right away.
        UtilsPermissions.setUserAgreePolicy(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Polls the camera state LiveData until its type is OPEN, then returns the same screen so the
     * call can wrap Screens.open.
     */
    private GarletroCameraActivity bound(GarletroCameraActivity screen) throws InterruptedException {
        Screens.waitFor(() -> camera.getCameraInfo().getCameraState().getValue().getType() == CameraState.Type.OPEN);
        return screen;
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), GarletroCameraActivity.class);
    }

    @Test
    public void zoomAndBrightnessAreStoredOnDestroyAndRestored() throws Exception {
        ActivityController<GarletroCameraActivity> first =
                Robolectric.buildActivity(GarletroCameraActivity.class, intent()).setup();
        GarletroCameraActivity screen = bound(first.get());
        // Brightness is applied to the window at once and asserted directly, while the zoom
        // reaches the camera asynchronously and is polled.
        screen.findViewById(R.id.bright_up).performClick();
        screen.findViewById(R.id.camera_big).performClick();
        screen.findViewById(R.id.camera_big).performClick();
        assertEquals(0.62f, screen.getWindow().getAttributes().screenBrightness, 0.001f);
        Screens.waitFor(() -> Math.abs(camera.getCameraInfo().getZoomState().getValue().getLinearZoom() - 0.24f) < 0.001f);
        // Driving the controller through pause, stop and destroy is what stores the values; MMKV
        // then holds them as percents, 62 and 24, of the 0.62 and 0.24 above.
        first.pause().stop().destroy();
        assertEquals(62, UtilsMMkv.getInt("camera_bright", -1));
        assertEquals(24, UtilsMMkv.getInt("camera_zoom", -1));

        camera.getCameraControl().setLinearZoom(0f); // the next screen must send the stored zoom again
        GarletroCameraActivity again = bound(Screens.open(GarletroCameraActivity.class, intent()));
        // seekbar holds the restored brightness and is checked at once; seekbar2 holds the zoom
        // and is polled instead.
        assertEquals(62, ((SeekBar) again.findViewById(R.id.seekbar)).getProgress());
        assertEquals(0.62f, again.getWindow().getAttributes().screenBrightness, 0.001f);
        Screens.waitFor(() -> ((SeekBar) again.findViewById(R.id.seekbar2)).getProgress() == 24);
        // Since the camera was reset to 0, a zoom of 0.24 here can only come from the new screen.
        Screens.waitFor(() -> Math.abs(camera.getCameraInfo().getZoomState().getValue().getLinearZoom() - 0.24f) < 0.001f);
    }

    @Test
    public void theTorchButtonTogglesTheTorch() throws Exception {
        GarletroCameraActivity screen = bound(Screens.open(GarletroCameraActivity.class, intent()));
        screen.findViewById(R.id.open_light).performClick();
        assertEquals("手电筒已打开", ShadowToast.getTextOfLatestToast());
        Screens.waitFor(() -> camera.getCameraInfo().getTorchState().getValue() == TorchState.ON);
        screen.findViewById(R.id.open_light).performClick();
        assertEquals("手电筒已关闭", ShadowToast.getTextOfLatestToast());
        Screens.waitFor(() -> camera.getCameraInfo().getTorchState().getValue() == TorchState.OFF);
    }

    @Test
    public void saveWritesAJpegUnderDcimCamera() throws Exception {
        GarletroCameraActivity screen = bound(Screens.open(GarletroCameraActivity.class, intent()));
        // Names are taken from createImageFile both before and after the save, and the saved name
        // may equal either one.
        String before = CameraFileHelper.INSTANCE.createImageFile().getName();
        screen.findViewById(R.id.save_btn).performClick();
        Screens.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        String after = CameraFileHelper.INSTANCE.createImageFile().getName();

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File[] files = dir.listFiles();
        // Exactly one file is allowed in DCIM/Camera, so any leftover file there fails the count.
        assertEquals(1, files.length);
        File saved = files[0];
        assertTrue(saved.getName(), saved.getName().equals(before) || saved.getName().equals(after));
        byte[] magic = new byte[2];
        try (InputStream in = new FileInputStream(saved)) {
            assertEquals(2, in.read(magic));
        }
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, magic);
        // The saved path must also have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
    }
}
