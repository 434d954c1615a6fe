package com.zenbefen.android.factory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): opens MainActivity under Robolectric against the API server
 * stand-in, prints the texts on screen and writes a picture of the window to target/app-start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        MainActivity activity = startApp();
        final View window = activity.getWindow().getDecorView();
        // More than 8 texts means the main screen has filled from the server.
        waitFor(() -> texts(window).size() > 8);
        Thread.sleep(500);
        waitFor(() -> true);
        System.out.println("== Screen texts ==");
        for (String text : texts(window)) {
            System.out.println(text);
        }
        // The window size comes from the @Config qualifiers: 360dp by 640dp at xhdpi, which is 720
        // by 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Window picture: target/app-start.png ==");
    }
}
