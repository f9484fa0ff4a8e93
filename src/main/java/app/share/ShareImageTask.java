/*
 * A Runnable that builds an ACTION_SEND intent carrying the Uri that Home.getImageUri returns for
 * home.bitmap, types it as a JPEG, and starts it from Home through a system chooser.
 */
package app.share;

import android.content.Intent;

import com.elvidex.texttoemoji.Home;

/**
 * Offers the saved bitmap as a JPEG stream to any app that takes an image, in a chooser.
 */
public class ShareImageTask implements Runnable {

    public final Home home;

    public ShareImageTask(Home home) {
        this.home = home;
    }

    @Override
    public void run() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, home.getImageUri(home.bitmap));
        shareIntent.setType("image/jpeg");
        // Lets the receiving app read the Uri without holding a storage permission of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        home.startActivity(Intent.createChooser(shareIntent, "Share image via"));
    }

}
