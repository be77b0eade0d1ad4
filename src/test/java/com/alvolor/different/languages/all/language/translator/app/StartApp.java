/*
 * Drives one cold start of the app on a Robolectric device with native graphics.
 * TranslationStandIn and TestDevice set up the server URL, the providers, the network and the
 * store before any activity exists, because the splash uses them as it starts. The splash then
 * runs, the activity it hands off to is built from its intent, and that screen is drawn to a PNG.
 */
package com.alvolor.different.languages.all.language.translator.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part of a start: Robolectric plays the device, with the translation stand-in and the
 * store stand-in in place; the launcher runs and the screen it reaches is saved as
 * target/screenshots/start.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TranslationStandIn.start();
        TestDevice.createProviders();
        TestDevice.online();
        TestDevice.installStore();
        Activity splash = Robolectric.buildActivity(SplashActivity_Hub.class).setup().get();
        // Advances the paused main looper's clock by three seconds, so work that the splash posted
        // with a delay of up to that long runs. Without this step no next activity has been
        // started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the splash's own intent, so any extras it set reach the screen. The idle that
        // follows lets that screen's posted work finish before it is drawn.
        Activity reached = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = reached.getWindow().getDecorView();
        // The decor view has its size from setup(). A width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream png = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, png));
        }
        System.out.println("started " + reached.getClass().getSimpleName() + ", screen saved to " + out.getAbsolutePath());
    }
}
