/*
 * Sets up MainActivity with a compass on a 360 by 720 dp screen drawn natively, walks the decor
 * view tree with print, then draws the decor view into a bitmap and writes it out as a PNG.
 */
package com.alvatix.qibla;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not in the default test run): MainActivity on a phone with an orientation sensor; prints
 * the texts on the screen and saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Start {
    @Test
    public void start() throws Exception {
        CompassTest.addCompass();
        View screen = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
        print(screen);
        // The bitmap takes the decor view's laid-out size, which the configured qualifiers fix,
        // and native graphics mode lets draw render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void print(View view) {
        // isShown needs this view and all its ancestors to be visible, so texts inside hidden
        // parents are skipped, as are empty texts.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("screen: " + ((TextView) view).getText());
        }
        // Recurses depth-first, so texts print in the order of the children within each group.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
