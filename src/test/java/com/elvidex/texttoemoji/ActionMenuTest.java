/*
 * Robolectric tests of Home's floating action menu, each starting from ConvertTest.convert so that
 * output already exists. The first test checks that the main button reveals the five action rows
 * and the backdrop, and that a tap on the backdrop hides them again. The second checks that Copy
 * in the vertical layout puts the output text on the clipboard, shows a toast and closes the menu.
 * The third checks that in the horizontal layout Copy refuses with a toast and leaves the
 * clipboard empty.
 */
package com.elvidex.texttoemoji;

import static com.elvidex.texttoemoji.ConvertTest.SMILE;
import static com.elvidex.texttoemoji.ConvertTest.convert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActionMenuTest {

    @Test
    public void theMainButtonOpensTheRowsAndTheBackDropClosesThem() {
        Home home = convert("A", SMILE);
        View[] rows = {home.settingLayout, home.saveLayout, home.copyLayout, home.shareAnyLayout, home.shareWhatsappLayout};

        home.fabMenu.performClick();
        // The rows fade in through an animation. Idling the main looper for a second lets it
        // finish, so that alpha reads exactly 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (View row : rows) {
            assertEquals(View.VISIBLE, row.getVisibility());
            assertEquals(1f, row.getAlpha(), 0f);
        }
        assertEquals(View.VISIBLE, home.backDrop.getVisibility());

        home.backDrop.performClick();
        // The backdrop and fabMenuOpen change at once on the tap. The rows reach GONE only when
        // their hide animations end, hence the second idle before they are checked.
        assertEquals(View.GONE, home.backDrop.getVisibility());
        assertFalse(home.fabMenuOpen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (View row : rows) {
            assertEquals(View.GONE, row.getVisibility());
        }
    }

    @Test
    public void copyPutsTheVerticalOutputOnTheClipboard() {
        Home home = convert("A", SMILE);
        home.fabMenu.performClick();

        home.findViewById(R.id.fab_copy).performClick();

        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(home.outputEditText.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(home.outputEditText.getText().toString().contains(SMILE));
        assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());
        assertFalse(home.fabMenuOpen);
    }

    @Test
    public void copyInTheHorizontalLayoutLeavesTheClipboardAlone() {
        Home home = convert("A", SMILE, "output_view", "Horizontal");

        // performClick runs the click listener even while the row is hidden, so the menu need not
        // be opened first.
        home.findViewById(R.id.fab_copy).performClick();

        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't copy to clipboard"));
    }
}
