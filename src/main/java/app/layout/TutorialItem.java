/*
 * Covers the activity's window with a dimmed full-size layer that holds one text, puts that text
 * just under a target view or above it when it would run past the layer's bottom, and on a tap
 * removes the layer and then runs the callback it was given. The title, the description and the
 * target must be set before show is called. The text reads both fields when show runs, and the
 * layout listener reads target each time the text is laid out.
 */
package app.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One step of a tutorial: a dimmed layer over the activity's window with a title and a description
 * beside the target view. A tap anywhere on it takes it away.
 */
public class TutorialItem {

    public String title;
    public String description;
    private final Activity activity;
    /**
     * The view the text is placed against. It is read inside the layout listener, not in show
     * itself, so it must still be set whenever the text lays out again.
     */
    private View target;

    public TutorialItem(Activity activity) {
        this.activity = activity;
    }

    public void setTarget(View target) {
        this.target = target;
    }

    /**
     * Adds the layer to the activity's decor view; once it is tapped away, {@code next} runs.
     */
    void show(final Runnable next) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout layer = new FrameLayout(activity);
        // ARGB black with alpha 0xCC (204 of 255), so the screen beneath stays faintly visible.
        layer.setBackgroundColor(0xCC000000);
        final TextView text = new TextView(activity);
        text.setText(title + "\n" + description);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        text.setPadding(32, 16, 32, 16);
        layer.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The layer is laid out after the screen below it, so the target's place is known here:
        // the text goes under the target, or above it where there is no room below.
        text.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int[] targetAt = new int[2];
                int[] layerAt = new int[2];
                target.getLocationInWindow(targetAt);
                layer.getLocationInWindow(layerAt);
                // below is the target's bottom edge in the layer's coordinates. For example, a
                // target at window y 300, a layer at y 0 and a target 100 tall give below = 400.
                int below = targetAt[1] - layerAt[1] + target.getHeight();
                // With that target, a 120-tall text on a 1000-tall layer fits (400 + 120 = 520 ≤
                // 1000) and is placed at 400. If it did not fit, it would go to 300 - 120 = 180,
                // so that its bottom meets the target's top.
                text.setY(below + text.getHeight() <= layer.getHeight() ? below : targetAt[1] - layerAt[1] - text.getHeight());
            }
        });
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layer comes off before next runs, so at most one step's layer is in the
                // decor view at a time. TutorialTest relies on that when it reads the last child.
                decor.removeView(layer);
                next.run();
            }
        });
        // Added last, so it is drawn over the activity's content and receives taps across the
        // whole window.
        decor.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
