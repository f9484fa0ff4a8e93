/*
 * Runnable that limits the Home output text field to 12 lines and turns its cursor off and back
 * on.
 */
package app.share;

import com.elvidex.texttoemoji.Home;

public class RefreshEditTextTask implements Runnable {

    public final Home home;

    public RefreshEditTextTask(Home home) {
        this.home = home;
    }

    @Override
    public void run() {
        home.outputEditText.setMaxLines(12);
        // Turning the cursor off and straight back on leaves it visible afterwards.
        home.outputEditText.setCursorVisible(false);
        home.outputEditText.setCursorVisible(true);
    }

}
