/*
 * Stand-in for CameraX (androidx.camera.core.ZoomState), which is not served here.
 */
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMaxZoomRatio();

    float getMinZoomRatio();
}
