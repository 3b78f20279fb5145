/*
 * Stand-in for CameraX (androidx.camera.core.ImageAnalysis), which is not served here.
 */
package androidx.camera.core;

public final class ImageAnalysis extends UseCase {

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
