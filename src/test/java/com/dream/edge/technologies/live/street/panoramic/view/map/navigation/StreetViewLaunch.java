/*
 * Launches StreetViewActivity under Robolectric with native graphics on a 360 by 1600 dp screen.
 * It then draws the whole window into a bitmap and writes it as a PNG under target.
 */
package com.dream.edge.technologies.live.street.panoramic.view.map.navigation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Robolectric, as the host, launches the main screen on a display tall enough for all
 * twelve cards and draws its window into target/street_view.png. Run with `mvn -B test -Dtest=StreetViewLaunch`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp")
public class StreetViewLaunch {
    @Test
    public void launch() throws Exception {
        // Picasso's content provider is registered by hand, under the package name plus
        // .com.squareup.picasso, before the activity starts, since Picasso gets its context from
        // that provider.
        Robolectric.setupContentProvider(PicassoProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso");
        // setupActivity runs create, start, resume and visible, so the decor view has been laid
        // out and has a nonzero size by the next line.
        StreetViewActivity activity = Robolectric.setupActivity(StreetViewActivity.class);
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, which is the project folder
        // when Maven runs the test.
        File picture = new File("target/street_view.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The quality argument of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StreetViewActivity started; its screen is drawn in " + picture.getAbsolutePath());
    }
}
