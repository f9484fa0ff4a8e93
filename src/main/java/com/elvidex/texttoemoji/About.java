/*
 * Uses a single padded TextView as the whole screen, showing the app name from resources followed
 * by a fixed line describing the app.
 */
package com.elvidex.texttoemoji;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class About extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setTextSize(18);
        text.setText(getString(R.string.app_name) + "\n\nTurns typed text into big letters built with emoji, to save as an image, copy and share.");
        setContentView(text);
    }
}
