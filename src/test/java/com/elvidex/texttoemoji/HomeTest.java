/*
 * Robolectric tests of Home's start-up and ad pacing. The first test checks that the manifest's
 * launch intent names Home, and that a started Home uses its toolbar as the action bar, keeps the
 * layout toggle at menu position 5, has an ad view, shows the vertical layout, hides the action
 * rows and starts with SMILE as the current emoji. The second test counts interstitial shows
 * across conversions, saves and layout toggles.
 */
package com.elvidex.texttoemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startsFromTheManifestWithItsViewsAndToolbarAsActionBar() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elvidex.texttoemoji");
        assertEquals(Home.class.getName(), launch.getComponent().getClassName());

        Home home = Robolectric.buildActivity(Home.class, launch).setup().get();

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals("Text to Emoji", home.getSupportActionBar().getTitle());
        // assertSame pins the layout toggle to index 5 of the toolbar menu, the index ConvertTest
        // reads its check mark from.
        assertSame(toolbar.getMenu().findItem(R.id.optionhorizon), toolbar.getMenu().getItem(5));
        assertNotNull(home.adView);
        assertEquals(View.VISIBLE, home.scrollView.getVisibility());
        assertEquals(View.GONE, home.saveLayout.getVisibility());
        assertEquals("\uD83D\uDE00", home.currentEmojiView.getText().toString());
    }

    @Test
    public void interstitialsShowOnEveryFifthConversionThirdSaveAndThirdToggle() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        final int[] shown = {0};
        // This subclass replaces show with a counter, so the loaded flag that loadAd sets is never
        // cleared and every later show still finds the ad loaded.
        home.interstitialAd = new InterstitialAd(home) {
            @Override
            public void show() {
                shown[0]++;
            }
        };
        home.interstitialAd.loadAd(new AdRequest.Builder().build());
        home.inputEditText.setText("A");

        for (int i = 1; i <= 5; i++) {
            home.convertButton.performClick();
            // i / 5 is integer division, so the count stays 0 for the first four conversions and
            // becomes 1 at the fifth.
            assertEquals(i / 5, shown[0]);
        }
        for (int i = 1; i <= 3; i++) {
            home.findViewById(R.id.fab_save).performClick();
            // 1 + i / 3 stays 1 for two saves and becomes 2 at the third.
            assertEquals(1 + i / 3, shown[0]);
        }
        for (int i = 1; i <= 3; i++) {
            shadowOf(home).clickMenuItem(R.id.optionhorizon);
            // 2 + i / 3 reaches 3 only on the third toggle.
            assertEquals(2 + i / 3, shown[0]);
        }
    }
}
