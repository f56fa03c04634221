/*
 * Click handler chosen by kind. Kind 0 forwards to the PlayerControlsView's
 * onEpisodeListClickListener when it is set. Any other kind asks the CloudStorageFileFragment's
 * view model to refresh.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment;

import kotlin.jvm.functions.Function0;

public final class SecondaryClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SecondaryClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Function0 listener = ((PlayerControlsView) this.target).onEpisodeListClickListener;
                if (listener != null) {
                    listener.invoke();
                    break;
                }
                break;
            default:
                ((CloudStorageFileFragment) this.target).getViewModel().refreshFileList();
                break;
        }
    }
}
