/*
 * Renders the launcher's whole window into an ARGB bitmap once setup and pending main-looper work
 * have run. It writes the bitmap as a PNG beside the temporary directory and prints the path. As
 * in the save test, the media provider is registered first so that media queries reach a provider.
 */
package com.milazo.luxurephotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.android.providers.media.MediaProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app with Robolectric as the host and saves a screenshot of the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ActivityMainLauncher activity = Robolectric.buildActivity(ActivityMainLauncher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // The bitmap is sized to the laid-out decor view, and drawing that view on a Canvas
        // renders the full view tree with native graphics.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The pom points java.io.tmpdir at <build directory>/tmp.
        File file = new File(new File(System.getProperty("java.io.tmpdir")).getParentFile(), "start-screen.png");
        // try-with-resources closes the stream even if compression throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getCanonicalPath());
    }
}
