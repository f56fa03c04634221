/*
 * Click listener with two roles chosen by kind. Kind 0 calls
 * PlayerEngineSelectionDialog.selectDynamic. Any other kind passes the PlaybackEntry to the
 * EntryCallbacks' onSecondaryClick, the counterpart of the primary click in PlayerClickDispatcher.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import entries.EntryCallbacks;

import kotlin.jvm.functions.Function0;

import playback.PlaybackEntry;

public final class PlayerSelectionClickDispatcher implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public final Object argument;

    public PlayerSelectionClickDispatcher(int i, Object playerControlsKey, Object playerEvent) {
        this.kind = i;
        this.target = playerControlsKey;
        this.argument = playerEvent;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // For this kind, argument holds the dialog and target holds the Function0, the
                // reverse of how the default branch uses them.
                PlayerEngineSelectionDialog dialog = (PlayerEngineSelectionDialog) this.argument;
                PlayerEngineSelectionDialog.selectDynamic((Function0) this.target, dialog, view);
                return;
            default:
                ((EntryCallbacks) this.target).onSecondaryClick.invoke((PlaybackEntry) this.argument);
                return;
        }
    }
}
