/*
 * Robolectric tests of the first-launch tutorial over Home. step finds the newest layer added to
 * the decor view and returns its text. The tests check that the first step's text sits just below
 * the input box, and that the four steps appear in order as each is tapped away. They also check
 * that a second launch shows no tutorial until Help is chosen.
 */
package com.elvidex.texttoemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /** The text of the tutorial step shown over Home's window, or null where none is. */
    static TextView step(Home home) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        // Fewer than two children in the decor view is taken to mean no tutorial layer is showing.
        if (decor.getChildCount() < 2) {
            return null;
        }
        // The newest layer is the decor view's last child, and TutorialItem adds its text as that
        // layer's only child.
        return (TextView) ((ViewGroup) decor.getChildAt(decor.getChildCount() - 1)).getChildAt(0);
    }

    static String title(Home home) {
        // The title is the text before the first newline, since TutorialItem joins title and
        // description with one.
        return step(home).getText().toString().split("\n")[0];
    }

    @Test
    public void theFirstLaunchGoesThroughTheFourStepsAtTheirTargets() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();

        TextView first = step(home);
        int[] input = new int[2];
        int[] text = new int[2];
        home.inputEditText.getLocationInWindow(input);
        first.getLocationInWindow(text);
        // The text's top equals the input box's bottom, so the text was placed below its target.
        assertEquals(input[1] + home.inputEditText.getHeight(), text[1]);

        for (String title : new String[]{"Input Text", "Select Emojis", "Convert", "Menu"}) {
            assertEquals(title, title(home));
            ((ViewGroup) step(home).getParent()).performClick();
        }
        assertNull(step(home));
    }

    @Test
    public void aSecondLaunchShowsNoneAndHelpShowsItAgain() {
        // This first launch is only set up and left, so the next Home is not a first launch.
        Robolectric.buildActivity(Home.class).setup();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertNull(step(home));

        shadowOf(home).clickMenuItem(R.id.optionhelp);
        assertEquals("Input Text", title(home));
    }
}
