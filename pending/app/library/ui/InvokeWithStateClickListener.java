/*
 * Click handler that passes the PlayerSource captured at construction to the adapter's listener
 * function, so each row's view reports its own source.
 */
package app.library.ui;

import android.view.View;

import app.model.PlayerSource;

public final class InvokeWithStateClickListener implements View.OnClickListener {
    public final LibraryFolderAdapter callback;
    public final PlayerSource state;

    public InvokeWithStateClickListener(LibraryFolderAdapter sourceListAdapter, PlayerSource start) {
        this.callback = sourceListAdapter;
        this.state = start;
    }

    @Override
    public final void onClick(View view) {
        LibraryFolderAdapter callback = this.callback;
        PlayerSource state = this.state;

        // The listener field is read from the adapter on each click instead of being stored in
        // this object.
        callback.listener.invoke(state);
    }
}
