/*
 * A Runnable with two jobs chosen by kind. Kind 0 hides a PlayerControls hint view. Any other kind
 * steps the springs of a HomeTabBar by the real time since its last frame, applies them and
 * redraws. It reposts the tab bar's frameCallback until every spring has settled, then clears
 * animating. A container of the wrong type for the kind throws ClassCastException.
 */
package com.melrelio.app.ui.player;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import app.backdrop2.SpringState;
import com.melrelio.app.ui.home.HomeTabBar;

import java.util.List;

import kotlin.ranges.RangesKt;

public final class DelayedUpdater implements Runnable {
    public final int kind;
    public final ViewGroup container;

    public DelayedUpdater(ViewGroup container, int kind) {
        this.kind = kind;
        this.container = container;
    }

    @Override
    public final void run() {
        ViewGroup container2 = this.container;
        switch (this.kind) {
            case 0:
                PlayerControls playerControls = (PlayerControls) container2;
                playerControls.hintView.setVisibility(View.GONE);
                return;
            default:
                int i = HomeTabBar.initMarker;
                final HomeTabBar homeTabBar = (HomeTabBar) container2;
                long nowNanos = System.nanoTime();
                float timeScale = 1.0f;
                // On API 33 and up, the system animator duration scale stretches time; a scale of
                // 0 leaves timeScale at 1.
                if (Build.VERSION.SDK_INT >= 33) {
                    float durationScale = ValueAnimator.getDurationScale();
                    if (durationScale > 0.0f) {
                        timeScale = durationScale;
                    }
                }
                // Example: 20 ms since the last frame with a scale of 2 gives 0.01 s of simulated
                // time.
                float elapsedSeconds = (nowNanos - homeTabBar.lastFrameNanos) / 1.0E9f / timeScale;
                // Stored before stepping so that the next run measures from this frame.
                homeTabBar.lastFrameNanos = nowNanos;
                List<SpringState> springs = homeTabBar.springs;
                for (final SpringState springState : springs) {
                    // Capped at 0.05 s so that a long stall cannot produce a large, unstable jump.
                    // A negative gap becomes 0.
                    float remaining = RangesKt.coerceIn(elapsedSeconds, 0.0f, 0.05f);
                    // Damping coefficient equal to dampingRatio times the critical value
                    // 2·sqrt(stiffness); a ratio of 1 is critically damped.
                    float damping = springState.dampingRatio * 2.0f * (float) Math.sqrt(springState.stiffness);
                    // Integrate in fixed sub-steps of at most 1/240 s until the spring settles
                    while (remaining > 0.0f && (springState.value != springState.target || springState.velocity != 0.0f)) {
                        // Example: 0.03 s makes seven full steps of about 0.00417 s and one step
                        // of about 0.00083 s.
                        float step = Math.min(remaining, 0.004166667f);
                        float value = springState.value;
                        float target = springState.target;
                        float velocity = springState.velocity;
                        // Semi-implicit Euler: the velocity is updated from the spring and damping
                        // forces first, and the position below uses that new velocity.
                        springState.velocity = ((value - target) * -springState.stiffness - damping * velocity) * step + velocity;
                        springState.value = springState.velocity * step + value;
                        remaining -= step;
                        float threshold = springState.threshold;
                        // Snaps to rest once close in both position and speed. Without this, the
                        // loop condition's exact-equality test might never become true and frames
                        // would be posted indefinitely.
                        if (Math.abs(springState.value - target) < threshold && Math.abs(springState.velocity) < threshold * 20.0f) {
                            springState.value = springState.target;
                            springState.velocity = 0.0f;
                        }
                    }
                }
                homeTabBar.applySprings();
                homeTabBar.invalidate();
                // One unsettled spring is enough to schedule another frame and return early. An
                // empty list or all settled springs fall through and stop the animation.
                if (!springs.isEmpty()) {
                    for (final SpringState springState : springs) {
                        if (springState.value == springState.target && springState.velocity == 0.0f) {
                            continue;
                        }
                        homeTabBar.postOnAnimation(homeTabBar.frameCallback);
                        return;
                    }
                }
                homeTabBar.animating = false;
                return;
        }
    }
}
