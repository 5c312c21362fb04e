/*
 * Stands in for the camera device: the CameraX configuration that gives CameraX StandInCameras
 * (a back camera, and a front one where given) instead of Camera2 hardware. Stream sizes come from the camera's one frame size;
 * still captures go through an image reader that the stand-in camera writes its JPEG frames into.
 * Use: ProcessCameraProvider.configureInstance(StandInCameraX.config(back, front)).
 */
package camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.Size;
import android.view.Surface;

import androidx.camera.camera2.internal.Camera2UseCaseConfigFactory;
import androidx.camera.core.CameraIdentifier;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImageReaderProxyProvider;
import androidx.camera.core.concurrent.CameraCoordinator;
import androidx.camera.core.impl.AttachedSurfaceInfo;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.StreamSpec;
import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.utils.ExifData;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class StandInCameraX {
    private StandInCameraX() {
    }

    /** CameraX configuration whose cameras are the given stand-ins. */
    public static CameraXConfig config(StandInCamera... cameras) {
        return new CameraXConfig.Builder()
                .setCameraFactoryProvider((context, threadConfig, selector, timeout, xConfig, calc) ->
                        new Factory(cameras))
                .setDeviceSurfaceManagerProvider((context, manager, ids) -> new SurfaceManager())
                .setUseCaseConfigFactoryProvider(context -> new UseCaseDefaults(context, cameras))
                .build();
    }

    private static final class Factory implements CameraFactory {
        private final Map<String, StandInCamera> cameras = new LinkedHashMap<>();
        private final Coordinator coordinator = new Coordinator();

        Factory(StandInCamera... cameras) {
            for (StandInCamera camera : cameras) {
                this.cameras.put(camera.getCameraInfoInternal().getCameraId(), camera);
            }
        }

        @Override
        public CameraInternal getCamera(String cameraId) {
            StandInCamera camera = cameras.get(cameraId);
            if (camera == null) {
                throw new IllegalArgumentException("No camera " + cameraId);
            }
            return camera;
        }

        @Override
        public Set<String> getAvailableCameraIds() {
            return new LinkedHashSet<>(cameras.keySet());
        }

        @Override
        public CameraCoordinator getCameraCoordinator() {
            return coordinator;
        }

        @Override
        public Object getCameraManager() {
            // In this stub the camera manager is null, whereas the Camera2 camera factory returns
            // its camera manager here.
            return null;
        }

        @Override
        public Observable<List<CameraIdentifier>> getCameraPresenceSource() {
            List<CameraIdentifier> ids = new ArrayList<>();
            for (String id : cameras.keySet()) {
                ids.add(CameraIdentifier.create(id));
            }
            return ConstantObservable.withValue(ids);
        }

        @Override
        public void onCameraIdsUpdated(List<String> cameraIds) {
        }
    }

    /** Single-camera mode only; the stand-in has no concurrent cameras. */
    private static final class Coordinator implements CameraCoordinator {
        private int mode = CAMERA_OPERATING_MODE_UNSPECIFIED;
        private List<CameraInfo> active = new ArrayList<>();

        @Override
        public List<List<CameraSelector>> getConcurrentCameraSelectors() {
            return Collections.emptyList();
        }

        @Override
        public List<CameraInfo> getActiveConcurrentCameraInfos() {
            return active;
        }

        @Override
        public void setActiveConcurrentCameraInfos(List<CameraInfo> cameraInfos) {
            active = new ArrayList<>(cameraInfos);
        }

        @Override
        public String getPairedConcurrentCameraId(String cameraId) {
            return null;
        }

        @Override
        public int getCameraOperatingMode() {
            return mode;
        }

        @Override
        public void setCameraOperatingMode(int cameraOperatingMode) {
            mode = cameraOperatingMode;
        }

        /**
         * Listeners are dropped, so setCameraOperatingMode tells no one of a mode change, unlike
         * the Camera2 coordinator, which notifies its listeners.
         */
        @Override
        public void addListener(ConcurrentCameraModeListener listener) {
        }

        @Override
        public void removeListener(ConcurrentCameraModeListener listener) {
        }

        @Override
        public void shutdown() {
        }

        @Override
        public void onCamerasUpdated(List<String> cameraIds) {
        }
    }

    /** Every stream gets the first size offered for it (the camera has one frame size). */
    private static final class SurfaceManager implements CameraDeviceSurfaceManager {
        @Override
        public SurfaceConfig transformSurfaceConfig(int cameraMode, String cameraId, int imageFormat,
                Size size, StreamUseCase streamUseCase) {
            SurfaceConfig.ConfigType type = imageFormat == 0x100 ? SurfaceConfig.ConfigType.JPEG
                    : imageFormat == 0x23 ? SurfaceConfig.ConfigType.YUV : SurfaceConfig.ConfigType.PRIV;
            // Every surface is classed as PREVIEW size whatever size is given, whereas the Camera2
            // surface manager classes the size against the device's size limits.
            return SurfaceConfig.create(type, SurfaceConfig.ConfigSize.PREVIEW);
        }

        @Override
        public SurfaceStreamSpecQueryResult getSuggestedStreamSpecs(int cameraMode, String cameraId,
                List<AttachedSurfaceInfo> existingSurfaces,
                Map<UseCaseConfig<?>, List<Size>> newUseCaseConfigsSupportedSizeMap,
                boolean isPreviewStabilizationOn, boolean hasVideoCapture, boolean isFeatureComboInvocation,
                boolean findMaxSupportedFrameRate) {
            Map<UseCaseConfig<?>, StreamSpec> specs = new HashMap<>();
            for (Map.Entry<UseCaseConfig<?>, List<Size>> e : newUseCaseConfigsSupportedSizeMap.entrySet()) {
                // The first offered size is taken with no check that the streams can run together,
                // unlike the Camera2 surface manager, which throws IllegalArgumentException for an
                // unsupported combination; sizes [640x480, 320x240] give 640x480, an empty list
                // gives StandInCamera.SIZE, and the frame rate is a fixed 30.
                Size size = e.getValue().isEmpty() ? StandInCamera.SIZE : e.getValue().get(0);
                specs.put(e.getKey(), StreamSpec.builder(size).build());
            }
            Map<AttachedSurfaceInfo, StreamSpec> attached = new HashMap<>();
            for (AttachedSurfaceInfo info : existingSurfaces) {
                attached.put(info, StreamSpec.builder(info.getSize()).build());
            }
            return new SurfaceStreamSpecQueryResult(specs, attached, 30);
        }

        @Override
        public void onCamerasUpdated(List<String> cameraIds) {
        }
    }

    /**
     * CameraX's own use case defaults, plus, for still captures, the image reader that the
     * stand-in cameras write into (each writes only into a reader that its capture targets).
     */
    private static final class UseCaseDefaults implements UseCaseConfigFactory {
        private final UseCaseConfigFactory defaults;
        private final StandInCamera[] cameras;

        UseCaseDefaults(Context context, StandInCamera... cameras) {
            this.defaults = new Camera2UseCaseConfigFactory(context);
            this.cameras = cameras;
        }

        @Override
        public Config getConfig(CaptureType captureType, int captureMode) {
            Config base = defaults.getConfig(captureType, captureMode);
            if (captureType != CaptureType.IMAGE_CAPTURE) {
                return base;
            }
            MutableOptionsBundle options = MutableOptionsBundle.from(base);
            ImageReaderProxyProvider provider = (width, height, format, queueDepth, usage) -> {
                Reader reader = new Reader(width, height, format, queueDepth);
                for (StandInCamera camera : cameras) {
                    camera.addReader(reader);
                }
                return reader;
            };
            options.insertOption(ImageCaptureConfig.OPTION_IMAGE_READER_PROXY_PROVIDER, provider);
            return options;
        }
    }

    /** Image reader whose frames are the JPEGs that the stand-in camera writes. */
    static final class Reader implements ImageReaderProxy {
        private final int width;
        private final int height;
        private final int format;
        private final int maxImages;
        private final Surface surface = new Surface();
        private final ArrayDeque<ImageProxy> queue = new ArrayDeque<>();
        private OnImageAvailableListener listener;
        private Executor executor;
        private boolean closed;

        Reader(int width, int height, int format, int maxImages) {
            this.width = width;
            this.height = height;
            this.format = format;
            this.maxImages = maxImages;
        }

        /**
         * Every frame is queued and maxImages is ignored, whereas an Android ImageReader holds at
         * most maxImages images and its acquire methods throw IllegalStateException once that many
         * are out.
         */
        void write(byte[] jpeg, int frameWidth, int frameHeight, long timestamp) {
            OnImageAvailableListener l;
            Executor e;
            synchronized (this) {
                if (closed) {
                    return;
                }
                queue.add(new JpegImage(jpeg, frameWidth, frameHeight, timestamp));
                l = listener;
                e = executor;
            }
            if (l != null) {
                e.execute(() -> l.onImageAvailable(this));
            }
        }

        @Override
        public synchronized ImageProxy acquireLatestImage() {
            ImageProxy last = null;
            while (!queue.isEmpty()) {
                if (last != null) {
                    last.close();
                }
                last = queue.poll();
            }
            return last;
        }

        @Override
        public synchronized ImageProxy acquireNextImage() {
            return queue.poll();
        }

        @Override
        public synchronized void close() {
            closed = true;
            queue.clear();
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getImageFormat() {
            return format;
        }

        @Override
        public int getMaxImages() {
            return maxImages;
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public synchronized void setOnImageAvailableListener(OnImageAvailableListener listener,
                Executor executor) {
            this.listener = listener;
            this.executor = executor;
        }

        @Override
        public synchronized void clearOnImageAvailableListener() {
            listener = null;
            executor = null;
        }
    }

    /** One JPEG frame: a single plane holding the encoded bytes. */
    private static final class JpegImage implements ImageProxy {
        private final ByteBuffer buffer;
        private final int width;
        private final int height;
        private final long timestamp;
        private Rect crop;

        JpegImage(byte[] jpeg, int width, int height, long timestamp) {
            this.buffer = ByteBuffer.wrap(jpeg);
            this.width = width;
            this.height = height;
            this.timestamp = timestamp;
            this.crop = new Rect(0, 0, width, height);
        }

        /**
         * Close does nothing here, so a frame is never released back to its reader, unlike a real
         * ImageProxy, whose close frees its image.
         */
        @Override
        public void close() {
        }

        @Override
        public Rect getCropRect() {
            return crop;
        }

        @Override
        public void setCropRect(Rect rect) {
            crop = rect != null ? rect : new Rect(0, 0, width, height);
        }

        @Override
        public int getFormat() {
            return 0x100;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return new PlaneProxy[]{new PlaneProxy() {
                @Override
                public int getRowStride() {
                    return 0;
                }

                @Override
                public int getPixelStride() {
                    return 0;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            }};
        }

        @Override
        public ImageInfo getImageInfo() {
            return new ImageInfo() {
                @Override
                public TagBundle getTagBundle() {
                    return TagBundle.emptyBundle();
                }

                @Override
                public long getTimestamp() {
                    return timestamp;
                }

                @Override
                public int getRotationDegrees() {
                    // Rotation is always 0 here, where a Camera2 capture reports rotation from the
                    // sensor and target orientation.
                    return 0;
                }

                @Override
                public void populateExifData(ExifData.Builder exifBuilder) {
                    exifBuilder.setOrientationDegrees(0);
                }
            };
        }

        @Override
        public android.media.Image getImage() {
            // Null here, unlike CameraX's proxies over an ImageReader, which return the wrapped
            // Image.
            return null;
        }
    }
}
