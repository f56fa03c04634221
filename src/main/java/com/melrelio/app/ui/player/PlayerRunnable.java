/*
 * Runnable serving two ViewGroups chosen by kind: hiding the player controls' seek feedback, or
 * advancing one animation frame of the home tab bar's springs and scheduling the next frame while
 * any spring is still moving.
 */
package com.melrelio.app.ui.player;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.ViewGroup;

import app.backdrop.SpringState;
import com.melrelio.app.ui.home.HomeTabBar;

import java.util.List;

import kotlin.ranges.RangesKt;

public final class PlayerRunnable implements Runnable {
    public final int kind;
    public final ViewGroup target;

    public PlayerRunnable(ViewGroup group, int kind) {
        this.kind = kind;
        this.target = group;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ViewGroup group = this.target;
        switch (kind) {
            case 0:
                ((PlayerControlsView) group).seekFeedback.setVisibility(8);
                return;
            default:
                {
                    HomeTabBar bar = (HomeTabBar) group;
                    long nanoTime = System.nanoTime();
                    float durationScale = 1.0F;
                    // From API 33 the animator duration scale slows or speeds the springs; a scale
                    // of 0 or less is ignored and 1.0 is kept, so the division below never uses
                    // it.
                    if (Build.VERSION.SDK_INT >= 33) {
                        float scale = ValueAnimator.getDurationScale();
                        Float positiveScale = scale;
                        if (!(scale > 0.0F)) {
                            positiveScale = null;
                        }
                        if (positiveScale != null) {
                            durationScale = positiveScale;
                        }
                    }
                    // Nanoseconds become seconds: a 10 ms gap at scale 0.5 counts as 0.02 s.
                    float elapsed = (nanoTime - bar.lastFrameNanos) / 1E09F / durationScale;
                    bar.lastFrameNanos = nanoTime;
                    List springs = bar.springs;
                    for (SpringState spring : (List<SpringState>) springs) {
                        // Each spring advances at most 0.05 s per frame, so a 1 s gap moves it
                        // only 0.05 s, and a negative gap moves it not at all.
                        float remaining = RangesKt.coerceIn(elapsed, 0.0F, 0.05F);
                        // This is the damping coefficient 2 times ratio times the square root of
                        // stiffness, which equals the stiffness-based critical value when the
                        // ratio is 1.
                        float damping = spring.dampingRatio * 2.0F * (float) Math.sqrt(spring.stiffness);
                        // Integrate the spring in small fixed steps until it settles or the frame time is used up.
                        while (remaining > 0.0F && (spring.value != spring.target || spring.velocity != 0.0F)) {
                            // Steps are at most 1/240 s, so 0.02 s runs as four full steps and one
                            // of about 0.0033 s.
                            float step = Math.min(remaining, 0.004166667F);
                            float negativeStiffness = -spring.stiffness;
                            float value = spring.value;
                            float springTarget = spring.target;
                            float velocity = spring.velocity;
                            // The velocity is updated first from acceleration minus stiffness
                            // times offset minus damping times velocity, then the value moves
                            // using the new velocity.
                            float newValue = spring.value = (spring.velocity = ((value - springTarget) * negativeStiffness - damping * velocity) * step + velocity) * step + value;
                            remaining -= step;
                            float distance = Math.abs(newValue - springTarget);
                            float threshold = spring.threshold;
                            // A spring counts as settled when it is within threshold of the target
                            // and slower than 20 times threshold; it is then snapped exactly to
                            // the target so the equality checks see it as done.
                            if (distance < threshold && Math.abs(spring.velocity) < threshold * 20.0F) {
                                spring.value = spring.target;
                                spring.velocity = 0.0F;
                            }
                        }
                    }
                    bar.applySpringValues();
                    bar.invalidate();
                    // Posting frameCallback once any spring still moves keeps the animation
                    // running; when every spring is settled, or the list is empty, animating is
                    // cleared instead.
                    if (!springs.isEmpty()) {
                        for (SpringState spring : (List<SpringState>) springs) {
                            if (spring.value == spring.target && spring.velocity == 0.0F) {
                                continue;
                            }
                            bar.postOnAnimation(bar.frameCallback);
                            return;
                        }
                    }
                    bar.animating = false;
                    return;
                }
        }
    }
}
