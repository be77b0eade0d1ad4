/*
 * Lets the user pick one txt, pdf, doc or docx file, pulls its text out in the background,
 * translates it into the language chosen in the spinner and shows the result with speak, copy,
 * share and clear actions. A tap on the picker button asks for storage permission on Android M and
 * later, and the grant handler opens the picker. The picker's result starts ExtractFileTextTask,
 * whose result in turn starts TranslateTextTask. Both tasks share the progressDialog field, and
 * DOCX reading shares the static TextTreeWalker.textBuffer, guarded by a lock on that class.
 */
package com.alvolor.different.languages.all.language.translator.app.activities;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import app.core.listeners.FileTranslatorSpeakTask;
import appsupport.AppUtils;
import app.favourites.CountrySpinnerAdapter;
import app.ads.interstitial.InterstitialAdManager;
import app.core.language.LanguageData;
import app.core.language.TranslationClient;
import app.ads.AdManager;
import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;
import app.billing.PrefsManager;
import app.logging.DocTextExtractor;
import app.logging.LogHandler;
import app.logging.TextTreeWalker;

import com.alvolor.different.languages.all.language.translator.app.R;

import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

import appsupport.PickerConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import app.locale.LocaleManager;

public class FileTranslatorActivity extends AppCompatActivity implements View.OnClickListener {
    public PrefsManager prefsManager;
    public AdManager adManager;
    public ImageView fileImage,shareImage,copyImage;
    public Spinner toSpinner;
    /**
     * Created on the main thread in onCreate and used to delay the copy and share actions by 500
     * ms, so the highlight colour is visible before the action runs.
     */
    public Handler handler;
    public TextView resultText,shareText,copyText;
    /**
     * Released and nulled by stopMediaPlayer, so a second stop on a null player does nothing.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Kept as a field so the cancel icon's listener, built before the dialog exists, can dismiss
     * the dialog created later in the same method.
     */
    public AlertDialog dialog;
    /**
     * Replaced by every showProgressDialog call; each task's onPostExecute dismisses whichever
     * dialog is in the field at that moment.
     */
    public ProgressDialog progressDialog;
    public ClipboardManager clipboardManager;



    @Override
    public void attachBaseContext(Context newBase) {
        // The context returned by LocaleManager.Helper.onAttach becomes the base context, so this
        // screen's resources are resolved through it.
        super.attachBaseContext(LocaleManager.Helper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
        // finish is handed over as a callback, so the screen closes only when the interstitial
        // step calls it back.
        InterstitialAdManager.getInstance().showAd(AdConstants.appInterstitialFileTranslationEnable,AdConstants.priorityInterstitialFileTranslation,this,this::finish);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_translator);

        prefsManager = PrefsManager.getInstance();
        handler = new Handler();
        adManager = new AdManager(this);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        fileImage = findViewById(R.id.image_file);
        shareImage = findViewById(R.id.share_img_id);
        shareText = findViewById(R.id.share_txt_id);
        copyImage = findViewById(R.id.copy_img_id);
        copyText = findViewById(R.id.copy_txt_id);
        ImageView speakImg = findViewById(R.id.speak_img_id);
        TextView speakText = findViewById(R.id.speak_txt_id);
        resultText = findViewById(R.id.textView_id);

        findViewById(R.id.click_file_translator_id).setOnClickListener(this);
        findViewById(R.id.speaking_id).setOnClickListener(this);
        findViewById(R.id.copinggg_id).setOnClickListener(this);
        findViewById(R.id.sharing_id).setOnClickListener(this);
        findViewById(R.id.clearing_id).setOnClickListener(this);
        findViewById(R.id.back_press_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


        toSpinner = findViewById(R.id.to_spinner_id);
        CountrySpinnerAdapter adapter = new CountrySpinnerAdapter(this, LanguageData.flagIds, LanguageData.languageNames);
        toSpinner.setAdapter(adapter);
        // The stored position is applied before the listener is attached, and the listener
        // compares against that same stored value. The first selection event therefore changes
        // nothing.
        toSpinner.setSelection(prefsManager.getSpinnerValueTo());
        toSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A selection equal to the stored position is ignored. A new target language is
                // saved synchronously with commit, clears the old translation and shows the file
                // button again, because the shown text no longer matches the chosen language.
                if (prefsManager.getSpinnerValueTo() != position) {

                    prefsManager.getEditor().putInt("SpinnerValueTo", position).commit();
                    findViewById(R.id.click_file_translator_id).setVisibility(View.VISIBLE);
                    resultText.setText("");
                    findViewById(R.id.scroll_id_file).setVisibility(View.GONE);
                    stopMediaPlayer();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });


        // If either stored value is non-empty, the banner container is hidden. A banner is
        // requested only when both are empty strings.
        if (!prefsManager.getTransactionDetails().equals("") || !prefsManager.getProductId().equals("")) {

            findViewById(R.id.layout_remove_id).setVisibility(View.GONE);

        } else {

            adManager.showBanner(AdConstants.fileTranslateBannerEnable,AdConstants.priorityFileTranslateBanner,findViewById(R.id.layout_remove_id),getString(R.string.main_banner),getString(R.string.main_banner_fb));

        }

        // Each axis scales to half size over 1000 ms and back again without end, so the file icon
        // pulses while the screen is open.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(fileImage, "scaleX", 0.5f);
        scaleX.setRepeatMode(ObjectAnimator.REVERSE);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setDuration(1000);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(fileImage, "scaleY", 0.5f);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setDuration(1000);

        scaleX.start();
        scaleY.start();


    }

    /**
     * The picker allows exactly one file, only with these four extensions, starting at the
     * external storage root. Request code 99 must match the case in onActivityResult.
     */
    public final void openFilePicker() {
        Intent intent = new Intent(FileTranslatorActivity.this, MyNewDocumentPickerActivity.class);
        PickerConfig pickerConfig = new PickerConfig();
        pickerConfig.selectFiles = true;
        pickerConfig.showFiles = true;
        pickerConfig.selectFolders = false;
        pickerConfig.showHidden = false;
        pickerConfig.showCheckboxes = true;
        pickerConfig.maxSelection = 1;
        pickerConfig.selectedPaths = null;
        pickerConfig.extensions = new String[]{"txt","pdf","doc","docx"};
        pickerConfig.sortByName = true;
        pickerConfig.rootPath = Environment.getExternalStorageDirectory().getPath();
        intent.putExtra("CONFIGS", pickerConfig);
        startActivityForResult(intent, 99);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.click_file_translator_id:
                // The network is checked first because extracted text goes straight to the online
                // translator. The 3 passed with the permission request is matched in
                // onRequestPermissionsResult, which opens the picker.
                if (AppUtils.isNetworkAvailable(this)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ActivityCompat.requestPermissions(
                                this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                3);
                    } else {

                        if (AppUtils.isNetworkAvailable(this)) {
                            openFilePicker();
                        } else {
                            AppUtils.showToast(this, getString(R.string.check_net));

                        }

                    }
                    // Returning here and in the speak case skips the stopMediaPlayer call at the
                    // end, which only the clear, copy and share cases reach.
                    return;
                } else {
                    AppUtils.showToast(this, getString(R.string.check_net));
                    return;
                }
            case R.id.speaking_id:
                if (!TextUtils.isEmpty(resultText.getText().toString().trim())) {

                    try {
                        String text = resultText.getText().toString().trim();
                        // The tts code table is indexed by the same spinner position as the
                        // language names. An empty entry marks a language without speech support.
                        String lang = LanguageData.ttsCodes[toSpinner.getSelectedItemPosition()];

                        if (lang.equals("")) {
                            showUnsupportedLanguageDialog();
                        }
                        if (AppUtils.isNetworkAvailable(this)) {
                            // Speech runs on its own thread with the trimmed result text and the
                            // tts code. Any exception thrown while setting it up is swallowed.
                            Thread thread = new Thread(new FileTranslatorSpeakTask(this, text, lang));
                            thread.start();

                        } else {
                            AppUtils.showToast(this, getString(R.string.check_net));
                        }

                    } catch (Exception ignored) {
                    }

                } else {
                    AppUtils.showToast(this, getString(R.string.txt_speak_no_fnd));
                }

                return;
            case R.id.clearing_id:
               // Returns the screen to its start state: picker button visible, result text
               // emptied, result scroll area hidden.
               findViewById(R.id.click_file_translator_id).setVisibility(View.VISIBLE);
                resultText.setText("");
                findViewById(R.id.scroll_id_file).setVisibility(View.GONE);

                break;

            case R.id.copinggg_id:
                if (TextUtils.isEmpty(resultText.getText().toString().trim())) {
                    AppUtils.showToast(this, getString(R.string.text_not_found));

                } else {


                    // The copy icon and label turn the accent colour now. The delayed runnable
                    // copies the text and turns them back to white after 500 ms.
                    copyText.setTextColor(getResources().getColor(R.color.colorAccent));
                    copyImage.setColorFilter(copyImage.getContext().getResources().getColor(R.color.colorAccent),
                            PorterDuff.Mode.SRC_ATOP);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {




                            try {
                                if (clipboardManager != null) {
                                    // The text is read again when the runnable runs, trimmed of
                                    // outer whitespace, and placed on the clipboard as plain text.
                                    ClipData clip = ClipData.newPlainText("text copy", resultText.getText().toString().trim());
                                    clipboardManager.setPrimaryClip(clip);
                                    AppUtils.showToast(FileTranslatorActivity.this, getString(R.string.copy_text));

                                    copyText.setTextColor(getResources().getColor(R.color.whitecol));
                                    copyImage.setColorFilter(copyImage.getContext().getResources().getColor(R.color.whitecol),
                                            PorterDuff.Mode.SRC_ATOP);
                                } else {
                                    AppUtils.showToast(FileTranslatorActivity.this, getString(R.string.text_not_found));
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }, 500);
                }
                break;


            case R.id.sharing_id:
                if (TextUtils.isEmpty(resultText.getText().toString().trim())) {

                    AppUtils.showToast(this, getString(R.string.text_not_found_share));

                } else {



                    shareText.setTextColor(getResources().getColor(R.color.colorAccent));
                    shareImage.setColorFilter(shareImage.getContext().getResources().getColor(R.color.colorAccent),
                            PorterDuff.Mode.SRC_ATOP);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            try {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                String shareTxt = resultText.getText().toString().trim();
                                intent.putExtra(Intent.EXTRA_TEXT, shareTxt);
                                // If no installed app accepts ACTION_SEND for plain text, no
                                // chooser is started. The colours still return to white.
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(Intent.createChooser(intent, getString(R.string.share)));
                                }

                                shareText.setTextColor(getResources().getColor(R.color.whitecol));
                                shareImage.setColorFilter(shareImage.getContext().getResources().getColor(R.color.whitecol),
                                        PorterDuff.Mode.SRC_ATOP);


                            } catch (Exception ignored) {
                            }
                        }
                    }, 500);
                }
                break;

            default:
                return;
        }

        stopMediaPlayer();

    }


    public final void showUnsupportedLanguageDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams")
        View inflate = LayoutInflater.from(this).inflate(R.layout.language_not_support, null);
        LinearLayout bgDialog = inflate.findViewById(R.id.bg_dialog_id);
        ImageView cancel = inflate.findViewById(R.id.cancel);

        // The background is coloured and also tinted with the same accent colour. Q and later use
        // BlendModeColorFilter, and older versions use the PorterDuff form of the same SRC_ATOP
        // tint.
        bgDialog.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        Drawable background = bgDialog.getBackground();
        int colorFilter = ContextCompat.getColor(this, R.color.colorAccent);

        String[] languages = LanguageData.languageNames;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                BlendModeColorFilter blendModeColorFilter = new BlendModeColorFilter(colorFilter, BlendMode.SRC_ATOP);
                background.setColorFilter(blendModeColorFilter);

            } else {
                background.setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception ignored) {

        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        builder.setView(inflate);
        dialog = builder.create();
        dialog.setCancelable(true);

        if (dialog.getWindow() != null) {
            // A fully transparent window background lets only the inflated layout show, without
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        dialog.show();
    }


    public final void stopMediaPlayer() {
        // Exceptions from stop or release, for example on a player in a bad state, are dropped so
        // that cleanup never stops the caller.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 99:
                // A cancelled picker or a missing intent does nothing. Only a missing "myPath"
                // extra on a successful result shows a toast.
                if (resultCode == RESULT_OK && data != null) {
                    String path = data.getStringExtra("myPath");
                    if (path != null) {
                        new ExtractFileTextTask().execute(path);

                    } else {
                        Toast.makeText(this, getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            stopMediaPlayer();
        } catch (Exception ignored) {
        }
    }

    /**
     * A raw AsyncTask, so the path comes in as Object[] and the text goes out as Object. The
     * caller passes the file path as the first parameter.
     */
    public class ExtractFileTextTask extends AsyncTask {


        @Override
        public void onPreExecute() {
            super.onPreExecute();


            // Posting to a Handler defers creating the dialog to a later pass of the main loop
            // instead of running it inside onPreExecute.
            new Handler().post(new Runnable() {
                public void run() {
                   showProgressDialog();
                }
            });



        }

        @Override
        public Object doInBackground(Object[] objects) {

            return extractDocText((String) objects[0]);
        }


        @Override
        public void onPostExecute(Object o) {

            String s = (String) o;

            super.onPostExecute(s);

            // This dismisses the dialog currently stored in the field. The translation task then
            // posts a new dialog into that field.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {


                // An empty extraction result ends the flow silently. A null result throws inside
                // the try and is dropped, so neither starts a translation.
                if (!s.equals("")) {
                    new TranslateTextTask().execute(s);
                }


            } catch (Exception e) {

            }


        }

    }

    public class TranslateTextTask extends AsyncTask {
        /**
         * Stays null when the request throws, which onPostExecute treats as a network problem. An
         * empty string means the request returned no text.
         */
        public String translatedText;

        @Override
        public Object doInBackground(Object[] objects) {

            try {

                String str = (String) objects[0];
                // The target code is found by the language name at the spinner position, and
                // "auto" is passed as the source language. The spinner is read at the moment the
                // background work runs.
                String toLang = LanguageData.languageCodes.get(LanguageData.languageNames[toSpinner.getSelectedItemPosition()]);
                String langResult = new TranslationClient().translate(str,toLang,"auto");


                // Only the part before the first literal plus sign is kept: a response "Hola+es"
                // gives "Hola". A response made only of plus signs splits into an empty array, and
                // the text becomes "".
                String[] lang = langResult.split("\\+");
                if (lang.length > 0) {
                    translatedText = lang[0];

                } else {
                    translatedText = "";
                }


            } catch (Exception e) {
            }

            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            new Handler().post(new Runnable() {
                public void run() {

                    showProgressDialog();
                }
            });






        }


        @Override
        public void onPostExecute(Object o) {




            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A failed request leaves translatedText null: the user is told.
                if (this.translatedText == null) {
                    AppUtils.showToast(FileTranslatorActivity.this, getString(R.string.internet_problem));
                    return;
                }
                // The translated text is decoded from HTML, turning tags and entities into plain
                // characters. On N and later flag 0 selects the legacy parsing mode, and older
                // versions use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    this.translatedText =  Html.fromHtml(this.translatedText, 0).toString();
                } else {
                    this.translatedText = Html.fromHtml(this.translatedText).toString();
                }
                // A non-empty result hides the file button and shows the scroll area. An empty one
                // shows a toast and puts the button back, so another file can be picked.
                if (!this.translatedText.equals("")) {
                    findViewById(R.id.click_file_translator_id).setVisibility(View.GONE);
                    findViewById(R.id.scroll_id_file).setVisibility(View.VISIBLE);
                    resultText.setText(this.translatedText);
                } else {
                    Toast.makeText(FileTranslatorActivity.this, getString(R.string.text_not_found), Toast.LENGTH_SHORT).show();
                    findViewById(R.id.scroll_id_file).setVisibility(View.GONE);
                    findViewById(R.id.click_file_translator_id).setVisibility(View.VISIBLE);


                }
            } catch (Exception unused) {
            }
        }
    }


    /**
     * The extension is matched without regard to case, so "Notes.PDF" goes to the PDF reader. A
     * ".docx" path does not end with ".doc", so the first check never catches it.
     */
    private String extractDocText(String docFilePath) {
        if (!docFilePath.equals("")) {
            if (docFilePath.toLowerCase().endsWith(".doc")) {
                return DocTextExtractor.extractText(docFilePath);
            }
            if (docFilePath.toLowerCase().endsWith(".docx")) {
                return extractDOCXText(docFilePath);
            }
            if (docFilePath.toLowerCase().endsWith(".pdf")) {
                return extractTextFromPDF(docFilePath);
            }
            if (docFilePath.toLowerCase().endsWith(".txt")) {
                return extractTextFromTxt(docFilePath);
            }
        }
        // Empty paths and other extensions also go through the generic extractor
        return DocTextExtractor.extractText(docFilePath);
    }

    private String extractTextFromTxt(String txtFilePath) {
        // Locking on the activity makes text and PDF extraction run one at a time when several
        // tasks are running.
        synchronized (this) {
            StringBuilder content = new StringBuilder();
            try {
                BufferedReader reader = new BufferedReader(new FileReader(txtFilePath));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Every line, the last one included, ends with '\n': a file "a\nb" gives
                    // "a\nb\n". On an IOException the lines read so far are returned after the
                    // error is logged.
                    content.append(line).append('\n');
                }
                reader.close();
            } catch (IOException e) {
                handleException(e);

            }
            return content.toString();
        }
    }

    private String extractTextFromPDF(String pdfFilePath) {
        synchronized (this) {
            StringBuilder text = new StringBuilder();

            try {
                PdfReader pdfReader = new PdfReader(pdfFilePath);

                int totalPages = pdfReader.getNumberOfPages();

                // PdfTextExtractor counts pages from 1, hence currentPage + 1. Each page is
                // trimmed and ends with a newline, so a blank page adds just "\n".
                for (int currentPage = 0; currentPage < totalPages; currentPage++) {
                    String pageText = new PdfTextExtractor(pdfReader).getTextFromPage(currentPage + 1);

                    text.append(pageText.trim()).append("\n");
                }

                // Release the underlying file
                try {
                    pdfReader.close();
                } catch (Exception e) {
                    // A failure while closing is wrapped and rethrown into the outer catch, which
                    // logs it. The text already collected is still returned.
                    throw new ExceptionConverter(e);
                }

            } catch (Exception e) {
                handleException(e);
            }



            return text.toString();
        }
    }

    private String extractDOCXText(String docxFilePath) {
        // Both blocks lock the same class monitor, and Java monitors are reentrant, so the inner
        // one adds no waiting. The lock keeps two DOCX reads from writing into the shared static
        // buffer at once.
        synchronized (TextTreeWalker.class)  {
            synchronized (TextTreeWalker.class) {

                // Reset before the file is opened, so a file that cannot be read gives no text
                // from an earlier one.
                TextTreeWalker.textBuffer = new StringBuilder();
                try {
                    // Open file containing the document content
                    ZipFile corpWordZip = new ZipFile(new File(docxFilePath));
                    // Locate the main document part
                    ZipEntry corpWordContent = corpWordZip.getEntry("word/document.xml");
                    // A zip without that part is no Word document.
                    if (corpWordContent == null) {
                        corpWordZip.close();
                        // Thrown from here, it lands in the FileNotFoundException catch below, is
                        // logged, and leaves the empty buffer from the reset above.
                        throw new FileNotFoundException("word/document.xml");
                    }
                    // Obtain an InputStream to read the contents of the entry
                    InputStream in = corpWordZip.getInputStream(corpWordContent);
                    // This second reset comes after the zip opened and the entry was found. Only
                    // the walk of this document writes into the buffer.
                    TextTreeWalker.textBuffer = new StringBuilder();
                    // Navigate the document
                    TextTreeWalker.collectText(new SAXBuilder().build(in).getRootElement());
                    // Close Zip file
                    corpWordZip.close();

                } catch (FileNotFoundException e) {
                    handleException(e);
                } catch (JDOMException saxEx) {
                    handleException(saxEx);
                } catch (IOException e1) {
                    // An OutOfMemoryError during parsing is dropped without logging, and whatever
                    // text the walker appended before it is returned.
                    handleException(e1);
                } catch (OutOfMemoryError ignored) {
                }

                // The result is whatever the walker appended. If the zip step fails before the
                // walk, the reset above makes this return an empty string.
                return (TextTreeWalker.textBuffer != null) ? TextTreeWalker.textBuffer.toString() : null;
            }
        }
    }

    private void handleException(Throwable e) {
        // Only the message goes to LogHandler, not the stack trace. Exceptions created without a
        // message post null.
        LogHandler.post(e.getMessage());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3) {
            // Only the first entry, read storage, decides the outcome. A value other than 0
            // (PERMISSION_GRANTED), or an empty array from an interrupted request, shows a toast
            // and the picker does not open.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                AppUtils.showToast(this, "Per not given");
            } else {
                openFilePicker();
            }
        }
    }
		
		


	/**
	 * A new non-cancelable dialog is built on every call and stored in the shared field, so back
	 * cannot close it and only the tasks' onPostExecute dismisses it.
	 */
	public void  showProgressDialog(){

	    progressDialog = new ProgressDialog(FileTranslatorActivity.this);
		progressDialog.setMessage( getString(R.string.file_read));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);

		progressDialog.show();
}

}
