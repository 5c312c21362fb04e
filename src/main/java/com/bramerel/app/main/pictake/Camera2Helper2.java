package com.bramerel.app.main.pictake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import app.core.album.ImageSaver;
import app.util4.ActivityHelper;

/**
 * Camera2 helper of CameraActivity: shows the back camera's preview in the texture view and,
 * on takePicture, writes one JPEG into DCIM/Camera and reports its path (on the main thread)
 * through the callback; any camera failure is reported through onError.
 */
public final class Camera2Helper2 {

    private final Activity activity;
    private final AutoFitTextureView textureView;
    private final ActivityHelper.Callback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    private CameraDevice cameraDevice;
    private CameraCaptureSession session;
    private ImageReader imageReader;
    private int sensorOrientation;

    public Camera2Helper2(Activity activity, AutoFitTextureView textureView, ActivityHelper.Callback callback) {
        this.activity = activity;
        this.textureView = textureView;
        this.callback = callback;
        startBackgroundThread();
        if (textureView.isAvailable()) {
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    openCamera();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    release();
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
    }

    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("camera2");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    private String findBackCamera(CameraManager manager) throws CameraAccessException {
        String[] ids = manager.getCameraIdList();
        for (String id : ids) {
            Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                return id;
            }
        }
        return ids.length > 0 ? ids[0] : null;
    }

    @SuppressLint("MissingPermission")
    private void openCamera() {
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = manager == null ? null : findBackCamera(manager);
            if (cameraId == null) {
                postError("no camera");
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            sensorOrientation = orientation == null ? 0 : orientation;
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size largest = new Size(1920, 1080);
            if (map != null) {
                Size[] sizes = map.getOutputSizes(ImageFormat.JPEG);
                if (sizes != null && sizes.length > 0) {
                    largest = sizes[0];
                    for (Size size : sizes) {
                        if ((long) size.getWidth() * size.getHeight() > (long) largest.getWidth() * largest.getHeight()) {
                            largest = size;
                        }
                    }
                }
            }
            // The sensor is landscape; the portrait preview keeps the same aspect ratio.
            textureView.ratioWidth = largest.getHeight();
            textureView.ratioHeight = largest.getWidth();
            textureView.requestLayout();
            imageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
            imageReader.setOnImageAvailableListener(reader -> saveImage(reader.acquireNextImage()), backgroundHandler);
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    cameraDevice = camera;
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    cameraDevice = null;
                    postError("camera error " + error);
                }
            }, backgroundHandler);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            postError(String.valueOf(e.getMessage()));
        }
    }

    private void startPreview() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            if (texture == null || cameraDevice == null) {
                return;
            }
            texture.setDefaultBufferSize(textureView.ratioHeight, textureView.ratioWidth);
            Surface surface = new Surface(texture);
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession captureSession) {
                            if (cameraDevice == null) {
                                return;
                            }
                            session = captureSession;
                            try {
                                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                session.setRepeatingRequest(builder.build(), null, backgroundHandler);
                            } catch (CameraAccessException | IllegalStateException e) {
                                postError(String.valueOf(e.getMessage()));
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession captureSession) {
                            postError("preview failed");
                        }
                    }, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            postError(String.valueOf(e.getMessage()));
        }
    }

    /**
     * Captures one still picture; the file path arrives in the callback's onSuccess.
     */
    public void takePicture() {
        if (cameraDevice == null || session == null) {
            postError("camera not ready");
            return;
        }
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.JPEG_ORIENTATION, sensorOrientation);
            session.capture(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            postError(String.valueOf(e.getMessage()));
        }
    }

    private void saveImage(Image image) {
        if (image == null) {
            return;
        }
        File file = ImageSaver.INSTANCE.createCameraFile();
        try {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            String path = file.getAbsolutePath();
            mainHandler.post(() -> callback.onSuccess(path));
        } catch (IOException e) {
            postError(String.valueOf(e.getMessage()));
        } finally {
            image.close();
        }
    }

    private void postError(String msg) {
        mainHandler.post(() -> callback.onError(msg));
    }

    /**
     * Closes the camera and stops the background thread.
     */
    public void release() {
        if (session != null) {
            session.close();
            session = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            backgroundThread = null;
        }
    }
}
