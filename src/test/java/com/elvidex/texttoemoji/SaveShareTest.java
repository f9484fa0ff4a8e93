/*
 * Robolectric tests of saving and sharing the rendered image. Each test grants or refuses the
 * storage permission, taps an action button, and idles the main looper so that Home's delayed work
 * runs. It then inspects the JPEG under "Text to Emoji" in external storage and the intents Home
 * started.
 */
package com.elvidex.texttoemoji;

import static com.elvidex.texttoemoji.ConvertTest.SMILE;
import static com.elvidex.texttoemoji.ConvertTest.convert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    /**
     * FileProvider keeps each authority's roots in a static cache, which outlives a test here, while
     * Robolectric gives every test a new external storage folder.
     */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // Reads a private static field by reflection. If FileProvider has no field by that name,
        // getDeclaredField throws and every test here fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static void grant() {
        // Granted on the application's shadow, so permission checks made from the activity see it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static File saved(String name) {
        // For example, input "Hi" gives <external storage>/Text to Emoji/Hi.jpg.
        return new File(Environment.getExternalStorageDirectory(), "Text to Emoji/" + name + ".jpg");
    }

    /** Taps an action button and lets the delayed tasks run. */
    static Intent tap(Home home, int button) {
        home.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Returns the oldest started intent not yet read, or null. Each call consumes one intent.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void saveWritesTheJpegUnderTheInputsNameAndOpensIt() {
        grant();
        Home home = convert("Hi", SMILE);

        Intent view = tap(home, R.id.fab_save);

        assertTrue(saved("Hi").length() > 0);
        assertEquals(home.getString(R.string.fileSave), ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.elvidex.texttoemoji.provider", view.getData().getAuthority());
        assertEquals(12, home.outputEditText.getMaxLines());
    }

    @Test
    public void aRefusedPermissionSavesNothingUntilItIsGranted() {
        Home home = convert("Hi", SMILE);

        // Without a grant, the save asks for the permission. Robolectric records that request as a
        // started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", tap(home, R.id.fab_save).getAction());
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        // The result is delivered by hand with request code 1. A denial must show a toast and
        // write nothing.
        home.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission denied"));
        assertFalse(saved("Hi").exists());

        grant();
        // Once the permission is granted, the save must go ahead after the looper runs, with no
        // second tap.
        home.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(saved("Hi").length() > 0);
    }

    @Test
    public void aSaveThatCannotWriteDoesNotSayItSaved() throws IOException {
        grant();
        // A plain file with the folder's name keeps the folder from being created, so saves from
        // both the vertical and the horizontal layout must fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Text to Emoji").createNewFile());

        tap(convert("Hi", SMILE), R.id.fab_save);
        tap(convert("Hi", SMILE, "output_view", "Horizontal"), R.id.fab_save);

        // showedToast searches every toast shown during the test, not only the latest.
        assertFalse(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.fileSave)));
    }

    @Test
    public void shareAsImageOffersTheImageToAnyApp() {
        grant();
        Home home = convert("Hi", SMILE);

        Intent chooser = tap(home, R.id.fab_shareAny);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(stream.getPath()).length() > 0);
        // Sharing writes the same file that Save does.
        assertTrue(saved("Hi").exists());
    }

    @Test
    public void whatsAppGetsTheVerticalTextOrTheHorizontalImage() {
        Home home = convert("Hi", SMILE);
        Intent send = tap(home, R.id.fab_Whatsapp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        // Vertical output goes as text wrapped in triple backticks, WhatsApp's monospace marker.
        assertEquals("```" + home.outputEditText.getText() + "```", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(SMILE));

        // The horizontal case shares an image, which needs storage, so the grant comes before it.
        grant();
        home = convert("Hi", SMILE, "output_view", "Horizontal");
        send = tap(home, R.id.fab_Whatsapp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("image/jpeg", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(saved("Hi").length() > 0);
    }
}
