/*
 * Loads every media file of the folder named by -Dmedia into HostMediaStore, launches the main
 * screen and gives it 2.5 s to settle. It then sizes the window's decor view to a fixed 480 by 800
 * frame, prints the visible texts with a depth-first walk and draws the same view into a bitmap of
 * that size. The frame appears in the measure specs, the layout, the bitmap and the bounds check
 * in printTexts, so changing the size means changing all four together.
 */
package com.privonex.tidy.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privonex.tidy.host.Host;
import com.privonex.tidy.host.HostMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertTrue;

/**
 * Starts the app with the images and videos of a folder (-Dmedia=/path) in the device's media
 * store, prints the texts on the screen and writes target/screen.png. Run by name:
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dmedia=/path/to/folder
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String path = System.getProperty("media");
        // Fails at once with the usage hint when the property is missing or does not name a
        // directory, before any store is installed.
        assertTrue("give the media folder: -Dmedia=/path/to/folder", path != null && new File(path).isDirectory());
        HostMediaStore store = HostMediaStore.install();
        File[] files = new File(path).listFiles();
        int added = 0;
        for (File file : files) {
            // Only regular files whose name gives a MIME type are added; subfolders are not
            // entered and other files are skipped without counting.
            if (file.isFile() && HostMediaStore.mimeType(file.getName()) != null) {
                // lastModified is in milliseconds and the store takes seconds: 1500000000123 /
                // 1000 = 1500000000.
                store.add(file, "DCIM/Camera", file.lastModified() / 1000);
                added++;
            }
        }
        System.out.println("media added: " + added + " from " + path);

        Activity main = Host.launchMain(false).get();
        Host.settle(2500);

        View decor = main.getWindow().getDecorView();
        // Measures and lays out the decor view with exact sizes, so the drawing and
        // getLocationInWindow in printTexts work against the 480 by 800 frame.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        System.out.println("--- screen texts ---");
        printTexts(decor);
        System.out.println("---");
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates target when it is missing,
        // and an existing file is overwritten.
        File png = new File("target", "screen.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png);
    }

    /**
     * Prints the texts in pre-order, parents before children in child order. A view that is not
     * shown, or whose window rectangle misses the frame, is skipped along with its whole subtree:
     * a 100 px wide view at x = 500 gives 500..600, which misses 0..480. Rect.intersects needs a
     * real overlap, so a view starting at y = 800 counts as outside.
     */
    private static void printTexts(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || !Rect.intersects(new Rect(0, 0, 480, 800),
                new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()))) return;
        // Empty texts are not printed, but a TextView's children are still walked if it is a
        // ViewGroup.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
