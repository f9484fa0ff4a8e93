/*
 * Runnable that attaches Home's current bitmap as a JPEG stream to a caller-supplied share intent
 * and launches it through a chooser.
 */
package app.share;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.elvidex.texttoemoji.Home;

public class ShareToWhatsAppTask implements Runnable {

    public final Home activity;
    public final Intent shareIntent;

    public ShareToWhatsAppTask(Home activity, Intent shareIntent) {
        this.activity = activity;
        this.shareIntent = shareIntent;
    }

    @Override
    public void run() {
        // Home.bitmap has to be filled first, for example by one of the save tasks.
        shareIntent.putExtra(Intent.EXTRA_STREAM, activity.getImageUri(activity.bitmap));
        shareIntent.setType("image/jpeg");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(shareIntent, "Share via Whatsapp"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "WhatsApp is not installed in this " +
                    "device", Toast.LENGTH_LONG).show();
        }
    }

}
