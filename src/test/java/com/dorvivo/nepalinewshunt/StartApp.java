package com.dorvivo.nepalinewshunt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorvivo.nepalinewshunt.utilities.VolleyRequestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import newssites.FeedServer;

/**
 * The start (not a test): runs the app on Robolectric as the phone's launcher would, with the
 * news sites' feeds served by the stand-in in stubs/, and saves the screen to target/start.png.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Sets the HTTP proxy properties before any request is made, so the service's fetches
        // reach the served files.
        FeedServer.start(new File("stubs/feeds"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The phone starts the service that MainActivity asked for; its first fetch fills the tabs.
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric only records the service start; building it from that intent runs its
        // onCreate as the phone would.
        Robolectric.buildService(VolleyRequestHelper.class, shadowOf(app).getNextStartedService()).create();
        // Volley's network threads are real, so real time must pass while the paused main looper
        // advances 50 ms per step; 5000 ms is 100 steps.
        runFor(5000);
        // The user comes back to the app: the tabs are made again from what is stored now.
        controller.recreate();
        runFor(1000);
        save(controller.get().getWindow().getDecorView(), new File("target/start.png"));
    }

    static void runFor(long millis) throws InterruptedException {
        for (long i = 0; i < millis; i += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    static void save(View view, File file) throws Exception {
        // At w360dp-h640dp-xhdpi (2x) the screen is 720 by 1280 pixels; a view with no size makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
