/*
 * Stands in for the camera device: a back or front camera for CameraX when no camera hardware
 * exists (the JVM under Robolectric). It keeps its zoom and torch state, and a still capture writes
 * one JPEG frame (drawn and compressed with android.graphics) into the image reader that the
 * capture request targets. Installed through StandInCameraX.config(cameras).
 */
package camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ExposureState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.impl.utils.CameraOrientationUtil;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.internal.ImmutableZoomState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class StandInCamera implements CameraInternal {
    /** Full frame of the sensor (16:9). */
    public static final Size SIZE = new Size(1280, 720);
    /** Output sizes it can stream, largest first. */
    private static final List<Size> SIZES = Arrays.asList(SIZE, new Size(960, 540),
            new Size(640, 480), new Size(640, 360), new Size(320, 240), new Size(320, 180));
    /** Mounted like a phone's cameras: back 90, front 270 degrees to the display's natural orientation. */
    private static final int BACK_SENSOR_ORIENTATION = 90;
    private static final int FRONT_SENSOR_ORIENTATION = 270;
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 8f;

    private final String id;
    private final int lensFacing;
    private final Info info = new Info();
    private final Control control = new Control();
    private final LiveDataObservable<State> state = new LiveDataObservable<>();
    private final List<StandInCameraX.Reader> readers = new CopyOnWriteArrayList<>();
    private final Set<UseCase> attached = new HashSet<>();

    /** A back camera. */
    public StandInCamera(String id) {
        this(id, CameraSelector.LENS_FACING_BACK);
    }

    /** lensFacing: CameraSelector.LENS_FACING_BACK or LENS_FACING_FRONT (a front camera has no flash unit). */
    public StandInCamera(String id, int lensFacing) {
        this.id = id;
        this.lensFacing = lensFacing;
        state.postValue(State.CLOSED);
    }

    /** Image readers of the use cases; a capture writes its frame into the one it targets. */
    void addReader(StandInCameraX.Reader reader) {
        readers.add(reader);
    }

    @Override
    public void open() {
        state.postValue(State.OPEN);
        info.cameraState.postValue(CameraState.create(CameraState.Type.OPEN));
    }

    @Override
    public void close() {
        state.postValue(State.CLOSED);
        info.cameraState.postValue(CameraState.create(CameraState.Type.CLOSED));
    }

    @Override
    public ListenableFuture<Void> release() {
        close();
        return Futures.immediateFuture(null);
    }

    @Override
    public Observable<State> getCameraState() {
        return state;
    }

    @Override
    public void attachUseCases(Collection<UseCase> useCases) {
        for (UseCase useCase : useCases) {
            if (attached.add(useCase)) {
                useCase.onSessionStart();
                useCase.onCameraControlReady();
            }
        }
        open();
    }

    @Override
    public void detachUseCases(Collection<UseCase> useCases) {
        for (UseCase useCase : useCases) {
            if (attached.remove(useCase)) {
                useCase.onSessionStop();
            }
        }
        if (attached.isEmpty()) {
            close();
        }
    }

    @Override
    public CameraControlInternal getCameraControlInternal() {
        return control;
    }

    @Override
    public CameraInfoInternal getCameraInfoInternal() {
        return info;
    }

    @Override
    public void onUseCaseActive(UseCase useCase) {
    }

    @Override
    public void onUseCaseInactive(UseCase useCase) {
    }

    @Override
    public void onUseCaseUpdated(UseCase useCase) {
    }

    @Override
    public void onUseCaseReset(UseCase useCase) {
    }

    /** Draws one frame of the sensor and encodes it as a JPEG. */
    private static byte[] jpegFrame(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.GRAY);
        // coloured bars give the frame the detail of a real scene (a flat frame would encode far
        // smaller than any picture that a camera takes)
        Paint paint = new Paint();
        for (int x = 0; x < width; x += 8) {
            paint.setColor(Color.rgb(x % 256, (x * 7) % 256, (x * 13) % 256));
            canvas.drawRect(x, (x * 3) % height, x + 4, height, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    private final class Info implements CameraInfoInternal {
        final MutableLiveData<Integer> torch = new MutableLiveData<>(TorchState.OFF);
        final MutableLiveData<ZoomState> zoom =
                new MutableLiveData<>(ImmutableZoomState.create(MIN_ZOOM, MAX_ZOOM, MIN_ZOOM, 0f));
        final MutableLiveData<CameraState> cameraState =
                new MutableLiveData<>(CameraState.create(CameraState.Type.CLOSED));

        @Override
        public String getCameraId() {
            return id;
        }

        @Override
        public Object getCameraCharacteristics() {
            return null;
        }

        @Override
        public Object getPhysicalCameraCharacteristics(String physicalCameraId) {
            return null;
        }

        @Override
        public void addSessionCaptureCallback(Executor executor, CameraCaptureCallback callback) {
        }

        @Override
        public void removeSessionCaptureCallback(CameraCaptureCallback callback) {
        }

        @Override
        public Quirks getCameraQuirks() {
            return new Quirks(new ArrayList<>());
        }

        @Override
        public EncoderProfilesProvider getEncoderProfilesProvider() {
            return EncoderProfilesProvider.EMPTY;
        }

        @Override
        public Timebase getTimebase() {
            return Timebase.UPTIME;
        }

        @Override
        public Set<Integer> getSupportedOutputFormats() {
            return new HashSet<>(Arrays.asList(0x22, 0x100, 0x23));
        }

        @Override
        public List<Size> getSupportedResolutions(int format) {
            return SIZES;
        }

        @Override
        public List<Size> getSupportedHighResolutions(int format) {
            return Collections.emptyList();
        }

        @Override
        public Set<DynamicRange> getSupportedDynamicRanges() {
            return Collections.singleton(DynamicRange.SDR);
        }

        @Override
        public boolean isHighSpeedSupported() {
            return false;
        }

        @Override
        public Set<Range<Integer>> getSupportedHighSpeedFrameRateRanges() {
            return Collections.emptySet();
        }

        @Override
        public Set<Range<Integer>> getSupportedHighSpeedFrameRateRangesFor(Size size) {
            return Collections.emptySet();
        }

        @Override
        public List<Size> getSupportedHighSpeedResolutions() {
            return Collections.emptyList();
        }

        @Override
        public List<Size> getSupportedHighSpeedResolutionsFor(Range<Integer> fpsRange) {
            return Collections.emptyList();
        }

        @Override
        public Rect getSensorRect() {
            return new Rect(0, 0, SIZE.getWidth(), SIZE.getHeight());
        }

        @Override
        public boolean isPreviewStabilizationSupported() {
            return false;
        }

        @Override
        public boolean isVideoStabilizationSupported() {
            return false;
        }

        @Override
        public int getSensorRotationDegrees() {
            return getSensorRotationDegrees(Surface.ROTATION_0);
        }

        @Override
        public int getSensorRotationDegrees(int relativeRotation) {
            return CameraOrientationUtil.getRelativeImageRotation(
                    CameraOrientationUtil.surfaceRotationToDegrees(relativeRotation),
                    lensFacing == CameraSelector.LENS_FACING_BACK ? BACK_SENSOR_ORIENTATION : FRONT_SENSOR_ORIENTATION,
                    lensFacing == CameraSelector.LENS_FACING_BACK);
        }

        @Override
        public boolean hasFlashUnit() {
            return lensFacing == CameraSelector.LENS_FACING_BACK;
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torch;
        }

        @Override
        public LiveData<ZoomState> getZoomState() {
            return zoom;
        }

        /**
         * Exposure compensation is fixed at index 0 with range 0..0 and reported as unsupported.
         */
        @Override
        public ExposureState getExposureState() {
            return new ExposureState() {
                @Override
                public int getExposureCompensationIndex() {
                    return 0;
                }

                @Override
                public Range<Integer> getExposureCompensationRange() {
                    return new Range<>(0, 0);
                }

                @Override
                public Rational getExposureCompensationStep() {
                    return Rational.ZERO;
                }

                @Override
                public boolean isExposureCompensationSupported() {
                    return false;
                }
            };
        }

        @Override
        public LiveData<CameraState> getCameraState() {
            return cameraState;
        }

        @Override
        public String getImplementationType() {
            return CameraInfo.IMPLEMENTATION_TYPE_UNKNOWN;
        }

        @Override
        public int getLensFacing() {
            return lensFacing;
        }
    }

    private final class Control implements CameraControlInternal {
        private int flashMode;
        private boolean zslDisabled;

        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            info.torch.postValue(torch ? TorchState.ON : TorchState.OFF);
            return Futures.immediateFuture(null);
        }

        @Override
        public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
            // Completes at once with an empty result; no focusing or metering is done.
            return Futures.immediateFuture(FocusMeteringResult.emptyInstance());
        }

        @Override
        public ListenableFuture<Void> cancelFocusAndMetering() {
            return Futures.immediateFuture(null);
        }

        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            // An out-of-range ratio is clamped to 1..8 here, whereas CameraX's Camera2 zoom
            // control fails the future with IllegalArgumentException.
            float r = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, ratio));
            info.zoom.postValue(ImmutableZoomState.create(r, MAX_ZOOM, MIN_ZOOM,
                    (r - MIN_ZOOM) / (MAX_ZOOM - MIN_ZOOM)));
            return Futures.immediateFuture(null);
        }

        @Override
        public ListenableFuture<Void> setLinearZoom(float linearZoom) {
            if (linearZoom < 0f || linearZoom > 1f) {
                return Futures.immediateFailedFuture(
                        new IllegalArgumentException("linearZoom out of range: " + linearZoom));
            }
            info.zoom.postValue(ImmutableZoomState.create(
                    MIN_ZOOM + (MAX_ZOOM - MIN_ZOOM) * linearZoom, MAX_ZOOM, MIN_ZOOM, linearZoom));
            return Futures.immediateFuture(null);
        }

        @Override
        public ListenableFuture<Integer> setExposureCompensationIndex(int value) {
            // The value is ignored and the future always gives index 0.
            return Futures.immediateFuture(0);
        }

        @Override
        public int getFlashMode() {
            return flashMode;
        }

        @Override
        public void setFlashMode(int flashMode) {
            this.flashMode = flashMode;
        }

        @Override
        public void addZslConfig(SessionConfig.Builder sessionConfigBuilder) {
        }

        @Override
        public void clearZslConfig() {
        }

        @Override
        public void setZslDisabledByUserCaseConfig(boolean disabled) {
            zslDisabled = disabled;
        }

        @Override
        public boolean isZslDisabledByByUserCaseConfig() {
            return zslDisabled;
        }

        /** Each request: capture started, one JPEG frame into the targeted reader, completed. */
        @Override
        public ListenableFuture<List<Void>> submitStillCaptureRequests(
                List<CaptureConfig> captureConfigs, int captureMode, int flashType) {
            List<Void> done = new ArrayList<>();
            for (CaptureConfig config : captureConfigs) {
                int configId = config.getId();
                for (CameraCaptureCallback callback : config.getCameraCaptureCallbacks()) {
                    callback.onCaptureStarted(configId);
                }
                for (DeferrableSurface target : config.getSurfaces()) {
                    // A surface whose future has not completed, or fails, gives null, and no
                    // reader matches it, so that target gets no frame.
                    Surface surface = surfaceOf(target);
                    for (StandInCameraX.Reader reader : readers) {
                        if (reader.getSurface() == surface) {
                            // The frame is the drawn bar pattern from jpegFrame at the reader's
                            // own size, not an image from a sensor.
                            reader.write(jpegFrame(reader.getWidth(), reader.getHeight()),
                                    reader.getWidth(), reader.getHeight(), System.nanoTime());
                        }
                    }
                }
                for (CameraCaptureCallback callback : config.getCameraCaptureCallbacks()) {
                    callback.onCaptureCompleted(configId,
                            CameraCaptureResult.EmptyCameraCaptureResult.create());
                }
                done.add(null);
            }
            return Futures.immediateFuture(done);
        }

        private Surface surfaceOf(DeferrableSurface target) {
            try {
                return target.getSurface().isDone() ? target.getSurface().get() : null;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public SessionConfig getSessionConfig() {
            // Always the empty session config, so no camera-side session settings reach the use
            // cases.
            return SessionConfig.defaultEmptySessionConfig();
        }

        @Override
        public void addInteropConfig(Config config) {
        }

        @Override
        public void clearInteropConfig() {
        }

        @Override
        public Config getInteropConfig() {
            return OptionsBundle.emptyBundle();
        }
    }
}
