/*
 * Turns typed text into large letters drawn with emojis, using per-character template files from
 * the app's assets, and offers copy, save, share and settings actions around the result. onCreate
 * wires the views, ads and click handlers. The convert button, the view toggle and the copy, save
 * and share actions all call convertText first, which reads the current preferences and rebuilds
 * the output either as one tall text box (vertical) or as a row of per-character boxes
 * (horizontal). Image capture and sharing need that new layout to be drawn, so they are posted on
 * Handlers with 1000 ms and 2000 ms delays after the conversion. Storage access goes through
 * hasStoragePermission, and a granted request resumes by calling saveImage.
 */
package com.elvidex.texttoemoji;

import app.layout.TutorialItem;
import app.layout.TutorialSequence;
import app.share.EmptyAnimatorListener;
import app.share.OpenImageTask;
import app.share.RefreshEditTextTask;
import app.share.SaveScreenshotTask;
import app.share.SaveScrollViewTask;
import app.share.ShareImageTask;
import app.share.ShareToWhatsAppTask;
import app.share.ViewAnimation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Activity whose public fields are read and written by its static helpers (toggleFabMenu,
 * shareViaWhatsapp, shareAsImage, copyToClipboard), which take the instance as a parameter, and by
 * the delayed tasks it hands itself to.
 */
public class Home extends AppCompatActivity {
    /**
     * Counters for ad pacing. Each only increases, and an interstitial is shown when its count
     * reaches a multiple (5 for converts, 3 for view toggles, 3 for saves) and an ad is loaded.
     */
    public int convertCount =0,horizontalToggleCount =0, saveCount =0;
    /**
     * Whether the floating action menu is expanded. Only toggleFabMenu flips it, and the rotation
     * and visibility of the five option rows follow it.
     */
    public boolean fabMenuOpen = false;
    public AdView adView;
    public InterstitialAd interstitialAd;
    public EditText inputEditText,outputEditText,emojiEditText;
    /**
     * One EditText per input character in horizontal mode. It is cleared and refilled on each
     * horizontal conversion, and hideCursors walks it.
     */
    public List<EditText> horizontalEditTexts;
    public Button convertButton;
    public TextView currentEmojiView;
    /**
     * Copied from preferences at the start of each convertText. mirrorText flips the output
     * horizontally through a scaleX of -1, and boldText selects the bold asset files.
     */
    public boolean mirrorText,boldText;
    /**
     * Snapshot of the settings and text for the current conversion. outputText accumulates the
     * vertical result before it is placed in outputEditText.
     */
    public String emojiMix, signature, inputText, outputView, outputText, fileName;
    public NestedScrollView scrollView;
    public HorizontalScrollView horizontalScrollView;
    public LinearLayout linearLayout;
    public SharedPreferences preferences;
    /**
     * emojiLength is the UTF-16 char count of the chosen emojis and serves as the modulus when
     * picking two-char emoji slices.
     */
    public int emojiLength,fontSize, backgroundColor;
    public ViewGroup root;
    /**
     * The input character being rendered; it decides which asset file is opened.
     */
    public char currentChar;
    public AssetManager assetManager;
    public FloatingActionButton fabMenu;
    public View saveLayout, shareWhatsappLayout, shareAnyLayout,copyLayout,settingLayout, backDrop;
    public Bitmap bitmap;
    public File imageFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A separate preferences file that holds only the first-run flag. User settings live in
        // the package-named file opened further down.
        SharedPreferences pref = getSharedPreferences("First_Run", MODE_PRIVATE);

        // Starts the ads SDK with an empty completion callback. The banner and interstitial
        // requests below are issued without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.prod_ADinter));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // An interstitial can be shown once, so reloading on close keeps one ready for the next
        // milestone; otherwise isLoaded would stay false after the first showing.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());

            }

        });

        // Empty VM policy so that file:// URIs can be shared with other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // The first child of the content frame, which is the root view inflated from
        // activity_home.
        root = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);

        scrollView = findViewById(R.id.outputScrollView);
        horizontalScrollView = findViewById(R.id.outputHorizonScrollView);
        linearLayout = findViewById(R.id.horizonLinear);
        horizontalEditTexts = new ArrayList<>();


        inputEditText = findViewById(R.id.input);
        convertButton = findViewById(R.id.convert);
        outputEditText = findViewById(R.id.output);
        outputEditText.setTypeface(Typeface.MONOSPACE);
        // Capped at 12 lines for on-screen display. The image save and share flows lift the cap
        // before capturing.
        outputEditText.setMaxLines(12);
        emojiEditText = findViewById(R.id.emojiEditText);
        emojiEditText.setTypeface(Typeface.MONOSPACE);
        currentEmojiView = findViewById(R.id.currentEmojiView);
        currentEmojiView.setTypeface(Typeface.MONOSPACE);

        preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);

        saveLayout = findViewById(R.id.lyt_save);
        shareWhatsappLayout = findViewById(R.id.lyt_sharewhatsapp);
        shareAnyLayout = findViewById(R.id.lyt_shareany);
        settingLayout =findViewById(R.id.lyt_setting);
        copyLayout = findViewById(R.id.lyt_copy);
        backDrop = findViewById(R.id.back_drop);

        // The five option rows start hidden and the backdrop gone, matching fabMenuOpen starting
        // as false.
        ViewAnimation.hide(settingLayout);
        ViewAnimation.hide(saveLayout);
        ViewAnimation.hide(copyLayout);
        ViewAnimation.hide(shareAnyLayout);
        ViewAnimation.hide(shareWhatsappLayout);

        backDrop.setVisibility(View.GONE);
        // Tapping outside the menu closes it. fabMenu is read when the click happens, so assigning
        // it after this listener is set is still in time.
        backDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFabMenu(Home.this, fabMenu);

            }
        });

        fabMenu = findViewById(R.id.fab_menu);
        FloatingActionButton fabSettings = findViewById(R.id.fab_settings);
        FloatingActionButton fabSaveImage = findViewById(R.id.fab_save);
        FloatingActionButton fabShareAsImage = findViewById(R.id.fab_shareAny);
        FloatingActionButton fabShareToWhatsapp = findViewById(R.id.fab_Whatsapp);
        FloatingActionButton fabCopy = findViewById(R.id.fab_copy);


        fabMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the clicked button, which is fabMenu itself, so it is the view that
                // rotates.
                toggleFabMenu(Home.this, view);
            }
        });

        // Each option runs its action and then calls toggleFabMenu to collapse the menu.
        fabCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(Home.this);
                toggleFabMenu(Home.this, fabMenu);
            }
        });

        fabShareToWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareViaWhatsapp(Home.this);
                toggleFabMenu(Home.this, fabMenu);
            }
        });

        fabSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Home.this,SettingsActivity.class);
                startActivity(intent);
                toggleFabMenu(Home.this, fabMenu);
            }
        });

        fabShareAsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAsImage(Home.this);
                toggleFabMenu(Home.this, fabMenu);
            }
        });

        fabSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is bumped before the check, so the 3rd, 6th, 9th save can show an
                // ad. saveImage only posts delayed work, so the ad may appear while that work is
                // still pending.
                saveCount++;
                saveImage();
                if (interstitialAd.isLoaded() && saveCount % 3 == 0 ) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                toggleFabMenu(Home.this, fabMenu);
            }
        });

        // The flag defaults to true, so the tutorial runs on the first launch. commit writes the
        // false flag synchronously before onCreate continues.
        if (pref.getBoolean("First_Run", true)) {
            hideKeyboard();
            showTutorial();
            pref.edit().putBoolean("First_Run",false).commit();
        }

        assetManager = getAssets();

        // Only non-empty text is mirrored into currentEmojiView, so clearing the emoji box keeps
        // the last emojis in use. Conversion reads currentEmojiView, not the box itself.
        emojiEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0){
                    currentEmojiView.setText(s);

                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Let the output box scroll on its own while it is being touched
        outputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.output) {
                    // While a finger is on the output box, the parent scroll views may not take
                    // over the gesture. The lock is released on ACTION_UP, and returning false
                    // leaves normal EditText touch handling in place.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        convertButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same pacing as saves, but on every fifth convert.
                convertCount++;
                convertText();
                    if (interstitialAd.isLoaded() && convertCount % 5 == 0 ) {
                        interstitialAd.show();
                    }else{
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }

            }
        });

    }

    @SuppressLint("SetTextI18n")
    public final void convertText() {

        outputText = "";
        outputEditText.setText("");
        inputText = inputEditText.getText().toString();
        fileName = inputText;
        // Counted in UTF-16 chars. The slicing below takes two chars per emoji, so three emojis
        // outside the Basic Multilingual Plane give 6.
        emojiLength = currentEmojiView.getText().toString().length();

        // Defaults are one emoji per letter ("one"), no signature, vertical layout, size 16,
        // regular weight and a white background.
        emojiMix = preferences.getString("emoji_mix", "one");
        signature = preferences.getString("signature", "");
        outputView = preferences.getString("output_view", getString(R.string.vertical));
        mirrorText = preferences.getBoolean("mirror_text", false);
        fontSize = preferences.getInt("font_size", 16);
        boldText = preferences.getBoolean("bold_text",false);
        backgroundColor =preferences.getInt("background_color", Color.parseColor("#FFFFFF"));
        outputEditText.setTextSize(fontSize);
        outputEditText.setBackgroundColor(backgroundColor);
        // One Random per conversion, shared by every character and line in multiple mode.
        Random random = new Random();

        hideKeyboard();

            // Empty input is rejected first. An odd char count cannot be split into two-char
            // emojis, so it is rejected next.
            if (inputText.length() == 0) {
                Toast.makeText(this, "Please write something in Input Text Box.", Toast.LENGTH_LONG).show();
            }
            else if( emojiLength %2 != 0 ) {
                Toast.makeText(this, "Please enter emoji only in Emoji box. No space/alphabet please.", Toast.LENGTH_LONG).show();
            }
            else {

                //For VERTICAL TEXT
                if(outputView.equals(getString(R.string.vertical))) {
                    if (mirrorText) {
                        outputEditText.setScaleX(-1);
                    } else {
                        outputEditText.setScaleX(1);
                    }
                    scrollView.setVisibility(View.VISIBLE);
                    horizontalScrollView.setVisibility(View.GONE);


                    for (int c = 0; c < inputText.length(); c++) {
                        currentChar = inputText.charAt(c);
                        // A space becomes two blank lines instead of a glyph.
                        if (currentChar == ' ') {
                            outputText += "\n\n";
                        } else {
                            try {
                                InputStream inputStream;
                                // Asset names depend on case and weight. Lowercase 'a' reads
                                // a.txt, or a000.txt when bold; uppercase 'A' reads A0.txt, or
                                // A00.txt when bold.
                                if (Character.isUpperCase(currentChar)) {

                                    if(boldText){
                                        inputStream = assetManager.open("characters/" + currentChar + "00.txt");
                                    }else {
                                        inputStream = assetManager.open("characters/" + currentChar + "0.txt");
                                    }
                                } else {
                                    if(boldText){

                                        inputStream = assetManager.open("characters/" + currentChar + "000.txt");
                                    }else {
                                        inputStream = assetManager.open("characters/" + currentChar + ".txt");
                                    }
                                }

                                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                                StringBuilder out = new StringBuilder();
                                String text = reader.readLine();
                                while (text != null) {
                                    // In multiple mode, "11" pairs become T, then each char of the
                                    // line is copied, with any T replaced by a randomly chosen
                                    // emoji.
                                    if (emojiMix.equals("multiple")) {
                                        //Switch all 2 digit number with T (ASCII 84)
                                        text = text.replaceAll("11", "T");

                                        //Get random even index into the emoji string
                                        for (int i = 0; i < text.length(); i++) {

                                            // nextInt(100)*2 is an even number from 0 to 198, and
                                            // reducing it modulo the even emojiLength keeps it
                                            // even, so the slice starts at an even offset. For
                                            // example, with 6 chars and a draw of 37, 74 % 6 = 2
                                            // picks the second emoji.
                                            int randomint = (random.nextInt(100) * 2) % emojiLength;
                                            out.append(text.substring(i, i + 1).replace("T", currentEmojiView.getText().toString().substring(randomint, randomint + 2)));
                                        }
                                    }

                                    // In one mode the template line is kept as is, and its "11"
                                    // pairs are filled after the whole file is read. Any other
                                    // emoji_mix value adds only the line breaks.
                                    if (emojiMix.equals("one")) {
                                        out.append(text);
                                    }
                                    //Append next line
                                    out.append(System.lineSeparator());
                                    text = reader.readLine();
                                }
                                reader.close();

                                // Each letter gets a single emoji that cycles by position. With 6
                                // chars of emojis, character 4 uses offset 8 % 6 = 2, the second
                                // emoji. c counts every input character, spaces included.
                                int emojiIndex = (c * 2) % emojiLength;
                                text = out.toString();

                                text = text.replaceAll("11", currentEmojiView.getText().toString().substring(emojiIndex, emojiIndex + 2));

                                outputText += "\n" + text;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A trailing newline comes first, then the signature on a tab-indented line
                    // prefixed with "-by".
                    outputText += "\n";

                    if (!signature.equals("")) {
                        outputText += "\t-by " + signature;
                    }

                    outputEditText.setText(outputText);
                }

                //For HORIZONTAL TEXT
                if(outputView.equals(getString(R.string.horizontal))) {
                    scrollView.setVisibility(View.GONE);
                    horizontalScrollView.setVisibility(View.VISIBLE);
                    linearLayout.removeAllViews();
                    horizontalEditTexts.clear();

                    for (int c = 0; c < inputText.length(); c++) {
                        String text = "";
                        EditText output =new EditText(this);

                        output.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                        output.setTypeface(Typeface.MONOSPACE);
                        output.setSingleLine(false);
                        // IME_FLAG_NO_ENTER_ACTION makes the Enter key insert a new line in this
                        // multi-line box instead of triggering an editor action.
                        output.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                        output.setBackgroundColor(backgroundColor);
                        output.setTextSize(fontSize);
                        if (mirrorText) {
                            output.setScaleX(-1);
                        } else {
                            output.setScaleX(1);
                        }
                        linearLayout.addView(output);
                        horizontalEditTexts.add(output);
                        currentChar = inputText.charAt(c);

                        try {
                            InputStream inputStream;
                            // Unlike vertical mode, a space is drawn from its own template:
                            // space.txt, or space000.txt when bold.
                            if (currentChar == ' ') {
                                if(boldText) {
                                    inputStream = assetManager.open("characters/space000.txt");
                                }else{
                                    inputStream = assetManager.open("characters/space.txt");

                                }
                            } else if (Character.isUpperCase(currentChar)) {
                                if(boldText){
                                    inputStream = assetManager.open("characters/" + currentChar + "00.txt");
                                }else {
                                    inputStream = assetManager.open("characters/" + currentChar + "0.txt");
                                }
                            } else {
                                if(boldText){
                                    inputStream = assetManager.open("characters/" + currentChar + "000.txt");
                                }else {
                                    inputStream = assetManager.open("characters/" + currentChar + ".txt");
                                }
                            }

                            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                            StringBuilder out = new StringBuilder();
                            String textLine = reader.readLine();
                            while (textLine != null) {

                                if (emojiMix.equals("multiple")) {
                                    //Switch all 2 digit number with T (ASCII 84)
                                    textLine = textLine.replaceAll("11", "T");

                                    //Get random even index into the emoji string
                                    for (int i = 0; i < textLine.length(); i++) {

                                        int randomint = (random.nextInt(100) * 2) % emojiLength;
                                        out.append(textLine.substring(i, i + 1).replace("T", currentEmojiView.getText().toString().substring(randomint, randomint + 2)));
                                    }
                                }

                                if (emojiMix.equals("one")) {
                                    out.append(textLine);
                                }
                                //Append next line
                                out.append("\n");
                                textLine = reader.readLine();
                            }
                            reader.close();

                            // Same position-based emoji cycling as the vertical path.
                            int emojiIndex = (c * 2) % emojiLength;
                            text = out.toString();

                            text = text.replaceAll("11", currentEmojiView.getText().toString().substring(emojiIndex, emojiIndex + 2));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The signature goes only into the last character's box, after its glyph.
                        if (!signature.equals("") && c ==inputText.length()-1) {
                            text += " -by " + signature;
                        }

                        output.setText(text);
                    }


                }

                outputText+=outputText;

            }
    }

    /**
     * Converts first so the output matches the current settings, then hides cursors. Vertical
     * output is sent as text wrapped in triple backticks, which WhatsApp displays in monospace.
     * Horizontal output exists only as separate boxes, so it goes through the delayed image tasks.
     */
    public static void shareViaWhatsapp(Home home) {
        home.convertText();
        home.hideCursors();
        Intent i = new Intent(Intent.ACTION_SEND);
        // setPackage limits the send to the WhatsApp package.
        i.setPackage("com.whatsapp");
        home.outputView = home.preferences.getString("output_view", home.getString(R.string.vertical));

        //For VERTICAL TEXT
        if(home.outputView.equals(home.getString(R.string.vertical))) {
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, "```" + home.outputEditText.getText().toString() + "```");
            try {
                home.startActivity(Intent.createChooser(i, "Share via Whatsapp"));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(home, "WhatsApp is not installed in this device", Toast.LENGTH_LONG).show();
            }
        }
        //For HORIZONTAL TEXT
        if(home.outputView.equals(home.getString(R.string.horizontal))) {

            // If permission is missing, a request is started and nothing is shared now. A later
            // grant calls saveImage rather than resuming this share.
            if(home.hasStoragePermission()) {

                // These Handlers post to the calling thread's looper, which is the main thread
                // when called from the click handlers. The larger delay makes the second task run
                // after the first.
                new Handler().postDelayed(new SaveScrollViewTask(home), 1000);
                new Handler().postDelayed(new ShareToWhatsAppTask(home,i),2000);

            }
        }




    }

    /**
     * Image share runs the conversion, then a permission check, and only when permission is
     * granted posts the delayed capture and share tasks. Unlike shareViaWhatsapp, cursors are
     * hidden only after permission is confirmed.
     */
    public static void shareAsImage(Home home){
        home.convertText();
        if (home.hasStoragePermission()) {
            home.hideCursors();
            home.outputView = home.preferences.getString("output_view", home.getString(R.string.vertical));

            //For VERTICAL TEXT
            if (home.outputView.equals(home.getString(R.string.vertical))) {

                // Lifts the 12-line cap set in onCreate, so the full text is laid out before the
                // capture task runs a second later.
                home.outputEditText.setMaxLines(Integer.MAX_VALUE);
                new Handler().postDelayed(new SaveScreenshotTask(home), 1000);
                // Posted with the same 1000 ms delay right after the capture task, so it follows
                // it in posting order.
                new Handler().postDelayed(new RefreshEditTextTask(home), 1000);
                new Handler().postDelayed(new ShareImageTask(home), 2000);
            }

            //For HORIZONTAL TEXT
            if (home.outputView.equals(home.getString(R.string.horizontal))) {
                new Handler().postDelayed(new SaveScrollViewTask(home), 1000);
                new Handler().postDelayed(new ShareImageTask(home), 2000);
            }
        }
    }

    /**
     * Same flow as shareAsImage, but both layouts end with the task posted at 2000 ms.
     * onRequestPermissionsResult also calls it after a grant.
     */
    public final void saveImage(){
        convertText();
        if (hasStoragePermission()) {
            outputView = preferences.getString("output_view", getString(R.string.vertical));
            hideCursors();
            if(outputView.equals(getString(R.string.vertical)))
            {
                outputEditText.setMaxLines(Integer.MAX_VALUE);
                new Handler().postDelayed(new SaveScreenshotTask(this), 1000);
                new Handler().postDelayed(new RefreshEditTextTask(this), 1000);

            }
            if(outputView.equals(getString(R.string.horizontal)))
            {
                new Handler().postDelayed(new SaveScrollViewTask(this), 1000);

            }

            new Handler().postDelayed(new OpenImageTask(this), 2000);
        }
    }

    /**
     * Copies only the vertical output, as plain text. Horizontal output lives in separate boxes
     * and is refused with a toast.
     */
    public static void copyToClipboard(Home home) {
        home.convertText();
        home.outputView = home.preferences.getString("output_view", home.getString(R.string.vertical));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(CLIPBOARD_SERVICE);
        //For VERTICAL TEXT
        if(home.outputView.equals(home.getString(R.string.vertical))) {

            ClipData clip = ClipData.newPlainText("Text to Emoji", home.outputEditText.getText());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(home, "Copied to Clipboard", Toast.LENGTH_LONG).show();
        }
        if(home.outputView.equals(home.getString(R.string.horizontal))) {

            Toast.makeText(home, "Can't copy to clipboard when text view is horizontal. Please save as image. ", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Hides the soft keyboard for whichever view has focus. When no view has focus,
     * getCurrentFocus returns null, and the resulting exception is caught and only logged.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("Exception", "Keyboard can't be closed");
        }
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of the given size. The view's background drawable
     * is drawn first, or plain white when it has none, then the view on top. The parameters are
     * height then width, while createBitmap takes width first.
     */
    public static Bitmap getBitmapFromView(Home home, View view, int height, int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasMipMap(true);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();

        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        }
        else{
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);

        return bitmap;
    }


    public Uri getImageUri(Bitmap bitmap) {
        Uri uri = null;
        try {

            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Share_TexttoEmoji"+ System.currentTimeMillis() +".jpg");

            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.close();

            uri = Uri.fromFile(file);


        } catch (IOException e) {

            e.printStackTrace();

        }

        return uri;
    }

    /**
     * Clears the cursor from the vertical box and from every horizontal box; the save and share
     * flows call it before their captures.
     */
    public final void hideCursors() {
        outputEditText.setCursorVisible(false);
        for (int i = 0; i < horizontalEditTexts.size(); ++i) {

            horizontalEditTexts.get(i).setCursorVisible(false);
        }
    }

    /**
     * Returns true when writing to external storage is allowed. From API 23 this is a runtime
     * check: if not granted, it starts a request with code 1 and returns false, and the caller
     * then stops. Earlier versions grant the permission at install, so it returns true.
     */
    public boolean hasStoragePermission(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                return false;
            }
        }
        else{
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the only request made, from hasStoragePermission. On a grant the save flow
        // runs, whichever action asked. An empty result, as from an interrupted dialog, counts as
        // a denial.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImage();
                } else {
                    Toast.makeText(this, "Permission denied to write to your External storage. Image can't be saved.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.hometoolbaroptions, menu);
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {

        // Item 5, the sixth menu entry, is checked whenever the stored view is not vertical, so
        // its check mark tracks horizontal mode.
        if(preferences.getString("output_view", getString(R.string.vertical)).equals(getString(R.string.vertical))){
            menu.getItem(5).setChecked(false);

        }else{
            menu.getItem(5).setChecked(true);
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Flips the stored view between vertical and horizontal, then reconverts at once so
            // the screen shows the new layout. apply writes to disk asynchronously, but the
            // in-memory value convertText reads is already updated.
            case R.id.optionhorizon:
                horizontalToggleCount++;
                if(preferences.getString("output_view", getString(R.string.vertical)).equals(getString(R.string.vertical))){
                    preferences.edit().putString("output_view", getString(R.string.horizontal)).apply();

                }else{
                    preferences.edit().putString("output_view", getString(R.string.vertical)).apply();

                }
                convertText();
                    // Shows an ad on every third toggle.
                    if (interstitialAd.isLoaded() && horizontalToggleCount % 3 == 0 ) {
                        interstitialAd.show();
                    }else{
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                return true;

            case R.id.optionshare:
                // Shares a plain-text invitation to the app through the system chooser.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                String sAux = "\nHey, Try this app to convert simple text to emoji...\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=";
                sAux = sAux +  "com.example.texttoemoji" + "\n\n";

                i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "Choose one"));
                return true;

            case R.id.optionreport:
                // ACTION_SENDTO with a mailto URI limits the chooser to mail apps. Uri.encode
                // escapes the address and the subject.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                String uriText =
                        "mailto:" + Uri.encode("feedback@texttoemoji.example") +
                                "?subject=" + Uri.encode("Report Issue/Feedback - TexttoEmoji");

                Uri uri = Uri.parse(uriText);

                emailIntent.setData(uri);

                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                return true;

            case R.id.optionsetting:
                Intent settingsIntent = new Intent(this,SettingsActivity.class);
                startActivity(settingsIntent);
                return true;

            case R.id.optionabout:
                Intent aboutintent = new Intent(this,About.class);
                startActivity(aboutintent);
                return true;

            case R.id.optionhelp:
                // Reruns the first-run tutorial on demand.
                hideKeyboard();
                showTutorial();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * When opening, the given view rotates to 45 degrees over 150 ms, and the five option rows and
     * the backdrop are shown together. When closing, it rotates back to 0 and they are hidden. The
     * flag is flipped before the rows change, so it already holds the new state.
     */
    public static void toggleFabMenu(Home home, View view) {
        boolean open = !home.fabMenuOpen;
        float rotation = open ? 45f : 0f;
        view.animate()
                .setDuration(150)
                .setListener(new EmptyAnimatorListener())
                .rotation(rotation);
        home.fabMenuOpen = open;
        if (open) {
            ViewAnimation.show(home.settingLayout);
            ViewAnimation.show(home.saveLayout);
            ViewAnimation.show(home.copyLayout);
            ViewAnimation.show(home.shareAnyLayout);
            ViewAnimation.show(home.shareWhatsappLayout);
            home.backDrop.setVisibility(View.VISIBLE);
        } else {
            ViewAnimation.hide(home.settingLayout);
            ViewAnimation.hide(home.saveLayout);
            ViewAnimation.hide(home.copyLayout);
            ViewAnimation.hide(home.shareAnyLayout);
            ViewAnimation.hide(home.shareWhatsappLayout);
            home.backDrop.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a four-step tutorial pointing at the input box, the emoji box, the convert button and
     * the menu button, in that order, and starts it at step 0. The target views must already be
     * assigned, and in onCreate they are found before the first-run call.
     */
    public final void showTutorial() {
        TutorialItem input = new TutorialItem(this);
        input.title = "Input Text";
        input.description = "Type some text here which you want to build with emoji.";
        input.setTarget(inputEditText);

        TutorialItem emoji = new TutorialItem(this);
        emoji.title = "Select Emojis";
        emoji.description = "Select the emojis which you want to use to build the converted text.";
        emoji.setTarget(emojiEditText);

        TutorialItem convert = new TutorialItem(this);
        convert.title = "Convert";
        convert.description = "Tap here to build your input text with the emojis.";
        convert.setTarget(convertButton);

        TutorialItem menu = new TutorialItem(this);
        menu.title = "Menu";
        menu.description = "Tap here to get additional options like save,share and many settings to customize.";
        menu.setTarget(fabMenu);


        TutorialSequence sequence = new TutorialSequence();
        sequence.add(input);
        sequence.add(emoji);
        sequence.add(convert);
        sequence.add(menu);

        sequence.start(0);


    }

}
