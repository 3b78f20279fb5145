/*
 * Stand-in for CameraX (androidx.camera.lifecycle.ProcessCameraProvider), which is not served
 * here. The host is taken to have one back camera with a fixed lens (zoom 1) and no torch;
 * binding gives that camera.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public ProcessCameraProvider get() {
                return INSTANCE;
            }

            @Override
            public ProcessCameraProvider get(long timeout, TimeUnit unit) {
                return INSTANCE;
            }
        };
    }

    /**
     * True only for the DEFAULT_BACK_CAMERA object itself, so a back selector from the Builder
     * gives false, while CameraX matches cameras by lens.
     */
    public boolean hasCamera(CameraSelector selector) {
        return selector == CameraSelector.DEFAULT_BACK_CAMERA;
    }

    /**
     * Ignores the owner, selector and use cases and binds nothing, so it never throws for a camera
     * that is not there as CameraX does; each call gives a new camera object.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        MutableLiveData<ZoomState> zoom = new MutableLiveData<>(FIXED_ZOOM);
        CameraInfo info = () -> zoom;
        CameraControl control = new CameraControl() {
            @Override
            public void enableTorch(boolean torch) {
            }

            @Override
            public void setZoomRatio(float ratio) {
            }
        };
        return new Camera() {
            @Override
            public CameraInfo getCameraInfo() {
                return info;
            }

            @Override
            public CameraControl getCameraControl() {
                return control;
            }
        };
    }

    private static final ZoomState FIXED_ZOOM = new ZoomState() {
        @Override
        public float getZoomRatio() {
            return 1f;
        }

        @Override
        public float getMaxZoomRatio() {
            return 1f;
        }

        @Override
        public float getMinZoomRatio() {
            return 1f;
        }
    };
}
