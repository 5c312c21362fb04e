package com.alvaza.cmmagnify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.camera.lifecycle.ProcessCameraProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import camera.StandInCamera;
import camera.StandInCameraX;
import server.LocalServer;

/** Test helper: starts screens the way the app does and waits for background work. */
final class Screens {
    private Screens() {
    }

    /** Starts the launcher screen; agree null leaves a policy dialog open, true/false taps it. */
    static SplashActivity startSplash(Boolean agree) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (agree != null && dialog != null && dialog.isShowing()) {
            dialog.findViewById(agree ? cm.logic.R.id.tv_agree : cm.logic.R.id.tv_refuse).performClick();
        }
        return splash;
    }

    /** Lets the splash delay pass and returns the screen that it opened. */
    static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits up to 10 s for work on other threads, running the main looper meanwhile and once more after. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Taps the screen's save button and returns the intent of the result page that the saved picture opens. */
    static Intent saved(Activity screen, int saveButton) throws InterruptedException {
        screen.findViewById(saveButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The local server that the running class's rule started. */
    static LocalServer server;

    /** A class rule: the local server of stubs/server as this JVM's proxy while the class runs. */
    static ExternalResource localServer() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                server = new LocalServer(new File("../stubs/server/data"));
                server.useAsProxy();
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }

    /** A rule: the camera stand-ins of stubs/camera as CameraX's cameras while a test runs. */
    static ExternalResource cameras(StandInCamera... cameras) {
        return new ExternalResource() {
            @Override
            protected void before() {
                ProcessCameraProvider.configureInstance(StandInCameraX.config(cameras));
            }

            @Override
            protected void after() {
                try {
                    waitFor(ProcessCameraProvider.shutdown()::isDone);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        };
    }
}
