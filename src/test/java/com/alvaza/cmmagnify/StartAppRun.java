package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.camera.core.CameraSelector;

import camera.StandInCamera;
import cm.logic.CMLogicFactory;
import cm.logic.core.config.in.IConfigMgr;

import com.alvaza.cmmagnify.main.MainActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;


/**
 * The README's start command (not part of `mvn test`: its name does not end in Test). With the
 * local server of stubs/server standing in for the remote ones and the camera stand-ins of
 * stubs/camera (a back and a front camera) for the device's, starts the launcher activity as a
 * user does, agrees to the policy, goes on to the main screen, prints the texts that show and
 * saves target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppRun {
    @ClassRule
    public static final ExternalResource SERVER = Screens.localServer();
    @Rule
    public final ExternalResource cameras = Screens.cameras(new StandInCamera("0"),
            new StandInCamera("1", CameraSelector.LENS_FACING_FRONT));

    @Test
    public void start() throws Exception {
        Screens.waitFor(() -> CMLogicFactory.getInstance().createInstance(IConfigMgr.class).getConfig() != null);
        SplashActivity splash = Screens.startSplash(true);
        System.out.println("screen: " + splash.getClass().getName());
        Intent next = Screens.next(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Screens.open(MainActivity.class, next);
        System.out.println("screen: " + main.getClass().getName());
        View root = main.getWindow().getDecorView();
        int w = 540, h = 960;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File out = new File("target/screenshots/main.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
