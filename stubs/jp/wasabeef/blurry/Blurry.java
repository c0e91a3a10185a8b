// Stand-in for jp.wasabeef:blurry (not served): draws a ViewGroup into a smaller bitmap, box-blurs and tints it, lays it over the group, and removes it again.
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * with(context) starts a request; delete(ViewGroup) removes the cover from a group. The cover is
 * drawn in the group's overlay, over all its children, and does not change the layout.
 */
public class Blurry {

    private static final Map<ViewGroup, Drawable> covers = new WeakHashMap<>();

    public static Composer with(Context context) {
        return new Composer();
    }

    /** Removes the cover that Composer.onto(ViewGroup) laid over the group, if any. */
    public static void delete(ViewGroup group) {
        Drawable cover = covers.remove(group);
        if (cover != null) {
            group.getOverlay().remove(cover);
            group.invalidate();
        }
    }

    public static class Composer {

        private int radius = 25;
        private int sampling = 1;
        private int color = Color.TRANSPARENT;

        /** How many (sampled) pixels on each side go into a blurred pixel. */
        public Composer radius(int radius) {
            this.radius = radius;
            return this;
        }

        /** The group is drawn this many times smaller before it is blurred. */
        public Composer sampling(int sampling) {
            this.sampling = sampling;
            return this;
        }

        public Composer color(int color) {
            this.color = color;
            return this;
        }

        /** Lays the blurred, tinted picture of the group over the whole group. */
        public void onto(ViewGroup group) {
            Blurry.delete(group);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, group.getWidth() / sampling),
                    Math.max(1, group.getHeight() / sampling), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(1f / sampling, 1f / sampling);
            group.draw(canvas);
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            pixels = boxBlur(pixels, width, height, 1, width);
            pixels = boxBlur(pixels, height, width, width, 1);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            new Canvas(bitmap).drawColor(color);
            Drawable cover = new BitmapDrawable(group.getResources(), bitmap);
            cover.setBounds(0, 0, group.getWidth(), group.getHeight());
            group.getOverlay().add(cover);
            covers.put(group, cover);
            group.invalidate();
        }

        /**
         * One pass of the blur: each pixel becomes the mean of the pixels up to radius away along
         * its line. There are count lines of length pixels; step is the distance between pixels of
         * a line, lineStep the distance between the first pixels of two lines.
         */
        private int[] boxBlur(int[] in, int length, int count, int step, int lineStep) {
            int[] out = new int[in.length];
            for (int line = 0; line < count; line++) {
                int start = line * lineStep;
                for (int i = 0; i < length; i++) {
                    int from = Math.max(0, i - radius), to = Math.min(length - 1, i + radius);
                    int alpha = 0, red = 0, green = 0, blue = 0, n = to - from + 1;
                    for (int j = from; j <= to; j++) {
                        int pixel = in[start + j * step];
                        alpha += pixel >>> 24;
                        red += (pixel >> 16) & 0xff;
                        green += (pixel >> 8) & 0xff;
                        blue += pixel & 0xff;
                    }
                    out[start + i * step] = (alpha / n) << 24 | (red / n) << 16 | (green / n) << 8 | blue / n;
                }
            }
            return out;
        }
    }
}
