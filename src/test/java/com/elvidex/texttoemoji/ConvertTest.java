/*
 * Robolectric tests of Home's conversion. Each builds the expected output from the glyph files
 * under assets/characters, replacing their placeholder "11" with an emoji, and compares the result
 * with what Home shows. convert and glyph are shared with the other test classes. The cases cover
 * the vertical layout with one emoji per letter and a signature, emoji mixed within one glyph,
 * bold glyphs, the horizontal layout with one box per character, the menu toggle between layouts,
 * and refused input.
 */
package com.elvidex.texttoemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    static final String SMILE = "\uD83D\uDE00";
    static final String COOL = "\uD83D\uDE0E";

    /** Starts Home, types the input and the emoji and taps Convert. */
    static Home convert(String input, String emoji, String... settings) {
        // setup takes the activity through create, start, resume and visible, so its views,
        // preferences and menu exist before anything is typed.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        SharedPreferences.Editor editor = home.preferences.edit();
        // The settings must come as key and value pairs. A value of "true" is stored as a boolean,
        // and any other as a string. For example, ("bold_text", "true") becomes putBoolean, while
        // ("output_view", "Horizontal") becomes putString.
        for (int i = 0; i < settings.length; i += 2) {
            if (settings[i + 1].equals("true")) {
                editor.putBoolean(settings[i], true);
            } else {
                editor.putString(settings[i], settings[i + 1]);
            }
        }
        // commit stores the values before the Convert tap below reads them.
        editor.commit();
        home.inputEditText.setText(input);
        home.emojiEditText.setText(emoji);
        home.convertButton.performClick();
        return home;
    }

    /**
     * Reads one character's asset as UTF-8 and replaces every "11" with the emoji, giving the text
     * Home should produce for that character. Passing "11" as the emoji returns the template
     * unchanged.
     */
    static String glyph(Home home, String asset, String emoji) throws IOException {
        try (InputStream in = home.getAssets().open("characters/" + asset + ".txt")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("11", emoji);
        }
    }

    @Test
    public void verticalGivesEachLetterItsEmojiInTurnThenTheSignature() throws IOException {
        Home home = convert("Ab", SMILE + COOL, "signature", "Me");

        // With two letters and two emoji, the first letter takes SMILE and the second COOL. The
        // expected assets are A0 for "A" and b for "b". Each glyph follows a newline, and the
        // signature comes last after a tab as "-by Me".
        assertEquals("\n" + glyph(home, "A0", SMILE) + "\n" + glyph(home, "b", COOL) + "\n\t-by Me",
                home.outputEditText.getText().toString());
        assertEquals(View.GONE, home.horizontalScrollView.getVisibility());
    }

    @Test
    public void multipleMixesTheEmojiWithinOneGlyph() throws IOException {
        Home home = convert("A", SMILE + COOL, "emoji_mix", "multiple");

        String out = home.outputEditText.getText().toString();
        assertTrue(out.contains(SMILE) && out.contains(COOL));
        // Turning both emoji back into "11" must rebuild the template exactly. That proves every
        // slot holds one of the two emoji, whatever their order.
        assertEquals("\n" + glyph(home, "A0", "11") + "\n", out.replace(SMILE, "11").replace(COOL, "11"));
    }

    @Test
    public void boldReadsTheBoldGlyph() throws IOException {
        Home home = convert("A", SMILE, "bold_text", "true");

        assertEquals("\n" + glyph(home, "A00", SMILE) + "\n", home.outputEditText.getText().toString());
    }

    @Test
    public void horizontalMakesOneBoxPerCharacterEmptyWhereNoGlyphAndSignsTheLast() throws IOException {
        // "a ?1" has four characters, and the emoji turn advances on each one even where no glyph
        // exists. a gets SMILE (turn 0), the space gets COOL (turn 1), "?" gives an empty box
        // (turn 2), and 1 gets COOL (turn 3). The signature is appended to the last box after a
        // space.
        Home home = convert("a ?1", SMILE + COOL, "output_view", "Horizontal", "signature", "Me");

        assertEquals(View.VISIBLE, home.horizontalScrollView.getVisibility());
        assertEquals(4, home.linearLayout.getChildCount());
        assertEquals(glyph(home, "a", SMILE), text(home, 0));
        assertEquals(glyph(home, "space", COOL), text(home, 1));
        assertEquals("", text(home, 2));
        assertEquals(glyph(home, "1", COOL) + " -by Me", text(home, 3));
    }

    static String text(Home home, int box) {
        return ((EditText) home.linearLayout.getChildAt(box)).getText().toString();
    }

    @Test
    public void theMenuToggleFlipsTheLayoutAndConvertsAgain() {
        Home home = convert("A", SMILE);
        Toolbar toolbar = home.findViewById(R.id.toolbar);

        // clickMenuItem calls the options-item handler directly. The stored layout flips to
        // Horizontal, and the conversion runs again, leaving one box for "A".
        shadowOf(home).clickMenuItem(R.id.optionhorizon);
        assertEquals("Horizontal", home.preferences.getString("output_view", null));
        assertEquals(1, home.linearLayout.getChildCount());
        assertEquals(View.GONE, home.scrollView.getVisibility());
        // Item 5 is optionhorizon, as HomeTest pins. Its check mark is read from a freshly opened
        // overflow, so onMenuOpened has run first.
        assertTrue(openOverflow(toolbar).getItem(5).isChecked());
        // showOverflowMenu returns false while the overflow is already showing, so it must be
        // closed before the next openOverflow.
        toolbar.hideOverflowMenu();

        shadowOf(home).clickMenuItem(R.id.optionhorizon);
        assertEquals("Vertical", home.preferences.getString("output_view", null));
        assertEquals(View.VISIBLE, home.scrollView.getVisibility());
        assertFalse(openOverflow(toolbar).getItem(5).isChecked());
    }

    /** Opens the overflow menu as a tap on its button does; Home.onMenuOpened runs on the way. */
    static Menu openOverflow(Toolbar toolbar) {
        // The first idle lets pending menu setup finish. The second runs the open that
        // showOverflowMenu posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toolbar.showOverflowMenu());
        shadowOf(Looper.getMainLooper()).idle();
        return toolbar.getMenu();
    }

    @Test
    public void emptyInputAndAnOddEmojiBoxAreRefused() {
        // Empty input is refused with a toast and produces no output.
        Home home = convert("", SMILE);
        assertEquals("Please write something in Input Text Box.", ShadowToast.getTextOfLatestToast());
        assertEquals("", home.outputEditText.getText().toString());

        // A letter in the emoji box is refused in the same way.
        home = convert("A", "x");
        assertEquals("Please enter emoji only in Emoji box. No space/alphabet please.", ShadowToast.getTextOfLatestToast());
        assertEquals("", home.outputEditText.getText().toString());
    }
}
