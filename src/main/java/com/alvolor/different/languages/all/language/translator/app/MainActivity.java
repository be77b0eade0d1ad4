/*
 * Runs the main screen of a translator. A menu picks a mode: typed text, voice, camera or gallery
 * photo, or conversation. Each mode writes its source string into the shared inputText field and
 * then starts a TranslateTask. The task reads the from and to language indices kept in
 * PrefsManager and calls TranslationClient off the main thread; it then shows the result, swaps
 * the ads panel for the translation panel and writes a history record. Results from the language
 * pickers, the speech recognizer, the camera, the gallery and the image cropper all return through
 * onActivityResult, keyed by request code. The int field mode records the active screen and
 * chooses which text view the swap, cancel and re-translate paths read, and whether Back shows an
 * interstitial or the exit dialog.
 */
package com.alvolor.different.languages.all.language.translator.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import app.core.AudioPlaybackTask;
import app.core.CloseDialogListener;
import app.core.DialogDismissListener;
import app.core.ExitDialogConfirmListener;
import app.core.MainLayoutSwitcher;
import app.ads.AdManager;
import app.billing.PrefsManager;
import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;
import app.conversation.ConversationFragment;
import app.database.FavouritesDatabase;
import app.database.StoringDatabase;
import app.ads.interstitial.InterstitialAdManager;
import app.core.language.LanguageData;
import com.alvolor.different.languages.all.language.translator.app.analytics.EventLogger;
import app.core.language.TranslationClient;
import appsupport.AppUtils;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.alvolor.different.languages.all.language.translator.app.activities.FileTranslatorActivity;
import com.alvolor.different.languages.all.language.translator.app.activities.HistoryActivity_Hub;
import com.alvolor.different.languages.all.language.translator.app.activities.KidsActivity;
import com.alvolor.different.languages.all.language.translator.app.activities.SettingsActivity;
import com.alvolor.different.languages.all.language.translator.app.activities.TranslationFromActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import app.locale.LocaleManager;

/**
 * The activity is its own click listener for every view registered with setOnClickListener(this);
 * the remaining views get anonymous listeners in onCreate. The view fields are public because the
 * static helpers near the end take the activity as a parameter and set them directly.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int MODE_DEFAULT = 0;
    /**
     * Request code for the gallery pick started in openGallery; onActivityResult tests the same
     * value written as the literal 41.
     */
    private static final int PHOTO_SELECTED = 41;

    public TextView cameraText;
    /**
     * Active screen as set by the menu listeners: 0 text translator, 1 voice, 2 camera, 3
     * conversation. onCreate sets 5, which sends Back to the exit dialog rather than the
     * interstitial.
     */
    public int mode = 0;
    public AdManager adManager;
    public AdManager secondAdManager;

    public LinearLayout fragmentLoadLayout;

    public LinearLayout toolbar;
    public TextView voiceText;
    public androidx.appcompat.app.AlertDialog voiceDialog;
    /**
     * Flipped on each press of the shuffle button. Both branches of that listener perform the same
     * swap, so the flag only records whether the number of swaps so far is odd or even.
     */
    public boolean swapped = true;
    public LinearLayout historyLayout, cameraTransButton, photoButton, translatorLayout, cameraButton, cameraMenu, halfLayout, mainLayout, menuLayout, fromLanguageLayout, toLanguageLayout, translateButton, translatorMenu, conversationMenu, toolLayout, fileButton, voiceButton, voiceMenu, mainHalfColorLayout, kidsButton;
    public RelativeLayout cameraPanel, translatorPanel, voicePanel, spinnerLayout;
    public androidx.appcompat.app.AlertDialog dialog;
    public TextView toNameText, fromNameText,
            numberOneText, numberTwoText, numberThreeText, numberFourText;
    public ImageView toImage, shuffleButton, fromImage, cameraImage, historyImage;
    public LinearLayout spinnerContainer;

    public PrefsManager prefs;

    public RelativeLayout translatePanel;
    public LinearLayout adsPanel;
    public FavouritesDatabase favouriteStore;
    public StoringDatabase historyStore;
    public ImageView toggleMainButton;
    public ProgressBar progressBar;
    public ImageView sendImage;
    public EditText inputEditText;
    public ClipboardManager clipboard;
    public ImageView favouriteImage;
    public androidx.appcompat.app.AlertDialog favouriteDialog;

    public TextView outputText;
    /**
     * Source text handed to TranslateTask. The task reads this field when doInBackground runs, so
     * each caller assigns it just before execute(). onPostExecute also stores it in the history
     * record.
     */
    public String inputText;

    /**
     * Scratch values used by the shuffle listener while it exchanges the source text and the
     * translated text of the current mode.
     */
    public String sourceText = null;
    public String targetText = null;
    public String fromText;
    public String toText;
    /**
     * Absolute path of the latest camera capture. openCamera sets it and deletes the file it named
     * before, and the request-42 result reads it back to build the crop source Uri. Empty until
     * the first capture.
     */
    public String cameraImagePath = "";

    public FrameLayout exitFrame;
    public View exitView_Main;

    public LinearLayout favouriteLayout, clearButton, pasteButton, sendLayout, copyButton, speakButton, shareButton, cancelButton;
    public View exitView;
    public AppCompatDialog exitDialog;
    /**
     * stopPlayback stops and releases this player only when it is non-null, then sets it back to
     * null.
     */
    public MediaPlayer player;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the window is already fullscreen
        // when the layout is first inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        prefs = PrefsManager.getInstance();
        // Two separate AdManager instances. The first loads the banner and the exit-dialog native
        // ad, and the second loads the main translate native ad, so the two native loads do not
        // share one manager.
        adManager = new AdManager(this);
        secondAdManager = new AdManager(this);

        favouriteStore = new FavouritesDatabase(this);
        // Opened here and left open for the life of the activity. toggleFavourite returns early
        // only when this field is null.
        favouriteStore.open();
        toolbar = findViewById(R.id.toolbar_idid);
        // A starting value outside 0 to 4, so Back on the menu screen opens the exit dialog. Any
        // menu choice overwrites it.
        mode = 5;
        halfLayout = findViewById(R.id.layout_half_id);
        mainHalfColorLayout = findViewById(R.id.main_half_color_id);
        cameraButton = findViewById(R.id.camera_btn_id);
        cameraButton.setOnClickListener(this);
        menuLayout = findViewById(R.id.menu_id);

        fragmentLoadLayout = findViewById(R.id.fragment_load_layout_id);

        toolLayout = findViewById(R.id.tool);
        translatorMenu = findViewById(R.id.translator_menu_id);
        cameraMenu = findViewById(R.id.camera_translator_menu_id);
        LinearLayout history = findViewById(R.id.history_menu_id);
        history.setOnClickListener(this);
        conversationMenu = findViewById(R.id.conversation_translator_menu_id);

        voiceMenu = findViewById(R.id.voice_translator_menu_id);
        numberOneText = findViewById(R.id.number_one_id);
        numberTwoText = findViewById(R.id.number_two_id);
        numberThreeText = findViewById(R.id.number_three_id);
        numberFourText = findViewById(R.id.number_four_id);
        TextView numberfive = findViewById(R.id.number_five_id);

        translatePanel = findViewById(R.id.second_panel_translate_id);
        adsPanel = findViewById(R.id.second_panel_ads_id);

        photoButton = findViewById(R.id.photo_id_trans);
        photoButton.setOnClickListener(this);


        cameraTransButton = findViewById(R.id.camera_id_trans);
        cameraTransButton.setOnClickListener(this);
        cameraPanel = findViewById(R.id.camera_layout_show_id);
        cameraText = findViewById(R.id.camera_trans_text_view_id);
        voiceText = findViewById(R.id.Voice_textview_id);

        translatorPanel = findViewById(R.id.translator_panel_id);

        voicePanel = findViewById(R.id.voice_Translator_panel_id);
        fileButton = findViewById(R.id.file_Translator_id);
        voiceButton = findViewById(R.id.voice_btn_translate_id);
        voiceButton.setOnClickListener(this);
        kidsButton = findViewById(R.id.kids_id);
        kidsButton.setOnClickListener(this);

        cameraImage = findViewById(R.id.image_add_minus_camera_id);
        spinnerContainer = findViewById(R.id.spinner_layout_iddd);
        spinnerContainer.setOnClickListener(this);
        historyLayout = findViewById(R.id.history_layout_id);
        historyImage = findViewById(R.id.history_iddd);
        historyImage.setOnClickListener(this);

        mainLayout = findViewById(R.id.layput_main_id);

        translatorLayout = findViewById(R.id.layput_translator_id);

        shuffleButton = findViewById(R.id.shuffle_language_id);
        toImage = findViewById(R.id.to_image_id);
        fromImage = findViewById(R.id.from_image_id);

        toNameText = findViewById(R.id.to_name_id);
        fromNameText = findViewById(R.id.from_name_id);

        fromLanguageLayout = findViewById(R.id.spin_one_color_id);

        toLanguageLayout = findViewById(R.id.spin_two_color_id);

        translateButton = findViewById(R.id.Translator_btn_id);

        spinnerLayout = findViewById(R.id.spiner_layout_hide_show_id);
        toggleMainButton = findViewById(R.id.btn_layout_main_id);

        // The stored from and to values are indices into both LanguageData.languageNames and
        // LanguageData.flagIds. They must lie within those arrays, or creation fails here with an
        // index exception.
        fromNameText.setText(LanguageData.languageNames[prefs.getSpinnerValueFrom()]);
        fromImage.setImageResource(LanguageData.flagIds[prefs.getSpinnerValueFrom()]);
        toNameText.setText(LanguageData.languageNames[prefs.getSpinnerValueTo()]);
        toImage.setImageResource(LanguageData.flagIds[prefs.getSpinnerValueTo()]);

        historyStore = new StoringDatabase(this);
        historyStore.open();
        // The clipboard service is fetched once. The copy and paste handlers both skip their work
        // when it is null.
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        favouriteImage = findViewById(R.id.img_favourite_id);
        favouriteLayout = findViewById(R.id.favourite_id);
        favouriteLayout.setOnClickListener(this);

        sendImage = findViewById(R.id.img_send_id);
        progressBar = findViewById(R.id.progress_id);

        inputEditText = findViewById(R.id.write_edittext_id);
        inputEditText.setOnClickListener(this);

        clearButton = findViewById(R.id.clear_edittext_id);
        clearButton.setOnClickListener(this);

        pasteButton = findViewById(R.id.paste_edittext_id);
        pasteButton.setOnClickListener(this);

        sendLayout = findViewById(R.id.send_layout);
        sendLayout.setOnClickListener(this);


        outputText = findViewById(R.id.gettext_id);
        copyButton = findViewById(R.id.copy_id);
        copyButton.setOnClickListener(this);

        speakButton = findViewById(R.id.speak1_layout);
        speakButton.setOnClickListener(this);

        shareButton = findViewById(R.id.share_layout);
        shareButton.setOnClickListener(this);

        cancelButton = findViewById(R.id.cancel_layout_to);
        cancelButton.setOnClickListener(this);

        // camera & gallery images

        int cameraPermissionCode = 11;

        // A result of 0 is PackageManager.PERMISSION_GRANTED, so one request for both permissions
        // is made when either camera or storage access is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != 0 || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, cameraPermissionCode);
        }

        // When the launching intent carries extras, the screen opens straight on the
        // text-translator panel, and fromkey fills the input box. The output view is set from
        // tokey and then cleared two statements later, so it always ends up empty. mode keeps its
        // value of 5 on this path.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromText = bundle.getString("fromkey");
            toText = bundle.getString("tokey");
            inputEditText.setText(fromText);
            outputText.setText(toText);
            halfLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.whitecol));
            mainHalfColorLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.whitecol));
            outputText.setText("");
            voiceText.setText("");
            mainLayout.setVisibility(View.GONE);
            toggleMainButton.setVisibility(View.GONE);
            spinnerLayout.setVisibility(View.VISIBLE);
            translatorLayout.setVisibility(View.VISIBLE);
            voicePanel.setVisibility(View.GONE);
            translatorPanel.setVisibility(View.VISIBLE);
            cameraPanel.setVisibility(View.GONE);
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color));
            spinnerContainer.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
            historyImage.setVisibility(View.VISIBLE);

        }


        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing history screen in the
        // task before it is shown, rather than stacking them under a new one.
        findViewById(R.id.history_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, HistoryActivity_Hub.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        fileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(MainActivity.this, FileTranslatorActivity.class));
            }
        });

        fromLanguageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventLogger.logEvent(MainActivity.this, "Translator Select From");

                // Request 212 picks the from language: the picker receives the extra boolean set
                // to true, and the position extra of its result becomes the new from index in
                // onActivityResult.
                startActivityForResult(new Intent(MainActivity.this, TranslationFromActivity.class).

                        putExtra("boolean", true), 212);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });

        toLanguageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventLogger.logEvent(MainActivity.this, "Translator Select To");


                // The same picker with boolean false and request 213. Unlike a from change, a new
                // to language also re-translates the current mode's text in onActivityResult.
                startActivityForResult(new Intent(MainActivity.this, TranslationFromActivity.class).putExtra("boolean", false), 213);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });

        findViewById(R.id.settings_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });

        exitView_Main = LayoutInflater.from(MainActivity.this).inflate(R.layout.exit_panel, null);
        exitFrame = exitView_Main.findViewById(R.id.drive_frame_exit_id);

        voiceMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Voice mode. beginDelayedTransition records the layout before the visibility
                // changes below, and the Slide then animates only the translator layout up from
                // the bottom over 600 ms once those changes are applied.
                mode = 1;
                ViewGroup parent = findViewById(R.id.parent);
                Slide transition = new Slide(Gravity.BOTTOM);
                transition.setDuration(600);
                transition.addTarget(R.id.layput_translator_id);
                TransitionManager.beginDelayedTransition(parent, transition);
                if (mode == 1) {
                    showAdsPanel();
                    // Hides the fragment container and shows the translator layout and language
                    // bar; the second number indicator marks voice mode.
                    setLayoutVisibility(MainActivity.this, View.GONE, View.VISIBLE, View.VISIBLE);
                    setNumberVisibility(MainActivity.this, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    toolLayout.setVisibility(View.GONE);
                    menuLayout.setVisibility(View.VISIBLE);
                    numberTwoText.setVisibility(View.VISIBLE);

                    mainHalfColorLayout.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.whitecol));
                    halfLayout.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.whitecol));
                    mainLayout.setVisibility(View.GONE);
                    translatorLayout.setVisibility(View.VISIBLE);
                    voicePanel.setVisibility(View.VISIBLE);
                    toggleMainButton.setVisibility(View.GONE);
                    spinnerLayout.setVisibility(View.VISIBLE);

                    toolbar.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.Voice_translator));
                    translatorPanel.setVisibility(View.GONE);
                    cameraPanel.setVisibility(View.GONE);
                    spinnerContainer.setVisibility(View.GONE);
                    historyLayout.setVisibility(View.VISIBLE);
                    historyImage.setVisibility(View.VISIBLE);
                    // All three text areas are cleared, so text from the previous mode does not
                    // carry into voice mode.
                    outputText.setText("");
                    voiceText.setText("");
                    inputEditText.setText("");
                }

                EventLogger.logEvent(MainActivity.this, "Voice Translator");
            }


        });
        conversationMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Conversation mode shows the fragment container and hides the translator layout
                // and language bar. It then replaces whatever is in R.id.fragment_load, tagging
                // the fragment with its simple class name. A failed transaction, such as a commit
                // after the state has been saved, is swallowed and leaves the container as it was.
                mode = 3;
                showAdsPanel();
                setNumberVisibility(MainActivity.this, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                setLayoutVisibility(MainActivity.this, View.VISIBLE, View.GONE, View.GONE);

                // Load the conversation screen into the fragment container
                FragmentActivity activity = MainActivity.this;
                ConversationFragment fragment = new ConversationFragment();
                try {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_load, fragment, fragment.getClass().getSimpleName());
                    transaction.commit();
                } catch (Exception ignored) {
                }

            }
        });

        cameraMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    EventLogger.logEvent(MainActivity.this, "Camera Translation");
                    // Camera mode shows the camera panel with both the capture and photo buttons,
                    // and marks the fourth number indicator. Any exception while switching layouts
                    // is reported to Crashlytics instead of crashing the screen.
                    mode = 2;
                    ViewGroup parent = findViewById(R.id.parent);
                    Slide transition = new Slide(Gravity.BOTTOM);
                    transition.setDuration(600);
                    transition.addTarget(R.id.layput_translator_id);
                    TransitionManager.beginDelayedTransition(parent, transition);
                    if (mode == 2) {
                        showAdsPanel();
                        setLayoutVisibility(MainActivity.this, View.GONE, View.VISIBLE, View.VISIBLE);
                        setNumberVisibility(MainActivity.this, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                        mainHalfColorLayout.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.whitecol));
                        halfLayout.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.whitecol));
                        mainLayout.setVisibility(View.GONE);
                        translatorLayout.setVisibility(View.VISIBLE);
                        cameraPanel.setVisibility(View.VISIBLE);
                        toggleMainButton.setVisibility(View.GONE);
                        cameraTransButton.setVisibility(View.VISIBLE);
                        photoButton.setVisibility(View.VISIBLE);
                        spinnerLayout.setVisibility(View.VISIBLE);
                        voicePanel.setVisibility(View.GONE);
                        toolbar.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.camera));

                        translatorPanel.setVisibility(View.GONE);
                        spinnerContainer.setVisibility(View.GONE);
                        historyLayout.setVisibility(View.VISIBLE);
                        historyImage.setVisibility(View.VISIBLE);
                        outputText.setText("");
                        cameraText.setText("");
                        voiceText.setText("");
                        // The input box is cleared as well, because the camera text, not the input
                        // box, is the source that camera mode translates.
                        inputEditText.setText("");
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });

        translatorMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text-translator mode: the first number indicator is shown, the translator panel
                // replaces the voice and camera panels, and all text areas start empty.
                mode = 0;
                ViewGroup parent = findViewById(R.id.parent);
                Slide transition = new Slide(Gravity.BOTTOM);
                transition.setDuration(600);
                transition.addTarget(R.id.layput_translator_id);
                TransitionManager.beginDelayedTransition(parent, transition);
                if (mode == 0) {
                    showAdsPanel();
                    setLayoutVisibility(MainActivity.this, View.GONE, View.VISIBLE, View.VISIBLE);
                    setNumberVisibility(MainActivity.this, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    toolLayout.setVisibility(View.GONE);
                    menuLayout.setVisibility(View.VISIBLE);

                    numberOneText.setVisibility(View.VISIBLE);
                    mainHalfColorLayout.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.whitecol));
                    halfLayout.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.whitecol));
                    inputEditText.setText("");
                    outputText.setText("");
                    voiceText.setText("");
                    mainLayout.setVisibility(View.GONE);
                    toggleMainButton.setVisibility(View.GONE);
                    spinnerLayout.setVisibility(View.VISIBLE);
                    translatorLayout.setVisibility(View.VISIBLE);
                    voicePanel.setVisibility(View.GONE);
                    translatorPanel.setVisibility(View.VISIBLE);
                    cameraPanel.setVisibility(View.GONE);
                    toolbar.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.bg_color));
                    spinnerContainer.setVisibility(View.GONE);
                    historyLayout.setVisibility(View.VISIBLE);
                    historyImage.setVisibility(View.VISIBLE);
                }

                EventLogger.logEvent(MainActivity.this, "Simple Translator");
            }
        });


        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This leads to the same text-translator layout as the translator menu, but it
                // does not call setLayoutVisibility or setNumberVisibility. The fragment container
                // and the other number indicators keep whatever visibility they had.
                mode = 0;
                ViewGroup parent = findViewById(R.id.parent);
                Slide transition = new Slide(Gravity.BOTTOM);
                transition.setDuration(600);
                transition.addTarget(R.id.layput_translator_id);
                TransitionManager.beginDelayedTransition(parent, transition);
                if (mode == 0) {
                    showAdsPanel();
                    toolLayout.setVisibility(View.GONE);
                    menuLayout.setVisibility(View.VISIBLE);

                    numberOneText.setVisibility(View.VISIBLE);
                    mainHalfColorLayout.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.whitecol));
                    halfLayout.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.whitecol));
                    inputEditText.setText("");
                    outputText.setText("");
                    voiceText.setText("");
                    mainLayout.setVisibility(View.GONE);
                    toggleMainButton.setVisibility(View.GONE);
                    spinnerLayout.setVisibility(View.VISIBLE);
                    translatorLayout.setVisibility(View.VISIBLE);
                    voicePanel.setVisibility(View.GONE);
                    translatorPanel.setVisibility(View.VISIBLE);
                    cameraPanel.setVisibility(View.GONE);
                    toolbar.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.bg_color));
                    spinnerContainer.setVisibility(View.GONE);
                    historyLayout.setVisibility(View.VISIBLE);
                    historyImage.setVisibility(View.VISIBLE);
                }

                EventLogger.logEvent(MainActivity.this, "Simple Translator");
            }
        });


        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches record the old from and to indices as recents, exchange them in
                // prefs and refresh the names and flags. They then swap the current mode's source
                // view with the output. Example in mode 0: input hello with output hola becomes
                // input hola with output hello. In other modes the languages are still swapped but
                // the texts are not, and the early return leaves swapped unchanged.
                if (swapped) {
                    prefs.setRecent(prefs.getSpinnerValueFrom());
                    prefs.setRecentTo(prefs.getSpinnerValueTo());
                    // Holds the old to index so it survives being overwritten on the next line.
                    int position = prefs.getSpinnerValueTo();
                    prefs.setSpinnerValueTo(prefs.getSpinnerValueFrom());
                    prefs.setSpinnerValueFrom(position);
                    fromNameText.setText(LanguageData.languageNames[prefs.getSpinnerValueFrom()]);
                    fromImage.setImageResource(LanguageData.flagIds[prefs.getSpinnerValueFrom()]);
                    toNameText.setText(LanguageData.languageNames[prefs.getSpinnerValueTo()]);
                    toImage.setImageResource(LanguageData.flagIds[prefs.getSpinnerValueTo()]);

                    // swap the source and translated texts of the current mode
                    if (mode == 0) {
                        sourceText = inputEditText.getText().toString().trim();
                        targetText = outputText.getText().toString().trim();
                        String temp = sourceText;
                        sourceText = targetText;
                        targetText = temp;
                        inputEditText.setText(sourceText);
                    } else if (mode == 1) {
                        sourceText = voiceText.getText().toString().trim();
                        targetText = outputText.getText().toString().trim();
                        String temp = sourceText;
                        sourceText = targetText;
                        targetText = temp;
                        voiceText.setText(sourceText);
                    } else if (mode == 2) {
                        sourceText = cameraText.getText().toString().trim();
                        targetText = outputText.getText().toString().trim();
                        String temp = sourceText;
                        sourceText = targetText;
                        targetText = temp;
                        cameraText.setText(sourceText);
                    } else {
                        return;
                    }

                    outputText.setText(targetText);
                    swapped = false;

                } else {
                    // Performs the same swap as the first branch; only the order of the two recent
                    // writes differs.
                    prefs.setRecentTo(prefs.getSpinnerValueTo());
                    prefs.setRecent(prefs.getSpinnerValueFrom());
                    int position = prefs.getSpinnerValueTo();
                    prefs.setSpinnerValueTo(prefs.getSpinnerValueFrom());
                    prefs.setSpinnerValueFrom(position);
                    fromNameText.setText(LanguageData.languageNames[prefs.getSpinnerValueFrom()]);
                    fromImage.setImageResource(LanguageData.flagIds[prefs.getSpinnerValueFrom()]);
                    toNameText.setText(LanguageData.languageNames[prefs.getSpinnerValueTo()]);
                    toImage.setImageResource(LanguageData.flagIds[prefs.getSpinnerValueTo()]);

                    if (mode == 0) {
                        sourceText = inputEditText.getText().toString().trim();
                        targetText = outputText.getText().toString().trim();
                        String temp = sourceText;
                        sourceText = targetText;
                        targetText = temp;
                        inputEditText.setText(sourceText);
                    } else if (mode == 1) {
                        sourceText = voiceText.getText().toString().trim();
                        targetText = outputText.getText().toString().trim();
                        String temp = sourceText;
                        sourceText = targetText;
                        targetText = temp;
                        voiceText.setText(sourceText);
                    } else if (mode == 2) {
                        sourceText = cameraText.getText().toString().trim();
                        targetText = outputText.getText().toString().trim();
                        String temp = sourceText;
                        sourceText = targetText;
                        targetText = temp;
                        cameraText.setText(sourceText);
                    } else {
                        return;
                    }

                    outputText.setText(targetText);
                    swapped = true;
                }
            }
        });


        exitView = LayoutInflater.from(this).inflate(R.layout.exit, null);
        // Ads are requested only when both stored purchase values are empty strings. Otherwise the
        // banner container is hidden and nothing loads.
        if (prefs.getTransactionDetails().equals("") && prefs.getProductId().equals("")) {
            adManager.showBanner(AdConstants.mainBannerEnable, AdConstants.priorityMainBanner,
                    findViewById(R.id.layout_remove_id),
                    "",
                    getString(R.string.main_banner_fb));
            // The exit native ad is loaded into exitView ahead of time, because onBackPressed
            // later shows that same view inside the exit dialog.
            adManager.loadNativeAd(AdConstants.appNativeExitEnable, AdConstants.priorityAppNativeExit,
                    exitView.findViewById(R.id.fl_adplaceholder),
                    getString(R.string.exit_native),
                    getString(R.string.exit_native_fb),
                    2);
            // The main translate native ad is requested only on displays taller than 1280 pixels,
            // and an error while reading the metrics leaves the flag false. Example: a 1080 by
            // 2340 display qualifies, but a 720 by 1280 display does not, since the test is
            // strictly greater than.
            DisplayMetrics metrics = new DisplayMetrics();
            boolean isScreenBiggerThen720HD = false;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                display.getMetrics(metrics);
                if (metrics.heightPixels > 1280) isScreenBiggerThen720HD = true;
            } catch (Exception ignored) {
            }
            if (isScreenBiggerThen720HD) {
                secondAdManager.loadNativeAd(AdConstants.appNativeMainTranslateEnable, AdConstants.priorityAppNativeMainTranslate,
                        findViewById(R.id.fl_adplaceholder),
                        getString(R.string.main_translate_native),
                        getString(R.string.main_translate_native_fb),
                        2);
                // Returning here skips the two statements at the end of onCreate. On a tall screen
                // with ads, the exit ad slot and the ads panel keep the visibility set in their
                // layouts.
                return;
            }

        } else {
            findViewById(R.id.layout_remove_id).setVisibility(View.GONE);
        }

        // Reached on smaller screens and when ads are off. INVISIBLE hides the exit dialog's ad
        // slot and the ads panel but keeps the space they take up.
        exitView.findViewById(R.id.fl_adplaceholder).setVisibility(View.INVISIBLE);
        adsPanel.setVisibility(View.INVISIBLE);
    }


    /**
     * Shows the ads panel in place of the translation panel. TranslateTask.onPostExecute does the
     * reverse once a result arrives, so one of the two is visible at a time.
     */
    public final void showAdsPanel() {
        adsPanel.setVisibility(View.VISIBLE);
        translatePanel.setVisibility(View.GONE);
    }


    /**
     * Pastes only when the clipboard holds plain text, and uses just the first item. Any other
     * clip, or an empty clipboard, shows the no-data toast. Exceptions, such as getText()
     * returning null for an item with no text, are reported to Crashlytics.
     */
    public final void pasteFromClipboard() {
        try {
            if (clipboard != null) {
                if (clipboard.getPrimaryClip() != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                    inputEditText.setText(item.getText().toString());

                } else {
                    AppUtils.showToast(this, getString(R.string.no_data_paste));
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onClick(final View view) {

        switch (view.getId()) {
            // Translates the typed text. Empty or whitespace-only input shows write_text. Without
            // a network, or when starting the task throws, the internet_problem toast is shown
            // instead. On success the method returns before reaching any toast.
            case R.id.send_layout:
                favouriteImage.setImageResource(R.drawable.ic_favorite_unselected);
                String message;
                if (!TextUtils.isEmpty(inputEditText.getText().toString().trim())) {
                    if (AppUtils.isNetworkAvailable(this)) {
                        try {
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                            if (inputMethodManager != null) {

                                // getCurrentFocus() returns null when no view has focus. The
                                // NullPointerException that follows is swallowed, and translation
                                // still starts.
                                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                            }

                        } catch (Exception ignored) {
                        }
                        try {
                            inputText = inputEditText.getText().toString().trim();
                            new TranslateTask().execute();
                            return;
                        } catch (Exception ignored) {
                        }
                    }
                    message = getString(R.string.internet_problem);
                } else {
                    message = getString(R.string.write_text);
                }


                AppUtils.showToast(this, message);
                break;

            case R.id.kids_id:


                // Each screen launched from the menu logs a named event first, so analytics counts
                // taps even if the launch itself fails.
                EventLogger.logEvent(MainActivity.this, "KidsLearning Translator");

                startActivity(new Intent(this, KidsActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.history_menu_id:
            case R.id.history_iddd:
                try {
                    EventLogger.logEvent(MainActivity.this, "History Translator");

                    startActivity(new Intent(this, HistoryActivity_Hub.class));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception ignored) {
                }

                break;

            // Plays the output through an AudioPlaybackTask on a new thread, using the TTS code of
            // the to language. An empty code shows the not-supported toast, but the network check
            // and the thread start still follow.
            case R.id.speak1_layout:
                try {
                    favouriteImage.setImageResource(R.drawable.ic_favorite_unselected);
                    String outputTranslatedString = outputText.getText().toString().trim();
                    String speakLanguage = LanguageData.ttsCodes[prefs.getSpinnerValueTo()];

                    if (speakLanguage.equals("")) {

                        AppUtils.showToast(this, getString(R.string.not_support_for_speak));
                    }
                    if (AppUtils.isNetworkAvailable(this)) {
                        Thread speakThread = new Thread(new AudioPlaybackTask(MainActivity.this, outputTranslatedString, speakLanguage));
                        speakThread.start();
                    } else {
                        AppUtils.showToast(this, getString(R.string.check_net));
                    }
                } catch (Exception ignored) {
                }
                return;


            case R.id.clear_edittext_id:
                try {
                    favouriteImage.setImageResource(R.drawable.ic_favorite_unselected);
                    // Clearing the input also switches back to the ads panel, hiding the
                    // translation of the text just removed.
                    inputEditText.setText("");
                    showAdsPanel();
                } catch (Exception ignored) {
                }
                return;

            case R.id.copy_id:
                try {
                    favouriteImage.setImageResource(R.drawable.ic_favorite_unselected);
                    if (clipboard != null) {
                        if (!TextUtils.isEmpty(outputText.getText().toString().trim())) {
                            clipboard.setPrimaryClip(ClipData.newPlainText("text", outputText.getText().toString().trim()));
                            AppUtils.showToast(this, getString(R.string.copy_text));
                        }
                    }
                } catch (Exception ignored) {
                }
                return;
            // Clears the translation and, in camera or voice mode, the recognized source text;
            // typed input in mode 0 stays. It then shows the ads panel again and releases any
            // media player.
            case R.id.cancel_layout_to:
                try {
                    favouriteImage.setImageResource(R.drawable.ic_favorite_unselected);
                    outputText.setText("");
                    if (mode == 2) {
                        cameraText.setText("");
                    }
                    if (mode == 1) {
                        voiceText.setText("");
                    }

                    showAdsPanel();
                    stopPlayback();
                } catch (Exception ignored) {
                }
                return;

            case R.id.share_layout:
                favouriteImage.setImageResource(R.drawable.ic_favorite_unselected);
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareText = outputText.getText().toString().trim();
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                    // A chooser is started only if some app handles plain-text ACTION_SEND; with
                    // no handler, startActivity would throw ActivityNotFoundException.
                    if (shareIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.text_share)));
                    }
                } catch (Exception ignored) {

                }

                return;
            case R.id.favourite_id:
                try {
                    toggleFavourite();
                } catch (Exception ignored) {
                }
                return;
            case R.id.paste_edittext_id:
                try {
                    favouriteImage.setImageResource(R.drawable.ic_favorite_unselected);
                    pasteFromClipboard();
                } catch (Exception ignored) {
                }
                return;
            // The button animation plays first, and the gallery opens only in onAnimationEnd. It
            // opens after checking that the from language has a non-empty OCR code, and both SDK
            // branches run the same check. Type 1 picks the photo wording in
            // showNotSupportedDialog.
            case R.id.photo_id_trans:
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_btn);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            boolean isLanguageSupported;


                            if (Build.VERSION.SDK_INT >= 23) {
                                isLanguageSupported = !LanguageData.ocrLanguages[prefs.getSpinnerValueFrom()].equals("");
                            } else {
                                isLanguageSupported = !LanguageData.ocrLanguages[prefs.getSpinnerValueFrom()].equals("");
                            }

                            if (isLanguageSupported) {
                                openGallery(MainActivity.this);
                            } else {
                                showNotSupportedDialog(MainActivity.this, 1);
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                view.startAnimation(animation);


                return;

            // Same flow as the photo button, but it opens the camera, and type 0 picks the camera
            // wording when the from language has no OCR code.
            case R.id.camera_id_trans:
                Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_btn);

                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            boolean isLanguageSupported;


                            if (Build.VERSION.SDK_INT >= 23) {
                                isLanguageSupported = !LanguageData.ocrLanguages[prefs.getSpinnerValueFrom()].equals("");
                            } else {
                                isLanguageSupported = !LanguageData.ocrLanguages[prefs.getSpinnerValueFrom()].equals("");
                            }

                            if (isLanguageSupported) {
                                openCamera(MainActivity.this);
                            } else {
                                showNotSupportedDialog(MainActivity.this, 0);
                            }
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                view.startAnimation(animation2);


                return;


            // Speech input needs a non-empty recognizer code for the from language and at least
            // one installed activity that answers ACTION_RECOGNIZE_SPEECH. The recognizer is asked
            // for free-form speech and up to five alternatives, which come back under request 131.
            case R.id.voice_btn_translate_id:
                try {
                    String voiceMessage;

                    String language = LanguageData.voiceCodes[prefs.getSpinnerValueFrom()];
                    if (!language.equals("")) {
                        PackageManager packageManager = getPackageManager();
                        List<ResolveInfo> activities = packageManager.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
                        if (activities.size() != 0) {

                            Intent speakIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                            speakIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
                            speakIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                            speakIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now");
                            speakIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
                            startActivityForResult(speakIntent, 131);
                            return;
                        } else {
                            voiceMessage = getString(R.string.text_not_recognize_your_device);
                        }
                    } else {
                        voiceMessage = getString(R.string.not_recognize);
                    }
                    AppUtils.showToast(this, voiceMessage);

                } catch (Exception e) {
                }
                return;

            default:
                return;

        }

    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Handles results in two passes. The first try block drives the image pipeline: a camera
        // capture (42) or gallery pick (41) opens CropImageActivity under request 203, and the
        // crop result is decoded and passed to text recognition. The later blocks run regardless
        // of the first: language picks (212, 213) update prefs, and a speech result (131) opens a
        // choice dialog.
        CropImageView.Guidelines cropSetting = CropImageView.Guidelines.ON;

        super.onActivityResult(reqCode, resultCode, data);


        try {


            if (resultCode == RESULT_OK) {

                Intent intent2;
                Bundle extras;
                if (reqCode == 42) {
                    // The camera app has written the photo to cameraImagePath. The crop source Uri
                    // uses the same FileProvider authority as openCamera on API 23 and up, and a
                    // plain file Uri below that.
                    File file = new File(cameraImagePath);

                    Uri capturedImageUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        capturedImageUri = FileProvider.getUriForFile(MainActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                    } else {
                        capturedImageUri = Uri.fromFile(file);
                    }


                    // Crop guidelines are turned on, and validate() is called on the options
                    // before they are parcelled into the intent.
                    CropImageOptions options = new CropImageOptions();


                    options.guidelines = cropSetting;
                    options.validate();


                    intent2 = new Intent();

                    intent2.setClass(MainActivity.this, CropImageActivity.class);

                    extras = new Bundle();

                    // The cropper reads its source and options from a bundle stored under
                    // CROP_IMAGE_EXTRA_BUNDLE, so these key strings have to match the ones
                    // CropImageActivity reads.
                    extras.putParcelable("CROP_IMAGE_EXTRA_SOURCE", capturedImageUri);
                    extras.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);

                    intent2.putExtra("CROP_IMAGE_EXTRA_BUNDLE", extras);


                    startActivityForResult(intent2, 203);

                } else if (reqCode == 41 && data != null) {

                    // data.getData() is the content Uri of the picked image. A null Uri shows
                    // image_not_extract and starts no crop.
                    Uri selectedImageUri = data.getData();

                    if (selectedImageUri != null) {

                        CropImageOptions options = new CropImageOptions();


                        options.guidelines = cropSetting;
                        options.validate();


                        intent2 = new Intent();


                        intent2.setClass(MainActivity.this, CropImageActivity.class);

                        extras = new Bundle();


                        extras.putParcelable("CROP_IMAGE_EXTRA_SOURCE", selectedImageUri);
                        extras.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);

                        intent2.putExtra("CROP_IMAGE_EXTRA_BUNDLE", extras);


                        startActivityForResult(intent2, 203);

                    } else {
                        AppUtils.showToast(this, getString(R.string.image_not_extract));

                    }
                } else if (reqCode == 203) {

                    // The cropper returns a CropImage.ActivityResult parcelable, which is held
                    // through its CropResult type. A missing data intent or result does nothing,
                    // and a result without a Uri shows image_not_extract.
                    CropImageView.CropResult cropResult;
                    if (data != null) {

                        cropResult = (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                    } else {
                        cropResult = null;
                    }

                    if (cropResult != null) {
                        Uri croppedImageUri = cropResult.getUri();

                        if (croppedImageUri != null) {
                            loadImageFromUri(croppedImageUri);

                        } else {
                            AppUtils.showToast(this, getString(R.string.image_not_extract));

                        }
                    }
                }

            } else if (resultCode == 204) {


                // Result code 204 for any request only shows the generic error toast.
                Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            }


        } catch (Exception ignored) {

        }


        // This second pass runs for every OK result that carries data, including crop results, but
        // only language picks act on it here.
        if (resultCode == RESULT_OK && data != null) {


            String[] languageCodes = LanguageData.ocrLanguages;


            if (reqCode == 212) {

                // The previous from index is saved as recent before it is replaced, and a missing
                // position extra selects index 0. A from change does not re-translate.
                prefs.setRecent(prefs.getSpinnerValueFrom());
                prefs.setSpinnerValueFrom(data.getIntExtra("position", 0));
                fromImage.setImageResource(LanguageData.flagIds[prefs.getSpinnerValueFrom()]);
                fromNameText.setText(LanguageData.languageNames[prefs.getSpinnerValueFrom()]);
            } else if (reqCode == 213) {

                prefs.setRecentTo(prefs.getSpinnerValueTo());

                prefs.setSpinnerValueTo(data.getIntExtra("position", 0));
                toImage.setImageResource(LanguageData.flagIds[prefs.getSpinnerValueTo()]);
                toNameText.setText(LanguageData.languageNames[prefs.getSpinnerValueTo()]);


                // Re-translation reads the current mode's source view: the input box in mode 0,
                // voiceText in mode 1 and cameraText in mode 2. Empty text does nothing. Without a
                // network, or if the task fails to start, the internet_problem toast is shown.
                if (mode == 0) {

                    if (!TextUtils.isEmpty(inputEditText.getText().toString().trim())) {
                        if (AppUtils.isNetworkAvailable(this)) {

                            try {
                                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                                if (inputMethodManager != null) {

                                    inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                                }
                            } catch (Exception ignored) {
                            }


                            try {
                                inputText = inputEditText.getText().toString().trim();
                                new TranslateTask().execute();

                                return;

                            } catch (Exception ignored) {

                            }
                        }
                        AppUtils.showToast(this, getString(R.string.internet_problem));
                    }
                } else if (mode == 1) {
                    // voice
                    if (!TextUtils.isEmpty(voiceText.getText().toString().trim())) {
                        if (AppUtils.isNetworkAvailable(this)) {

                            try {
                                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                                if (inputMethodManager != null) {

                                    inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                                }

                            } catch (Exception ignored) {

                            }

                            try {
                                inputText = voiceText.getText().toString().trim();
                                new TranslateTask().execute();

                                return;

                            } catch (Exception ignored) {

                            }
                        }
                        AppUtils.showToast(this, getString(R.string.internet_problem));
                    }
                } else if (mode == 2) {
                    // camera

                    if (!TextUtils.isEmpty(cameraText.getText().toString().trim())) {
                        if (AppUtils.isNetworkAvailable(this)) {

                            try {
                                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                                if (inputMethodManager != null) {

                                    inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                                }

                            } catch (Exception ignored) {
                            }


                            try {
                                inputText = cameraText.getText().toString().trim();
                                new TranslateTask().execute();

                                return;

                            } catch (Exception ignored) {

                            }
                        }
                        AppUtils.showToast(this, getString(R.string.internet_problem));
                    }
                }
            }
        }


        // Shows the recognizer's alternatives, at most five, in a list. Tapping one dismisses the
        // dialog, shows that choice in voiceText and translates it. If no results list came back,
        // the dialog opens with an empty list; outside touches are ignored, so it closes only with
        // Back.
        if (reqCode == 131 && resultCode == RESULT_OK && data != null) {

            androidx.appcompat.app.AlertDialog.Builder builder;

            builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_selection_option, null, false);


            ListView voiceList = view.findViewById(R.id.voice_list);
            TextView selectText = view.findViewById(R.id.txt_select_id);

            selectText.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.Voice_translator));


            final ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null) {
                voiceList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, results));

                voiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // inputText is set from the chosen alternative before the task starts,
                        // because the task reads that field rather than voiceText.
                        inputText = results.get(position);
                        voiceDialog.dismiss();
                        voiceText.setText(inputText);

                        if (!TextUtils.isEmpty(inputText)) {
                            new TranslateTask().execute();
                        } else {
                            AppUtils.showToast(MainActivity.this, getString(R.string.text_not_found_translate));

                        }

                    }
                });


            }
            builder.setView(view);
            // voiceDialog is assigned before show(), so the item listener created above can
            // dismiss it when a row is tapped.
            voiceDialog = builder.create();
            voiceDialog.setCanceledOnTouchOutside(false);
            voiceDialog.show();
        }
    }


    /**
     * Safe to call repeatedly: after the release the field is null, so later calls do nothing.
     * onDestroy and the cancel button both rely on this.
     */
    public final void stopPlayback() {

        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            this.player = null;
        }
    }

    /**
     * Starts a camera app only if one answers ACTION_IMAGE_CAPTURE. The full-size photo goes to a
     * new temporary .jpg in the app's external files directory, and its path is kept on the
     * activity for the request-42 result. If the file cannot be created, nothing is launched.
     */
    public static void openCamera(MainActivity activity) {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                File photoFile = null;
                try {
                    // The previous capture is no longer needed once a new one starts.
                    if (!activity.cameraImagePath.isEmpty()) {
                        new File(activity.cameraImagePath).delete();
                    }
                    // createTempFile inserts a generated number between prefix and suffix, for
                    // example temp12345.jpg, so successive captures get distinct names.
                    photoFile = File.createTempFile("temp", ".jpg", activity.getExternalFilesDir(null));
                    activity.cameraImagePath = photoFile.getAbsolutePath();
                } catch (Exception e) {

                }
                if (photoFile != null) {
                    Uri photoUri;
                    // On API 23 and up the file is shared through the FileProvider authority, the
                    // package name plus .provider, with read access granted. Older versions pass a
                    // plain file Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photoFile);
                    } else {
                        photoUri = Uri.fromFile(photoFile);
                    }
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    activity.startActivityForResult(takePictureIntent, 42);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Runs on-device text recognition on the caller's thread, joins the detected blocks into one
     * string and starts a translation of it. If the recognizer reports it is not operational, a
     * dialog says so and nothing is translated.
     */
    public final void recognizeTextFromBitmap(Bitmap bitmap) {
        TextRecognizer textRecognizer = new TextRecognizer.Builder(this).build();

        try {
            if (!textRecognizer.isOperational()) {
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.text_not_recognize_your_device))
                        .show();
                return;
            }

            // The frame builder throws for a frame without a bitmap.
            Frame frame = new Frame.Builder().setBitmap(bitmap).build();
            // detect returns its blocks in a SparseArray, so they are copied into a list that can
            // be sorted by position.
            SparseArray<TextBlock> items = textRecognizer.detect(frame);


            ArrayList<TextBlock> itemList = new ArrayList<>();
            for (int index = 0; index < items.size(); ++index) {
                TextBlock item = items.valueAt(index);


                itemList.add(item);

            }

            // order the recognized blocks top to bottom, then left to right
            Collections.sort(itemList, new Comparator<TextBlock>() {
                // Example with (top, left) pairs (40,10), (12,300), (12,20): the order becomes
                // (12,20), (12,300), (40,10). Two blocks on one visual line whose tops differ by a
                // single pixel are ordered by top, not by left.
                @Override
                public int compare(TextBlock o1, TextBlock o2) {
                    int diffY = o1.getBoundingBox().top - o2.getBoundingBox().top;
                    int diffX = o1.getBoundingBox().left - o2.getBoundingBox().left;
                    return diffY == 0 ? diffX : diffY;
                }
            });

            StringBuilder itemsList = new StringBuilder();

            for (TextBlock currentItem : itemList) {

                if (currentItem != null) {
                    // Each block's text is followed by a newline, so three blocks give three lines
                    // and a trailing newline. With no blocks the string is empty, but a
                    // translation is still started with it.
                    itemsList.append(currentItem.getValue()).append("\n");
                } else {
                    AppUtils.showToast(this, getString(R.string.blur_text));
                }


            }
            // inputText is set before the task starts, because the task reads its source from that
            // field.
            inputText = String.valueOf(itemsList);
            cameraText.setText(itemsList);

            new TranslateTask().execute();

        } finally {
            // Releasing in finally frees the recognizer on the early return and when detect or the
            // translation start throws.
            textRecognizer.release();
        }
    }


    /**
     * Opens a chooser for ACTION_PICK on external image content, and the result comes back under
     * PHOTO_SELECTED. Any failure to start is ignored without a message.
     */
    public static void openGallery(MainActivity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

            activity.startActivityForResult(Intent.createChooser(intent, "Select File"), PHOTO_SELECTED);
        } catch (Exception ignored) {
        }
    }


    /**
     * Decodes the cropped image and hands it to text recognition, then recycles the bitmap.
     * Recognition has finished by the time recognizeTextFromBitmap returns, so the recycle in
     * finally always comes after it. A missing file is ignored without a message.
     */
    public final void loadImageFromUri(Uri imageUri) {

        Bitmap bitmap = null;
        InputStream imageStream = null;
        try {
            imageStream = this.getContentResolver().openInputStream(imageUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // A sample size of 2 halves each dimension: a 4000 by 3000 image decodes to 2000 by
            // 1500. At 4 bytes per ARGB_8888 pixel that is 12,000,000 bytes instead of 48,000,000.
            options.inSampleSize = 2;
            options.inScreenDensity = DisplayMetrics.DENSITY_LOW;
            bitmap = BitmapFactory.decodeStream(imageStream, null, options);
            if (bitmap == null) {
                AppUtils.showToast(this, getString(R.string.image_not_extract));
                return;
            }


            // Only a bitmap that could be decoded reaches recognition.
            recognizeTextFromBitmap(bitmap);

        } catch (FileNotFoundException e) {
        } finally {
            if (bitmap != null) {

                bitmap.recycle();
            }

            if (imageStream != null) {

                try {
                    imageStream.close();
                } catch (IOException ignored) {

                }
            }
        }
    }


    /**
     * Saves the typed input as a favourite. If the exact trimmed text is already stored, it shows
     * that text in a dialog instead of inserting a duplicate. The new row also stores the
     * from-language index under pos. Empty input shows text_not_found, and other errors are
     * reported to Crashlytics.
     */
    public final void toggleFavourite() {
        try {
            String editTextValue = inputEditText.getText().toString().trim();
            boolean isValidText = !TextUtils.isEmpty(editTextValue);
            String message;

            if (isValidText) {
                if (favouriteStore == null) {
                    return;
                }
                // check whether the text is already stored as a favourite
                boolean exists = false;
                Cursor cursor = null;
                try {
                    // A distinct query for any fav_id whose favourite column equals the text. A
                    // query error is treated as not found, so the insert below goes ahead.
                    cursor = FavouritesDatabase.database.query(true, "dbfavourites", new String[]{"`fav_id`"},
                            "`favourite`=?", new String[]{editTextValue}, null, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        exists = true;
                    }
                } catch (Exception ignored) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (exists) {
                    favouriteImage.setImageResource(R.drawable.ic_favorite_unselected);
                    showFavouriteDialog(editTextValue);
                    return;
                }
                // The filled icon is set before the insert. Any edit to the input, a new
                // translation or another action resets it to the unselected icon.
                favouriteImage.setImageResource(R.drawable.ic_favorite_selected);
                int position = prefs.getSpinnerValueFrom();
                ContentValues values = new ContentValues();
                values.put("`favourite`", editTextValue);
                values.put("`pos`", Integer.valueOf(position));
                FavouritesDatabase.database.insert("dbfavourites", null, values);

                message = getString(R.string.save_fav);
            } else {

                message = getString(R.string.text_not_found);


            }

            AppUtils.showToast(this, message);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Builds the dialog that shows an already saved favourite. favouriteDialog is assigned before
     * show(), so the close icon's listener can dismiss it. The transparent window background lets
     * the layout's own shape show through.
     */
    public final void showFavouriteDialog(String favouriteText) {
        try {

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

            View dialogView = LayoutInflater.from(this).inflate(
                    R.layout.favourite_dialog, null);

            TextView favouriteTextView = dialogView.findViewById(R.id.fav_text_db_id);
            ImageView closeDialog = dialogView.findViewById(R.id.cancel);
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favouriteDialog.dismiss();
                }
            });
            favouriteTextView.setText(favouriteText);
            builder.setView(dialogView);
            favouriteDialog = builder.create();
            favouriteDialog.setCancelable(true);
            if (favouriteDialog.getWindow() != null) {
                favouriteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            favouriteDialog.show();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * The task is inner and non-static so it can read inputText and prefs and update the views,
     * and it keeps the activity referenced until it finishes. onPreExecute swaps the send icon for
     * the progress bar, doInBackground calls the translator, and onPostExecute restores the icon
     * and publishes the result.
     */
    @SuppressLint("StaticFieldLeak")
    public class TranslateTask extends AsyncTask<Void, Void, Void> {

        /**
         * Written on the worker thread and read in onPostExecute on the main thread; AsyncTask
         * runs those two steps in that order.
         */
        public String translatedText;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            sendImage.setVisibility(View.GONE);

        }

        @Override
        public Void doInBackground(Void... arg) {
            try {
                TranslationClient translateClient = new TranslationClient();
                String text = inputText;
                // Language codes are found by name: the index selects a name from languageNames,
                // and that name is the key into languageCodes. A name missing from the map gives a
                // null code.
                String to = LanguageData.languageCodes.get(LanguageData.languageNames[prefs.getSpinnerValueTo()]);
                String from = LanguageData.languageCodes.get(LanguageData.languageNames[prefs.getSpinnerValueFrom()]);

                // Only the text before the first plus sign is kept: "hola+x" gives "hola", and a
                // result with no plus is kept whole. A result of just "+" splits to an empty
                // array, so the length test yields an empty string.
                String[] parts = translateClient.translate(text, to, from).split("\\+");
                this.translatedText = parts.length > 0 ? parts[0] : "";

            } catch (Exception ignored) {
            }

            return null;
        }


        @Override
        public void onPostExecute(Void result) {
            try {

                progressBar.setVisibility(View.GONE);
                sendImage.setVisibility(View.VISIBLE);
                // A failed request leaves translatedText null: the user is told, and nothing is saved.
                if (translatedText == null) {
                    AppUtils.showToast(MainActivity.this, getString(R.string.internet_problem));
                    return;
                }
                // A successful result hides the ads panel and shows the translation panel, the
                // reverse of showAdsPanel.
                adsPanel.setVisibility(View.GONE);
                translatePanel.setVisibility(View.VISIBLE);


                {
                    String str = this.translatedText;
                    // The translation is parsed as HTML so that entities and tags become plain
                    // text, for example "a &amp; b" becomes "a & b". API 24 and up pass the legacy
                    // mode flag; older versions use the single-argument form.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        str = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY).toString();
                    } else {
                        str = Html.fromHtml(str).toString();
                    }
                    translatedText = str;
                }


                if (historyStore != null) {
                    // The record stores, in order: the from name, source text, from flag, from
                    // name again and from code; the date as dd-MM-yyyy hh:mma; the to name,
                    // translation, to flag, to name again and to code; then the to and from
                    // indices.
                    historyStore.insertRecord(LanguageData.languageNames[prefs.getSpinnerValueFrom()], inputText, LanguageData.flagIds[prefs.getSpinnerValueFrom()], LanguageData.languageNames[prefs.getSpinnerValueFrom()], LanguageData.languageCodes.get(LanguageData.languageNames[prefs.getSpinnerValueFrom()]), LanguageData.formatDate("dd-MM-yyyy hh:mma"), LanguageData.languageNames[prefs.getSpinnerValueTo()], translatedText, LanguageData.flagIds[prefs.getSpinnerValueTo()], LanguageData.languageNames[prefs.getSpinnerValueTo()], LanguageData.languageCodes.get(LanguageData.languageNames[prefs.getSpinnerValueTo()]), prefs.getSpinnerValueTo(), prefs.getSpinnerValueFrom());
                }

                // The output is set last, so an exception in the history insert leaves the output
                // view unchanged.
                outputText.setText(translatedText);

            } catch (Exception ignored) {
            }
        }
    }


    /**
     * attachBaseContext runs before onCreate, so the context returned by
     * LocaleManager.Helper.onAttach is the one every later inflation and string lookup in this
     * activity goes through.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.Helper.onAttach(base));
    }


    /**
     * Shows the OCR-not-supported dialog: type 0 selects the camera wording and any other value
     * the photo wording. The dialog is stored in activity.dialog so code holding the activity can
     * reach it. Outside touches are ignored, but Back can still cancel it.
     */
    public static void showNotSupportedDialog(MainActivity activity, int type) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);

        View dialogView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_not_supoort, null);


        TextView textView = dialogView.findViewById(R.id.text);
        Button okayButton = dialogView.findViewById(R.id.done_btn);
        textView.setText(activity.getString(type == 0 ? R.string.camera_not_supoort : R.string.photo_not_supoort));


        okayButton.setOnClickListener(new DialogDismissListener(activity));

        builder.setView(dialogView);
        activity.dialog = builder.create();
        activity.dialog.setCancelable(true);
        if (activity.dialog.getWindow() != null)
            activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.dialog.setCanceledOnTouchOutside(false);
        activity.dialog.show();
    }


    /**
     * Sets the fragment container, translator layout and language bar in one call. Conversation
     * passes VISIBLE, GONE, GONE, while the voice, camera and translator menus pass GONE, VISIBLE,
     * VISIBLE.
     */
    public static void setLayoutVisibility(MainActivity activity, final int fragmentVisibility, final int layoutVisibility, final int buttonVisibility) {

        activity.fragmentLoadLayout.setVisibility(fragmentVisibility);
        activity.translatorLayout.setVisibility(layoutVisibility);
        activity.spinnerLayout.setVisibility(buttonVisibility);
    }

    /**
     * One indicator per mode, as the menu listeners use them: the first for text, the second for
     * voice, the third for conversation and the fourth for camera.
     */
    public static void setNumberVisibility(MainActivity activity, final int vis1, final int vis2, final int vis3, final int vis4) {
        activity.numberOneText.setVisibility(vis1);
        activity.numberTwoText.setVisibility(vis2);
        activity.numberThreeText.setVisibility(vis3);
        activity.numberFourText.setVisibility(vis4);
    }


    /**
     * Modes 0 to 4 go through the interstitial with a MainLayoutSwitcher built on this activity.
     * Any other mode, including the 5 set in onCreate, opens the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (mode == 0 || mode == 1 || mode == 2 || mode == 3 || mode == 4) {
            InterstitialAdManager.getInstance().showAd(AdConstants.appInterstitialAdsTranslatorBackEnable, AdConstants.priorityInterstitialAdsTranslatorBack, this, new MainLayoutSwitcher(this));
        } else {
            exitDialog = new AppCompatDialog(this);

            if (exitView == null) {
                exitView = LayoutInflater.from(MainActivity.this).inflate(R.layout.exit, null);
            }
            // exitView is reused across dialogs. Emptying its old parent detaches it, since adding
            // a view that already has a parent throws IllegalStateException.
            if (exitView.getParent() != null) {
                ((ViewGroup) exitView.getParent()).removeAllViews();
            }


            Button yesButton = exitView.findViewById(R.id.btn_yes);
            Button noButton = exitView.findViewById(R.id.btn_no);

            // Yes and No each get a listener built with this activity; the activity keeps the
            // dialog in exitDialog.
            yesButton.setOnClickListener(new ExitDialogConfirmListener(this));
            noButton.setOnClickListener(new CloseDialogListener(this));

            exitDialog.setContentView(exitView);
            exitDialog.setCancelable(true);

            if (exitDialog.getWindow() != null) {
                exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.show();

        }

    }


    /**
     * Any media player is stopped and released before the activity is torn down. A failure there
     * is swallowed so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            stopPlayback();
        } catch (Exception ignored) {
        }

        super.onDestroy();
    }

    /**
     * Each resume registers another watcher on the input box. Every watcher only resets the
     * favourite icon, so after any edit a filled heart no longer describes the changed text.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() != 0) {
                        favouriteImage.setImageResource(R.drawable.ic_favorite_unselected);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    favouriteImage.setImageResource(R.drawable.ic_favorite_unselected);

                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


}
