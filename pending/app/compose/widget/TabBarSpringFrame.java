/*
 * Per-frame step for the tab bar's springs. It measures the time since the previous frame and
 * integrates each spring toward its target. It then pushes the values to the bar, redraws, and
 * reposts frameCallback while any spring is still moving.
 */
package app.compose.widget;

import android.animation.ValueAnimator;
import android.os.Build;

import com.melrelio.app.ui.home.HomeTabBar;

import java.util.List;

import kotlin.ranges.RangesKt;

public final class TabBarSpringFrame implements Runnable {
    public final HomeTabBar tabBar;

    public TabBarSpringFrame(HomeTabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public void run() {
        HomeTabBar hpt = tabBar;
        long nanoTime = System.nanoTime();
        float animatorScale = 1.0F;
        if (Build.VERSION.SDK_INT >= 33) {
            // a non-positive duration scale falls back to real time
            float durationScale = ValueAnimator.getDurationScale();
            if (durationScale > 0.0F) {
                animatorScale = durationScale;
            }
        }
        // Dividing by the scale slows springs along with system animations: 16 ms at scale 2
        // counts as 8 ms.
        float elapsedSeconds = (nanoTime - hpt.lastFrameNanos) / 1.0e9F / animatorScale;
        hpt.lastFrameNanos = nanoTime;
        List<TabBarSpring> springs = hpt.springs;
        for (TabBarSpring spring : springs) {
            // Every spring gets the same clamped budget, so a long gap counts as at most 0.05 s
            // and a negative gap moves nothing.
            float remaining = RangesKt.coerceIn(elapsedSeconds, 0.0F, 0.05F);
            double sqrt = Math.sqrt(spring.stiffness);
            // Damping coefficient 2ζ√k: a ratio of 1 with stiffness 400 gives 40.
            float damping = spring.dampingRatio * 2.0f * (float) sqrt;
            // integrate in fixed sub-steps of at most 1/240 s
            while (remaining > 0.0F && (spring.value != spring.target || spring.velocity != 0.0F)) {
                // A budget of 0.01 s runs as sub-steps of 0.0041667, 0.0041667 and 0.0016667 s.
                float min = Math.min(remaining, 0.004166667F);
                float negStiffness = -spring.stiffness;
                float distance = spring.value;
                float target = spring.target;
                float velocity = spring.velocity;
                float acceleration = (negStiffness * (distance - target)) - (damping * velocity);
                // Velocity is updated first and position uses the new velocity, a semi-implicit
                // Euler step.
                spring.velocity = velocity + (acceleration * min);
                spring.value = distance + (spring.velocity * min);
                remaining -= min;
                float distance2 = Math.abs(spring.value - target);
                float threshold = spring.threshold;
                // Near the target and slow enough, the spring snaps to rest, which ends this loop
                // and later the reposting.
                if (distance2 < threshold && Math.abs(spring.velocity) < threshold * 20.0F) {
                    spring.value = spring.target;
                    spring.velocity = 0.0F;
                }
            }
        }
        hpt.applySpringValues();
        hpt.invalidate();
        for (TabBarSpring spring : springs) {
            // One spring still moving schedules another frame. animating is cleared only after all
            // springs have settled.
            if (spring.value != spring.target || spring.velocity != 0.0F) {
                hpt.postOnAnimation(hpt.frameCallback);
                return;
            }
        }
        hpt.animating = false;
    }
}
