/*
 * Launches the app through its first-run guide to the main tab screen, waits for that screen to
 * fill, prints every visible text, then renders the window to a 480 by 800 PNG. The test makes no
 * assertions; its output is what gets printed and saved.
 */
package com.evtanix.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start (README): the launcher's activity, the first-run guide, the main tab screen with its
 * content from the stand-in server; prints what the screen shows and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        final Activity main = AppDriver.startToMainScreen();
        final View screen = main.getWindow().getDecorView();
        // Content arrives from the server after launch. The wait's result is not checked, so after
        // 15 seconds the test prints whatever is shown.
        AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                return AppDriver.texts(screen).size() > 12;
            }
        }, 15000);
        List<String> texts = AppDriver.texts(screen);
        System.out.println("== " + main.getClass().getName());
        for (String t : texts) {
            System.out.println(t);
        }
        // The window is measured and laid out at exactly the bitmap's size before drawing, so the
        // drawing fits the 480 by 800 bitmap.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is resolved against the working directory, and FileOutputStream throws if the
        // target directory is missing.
        File png = new File("target/start-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== saved " + png.getAbsolutePath());
    }
}
