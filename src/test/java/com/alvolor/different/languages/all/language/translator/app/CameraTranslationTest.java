/*
 * Robolectric tests for camera translation on the home screen, run with native graphics so drawn
 * text can be recognized. setUp prepares the test device and opens the camera translator. Each
 * test then answers the gallery or camera request with a photo, runs the real cropper activity
 * with the returned intent, hands its result back, and waits for the recognized and translated
 * text. A third test checks the refusal dialog for an unsupported source language.
 */
package com.alvolor.different.languages.all.language.translator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import app.billing.PrefsManager;
import appsupport.AppUtils;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTranslationTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, so MainActivity starts from the prepared state.
        TestDevice.prepareHome();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the camera translator panel that holds the gallery and camera buttons.
        main.findViewById(R.id.camera_translator_menu_id).performClick();
    }

    /** A photo of two lines of English text, written to the given file. */
    private static Uri photo(File file) throws Exception {
        // A 1400 by 500 bitmap, wide enough for both lines at text size 110, filled white below.
        Bitmap page = Bitmap.createBitmap(1400, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setColor(Color.BLACK);
        ink.setTextSize(110);
        // "good morning" is drawn first but lower (baseline y 400) than "hello my friend" (y 170).
        // The expected text therefore follows position on the page, not drawing order.
        canvas.drawText("good morning", 60, 400, ink);
        canvas.drawText("hello my friend", 60, 170, ink);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the letter edges are kept as
            // drawn.
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void galleryPhotoIsCroppedReadTopToBottomAndTranslated() throws Exception {
        main.findViewById(R.id.photo_id_trans).performClick();
        // Advances the main looper by one second, so anything the click posted with a delay has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        // Answers the gallery request with the photo's file URI as the picked image.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo(new File(main.getCacheDir(), "photo.png"))));

        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        // Runs the cropper with main's crop intent. It finishes at once, with no user action, and
        // holds its result.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        assertTrue(cropper.isFinishing());
        // Passes the cropper's result code and intent back to main, as the system would.
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // Recognition and translation finish asynchronously, so the test polls until output
        // appears.
        TestDevice.waitFor(() -> main.outputText.getText().length() > 0);
        // The lines come out top to bottom: "hello my friend", then "good morning".
        assertEquals("hello my friend\ngood morning", main.cameraText.getText().toString().trim());
        // Both lines are translated as one text: "hola mi amigo", then "bueno mañana".
        assertEquals("hola mi amigo bueno mañana", main.outputText.getText().toString().trim());
    }

    @Test
    public void cameraPhotoIsCroppedFromTheAppsProviderAndTranslated() throws Exception {
        // Registers a camera app so the capture intent resolves.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "CaptureActivity";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The image picker's camera target, too, gets a file it may write through the app's provider.
        AppUtils.startPickImage(main);
        // The started intent carries the picker's own intent in EXTRA_INTENT, as a chooser does.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // The output URI's authority is the package name plus ".provider", so the camera writes
        // through the app's content provider.
        assertEquals(main.getPackageName() + ".provider", ((Uri) picker.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // Without the write grant, the camera app could not write to that URI.
        assertTrue((picker.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);

        main.findViewById(R.id.camera_id_trans).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        // 42 is the request code main uses for camera capture.
        assertEquals(42, capture.requestCode);
        // Writes the photo to the path main gave the camera, as a camera app would.
        photo(new File(main.cameraImagePath));
        // The result carries no data intent, so main has to read the photo from its own
        // cameraImagePath.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);

        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        TestDevice.waitFor(() -> main.outputText.getText().length() > 0);
        assertEquals("hola mi amigo bueno mañana", main.outputText.getText().toString().trim());
    }

    @Test
    public void aSourceLanguageTheRecognizerCannotReadIsRefused() {
        // Source spinner position 3 is one the recognizer cannot read, so the click shows a
        // refusal dialog.
        PrefsManager.getInstance().setSpinnerValueFrom(3);
        main.findViewById(R.id.photo_id_trans).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        // The dialog's text view shows the photo_not_supoort string.
        assertEquals(main.getString(R.string.photo_not_supoort), ((TextView) refused.findViewById(R.id.text)).getText().toString());
    }
}
