/*
 * Starts the app, waits for its sync, taps each text from the tap property in order with a 1.5 s
 * pause after each, then draws the decor view into a bitmap and writes it as a PNG.
 */
package com.mivivel.apos;

import static com.mivivel.apos.AppDriver.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part of the README's start: runs MainActivity under Robolectric, taps the buttons
 * named in -Dtap (comma-separated texts), then saves the screen it shows to target/screen.png.
 * Not a test: it runs only when asked for with -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        MainActivity activity = start();
        waitForSync(activity);
        // "".split(",") gives [""], so without the property the loop runs once, taps nothing and
        // only waits.
        for (String text : System.getProperty("tap", "").split(",")) {
            if (!text.isEmpty())
                tap(activity, text);
            // Lets remote screens and their images arrive.
            long end = System.currentTimeMillis() + 1500;
            // Spends the pause inside waitUntil, so the looper clock and background threads both
            // move on during it.
            waitUntil(() -> System.currentTimeMillis() > end);
        }
        // Needs an existing target folder, or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument has no effect.
            draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    private static Bitmap draw(MainActivity activity) {
        // No frame runs here to end the fade between screens: the views faded out go now.
        ((ViewGroup) activity.findViewById(R.id.container)).clearDisappearingChildren();
        View screen = activity.getWindow().getDecorView();
        // Uses the decor view's size from the layout that setup produced.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        return bitmap;
    }
}
