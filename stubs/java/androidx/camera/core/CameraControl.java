/*
 * Stand-in for CameraX (androidx.camera.core.CameraControl), which is not served here.
 */
package androidx.camera.core;

public interface CameraControl {
    /**
     * Returns void, unlike CameraX, where this and setZoomRatio return a ListenableFuture.
     */
    void enableTorch(boolean torch);

    void setZoomRatio(float ratio);
}
