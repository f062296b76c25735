/*
 * Fragment that shows a privacy prompt with a confirm button and a privacy-policy button, both
 * wired to ButtonClickListener. Once the view exists it starts a repeating pulse animation on the
 * confirm button and records a page view with AdEventTracker. The animation set lives as long as
 * the fragment and is cancelled in onDestroy, so the endless animators stop.
 */
package app.ui.flow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenralin.free.R;

import app.ads.AdEventTracker;
import app.startup.StringDecoder;

public final class PrivacyPromptFragment extends Fragment {
    public static final int MODE_DEFAULT = 0;
    /**
     * Created in the constructor so that onDestroy can cancel it even if the view was never
     * created.
     */
    public AnimatorSet animationSet;

    public PrivacyPromptFragment() {
        animationSet = new AnimatorSet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animators repeat forever; without this cancel they would keep running and keep
        // holding the button after the fragment is destroyed.
        animationSet.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        // Index 0 is the confirm action and index 1 the privacy-policy action; see
        // ButtonClickListener.
        view.findViewById(R.id.cx).setOnClickListener(new ButtonClickListener(this, 0));
        view.findViewById(R.id.sy).setOnClickListener(new ButtonClickListener(this, 1));
        // This is the same confirm button that was wired just above.
        final View confirmButton = view.findViewById(R.id.cx);
        // Endless pulsing animation on the confirm button
        final ObjectAnimator firstPulse = ObjectAnimator.ofFloat(confirmButton, StringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{1.1f, 0.9f, 1.1f});
        // The values 1.1, 0.9, 1.1 form one cycle that shrinks and returns; each animator drives
        // the property named by its decoded string.
        firstPulse.setRepeatCount(ValueAnimator.INFINITE);
        final ObjectAnimator secondPulse = ObjectAnimator.ofFloat(confirmButton, StringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{1.1f, 0.9f, 1.1f});
        secondPulse.setRepeatCount(ValueAnimator.INFINITE);
        // Playing the two together keeps both properties in step.
        animationSet.playTogether(firstPulse, secondPulse);
        // The duration applies to each child animator, so every 1.1 to 0.9 to 1.1 cycle takes 600
        // ms.
        animationSet.setDuration(600L);
        animationSet.start();
        AdEventTracker.INSTANCE.recordPage(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.br, viewGroup, false);
    }
}
