/*
 * The constructor asks for the process camera provider. Once that is ready on the main thread,
 * bind sets up a preview and an image-capture use case together. The preview's surface comes from
 * the texture view at the moment CameraX asks for it. takePicture works only after bind has
 * created imageCapture; before that it reports an error instead. Every callback runs on the main
 * executor.
 */
package com.bramerel.app.main.pictake;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.concurrent.Executor;

import app.core.album.ImageSaver;
import app.util4.ActivityHelper;

/**
 * Camera helper of CameraActivity (on CameraX, bound to the activity's lifecycle): shows the back
 * camera's preview in the texture view once it has a surface and, on takePicture, writes one JPEG
 * into DCIM/Camera and reports its path (on the main thread) through the callback; any camera
 * failure is reported through onError.
 */
public final class Camera2Helper2 {

    private final Activity activity;
    private final AutoFitTextureView textureView;
    private final ActivityHelper.Callback callback;
    private final Executor mainExecutor;
    /**
     * Null until the provider future completes and bind has run.
     */
    private ImageCapture imageCapture;

    public Camera2Helper2(Activity activity, AutoFitTextureView textureView, ActivityHelper.Callback callback) {
        this.activity = activity;
        this.textureView = textureView;
        this.callback = callback;
        this.mainExecutor = ContextCompat.getMainExecutor(activity);
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(activity);
        future.addListener(() -> {
            try {
                bind(future.get());
            } catch (Exception e) {
                // A failed provider future or a failing bind ends here and the camera never
                // starts; a null message arrives as the text "null".
                callback.onError(String.valueOf(e.getMessage()));
            }
        }, mainExecutor);
    }

    private void bind(ProcessCameraProvider provider) {
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(mainExecutor, request -> {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // With no texture yet there is no surface to offer, so CameraX is told so instead of
            // being left waiting.
            if (texture == null) {
                request.willNotProvideSurface();
                return;
            }
            // Sizing the texture's buffer to the requested resolution makes the preview frames fit
            // what CameraX produces.
            texture.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
            Surface surface = new Surface(texture);
            // Each request makes a new Surface, released here once CameraX is done with it.
            request.provideSurface(surface, mainExecutor, result -> surface.release());
        });
        imageCapture = new ImageCapture.Builder().build();
        // Clears any use cases already bound to the provider before the two new ones are bound.
        provider.unbindAll();
        // The activity must be a LifecycleOwner, or the cast throws into the catch above.
        provider.bindToLifecycle((LifecycleOwner) activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture);
    }

    /**
     * Captures one still picture; the file path arrives in the callback's onSuccess.
     */
    public void takePicture() {
        if (imageCapture == null) {
            callback.onError("camera not ready");
            return;
        }
        File file = ImageSaver.INSTANCE.createCameraFile();
        imageCapture.takePicture(new ImageCapture.OutputFileOptions.Builder(file).build(), mainExecutor,
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults results) {
                        callback.onSuccess(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        callback.onError(String.valueOf(exception.getMessage()));
                    }
                });
    }
}
