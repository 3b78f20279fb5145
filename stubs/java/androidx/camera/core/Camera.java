/*
 * Stand-in for CameraX (androidx.camera.core.Camera), which is not served here: a bound camera.
 */
package androidx.camera.core;

public interface Camera {
    CameraInfo getCameraInfo();

    CameraControl getCameraControl();
}
