/*
 * Renders the full content of Home's vertical scroll view into a bitmap and writes it as a JPEG
 * named after Home.fileName in a "Text to Emoji" folder on external storage. The bitmap and file
 * are stored on Home, where the open and share tasks read them later.
 */
package app.share;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.elvidex.texttoemoji.Home;
import com.elvidex.texttoemoji.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveScreenshotTask implements Runnable {

    public final Home home;

    public SaveScreenshotTask(Home home) {
        this.home = home;
    }

    @Override
    public void run() {
        // Height and width come from the scroll view's first child, so the size is that of the
        // whole content, not the visible viewport.
        home.bitmap = Home.getBitmapFromView(home, home.scrollView, home.scrollView.getChildAt(0).getHeight(), home.scrollView.getChildAt(0).getWidth());
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/Text to Emoji");
        file.mkdirs();
        home.imageFile = new File(file, "/" + home.fileName + ".jpg");
        // An earlier image with the same name is deleted, so it is replaced.
        if (home.imageFile.exists()) {
            home.imageFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(home.imageFile);
            // Quality 100 is the maximum JPEG quality.
            home.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Toast.makeText(home, R.string.fileSave, Toast.LENGTH_LONG).show();
        }
        catch (IOException e) {
            // On failure nothing is shown to the user, yet imageFile still points at the path.
            e.printStackTrace();
        }
    }

}
