/*
 * Renders the full content of Home's horizontal scroll view into a bitmap and saves it as a JPEG
 * named after Home.fileName in a "Text to Emoji" folder on external storage. It then toasts a
 * confirmation. Both the bitmap and the file are left on Home for the tasks that open or share the
 * image.
 */
package app.share;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.elvidex.texttoemoji.Home;
import com.elvidex.texttoemoji.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveScrollViewTask implements Runnable {

    public final Home home;

    public SaveScrollViewTask(Home home) {
        this.home = home;
    }


    @Override
    public void run() {
        // The first child's dimensions are passed, so the whole scrollable width is captured
        // rather than just the visible part.
        home.bitmap = Home.getBitmapFromView(home, home.horizontalScrollView, home.horizontalScrollView.getChildAt(0).getHeight(), home.horizontalScrollView.getChildAt(0).getWidth());
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/Text to Emoji");
        file.mkdirs();
        home.imageFile = new File(file, "/" + home.fileName + ".jpg");
        // An existing file of the same name is removed first, so each save overwrites it.
        if (home.imageFile.exists()) {
            home.imageFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(home.imageFile);
            // JPEG at the maximum quality of 100.
            home.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Toast.makeText(home, R.string.fileSave, Toast.LENGTH_LONG).show();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

}
