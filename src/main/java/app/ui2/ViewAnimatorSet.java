/*
 * Runs a group of view property animators as one unit, applying a shared duration, interpolator
 * and listener to each when the group starts. Configuration changes are accepted only while the
 * set is not started. start and cancel switch the started flag. A proxy listener turns the many
 * per-view callbacks into one start and one end report for the whole group, then clears the
 * started state so the set can run again.
 */
package app.ui2;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.util.ArrayList;

public class ViewAnimatorSet {
    final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList();
    ViewPropertyAnimatorListener listener;
    private boolean started;
    /**
     * A value of -1 means no shared duration is set, so each animator keeps its own.
     */
    private long duration = -1;
    private Interpolator interpolator;
    private final ViewPropertyAnimatorListenerAdapter proxyListener = new ViewPropertyAnimatorListenerAdapter() {
        private int endCount = 0;
        private boolean startNotified;

        @Override
        public void onAnimationEnd(View view) {
            // With three animators, the outer listener hears the end only on the third callback.
            endCount++;
            if (endCount == animators.size()) {
                final ViewPropertyAnimatorListener listener = ViewAnimatorSet.this.listener;
                if (listener != null) {
                    // A null view is passed because the event belongs to the whole group, not to
                    // one view.
                    listener.onAnimationEnd(null);
                }
                resetState();
            }
        }

        @Override
        public void onAnimationStart(View view) {
            // Only the first animator to start is reported; the flag is cleared again when the
            // group ends.
            if (startNotified) {
                return;
            } else {
                startNotified = true;
            }

            final ViewPropertyAnimatorListener listener = ViewAnimatorSet.this.listener;
            if (listener != null) {
                listener.onAnimationStart(null);
            }
        }

        void resetState() {
            this.startNotified = false;
            this.endCount = 0;
            reset();
        }
    };

    public ViewAnimatorSet() {
    }

    void reset() {
        this.started = false;
    }

    public void start() {
        if (this.started) {
            return;
        }
        for (ViewPropertyAnimatorCompat animator : animators) {
            if (duration >= 0) {
                animator.setDuration(duration);
            }
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            if (listener != null) {
                // The proxy is attached only when a listener is set at start. Without one, nothing
                // resets started when the animations end, and only cancel clears it.
                animator.setListener(proxyListener);
            }
            animator.start();
        }
        this.started = true;
    }

    public void cancel() {
        if (!started) {
            return;
        }

        for (ViewPropertyAnimatorCompat animator : animators) {
            animator.cancel();
        }

        this.started = false;
    }

    public ViewAnimatorSet add(ViewPropertyAnimatorCompat animator) {
        if (!started) {
            animators.add(animator);
        }
        return this;
    }

    public ViewAnimatorSet sequentially(ViewPropertyAnimatorCompat first, ViewPropertyAnimatorCompat last) {
        animators.add(first);
        // The delay uses first's duration as it stands at this call; a shared duration applied
        // later by start does not change it.
        last.setStartDelay(first.getDuration());
        animators.add(last);
        return this;
    }

    public ViewAnimatorSet setDuration(long duration) {
        if (!started) {
            this.duration = duration;
        }
        return this;
    }

    public ViewAnimatorSet setInterpolator(Interpolator interpolator) {
        if (!started) {
            this.interpolator = interpolator;
        }
        return this;
    }

    public ViewAnimatorSet setListener(ViewPropertyAnimatorListener listener) {
        if (!started) {
            this.listener = listener;
        }
        return this;
    }
}
