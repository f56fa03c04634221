/*
 * Click listener that reads the MediaItemView's media and onClick at click time, and passes the
 * media to that callback.
 */
package app.ui.listeners;

import app.media.model.ShapeDetails;

import kotlin.jvm.functions.Function1;

public final class SelectedItemClickListener implements android.view.View.OnClickListener {
    public final MediaItemView presenter;

    public SelectedItemClickListener(MediaItemView presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(android.view.View view) {
        MediaItemView presenter = this.presenter;
        ShapeDetails media = presenter.media;
        // When no media is bound or no callback is set, the click is ignored without error.
        if (media != null) {
            Function1 onClick = presenter.onClick;
            if (onClick != null) {
                onClick.invoke(media);
            }
        }
    }
}
