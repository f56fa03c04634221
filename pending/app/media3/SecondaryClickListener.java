/*
 * Click listener that calls the adapter's retryContinueWatchingListener with no arguments on every
 * click, ignoring the clicked view.
 */
package app.media3;

import android.view.View;

public final class SecondaryClickListener implements View.OnClickListener {
    public final HomeSectionAdapter screen;

    public SecondaryClickListener(HomeSectionAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.retryContinueWatchingListener.invoke();
    }
}
