/*
 * Click listener that calls the adapter's viewAllContinueWatchingListener with no arguments,
 * whatever view was clicked.
 */
package app.media3;

import android.view.View;

public final class ScreenClickListener implements View.OnClickListener {
    public final HomeSectionAdapter screen;

    public ScreenClickListener(HomeSectionAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.viewAllContinueWatchingListener.invoke();
    }
}
