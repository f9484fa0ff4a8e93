/*
 * Animator listener that hides the given view as soon as its animation finishes.
 */
package app.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideOnAnimationEndListener extends AnimatorListenerAdapter {

    public final View view;

    public HideOnAnimationEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the view also stops taking up layout space.
        view.setVisibility(View.GONE);
        super.onAnimationEnd(animation);
    }
}
