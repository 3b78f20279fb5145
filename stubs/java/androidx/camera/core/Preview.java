/*
 * Stand-in for CameraX (androidx.camera.core.Preview), which is not served here. The host has no
 * camera picture to show, so the preview shows nothing.
 */
package androidx.camera.core;

public final class Preview extends UseCase {

    public interface SurfaceProvider {
    }

    /**
     * Empty in this stub; in CameraX this hands the camera's frames to the provider.
     */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
