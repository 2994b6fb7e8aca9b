/*
 * Loads an animation resource through the fragment's context and sets whether the animation keeps
 * its final state after it ends, returning it ready to start.
 */
package androidx.compose.runtime;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

public final class ComposerImpl$$ExternalSyntheticOutline0 {

    public static Animation m(Fragment fragment, int animationRes, boolean fillAfter) {
        Animation animation = AnimationUtils.loadAnimation(fragment.getContext(), animationRes);
        animation.setFillAfter(fillAfter);
        return animation;
    }
}
