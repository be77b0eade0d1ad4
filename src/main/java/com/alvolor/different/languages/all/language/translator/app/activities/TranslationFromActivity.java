/*
 * Shows a language picker for one side of a translation pair: when the launching intent carries
 * the extra "boolean" set to true it edits the source language, otherwise the target. The screen
 * reads the side's current choice and one recent language from the PrefsManager singleton and
 * shows both with names and flags from LanguageData. A tap on the recent row swaps the two stored
 * values, reopens MainActivity and closes the picker. Below that, a hard-coded list of 104
 * GridCell entries feeds a LanguageListAdapter in a RecyclerView, and each change of the
 * SearchView text is passed to that adapter's filter. The preference writes in this class happen
 * only in the two recent-row handlers.
 */
package com.alvolor.different.languages.all.language.translator.app.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.different.languages.all.language.translator.app.MainActivity;
import com.alvolor.different.languages.all.language.translator.app.R;
import app.favourites.LanguageListAdapter;
import app.core.language.LanguageData;
import app.alphabets.model.GridCell;
import app.billing.PrefsManager;

import java.util.ArrayList;
import app.locale.LocaleManager;

/**
 * Started with an optional boolean extra. Its views and data live in public fields that onCreate
 * assigns, so they stay null until onCreate has run.
 */
public class TranslationFromActivity extends AppCompatActivity {

    /**
     * Row one (countryNameOne, flagOne) shows the side's current language, and row two
     * (countryNameTwo, flagTwo) shows that side's recent language.
     */
    public TextView countryNameTwo, countryNameOne;
    public ImageView flagTwo, flagOne;
    /**
     * Singleton from PrefsManager.getInstance(). Its stored integers index straight into
     * LanguageData.languageNames and LanguageData.flagIds, so each stored value must stay within
     * those arrays' bounds.
     */
    public PrefsManager languagePreferences;
    public RecyclerView countryListView;
    /**
     * Created only in onCreate and only when languageList is non-empty. The query listener calls
     * its filter, so it must exist before any search text changes.
     */
    public LanguageListAdapter languageAdapter;
    public LinearLayout recentLayout;
    public TextView toolbarTitle;
    public ImageView backButton;
    public SearchView searchView;
    /**
     * Filled in onCreate with one GridCell per language, in the order the list shows them.
     */
    public ArrayList<GridCell> languageList;

    /**
     * Closes the picker and sets the back transition animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so this animation pair applies to the activity that is finishing.
        overridePendingTransition(R.anim.back_slide_out, R.anim.back_slide_in);
    }


    @Override
    public void attachBaseContext(Context newBase) {
        // Swaps in the context that LocaleManager.Helper.onAttach returns before any resources
        // load, so strings such as the toolbar titles resolve through that context.
        super.attachBaseContext(LocaleManager.Helper.onAttach(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before the layout is inflated, so the screen opens already in full-screen mode.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // May be null when the activity is started without extras. The check below treats null the
        // same as a false flag.
        Bundle extras = getIntent().getExtras();

        setContentView(R.layout.activity_translation_from);

        languagePreferences = PrefsManager.getInstance();

        LinearLayout searchLayout = findViewById(R.id.layout_search_id);
        recentLayout = findViewById(R.id.layout_two_recent_id);
        backButton = findViewById(R.id.img_back);
        toolbarTitle = findViewById(R.id.tv_toolbar_id);
        countryNameTwo = findViewById(R.id.country_names_two);
        flagTwo = findViewById(R.id.image_Two);
        flagOne = findViewById(R.id.image_one);
        countryNameOne = findViewById(R.id.country_names_one);

        //from

        if (extras != null && extras.getBoolean("boolean")) {

            // Source mode runs only when extras exist and getBoolean("boolean") is true.
            // getBoolean returns false for a missing key, so a missing key also falls through to
            // target mode.
            toolbarTitle.setText(getString(R.string.translator_from));

            // The stored value indexes both arrays directly. For example, 21 picks element 21 of
            // each array, and an out-of-range value throws ArrayIndexOutOfBoundsException here.
            countryNameOne.setText(LanguageData.languageNames[languagePreferences.getSpinnerValueFrom()]);
            flagOne.setImageResource(LanguageData.flagIds[languagePreferences.getSpinnerValueFrom()]);

            countryNameTwo.setText(LanguageData.languageNames[languagePreferences.getRecent()]);
            flagTwo.setImageResource(LanguageData.flagIds[languagePreferences.getRecent()]);

            // Only row one gets colorAccent, and row two keeps the color from its layout.
            countryNameOne.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));

            recentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The extra boolean_recent carries true here and false in the target branch,
                    // which tells the two pickers apart for MainActivity.
                    startActivity(new Intent(TranslationFromActivity.this, MainActivity.class).putExtra("boolean_recent", true));
                    // Swaps current and recent. With from at 21 and recent at 26, from becomes 26
                    // and recent becomes 21, and a later tap swaps them back. The old current
                    // value is saved first because setSpinnerValueFrom overwrites it.
                    int recentId = languagePreferences.getSpinnerValueFrom();
                    languagePreferences.setSpinnerValueFrom(languagePreferences.getRecent());
                    languagePreferences.setRecent(recentId);
                    // Set right after startActivity so the slide pair is used for this transition.
                    // finish then removes the picker, so Back from MainActivity does not return
                    // here.
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    finish();
                }
            });

        } else {
            //To
            toolbarTitle.setText(getString(R.string.translator_to));

            // Same direct indexing as in source mode, so getSpinnerValueTo and getRecentTo must
            // also lie within the LanguageData array bounds.
            countryNameOne.setText(LanguageData.languageNames[languagePreferences.getSpinnerValueTo()]);
            flagOne.setImageResource(LanguageData.flagIds[languagePreferences.getSpinnerValueTo()]);

            countryNameTwo.setText(LanguageData.languageNames[languagePreferences.getRecentTo()]);
            flagTwo.setImageResource(LanguageData.flagIds[languagePreferences.getRecentTo()]);

            countryNameOne.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));


            recentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same swap on the target values, with boolean_recent set to false. For
                    // example, to at 44 and recentTo at 26 become 26 and 44.
                    startActivity(new Intent(TranslationFromActivity.this, MainActivity.class).putExtra("boolean_recent", false));
                    int recentId = languagePreferences.getSpinnerValueTo();
                    languagePreferences.setSpinnerValueTo(languagePreferences.getRecentTo());
                    languagePreferences.setRecentTo(recentId);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    finish();
                }
            });

        }

        // Looked up after the mode branch. It is used only by the click and query listeners set
        // further down.
        searchView = findViewById(R.id.edit_search_lang_id);

        countryListView = findViewById(R.id.country_list_recycler_view);

        // Each GridCell gets a display name and a flag drawable, then an index from 0 to 103 that
        // equals its list position (English is position 21 and index 21). The last two arguments
        // pick ic_volume_black or ic_volume_off, then ic_keyboard_voice or ic_mic_off. The list is
        // rebuilt on every onCreate, so edits must keep positions and indices in step.
        languageList = new ArrayList<>();
        languageList.add(new GridCell("Afrikaans", R.drawable.afrikaans, 0, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Albanian", R.drawable.albania, 1, R.drawable.ic_volume_black, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Amharic", R.drawable.amharic, 2, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Arabic", R.drawable.arabic, 3, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Armenian", R.drawable.armenian, 4, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Azerbaijani", R.drawable.azerbaijani, 5, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Basque", R.drawable.basque, 6, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Bengali", R.drawable.bengali, 7, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Belarusian", R.drawable.belarussian, 8, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Bosnian", R.drawable.bosnian, 9, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Bulgarian", R.drawable.bulgarian, 10, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Catalan", R.drawable.catalan, 11, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Cebuano", R.drawable.cebuano, 12, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Chichewa", R.drawable.chichewa, 13, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Chinese Simplified", R.drawable.chinese_simplified, 14, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Chinese Traditional", R.drawable.chinese_traditional, 15, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Corsican", R.drawable.corsican, 16, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Croatian", R.drawable.croatian, 17, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Czech", R.drawable.czech, 18, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Danish", R.drawable.danish, 19, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Dutch", R.drawable.dutch, 20, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("English", R.drawable.english, 21, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Esperanto", R.drawable.esperanto, 22, R.drawable.ic_volume_black, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Estonian", R.drawable.estonian, 23, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Filipino", R.drawable.filipino, 24, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Finnish", R.drawable.finnish, 25, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("French", R.drawable.french, 26, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Frisian", R.drawable.frisian, 27, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Galician", R.drawable.galician, 28, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Georgian", R.drawable.georgian, 29, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("German", R.drawable.german, 30, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Greek", R.drawable.greek, 31, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Gujarati", R.drawable.gujarati, 32, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Haitian Creole", R.drawable.haitian_creole, 33, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Hausa", R.drawable.hausa, 34, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Hawaiian", R.drawable.hawaiian, 35, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Hebrew", R.drawable.hebrew, 36, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Hindi", R.drawable.hindi, 37, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Hmong", R.drawable.hmong, 38, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Hungarian", R.drawable.hungarian, 39, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Indonesian", R.drawable.indonesian, 40, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Icelandic", R.drawable.icelandic, 41, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Igbo", R.drawable.igbo, 42, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Irish", R.drawable.irish, 43, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Italian", R.drawable.italian, 44, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Japanese", R.drawable.japanese, 45, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Javanese", R.drawable.javanese, 46, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Kannada", R.drawable.kannada, 47, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Kazakh", R.drawable.kazakh, 48, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Khmer", R.drawable.khmer, 49, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Korean", R.drawable.korean, 50, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Kurdish", R.drawable.kurdish, 51, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Kyrgyz", R.drawable.kyrgyz, 52, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Lao", R.drawable.lao, 53, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Latin", R.drawable.latin, 54, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Latvian", R.drawable.latvian, 55, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Lithuanian", R.drawable.lithuanian, 56, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Luxembourgish", R.drawable.luxembourgish, 57, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Macedonian", R.drawable.macedonian, 58, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Malay", R.drawable.malay, 59, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Maltese", R.drawable.maltese, 60, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Malagasy", R.drawable.malagasy, 61, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Malayalam", R.drawable.malayalam, 62, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Maori", R.drawable.maori, 63, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Marathi", R.drawable.marathi, 64, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Mongolian", R.drawable.mongolian, 65, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Myanmar", R.drawable.myanmar, 66, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Nepali", R.drawable.nepali, 67, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Norwegian", R.drawable.norwegian, 68, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Pashto", R.drawable.pashto, 69, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Persian", R.drawable.persian, 70, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Polish", R.drawable.polish, 71, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Portuguese", R.drawable.portuguese, 72, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Punjabi", R.drawable.punjabi, 73, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Romanian", R.drawable.romanian, 74, R.drawable.ic_volume_black, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Russian", R.drawable.russian, 75, R.drawable.ic_volume_black, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Samoan", R.drawable.samoan, 76, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Scots Gaelic", R.drawable.scots_gaelic, 77, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Sesotho", R.drawable.lesotho, 78, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Shona", R.drawable.shona, 79, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Sindhi", R.drawable.sindhi, 80, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Sundanese", R.drawable.sundanese, 81, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Serbian", R.drawable.serbian, 82, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Sinhala", R.drawable.sinhala, 83, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Slovak", R.drawable.slovak, 84, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Slovenian", R.drawable.slovenian, 85, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Somali", R.drawable.somali, 86, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Spanish", R.drawable.spanish, 87, R.drawable.ic_volume_black, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Swahili", R.drawable.swahili, 88, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Swedish", R.drawable.swedish, 89, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Tajik", R.drawable.tajik, 90, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Tamil", R.drawable.tamil, 91, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Telugu", R.drawable.telugu, 92, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Thai", R.drawable.thai, 93, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Turkish", R.drawable.turkish, 94, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Ukrainian", R.drawable.ukrainian, 95, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Urdu", R.drawable.urdu, 96, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Uzbek", R.drawable.uzbek, 97, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Vietnamese", R.drawable.vietnamese, 98, R.drawable.ic_volume_black, R.drawable.ic_keyboard_voice));
        languageList.add(new GridCell("Welsh", R.drawable.welsh, 99, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Xhosa", R.drawable.afrikaans, 100, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Yiddish", R.drawable.yiddish, 101, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Yoruba", R.drawable.yoruba, 102, R.drawable.ic_volume_off, R.drawable.ic_mic_off));
        languageList.add(new GridCell("Zulu", R.drawable.zulu, 103, R.drawable.ic_volume_off, R.drawable.ic_keyboard_voice));


        // The list was just filled, so this branch runs and languageAdapter is set before the
        // query listener below can call it.
        if (languageList.size() > 0) {
            // The value 1 is the vertical orientation constant, and false keeps the items in
            // top-to-bottom order.
            countryListView.setLayoutManager(new LinearLayoutManager(this, 1, false));
            // Tells RecyclerView that its own size does not depend on the adapter's contents, so a
            // filter change updates the rows without resizing the list view.
            countryListView.setHasFixedSize(true);
            // The adapter gets this activity and the full 104-entry list. What happens when a row
            // is picked is decided inside LanguageListAdapter.
            languageAdapter = new LanguageListAdapter(TranslationFromActivity.this, languageList);
            countryListView.setAdapter(languageAdapter);

        }


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackPressed finishes the activity and already sets the back slide pair, and
                // the next line sets the same pair again.
                onBackPressed();
                overridePendingTransition(R.anim.back_slide_out, R.anim.back_slide_in);
            }
        });



        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the SearchView asks the input method to show the keyboard. SHOW_IMPLICIT
                // marks the request as not explicitly made by the user, and the null check covers
                // a missing input service.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        // All search setup runs inside one try. Any exception is caught and dropped so the screen
        // still opens, but an exception thrown before setOnQueryTextListener leaves typing without
        // filtering.
        try {
            // Associate searchable configuration with the SearchView
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

            if (searchManager != null) {

                // getSearchableInfo returns the searchable configuration declared for this
                // component, or null if none is declared.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            }

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {

                    // Returning false leaves the submit to the SearchView's default handling. The
                    // list is already filtered by then because filtering happens as the text
                    // changes.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each change passes the full current text, including an empty string after
                    // the field is cleared. Filter.filter runs asynchronously and publishes its
                    // results back on the main thread.
                    languageAdapter.getFilter().filter(newText);
                    return false;
                }
            });

        } catch (Exception e) {
        }

    }
}
