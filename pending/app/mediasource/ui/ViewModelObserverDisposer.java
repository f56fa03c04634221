/*
 * Serves as the disposal half of a Compose DisposableEffect. When the effect is disposed, dispose
 * removes the captured SourcesObserver from the libraryLiveData of the activity's
 * MediaSourceViewModel.
 */
package app.mediasource.ui;

import androidx.compose.runtime.DisposableEffectResult;

import app.ui.shared.MediaSourceViewModel;

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

import kotlin.Lazy;

public final class ViewModelObserverDisposer implements DisposableEffectResult {
    public final MediaSourceManageActivity activity;
    public final SourcesObserver observer;

    public ViewModelObserverDisposer(MediaSourceManageActivity activity, SourcesObserver observer) {
        this.activity = activity;
        this.observer = observer;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        MediaSourceManageActivity mediaSourceManageActivity = this.activity;
        int index = MediaSourceManageActivity.defaultSourceIndex;
        // Reading the Lazy's value creates the view model if it does not exist yet, so removal
        // still reaches a view model even if nothing had read it before.
        Lazy lazy = mediaSourceManageActivity.mediaSourceViewModel;
        ((MediaSourceViewModel) lazy.getValue()).libraryLiveData.removeObserver(this.observer);
    }
}
