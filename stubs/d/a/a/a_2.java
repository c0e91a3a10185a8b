// Stand-in for jp.wasabeef:blurry (not served), under the obfuscated name d.a.a.a_2 that TutorialView calls: lays a tinted cover over a ViewGroup and removes it again; the cover is a plain tint, not a blur.
package d.a.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * a(context) starts a request; a(ViewGroup) removes the cover from a group. The cover is drawn in
 * the group's overlay, over all its children, and does not change the layout.
 */
public class a_2 {

    private static final Map<ViewGroup, Drawable> covers = new WeakHashMap<>();

    /** with */
    public static Composer a(Context context) {
        return new Composer();
    }

    /** delete: removes the cover that Composer.a(ViewGroup) laid over the group, if any. */
    public static void a(ViewGroup group) {
        Drawable cover = covers.remove(group);
        if (cover != null) {
            group.getOverlay().remove(cover);
            group.invalidate();
        }
    }

    public static class Composer {

        private int color = Color.TRANSPARENT;

        /** radius: the cover is not blurred, so it has none. */
        public Composer a(int radius) {
            return this;
        }

        /** sampling: as radius. */
        public Composer b(int sampling) {
            return this;
        }

        /** color */
        public Composer c(int color) {
            this.color = color;
            return this;
        }

        /** onto: lays a cover of the tint color over the whole group. */
        public void a(ViewGroup group) {
            a_2.a(group);
            Drawable cover = new ColorDrawable(color);
            cover.setBounds(0, 0, group.getWidth(), group.getHeight());
            group.getOverlay().add(cover);
            covers.put(group, cover);
            group.invalidate();
        }
    }
}
