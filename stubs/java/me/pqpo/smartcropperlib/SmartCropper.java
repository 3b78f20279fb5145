/*
 * Stand-in for SmartCropper (me.pqpo.smartcropperlib), whose native edge detector is not served
 * here. scan finds the bounds of what stands out from the picture's border colour; crop maps a
 * four-corner area onto an upright rectangle. Only the members the app calls are provided.
 */
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

public final class SmartCropper {
    private static final int THRESHOLD = 48;

    private SmartCropper() {
    }

    /** Corners in the order left-top, right-top, right-bottom, left-bottom. */
    public static Point[] scan(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int step = Math.max(1, Math.min(w, h) / 200);
        long r = 0, g = 0, b = 0, n = 0;
        for (int x = 0; x < w; x += step) {
            for (int y : new int[]{0, h - 1}) {
                int c = bitmap.getPixel(x, y);
                r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int c = bitmap.getPixel(x, y);
                int d = Math.abs(((c >> 16) & 0xff) - br) + Math.abs(((c >> 8) & 0xff) - bg) + Math.abs((c & 0xff) - bb);
                if (d > THRESHOLD) {
                    left = Math.min(left, x); right = Math.max(right, x);
                    top = Math.min(top, y); bottom = Math.max(bottom, y);
                }
            }
        }
        if (right <= left || bottom <= top) {
            left = 0; top = 0; right = w - 1; bottom = h - 1;
        }
        // The corners always form an upright rectangle, where SmartCropper's detector can give a
        // tilted or skewed outline.
        return new Point[]{new Point(left, top), new Point(right, top), new Point(right, bottom), new Point(left, bottom)};
    }

    public static Bitmap crop(Bitmap bitmap, Point[] points) {
        // Nothing is checked here, unlike SmartCropper, which throws IllegalArgumentException for
        // null arguments or a point array that is not four long.
        int width = (int) Math.max(dist(points[0], points[1]), dist(points[3], points[2]));
        int height = (int) Math.max(dist(points[0], points[3]), dist(points[1], points[2]));
        Bitmap out = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        float[] src = new float[8];
        for (int i = 0; i < 4; i++) {
            src[i * 2] = points[i].x;
            src[i * 2 + 1] = points[i].y;
        }
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static double dist(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}
