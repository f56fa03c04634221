/*
 * Click listener with no effect, so a view can have a listener set while its clicks do nothing.
 */
package app.library.ui;

import android.view.View;

import com.melrelio.app.ui.home.library.MelreLioLibraryActivity;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int i = MelreLioLibraryActivity.NO_ID;
    }
}
