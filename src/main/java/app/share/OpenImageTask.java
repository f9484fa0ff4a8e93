/*
 * Runnable that opens the image file saved on the Home activity in an external viewer app.
 */
package app.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.elvidex.texttoemoji.Home;

public class OpenImageTask implements Runnable {

    public final Home home;

    public OpenImageTask(Home home) {
        this.home = home;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri photoURI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(home, home.getPackageName() + ".provider", home.imageFile)
                : Uri.fromFile(home.imageFile);
        // Without the read grant the viewer could not open the content URI.
        intent.setDataAndType(photoURI, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        home.startActivity(intent);

    }

}
