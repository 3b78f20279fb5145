/*
 * Stand-in for CameraX (androidx.camera.core.UseCase), which is not served here: the base of the
 * use cases a camera is bound with.
 */
package androidx.camera.core;

public abstract class UseCase {
}
