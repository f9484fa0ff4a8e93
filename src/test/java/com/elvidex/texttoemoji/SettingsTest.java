/*
 * Robolectric tests of the screens that Home opens. Settings is reached from both its action row
 * and the menu, and its mirror switch and layout list change the next conversion. About opens from
 * the menu and shows the app name. The share-app and report menu items each start a chooser.
 */
package com.elvidex.texttoemoji;

import static com.elvidex.texttoemoji.ConvertTest.SMILE;
import static com.elvidex.texttoemoji.ConvertTest.convert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.MailTo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void theButtonAndTheMenuOpenSettingsWhoseChangesTheNextConversionReads() {
        Home home = convert("A", SMILE);
        home.findViewById(R.id.fab_settings).performClick();
        // getNextStartedActivity consumes this intent, so the next call returns the one the menu
        // starts.
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.optionsetting);
        assertEquals(settings.getComponent(), shadowOf(home).getNextStartedActivity().getComponent());
        // Before the mirror switch is changed, the output is not flipped.
        assertEquals(1f, home.outputEditText.getScaleX(), 0f);

        // A real SettingsActivity is built from the captured intent. It runs in the same
        // Robolectric application, so its fragment writes the preferences that Home reads.
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) screen.getSupportFragmentManager().getFragments().get(0);
        SwitchPreferenceCompat mirror = fragment.findPreference("mirror_text");
        // performClick toggles the switch and saves the new value, as a tap would.
        mirror.performClick();

        home.convertButton.performClick();
        // A scaleX of -1 draws the output mirrored left to right.
        assertEquals(-1f, home.outputEditText.getScaleX(), 0f);

        ListPreference outputView = fragment.findPreference("output_view");
        // Entry value 1 is taken here as the horizontal layout, which the next assertion confirms
        // through the scroll view's visibility.
        outputView.setValue(outputView.getEntryValues()[1].toString());
        home.convertButton.performClick();
        assertEquals(View.VISIBLE, home.horizontalScrollView.getVisibility());
        // Mirroring carries over to the horizontal row, starting with its first box.
        assertEquals(-1f, home.horizontalEditTexts.get(0).getScaleX(), 0f);
    }

    @Test
    public void aboutOpensFromTheMenu() {
        Home home = convert("A", SMILE);
        shadowOf(home).clickMenuItem(R.id.optionabout);
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(About.class.getName(), about.getComponent().getClassName());

        About screen = Robolectric.buildActivity(About.class, about).setup().get();
        TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("Text to Emoji"));
    }

    @Test
    public void shareAppAndReportStartTheirChoosers() {
        Home home = convert("A", SMILE);

        shadowOf(home).clickMenuItem(R.id.optionshare);
        // The chooser wraps the send intent in EXTRA_INTENT, and the report chooser below does the
        // same.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Text to Emoji", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Try this app"));

        shadowOf(home).clickMenuItem(R.id.optionreport);
        Intent report = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        // MailTo.parse splits the mailto Uri into its recipient and subject.
        MailTo mail = MailTo.parse(report.getData().toString());
        assertEquals("feedback@texttoemoji.example", mail.getTo());
        assertEquals("Report Issue/Feedback - TexttoEmoji", mail.getSubject());
    }
}
