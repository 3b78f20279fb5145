/*
 * Stand-in for CameraX (androidx.camera.core.CameraInfo), which is not served here.
 */
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<ZoomState> getZoomState();
}
