package com.elvidex.texttoemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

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
        assertSame(toolbar.getMenu().findItem(R.id.optionhorizon), toolbar.getMenu().getItem(5));
        assertNotNull(home.adView);
        assertEquals(View.VISIBLE, home.scrollView.getVisibility());
        assertEquals(View.GONE, home.saveLayout.getVisibility());
        assertEquals("\uD83D\uDE00", home.currentEmojiView.getText().toString());
    }
}
