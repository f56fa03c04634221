/*
 * Springs the swipe layout's offset back to zero when run, and hands the layout and feed to the
 * DelayedActionFunction0 given to that animation.
 */
package homesource;

import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout;

import app.hash.DelayedActionFunction0;
import feed.Feed;

public final class AnimateBounceRunnable implements Runnable {
    public final HomeSourceSwipeLayout layout;
    public final Feed feed;

    public AnimateBounceRunnable(HomeSourceSwipeLayout layout, Feed feed) {
        this.layout = layout;
        this.feed = feed;
    }

    @Override
    public final void run() {
        HomeSourceSwipeLayout homeSourceSwipeLayout = this.layout;
        // If the user is dragging or an animation is already running, the run does nothing and is
        // not retried from here.
        if (!homeSourceSwipeLayout.isDragging && !homeSourceSwipeLayout.isAnimating()) {
            // Spring with a damping ratio of 0.86.
            homeSourceSwipeLayout.animateOffsetTo(0.0f, new HomeSourceSpring(157.91367041742973d, Math.sqrt(157.91367041742973d) * 0.86d * 2), 0.0d, new DelayedActionFunction0(homeSourceSwipeLayout, this.feed));
        }
    }
}
