/*
 * Animator listener whose end callback only defers to the adapter's default behaviour and adds
 * nothing of its own.
 */
package app.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Simple {@link AnimatorListenerAdapter}.
 */
public final class EmptyAnimatorListener extends AnimatorListenerAdapter {

    @Override
    public void onAnimationEnd(Animator animation) {
        // Do nothing.
        super.onAnimationEnd(animation);
    }

}
