/*
 * Click handler that passes its bound LibrarySectionDraftFolder to the adapter's onRemoveClick
 * callback, so each row's remove action targets its own folder.
 */
package app.library.ui;

import android.view.View;

import app.aliyun.LibrarySectionDraftFolder;

public final class InvokeWithItemClickListener implements View.OnClickListener {
    public final SourceListAdapter callback;
    public final LibrarySectionDraftFolder item;

    public InvokeWithItemClickListener(SourceListAdapter callback, LibrarySectionDraftFolder item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        SourceListAdapter callback = this.callback;
        LibrarySectionDraftFolder item = this.item;
                // The callback is fetched from the adapter on each click rather than captured at
                // construction.
                callback.getOnRemoveClick().invoke(item);
    }
}
