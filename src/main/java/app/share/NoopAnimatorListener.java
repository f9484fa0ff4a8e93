package app.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class NoopAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Adds no behaviour: the override only calls the empty adapter method.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // Do nothing.
        super.onAnimationEnd(animation);
    }

}
