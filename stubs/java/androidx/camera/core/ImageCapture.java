/*
 * Stand-in for CameraX (androidx.camera.core.ImageCapture), which is not served here. The host
 * has no camera: a capture writes the picture file that the system property "camera.picture"
 * names (what the camera is taken to see), or else a blank picture, into the requested file.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    private int flashMode = FLASH_MODE_OFF;

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    /**
     * The file is written on the calling thread before either callback is queued, while CameraX
     * saves the picture in the background; only the callbacks run on the executor, and the flash
     * mode plays no part here.
     */
    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        File file = options.file;
        try {
            String picture = System.getProperty("camera.picture");
            if (picture != null) {
                Files.copy(new File(picture).toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } else {
                try (OutputStream out = new FileOutputStream(file)) {
                    Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
            executor.execute(() -> callback.onImageSaved(new OutputFileResults(Uri.fromFile(file))));
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException("capture failed", e)));
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder {
        /**
         * The capture mode is dropped in this stub, while CameraX keeps it on the use case it
         * builds.
         */
        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
