/*
 * Static helpers that drive a view's ViewPropertyAnimator. show makes the view VISIBLE and
 * animates alpha and translationY back to 1 and 0. hide animates them toward 0 and half the
 * height, and its listener handles the end state.
 */
package app.share;

import android.view.View;

/**
 * Shows and hides the rows of Home's action menu with a short fade and slide.
 */
public final class ViewAnimation {

    /**
     * Shows the view again with the reverse of {@link #hide(View)}. The listener is set before the
     * animation, so a hide that is still running is cancelled without hiding the view.
     */
    public static void show(View view) {
        view.animate()
                .setListener(new EmptyAnimatorListener())
                .setDuration(200)
                .alpha(1f)
                .translationY(0f);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the view out while it slides down by half its height, and leaves it GONE at the end.
     */
    public static void hide(View view) {
        view.animate()
                .setListener(new HideOnAnimationEndListener(view))
                .setDuration(200)
                .alpha(0f)
                .translationY(view.getHeight() / 2f);
    }
}
