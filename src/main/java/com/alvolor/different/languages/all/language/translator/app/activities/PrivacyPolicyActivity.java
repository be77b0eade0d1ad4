/*
 * Shows the privacy policy screen by inflating the activity_privacy_policy layout; all of its
 * content comes from that layout.
 */
package com.alvolor.different.languages.all.language.translator.app.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alvolor.different.languages.all.language.translator.app.R;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

    }

}
